/*
 * Holds one parsed price-feed record. Kind code, price and time are set from the record's fields,
 * and only price can be read back here.
 */
package com.ixvivia.northsalt.model.entity;

/**
 * One record of the price feed: CODE|price|timeMs.
 */
public class MarketModel {

    private String kindCode;
    private double price;
    private long time;

    public void setKindCode(String kindCode) {
        this.kindCode = kindCode;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
