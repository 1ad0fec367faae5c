/*
 * Fills a LineChartFragment's chart, text and panel fields from its inflated view, and sets them
 * back to null on unbind.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.mikephil.charting.charts.LineChart;
import com.ixvivia.northsalt.R;

public class LineChartFragment_ViewBinding<T extends LineChartFragment> implements Unbinder {
  protected T target;

  public LineChartFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required and must match its declared type, or binding fails here.
    target.mChart = finder.findRequiredViewAsType(source, R.id.linechart, "field 'mChart'", LineChart.class);
    target.dateTv = finder.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.valueTv = finder.findRequiredViewAsType(source, R.id.value_tv, "field 'valueTv'", TextView.class);
    target.infoLl = finder.findRequiredViewAsType(source, R.id.info_ll, "field 'infoLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChart = null;
    target.dateTv = null;
    target.valueTv = null;
    target.infoLl = null;

    this.target = null;
  }
}
