/*
 * Turns a bind request for a StartDisplayFragment into a StartDisplayFragment_ViewBinding,
 * returned as the Unbinder that later clears its two fields.
 */
package com.ixvivia.northsalt.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StartDisplayFragment_ViewBinder implements ViewBinder<StartDisplayFragment> {
  @Override public Unbinder bind(Finder finder, StartDisplayFragment target, Object source) {
    return new StartDisplayFragment_ViewBinding<>(target, finder, source);
  }
}
