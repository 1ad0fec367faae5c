/*
 * Connects a PickOrderActivity to its list and refresh views through ButterKnife: the constructor
 * looks both up in the source by id and stores them in the activity's fields, and unbind clears
 * them again.
 */
package com.ixvivia.northsalt.ui.personal;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.widget.RefreshLayout;

public class PickOrderActivity_ViewBinding<T extends PickOrderActivity> implements Unbinder {
  protected T target;

  public PickOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.dataLv = finder.findRequiredViewAsType(source, R.id.data_lv, "field 'dataLv'", ListView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataLv = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
