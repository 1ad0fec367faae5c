/*
 * Holds a kind code, a date string and four prices as doubles, passed to
 * MarketDetailView.onGetDataTody and MarketDetailInteractor.CallBack. A price that was never set
 * reads as 0.0, which cannot be told apart from a real zero. Strings that were never set stay
 * null.
 */
package com.ixvivia.northsalt.model.entity;

public class DataTodyModel {

    private String kindCode;
    /**
     * Kept as a string; no date parsing or validation happens in this class.
     */
    private String adddate;
    private double yedcloseprice;
    private double todayopenprice;
    private double todaymaxprice;
    private double todayminprice;

    public double getYedcloseprice() {
        return yedcloseprice;
    }

    public void setYedcloseprice(double yedcloseprice) {
        this.yedcloseprice = yedcloseprice;
    }

    public double getTodayopenprice() {
        return todayopenprice;
    }

    public void setTodayopenprice(double todayopenprice) {
        this.todayopenprice = todayopenprice;
    }

    public double getTodaymaxprice() {
        return todaymaxprice;
    }

    public void setTodaymaxprice(double todaymaxprice) {
        this.todaymaxprice = todaymaxprice;
    }

    public double getTodayminprice() {
        return todayminprice;
    }

    public void setTodayminprice(double todayminprice) {
        this.todayminprice = todayminprice;
    }

    public String getAdddate() {
        return adddate;
    }

    public void setAdddate(String adddate) {
        this.adddate = adddate;
    }

    public String getKindCode() {
        return kindCode;
    }

    public void setKindCode(String kindCode) {
        this.kindCode = kindCode;
    }
}
