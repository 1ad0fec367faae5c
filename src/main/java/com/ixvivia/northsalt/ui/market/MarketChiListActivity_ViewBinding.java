/*
 * ButterKnife binder that sets MarketChiListActivity's dataLv list view from the layout and nulls
 * it on unbind. A missing view throws in the constructor, and a second unbind throws too.
 */
package com.ixvivia.northsalt.ui.market;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class MarketChiListActivity_ViewBinding<T extends MarketChiListActivity> implements Unbinder {
  protected T target;

  public MarketChiListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.dataLv = finder.findRequiredViewAsType(source, R.id.data_lv, "field 'dataLv'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataLv = null;

    this.target = null;
  }
}
