/*
 * Hands ButterKnife a factory that binds a CandleFragment's views by building a
 * CandleFragment_ViewBinding for the given source.
 */
package com.ixvivia.northsalt.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CandleFragment_ViewBinder implements ViewBinder<CandleFragment> {
  @Override public Unbinder bind(Finder finder, CandleFragment target, Object source) {
    return new CandleFragment_ViewBinding<>(target, finder, source);
  }
}
