// A small stand-in for MPAndroidChart's LineDataSet, written for this project.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {
    private List<Entry> values;
    private int color = Color.BLUE;
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> values, String label) { this.values = values; }

    public void setValues(List<Entry> values) { this.values = values; }
    public void setColor(int color) { this.color = color; }
    public void setLineWidth(float width) { lineWidth = width; }

    /** The stand-in draws a plain line: no fill, no circles at the points, no value texts. */
    public void setFillColor(int color) { }
    public void setDrawFilled(boolean enabled) { }
    public void setDrawCircles(boolean enabled) { }
    public void setDrawValues(boolean enabled) { }

    @Override public List<Entry> getValues() { return values; }
    @Override public int getColor() { return color; }
    @Override public float getLineWidth() { return lineWidth; }
}
