/*
 * Builds a RegisterStepFActivity_ViewBinding for the target; the binding looks up the views when
 * it is constructed and is returned as the Unbinder.
 */
package com.ixvivia.northsalt.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterStepFActivity_ViewBinder implements ViewBinder<RegisterStepFActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterStepFActivity target, Object source) {
    return new RegisterStepFActivity_ViewBinding<>(target, finder, source);
  }
}
