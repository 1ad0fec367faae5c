/*
 * Binds a MarketBuySaleActivity by constructing its ViewBinding, which does every lookup, and
 * returns that binding as the Unbinder.
 */
package com.ixvivia.northsalt.ui.market;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarketBuySaleActivity_ViewBinder implements ViewBinder<MarketBuySaleActivity> {
  @Override
  public Unbinder bind(Finder finder, MarketBuySaleActivity target, Object source) {
    return new MarketBuySaleActivity_ViewBinding<>(target, finder, source);
  }
}
