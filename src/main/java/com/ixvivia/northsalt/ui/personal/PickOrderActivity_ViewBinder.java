/*
 * Implements ButterKnife's ViewBinder for PickOrderActivity; bind creates a
 * PickOrderActivity_ViewBinding for the target, finder and source and returns it as the Unbinder.
 */
package com.ixvivia.northsalt.ui.personal;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PickOrderActivity_ViewBinder implements ViewBinder<PickOrderActivity> {
  @Override public Unbinder bind(final Finder finder, final PickOrderActivity target, Object source) {
    return new PickOrderActivity_ViewBinding<>(target, finder, source);
  }
}
