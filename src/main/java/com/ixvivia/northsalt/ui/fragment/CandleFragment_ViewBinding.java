/*
 * Fills CandleFragment's seven view fields from the inflated source and clears them again on
 * unbind. The constructor looks each view up by id and by type. A layout that lacks one of these
 * views, or holds the wrong view class, fails at bind time with the quoted field description.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.ixvivia.northsalt.R;

public class CandleFragment_ViewBinding<T extends CandleFragment> implements Unbinder {
  protected T target;

  public CandleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mChart = finder.findRequiredViewAsType(source, R.id.chart1, "field 'mChart'", CandleStickChart.class);
    target.highTv = finder.findRequiredViewAsType(source, R.id.high_tv, "field 'highTv'", TextView.class);
    target.lowTv = finder.findRequiredViewAsType(source, R.id.low_tv, "field 'lowTv'", TextView.class);
    target.openTv = finder.findRequiredViewAsType(source, R.id.open_tv, "field 'openTv'", TextView.class);
    target.closeTv = finder.findRequiredViewAsType(source, R.id.close_tv, "field 'closeTv'", TextView.class);
    target.infoLl = finder.findRequiredViewAsType(source, R.id.info_ll, "field 'infoLl'", LinearLayout.class);
    target.dateTv = finder.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChart = null;
    target.highTv = null;
    target.lowTv = null;
    target.openTv = null;
    target.closeTv = null;
    target.infoLl = null;
    target.dateTv = null;

    this.target = null;
  }
}
