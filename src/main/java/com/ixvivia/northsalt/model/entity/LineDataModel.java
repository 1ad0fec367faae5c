package com.ixvivia.northsalt.model.entity;

/**
 * One point of the 分时 line: xLable "yyyyMMdd HH:mm:ss", yValue the price.
 */
public class LineDataModel {

    private String xLable;
    private float yValue;

    public String getxLable() {
        return xLable;
    }

    public float getyValue() {
        return yValue;
    }
}
