/*
 * Looks up the trade code field, the code field and the request button of ForgetPwdCheckActivity
 * by resource id and stores them in its fields. unbind nulls them and the stored target, and a
 * second call throws IllegalStateException.
 */
package com.ixvivia.northsalt.ui.login;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class ForgetPwdCheckActivity_ViewBinding<T extends ForgetPwdCheckActivity> implements Unbinder {
  protected T target;

  public ForgetPwdCheckActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view class makes the lookup throw and name
    // the field.
    target.tradeCodeTv = finder.findRequiredViewAsType(source, R.id.trade_code_tv, "field 'tradeCodeTv'", EditText.class);
    target.codeTv = finder.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", EditText.class);
    target.getCodeTv = finder.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tradeCodeTv = null;
    target.codeTv = null;
    target.getCodeTv = null;

    this.target = null;
  }
}
