/*
 * Lets ButterKnife bind TradeHisDetailActivity: bind does every view lookup at once through a new
 * TradeHisDetailActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ixvivia.northsalt.ui.personal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradeHisDetailActivity_ViewBinder implements ViewBinder<TradeHisDetailActivity> {
  @Override public Unbinder bind(Finder finder, TradeHisDetailActivity target, Object source) {
    return new TradeHisDetailActivity_ViewBinding<>(target, finder, source);
  }
}
