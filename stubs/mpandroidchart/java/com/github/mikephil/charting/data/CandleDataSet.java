// A small stand-in for MPAndroidChart's CandleDataSet, written for this project.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class CandleDataSet {
    private final List<CandleEntry> values;
    private float shadowWidth = 1f;
    private float barSpace = 0.1f;
    private int increasingColor = Color.GREEN;
    private int decreasingColor = Color.RED;

    public CandleDataSet(List<CandleEntry> values, String label) { this.values = values; }

    /** The chart has one y range for all data, so the side does not matter. */
    public void setAxisDependency(YAxis.AxisDependency dependency) { }

    /** Width in dp. */
    public void setShadowWidth(float width) { shadowWidth = width; }
    /** Gap on each side of a candle body, as a fraction of the room per x step. */
    public void setBarSpace(float space) { barSpace = space; }
    public void setIncreasingColor(int color) { increasingColor = color; }
    public void setDecreasingColor(int color) { decreasingColor = color; }

    /** The stand-in draws filled bodies, shadows in the candle colour and no value texts. */
    public void setIncreasingPaintStyle(Paint.Style style) { }
    public void setDecreasingPaintStyle(Paint.Style style) { }
    public void setValueTextColor(int color) { }
    public void setShadowColorSameAsCandle(boolean enabled) { }
    public void setDrawValues(boolean enabled) { }

    public List<CandleEntry> getValues() { return values; }
    public float getShadowWidth() { return shadowWidth; }
    public float getBarSpace() { return barSpace; }
    public int getIncreasingColor() { return increasingColor; }
    public int getDecreasingColor() { return decreasingColor; }
}
