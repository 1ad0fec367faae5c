/*
 * Assigns the password and confirmation fields of ForgetPwdResetActivity by resource id, throwing
 * if either is missing or not an EditText. unbind nulls both fields and the target, and a second
 * call throws.
 */
package com.ixvivia.northsalt.ui.login;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class ForgetPwdResetActivity_ViewBinding<T extends ForgetPwdResetActivity> implements Unbinder {
  protected T target;

  public ForgetPwdResetActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pwdTv = finder.findRequiredViewAsType(source, R.id.pwd_tv, "field 'pwdTv'", EditText.class);
    target.pwdConfirmTv = finder.findRequiredViewAsType(source, R.id.pwd_confirm_tv, "field 'pwdConfirmTv'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pwdTv = null;
    target.pwdConfirmTv = null;

    this.target = null;
  }
}
