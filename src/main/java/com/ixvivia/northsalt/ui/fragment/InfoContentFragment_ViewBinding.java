/*
 * Fills an InfoContentFragment's view fields from its inflated view and clears them again on
 * unbind.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.widget.RefreshLayout;
import com.ixvivia.northsalt.widget.XListView.XListView;

public class InfoContentFragment_ViewBinding<T extends InfoContentFragment> implements Unbinder {
  protected T target;

  public InfoContentFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails at bind time
    // instead of leaving a null field.
    target.dataLv = finder.findRequiredViewAsType(source, R.id.data_lv, "field 'dataLv'", XListView.class);
    target.banner = finder.findRequiredViewAsType(source, R.id.banner, "field 'banner'", FrameLayout.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataLv = null;
    target.banner = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
