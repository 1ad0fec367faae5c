/*
 * Butter Knife ViewBinder for MarketDetailActivity: bind returns a new
 * MarketDetailActivity_ViewBinding built from target and source as the Unbinder.
 */
package com.ixvivia.northsalt.ui.market;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarketDetailActivity_ViewBinder implements ViewBinder<MarketDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, MarketDetailActivity target, Object source) {
    return new MarketDetailActivity_ViewBinding<>(target, finder, source);
  }
}
