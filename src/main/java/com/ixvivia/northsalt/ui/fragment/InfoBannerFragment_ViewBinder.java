/*
 * Hands ButterKnife a factory that binds an InfoBannerFragment's views by building an
 * InfoBannerFragment_ViewBinding for the source.
 */
package com.ixvivia.northsalt.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InfoBannerFragment_ViewBinder implements ViewBinder<InfoBannerFragment> {
  @Override public Unbinder bind(Finder finder, InfoBannerFragment target, Object source) {
    return new InfoBannerFragment_ViewBinding<>(target, finder, source);
  }
}
