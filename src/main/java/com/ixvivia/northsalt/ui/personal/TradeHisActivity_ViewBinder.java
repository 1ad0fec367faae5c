/*
 * Lets ButterKnife bind TradeHisActivity: bind builds a TradeHisActivity_ViewBinding, which does
 * all the wiring, and returns it as the Unbinder.
 */
package com.ixvivia.northsalt.ui.personal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TradeHisActivity_ViewBinder implements ViewBinder<TradeHisActivity> {
  @Override public Unbinder bind(Finder finder, TradeHisActivity target, Object source) {
    return new TradeHisActivity_ViewBinding<>(target, finder, source);
  }
}
