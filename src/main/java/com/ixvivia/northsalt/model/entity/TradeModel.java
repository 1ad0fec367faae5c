/*
 * Data holder for one trade record, with price, stop, fee, profit and state fields. A few
 * camelCase values such as changeValue, currentPrice and dyProfit sit next to the underscore-named
 * ones. Every member is a plain get or set with no validation or derived values, so whoever fills
 * the object must keep related fields, such as open_price, currentPrice and profit, consistent. It
 * implements Serializable, so a non-null trade_type must itself be serializable for the object to
 * be written.
 */
package com.ixvivia.northsalt.model.entity;

import java.io.Serializable;

public class TradeModel implements Serializable{

    /**
     * The dates are longs, matching update_date; this class does not fix their unit.
     */
    private long create_date;
    /**
     * stop_loss and stop_loss_price, like stop_win and stop_win_price, are separate doubles, and
     * no link between them is kept here.
     */
    private double stop_loss;
    private int user_id;

    private String trade_kind_name;

    private TradeType trade_type;

    private long update_date;
    private String update_by;
    private double open_price;
    private long id;
    private String trade_kind;
    private double stop_loss_price;
    private double stop_win_price;
    /**
     * close_price is a string while open_price and the other prices are doubles, so it must be
     * parsed before any arithmetic, and it may be null.
     */
    private String close_price;
    /**
     * commission and cost are plain doubles; profit is never derived from them here.
     */
    private double commission;


    /**
     * changeValue and currentPrice are only set from outside, never computed here, so they read
     * 0.0 until something sets them.
     */
    private double changeValue;

    private double currentPrice;

    /**
     * jiaoge_type is an int code whose values are not defined in this class.
     */
    private int jiaoge_type;

    private double stop_win;


    public String getTrade_kind_name() {
        return trade_kind_name;
    }

    public void setTrade_kind_name(String trade_kind_name) {
        this.trade_kind_name = trade_kind_name;
    }

    /**
     * Reads the volumn field declared further down; field order does not matter in Java.
     */
    public int getVolumn() {
        return volumn;
    }

    public void setVolumn(int volumn) {
        this.volumn = volumn;
    }

    private String receiptnum;
    private double profit;
    private String del_flag;
    private double cost;
    private int volumn;
    private String cost_place;
    private String create_by;
    private String open_id;
    private String state;
    private String remarks;
    /**
     * Stored as a string, unlike the double changeValue, so the rate and the value are set
     * independently and need not agree.
     */
    private String changeRate;

    /**
     * The field keeps the "is" prefix, so the getter is isTihuo() and setTihuo(boolean) assigns
     * the field directly.
     */
    private boolean isTihuo;

    /** 动态获利 */
    private double dyProfit;

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getCreate_by() {
        return create_by;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public double getOpen_price() {
        return open_price;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }

    public double getStop_loss_price() {
        return stop_loss_price;
    }

    public void setStop_loss_price(double stop_loss_price) {
        this.stop_loss_price = stop_loss_price;
    }

    public String getUpdate_by() {
        return update_by;
    }

    public void setUpdate_by(String update_by) {
        this.update_by = update_by;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCost_place() {
        return cost_place;
    }

    public void setCost_place(String cost_place) {
        this.cost_place = cost_place;
    }

    public long getCreate_date() {
        return create_date;
    }

    public void setCreate_date(long create_date) {
        this.create_date = create_date;
    }

    public String getClose_price() {
        return close_price;
    }

    public void setClose_price(String close_price) {
        this.close_price = close_price;
    }

    public double getStop_loss() {
        return stop_loss;
    }

    public void setStop_loss(double stop_loss) {
        this.stop_loss = stop_loss;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public double getStop_win() {
        return stop_win;
    }

    public void setStop_win(double stop_win) {
        this.stop_win = stop_win;
    }

    public double getStop_win_price() {
        return stop_win_price;
    }

    public void setStop_win_price(double stop_win_price) {
        this.stop_win_price = stop_win_price;
    }

    public double getCommission() {
        return commission;
    }

    public void setCommission(double commission) {
        this.commission = commission;
    }

    public String getReceiptnum() {
        return receiptnum;
    }

    public void setReceiptnum(String receiptnum) {
        this.receiptnum = receiptnum;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public String getDel_flag() {
        return del_flag;
    }

    public void setDel_flag(String del_flag) {
        this.del_flag = del_flag;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public TradeType getTrade_type() {
        return trade_type;
    }

    public void setTrade_type(TradeType trade_type) {
        this.trade_type = trade_type;
    }

    public long getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(long update_date) {
        this.update_date = update_date;
    }

    public String getTrade_kind() {
        return trade_kind;
    }

    public void setTrade_kind(String trade_kind) {
        this.trade_kind = trade_kind;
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

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    /**
     * Separate from profit: setting one never changes the other.
     */
    public double getDyProfit() {
        return dyProfit;
    }

    public void setDyProfit(double dyProfit) {
        this.dyProfit = dyProfit;
    }

    public int getJiaoge_type() {
        return jiaoge_type;
    }

    public void setJiaoge_type(int jiaoge_type) {
        this.jiaoge_type = jiaoge_type;
    }

    public boolean isTihuo() {
        return isTihuo;
    }

    public void setTihuo(boolean tihuo) {
        isTihuo = tihuo;
    }

}
