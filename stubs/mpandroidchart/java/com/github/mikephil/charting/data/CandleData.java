// A small stand-in for MPAndroidChart's CandleData, written for this project.
package com.github.mikephil.charting.data;

public class CandleData {
    private final CandleDataSet dataSet;

    public CandleData(CandleDataSet dataSet) { this.dataSet = dataSet; }

    public CandleDataSet getDataSet() { return dataSet; }
}
