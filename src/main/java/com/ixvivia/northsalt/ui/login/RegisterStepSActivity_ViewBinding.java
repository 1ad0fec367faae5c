/*
 * Finds the seven views of the second registration step, assigns them to the activity's fields,
 * and connects the agreement checkbox's checked-change listener to onAgreeClick. The checkbox view
 * is also kept in agreeCbView. unbind sets the fields to null and then uses agreeCbView to remove
 * the listener. Calling unbind a second time throws.
 */
package com.ixvivia.northsalt.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class RegisterStepSActivity_ViewBinding<T extends RegisterStepSActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.agreeCb, because unbind sets that field to null before it removes the
   * listener.
   */
  private View agreeCbView;

  public RegisterStepSActivity_ViewBinding(final T target, final Finder finder, Object source) {
    this.target = target;

    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", EditText.class);
    target.IDNumTv = finder.findRequiredViewAsType(source, R.id.ID_num_tv, "field 'IDNumTv'", EditText.class);
    target.idPicFrontIv = finder.findRequiredViewAsType(source, R.id.id_pic_front_iv, "field 'idPicFrontIv'", ImageView.class);
    target.idPicBackIv = finder.findRequiredViewAsType(source, R.id.id_pic_back_iv, "field 'idPicBackIv'", ImageView.class);
    target.nextBtn = finder.findRequiredViewAsType(source, R.id.next_btn, "field 'nextBtn'", Button.class);
    View view;
    // Looked up first as a plain View, because it serves both the field and the listener. castView
    // then checks that it is a CheckBox.
    view = finder.findRequiredView(source, R.id.agree_cb, "field 'agreeCb' and method 'onAgreeClick'");
    target.agreeCb = finder.castView(view, R.id.agree_cb, "field 'agreeCb'", CheckBox.class);
    agreeCbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0,
          boolean p1) {
        // castParam converts the CompoundButton argument to the CheckBox that onAgreeClick
        // expects. The strings name the listener method, the handler and the argument positions
        // for its error message.
        target.onAgreeClick(finder.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onAgreeClick", 0), p1);
      }
    });
    target.protocolTv = finder.findRequiredViewAsType(source, R.id.protocol_tv, "field 'protocolTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTv = null;
    target.IDNumTv = null;
    target.idPicFrontIv = null;
    target.idPicBackIv = null;
    target.nextBtn = null;
    target.agreeCb = null;
    target.protocolTv = null;

    ((CompoundButton) agreeCbView).setOnCheckedChangeListener(null);
    // The listener was removed just above, so later checkbox changes no longer call onAgreeClick.
    agreeCbView = null;


    this.target = null;
  }
}
