/*
 * Implements ButterKnife's ViewBinder for HelpActivity; bind only creates a
 * HelpActivity_ViewBinding for the given target, finder and source and returns it as the Unbinder.
 */
package com.ixvivia.northsalt.ui.more;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HelpActivity_ViewBinder implements ViewBinder<HelpActivity> {
  @Override public Unbinder bind(Finder finder, HelpActivity target, Object source) {
    return new HelpActivity_ViewBinding<>(target, finder, source);
  }
}
