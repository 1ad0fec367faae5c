/*
 * Butter Knife binding for MarketChiActivity: the constructor finds each of the ten views by id in
 * source, casts it to TextView or Button, and stores it in the matching field of target. unbind
 * later sets those same fields to null. The binding holds the target reference only between these
 * two calls.
 */
package com.ixvivia.northsalt.ui.market;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class MarketChiActivity_ViewBinding<T extends MarketChiActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails with the quoted field description if a view is missing or has the
   * wrong type, so the layout must contain every id listed here.
   */
  public MarketChiActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tradeKindNameTv = finder.findRequiredViewAsType(source, R.id.trade_kind_name_tv, "field 'tradeKindNameTv'", TextView.class);
    target.tradeTypeTv = finder.findRequiredViewAsType(source, R.id.trade_type_tv, "field 'tradeTypeTv'", TextView.class);
    target.createDateTv = finder.findRequiredViewAsType(source, R.id.create_date_tv, "field 'createDateTv'", TextView.class);
    target.volumnTv = finder.findRequiredViewAsType(source, R.id.volumn_tv, "field 'volumnTv'", TextView.class);
    target.openPriceTv = finder.findRequiredViewAsType(source, R.id.open_price_tv, "field 'openPriceTv'", TextView.class);
    target.commissionTv = finder.findRequiredViewAsType(source, R.id.commission_tv, "field 'commissionTv'", TextView.class);
    target.piceTv = finder.findRequiredViewAsType(source, R.id.pice_tv, "field 'piceTv'", TextView.class);
    target.profitTv = finder.findRequiredViewAsType(source, R.id.profit_tv, "field 'profitTv'", TextView.class);
    target.costTv = finder.findRequiredViewAsType(source, R.id.cost_tv, "field 'costTv'", TextView.class);
    target.confirmCloseBtn = finder.findRequiredViewAsType(source, R.id.confirm_close_btn, "field 'confirmCloseBtn'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because target was cleared at the end of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tradeKindNameTv = null;
    target.tradeTypeTv = null;
    target.createDateTv = null;
    target.volumnTv = null;
    target.openPriceTv = null;
    target.commissionTv = null;
    target.piceTv = null;
    target.profitTv = null;
    target.costTv = null;
    target.confirmCloseBtn = null;

    this.target = null;
  }
}
