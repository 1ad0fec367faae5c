/*
 * Binds a MarketChiActivity by constructing its ViewBinding, which performs the view lookups, and
 * returns it as the Unbinder.
 */
package com.ixvivia.northsalt.ui.market;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarketChiActivity_ViewBinder implements ViewBinder<MarketChiActivity> {
  @Override
  public Unbinder bind(Finder finder, MarketChiActivity target, Object source) {
    return new MarketChiActivity_ViewBinding<>(target, finder, source);
  }
}
