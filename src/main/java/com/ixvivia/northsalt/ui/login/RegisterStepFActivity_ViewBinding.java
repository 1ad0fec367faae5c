/*
 * Finds the four views of the first registration step in the source and assigns them to the
 * activity's package-visible fields. unbind sets those fields and its own target back to null.
 */
package com.ixvivia.northsalt.ui.login;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class RegisterStepFActivity_ViewBinding<T extends RegisterStepFActivity> implements Unbinder {
  protected T target;

  public RegisterStepFActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup takes the view id, the expected type, and a text naming the field for
    // the lookup's error message.
    target.referralTv = finder.findRequiredViewAsType(source, R.id.referral_tv, "field 'referralTv'", EditText.class);
    target.phoneNumTv = finder.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'phoneNumTv'", EditText.class);
    target.codeTv = finder.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTv'", EditText.class);
    target.getCodeTv = finder.findRequiredViewAsType(source, R.id.get_code_tv, "field 'getCodeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.referralTv = null;
    target.phoneNumTv = null;
    target.codeTv = null;
    target.getCodeTv = null;

    this.target = null;
  }
}
