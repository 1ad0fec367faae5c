/*
 * Gives ButterKnife the binding for ForgetPwdCheckActivity. bind creates a
 * ForgetPwdCheckActivity_ViewBinding, which assigns the views at once and is returned as the
 * Unbinder that releases them.
 */
package com.ixvivia.northsalt.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForgetPwdCheckActivity_ViewBinder implements ViewBinder<ForgetPwdCheckActivity> {
  @Override public Unbinder bind(Finder finder, ForgetPwdCheckActivity target, Object source) {
    return new ForgetPwdCheckActivity_ViewBinding<>(target, finder, source);
  }
}
