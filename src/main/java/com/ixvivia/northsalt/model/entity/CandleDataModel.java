package com.ixvivia.northsalt.model.entity;

/**
 * One candle: xLable "yyyy-MM-dd HH:mm:ss" and the open, high, low and close prices.
 */
public class CandleDataModel {

    private String xLable;
    private float open;
    private float high;
    private float low;
    private float close;

    public String getxLable() {
        return xLable;
    }

    public float getOpen() {
        return open;
    }

    public float getHigh() {
        return high;
    }

    public float getLow() {
        return low;
    }

    public float getClose() {
        return close;
    }
}
