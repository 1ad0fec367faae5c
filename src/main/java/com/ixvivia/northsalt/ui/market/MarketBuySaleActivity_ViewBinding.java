/*
 * Finds the nine views the order screen uses, casts each to its declared type and stores it in the
 * activity's fields. unbind nulls the same fields and then the target, so a second call throws.
 */
package com.ixvivia.northsalt.ui.market;

import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class MarketBuySaleActivity_ViewBinding<T extends MarketBuySaleActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so a missing id or a wrong view type stops binding rather than
   * leaving a null field.
   */
  public MarketBuySaleActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.confirmBtn = finder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    target.balanceTv = finder.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
    target.kindNameTv = finder.findRequiredViewAsType(source, R.id.kind_name_tv, "field 'kindNameTv'", TextView.class);
    target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.volumnLv = finder.findRequiredViewAsType(source, R.id.volumn_lv, "field 'volumnLv'", TextView.class);
    target.stopWinSp = finder.findRequiredViewAsType(source, R.id.stop_win_sp, "field 'stopWinSp'", Spinner.class);
    target.stopLossSp = finder.findRequiredViewAsType(source, R.id.stop_loss_sp, "field 'stopLossSp'", Spinner.class);
    target.totalPriceTv = finder.findRequiredViewAsType(source, R.id.total_price_tv, "field 'totalPriceTv'", TextView.class);
    target.canBuyLv = finder.findRequiredViewAsType(source, R.id.can_buy_lv, "field 'canBuyLv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because target becomes null only at the end of a successful
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.confirmBtn = null;
    target.balanceTv = null;
    target.kindNameTv = null;
    target.priceTv = null;
    target.volumnLv = null;
    target.stopWinSp = null;
    target.stopLossSp = null;
    target.totalPriceTv = null;
    target.canBuyLv = null;

    // Dropping the reference releases the activity and marks this binding as spent.
    this.target = null;
  }
}
