/*
 * Looks up the nine TextViews of TradeHisDetailActivity by id and writes them into its fields;
 * unbind sets them all to null and drops the target. No click listeners are attached, so unbinding
 * only clears references.
 */
package com.ixvivia.northsalt.ui.personal;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class TradeHisDetailActivity_ViewBinding<T extends TradeHisDetailActivity> implements Unbinder {
  protected T target;

  public TradeHisDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when an id is missing
    // from the layout or is not a TextView, so the layout must contain all nine views.
    target.tradeKindNameTv = finder.findRequiredViewAsType(source, R.id.trade_kind_name_tv, "field 'tradeKindNameTv'", TextView.class);
    target.tradeTypeTv = finder.findRequiredViewAsType(source, R.id.trade_type_tv, "field 'tradeTypeTv'", TextView.class);
    target.createDateTv = finder.findRequiredViewAsType(source, R.id.create_date_tv, "field 'createDateTv'", TextView.class);
    target.volumnTv = finder.findRequiredViewAsType(source, R.id.volumn_tv, "field 'volumnTv'", TextView.class);
    target.openPriceTv = finder.findRequiredViewAsType(source, R.id.open_price_tv, "field 'openPriceTv'", TextView.class);
    target.commissionTv = finder.findRequiredViewAsType(source, R.id.commission_tv, "field 'commissionTv'", TextView.class);
    target.profitTv = finder.findRequiredViewAsType(source, R.id.profit_tv, "field 'profitTv'", TextView.class);
    target.costTv = finder.findRequiredViewAsType(source, R.id.cost_tv, "field 'costTv'", TextView.class);
    target.closePrice = finder.findRequiredViewAsType(source, R.id.close_price, "field 'closePrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tradeKindNameTv = null;
    target.tradeTypeTv = null;
    target.createDateTv = null;
    target.volumnTv = null;
    target.openPriceTv = null;
    target.commissionTv = null;
    target.profitTv = null;
    target.costTv = null;
    target.closePrice = null;

    this.target = null;
  }
}
