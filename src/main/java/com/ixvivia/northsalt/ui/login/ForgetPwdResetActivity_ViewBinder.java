/*
 * Gives ButterKnife the binding for ForgetPwdResetActivity. bind returns a new
 * ForgetPwdResetActivity_ViewBinding, which fills the password fields and later clears them as the
 * Unbinder.
 */
package com.ixvivia.northsalt.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPwdResetActivity_ViewBinder implements ViewBinder<ForgetPwdResetActivity> {
  @Override public Unbinder bind(Finder finder, ForgetPwdResetActivity target, Object source) {
    return new ForgetPwdResetActivity_ViewBinding<>(target, finder, source);
  }
}
