/*
 * ButterKnife binder for LoginActivity that fills the user name and password fields, both
 * EditText, from the layout and nulls them on unbind.
 */
package com.ixvivia.northsalt.ui.login;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userNameTv = finder.findRequiredViewAsType(source, R.id.user_name_tv, "field 'userNameTv'", EditText.class);
    target.pwdTv = finder.findRequiredViewAsType(source, R.id.pwd_tv, "field 'pwdTv'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameTv = null;
    target.pwdTv = null;

    this.target = null;
  }
}
