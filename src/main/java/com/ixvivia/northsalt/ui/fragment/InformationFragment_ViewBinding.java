/*
 * Fills an InformationFragment's tab and pager fields from its inflated view and sets them back to
 * null on unbind.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class InformationFragment_ViewBinding<T extends InformationFragment> implements Unbinder {
  protected T target;

  public InformationFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Required lookups, so a missing or mistyped view fails here at bind time.
    target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.viewpager = null;

    this.target = null;
  }
}
