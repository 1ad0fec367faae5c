/*
 * Makes the binding object for an InfoContentFragment by passing the target and view source to
 * InfoContentFragment_ViewBinding.
 */
package com.ixvivia.northsalt.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InfoContentFragment_ViewBinder implements ViewBinder<InfoContentFragment> {
  @Override public Unbinder bind(Finder finder, InfoContentFragment target, Object source) {
    return new InfoContentFragment_ViewBinding<>(target, finder, source);
  }
}
