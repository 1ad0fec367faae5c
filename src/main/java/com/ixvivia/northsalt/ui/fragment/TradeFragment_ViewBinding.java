/*
 * Binds the trade screen's list, profit, balance and empty-state views to fields of the target,
 * and clears those fields again later. The constructor looks up each view in source by its
 * resource id and assigns it with the declared class. A single unbind reverses this.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class TradeFragment_ViewBinding<T extends TradeFragment> implements Unbinder {
  protected T target;

  public TradeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required. ButterKnife's findRequiredViewAsType throws if the id is absent or
    // the view is not of the given class, and the quoted field name appears in the message.
    target.dataLv = finder.findRequiredViewAsType(source, R.id.data_lv, "field 'dataLv'", ListView.class);
    target.totalProfitTv = finder.findRequiredViewAsType(source, R.id.total_profit_tv, "field 'totalProfitTv'", TextView.class);
    target.totalProfitLl = finder.findRequiredViewAsType(source, R.id.total_profit_ll, "field 'totalProfitLl'", LinearLayout.class);
    target.nodataLl = finder.findRequiredViewAsType(source, R.id.nodata_ll, "field 'nodataLl'", LinearLayout.class);
    target.todayProfitTv = finder.findRequiredViewAsType(source, R.id.today_profit_tv, "field 'todayProfitTv'", TextView.class);
    target.balanceTv = finder.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.dyProfitTv = finder.findRequiredViewAsType(source, R.id.dy_profit_tv, "field 'dyProfitTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dataLv = null;
    target.totalProfitTv = null;
    target.totalProfitLl = null;
    target.nodataLl = null;
    target.todayProfitTv = null;
    target.balanceTv = null;
    target.dyProfitTv = null;

    // Dropping the reference marks the binding as spent, which is the state the check above
    // detects.
    this.target = null;
  }
}
