/*
 * Binds the pager and dot group of a StartDisplayFragment to their layout views, throwing an
 * exception that names the field if either is missing or of the wrong type; unbind nulls both
 * fields and throws if called again.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class StartDisplayFragment_ViewBinding<T extends StartDisplayFragment> implements Unbinder {
  protected T target;

  public StartDisplayFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.topImgVp = finder.findRequiredViewAsType(source, R.id.top_img_vp, "field 'topImgVp'", ViewPager.class);
    target.dotRg = finder.findRequiredViewAsType(source, R.id.dot_rg, "field 'dotRg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topImgVp = null;
    target.dotRg = null;

    this.target = null;
  }
}
