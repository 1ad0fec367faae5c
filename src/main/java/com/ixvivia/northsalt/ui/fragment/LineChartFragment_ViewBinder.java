/*
 * Makes the binding object for a LineChartFragment by passing the target and view source to
 * LineChartFragment_ViewBinding.
 */
package com.ixvivia.northsalt.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LineChartFragment_ViewBinder implements ViewBinder<LineChartFragment> {
  @Override public Unbinder bind(Finder finder, LineChartFragment target, Object source) {
    return new LineChartFragment_ViewBinding<>(target, finder, source);
  }
}
