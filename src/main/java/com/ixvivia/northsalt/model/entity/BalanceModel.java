package com.ixvivia.northsalt.model.entity;

/**
 * One balance change (资金明细). state: 0 待审核, 1 成功, 2 失败, 3 未通过.
 * paytype: 1 微信, 3/4 银联, else 人工.
 */
public class BalanceModel {

    private BalaChanTypeModel type;
    private int state;
    private long create_date;
    private double amount;
    private String phone;
    private int paytype;

    public BalaChanTypeModel getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public long getCreate_date() {
        return create_date;
    }

    public double getAmount() {
        return amount;
    }

    public String getPhone() {
        return phone;
    }

    public int getPaytype() {
        return paytype;
    }
}
