// A small stand-in for MPAndroidChart's AxisBase, written for this project.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

public class AxisBase {
    private boolean enabled = true;
    private boolean drawGridLines = true;
    private int textColor = Color.BLACK;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.LTGRAY;
    private float gridLineWidth = 1f;
    private AxisValueFormatter valueFormatter;
    private int labelCount = 6;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public void setTextColor(int color) { textColor = color; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public void setGridColor(int color) { gridColor = color; }
    /** Width in dp. */
    public void setGridLineWidth(float width) { gridLineWidth = width; }
    public void setValueFormatter(AxisValueFormatter formatter) { valueFormatter = formatter; }
    /**
     * The count is stored without clamping, unlike MPAndroidChart, which keeps it between 2 and
     * 25. Here drawAxes raises the y count to at least 2 and the x count to at least 1.
     */
    public void setLabelCount(int count) { labelCount = count; }
    /** The labels are always spread evenly, so force changes nothing here. */
    public void setLabelCount(int count, boolean force) { labelCount = count; }

    public boolean isEnabled() { return enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public int getTextColor() { return textColor; }
    public int getAxisLineColor() { return axisLineColor; }
    public int getGridColor() { return gridColor; }
    public float getGridLineWidth() { return gridLineWidth; }
    public AxisValueFormatter getValueFormatter() { return valueFormatter; }
    public int getLabelCount() { return labelCount; }
}
