/*
 * Butter Knife ViewBinder for MarketChiListActivity: bind returns a new
 * MarketChiListActivity_ViewBinding built from target and source as the Unbinder.
 */
package com.ixvivia.northsalt.ui.market;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarketChiListActivity_ViewBinder implements ViewBinder<MarketChiListActivity> {
  @Override
  public Unbinder bind(Finder finder, MarketChiListActivity target, Object source) {
    return new MarketChiListActivity_ViewBinding<>(target, finder, source);
  }
}
