// A small stand-in for MPAndroidChart's OnChartValueSelectedListener, written for this project.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    /** e is the chart's own entry instance, nearest by x to the touch. */
    void onValueSelected(Entry e, Highlight h);

    /** The touch has ended. */
    void onNothingSelected();
}
