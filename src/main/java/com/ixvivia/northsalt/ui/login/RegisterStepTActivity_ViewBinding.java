/*
 * Looks up the registration step's two password inputs, finish button and disclosure text, and
 * assigns them to the activity. It also routes the agree checkbox's checked changes to the
 * activity's onAgreeClick. unbind reverses this: it nulls the fields, detaches the listener and
 * clears the target, so it can succeed only once per binding.
 */
package com.ixvivia.northsalt.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class RegisterStepTActivity_ViewBinding<T extends RegisterStepTActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener, because the checkbox has no field on the target.
   */
  private View agreeCbView;

  public RegisterStepTActivity_ViewBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    target.pwdTv = finder.findRequiredViewAsType(source, R.id.pwd_tv, "field 'pwdTv'", EditText.class);
    target.pwdConfirmTv = finder.findRequiredViewAsType(source, R.id.pwd_confirm_tv, "field 'pwdConfirmTv'", EditText.class);
    target.finishBtn = finder.findRequiredViewAsType(source, R.id.finish_btn, "field 'finishBtn'", Button.class);
    target.disclosureTv = finder.findRequiredViewAsType(source, R.id.disclosure_tv, "field 'disclosureTv'", TextView.class);
    View view = finder.findRequiredView(source, R.id.agree_cb, "method 'onAgreeClick'");
    agreeCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Casts the changed button to CheckBox and passes the new checked state through unchanged.
        target.onAgreeClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onAgreeClick", 0), p1);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pwdTv = null;
    target.pwdConfirmTv = null;
    target.finishBtn = null;
    target.disclosureTv = null;

    ((CompoundButton) agreeCbView).setOnCheckedChangeListener(null);
    agreeCbView = null;

    this.target = null;
  }
}
