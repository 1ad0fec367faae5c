// A small stand-in for MPAndroidChart's ILineDataSet, written for this project.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getValues();
    int getColor();
    /** Width in dp. */
    float getLineWidth();
}
