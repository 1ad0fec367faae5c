/*
 * Gives ButterKnife a MarketFragment_ViewBinding that binds the fragment's views and clicks from
 * the given source.
 */
package com.ixvivia.northsalt.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarketFragment_ViewBinder implements ViewBinder<MarketFragment> {
  @Override public Unbinder bind(Finder finder, MarketFragment target, Object source) {
    return new MarketFragment_ViewBinding<>(target, finder, source);
  }
}
