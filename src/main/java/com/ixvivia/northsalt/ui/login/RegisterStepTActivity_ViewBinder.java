/*
 * Builds a RegisterStepTActivity_ViewBinding for the target, which binds the views on construction
 * and is returned as the Unbinder.
 */
package com.ixvivia.northsalt.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterStepTActivity_ViewBinder implements ViewBinder<RegisterStepTActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterStepTActivity target, Object source) {
    return new RegisterStepTActivity_ViewBinding<>(target, finder, source);
  }
}
