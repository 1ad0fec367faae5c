package com.ixvivia.northsalt.model.entity;

import java.io.Serializable;

/**
 * A tradable product. price, changeRate and changeValue come from the server and are then
 * overwritten from the price feed; diffCompareLast is set on the client only.
 */
public class Kinds implements Serializable {

    private String kindCode;
    private String tradeName;
    // 手续费,保证金的百分比
    private float comssion;
    // 保证金百分比
    private double cashDeposit;
    private double price;
    // 涨跌幅,如 "1.23%"
    private String changeRate;
    // 涨跌值
    private double changeValue;
    // 与上一次推送相比的差价
    private double diffCompareLast;

    public String getKindCode() {
        return kindCode;
    }

    public String getTradeName() {
        return tradeName;
    }

    public float getComssion() {
        return comssion;
    }

    public double getCashDeposit() {
        return cashDeposit;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public double getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(double changeValue) {
        this.changeValue = changeValue;
    }

    public double getDiffCompareLast() {
        return diffCompareLast;
    }

    public void setDiffCompareLast(double diffCompareLast) {
        this.diffCompareLast = diffCompareLast;
    }
}
