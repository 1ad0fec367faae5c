/*
 * Builds a RegisterStepSActivity_ViewBinding for the target; the binding looks up the views when
 * it is constructed and is returned as the Unbinder.
 */
package com.ixvivia.northsalt.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisterStepSActivity_ViewBinder implements ViewBinder<RegisterStepSActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisterStepSActivity target, Object source) {
    return new RegisterStepSActivity_ViewBinding<>(target, finder, source);
  }
}
