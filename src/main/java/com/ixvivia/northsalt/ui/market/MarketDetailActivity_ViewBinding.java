/*
 * Copies fourteen views from a laid-out source into the fields of a MarketDetailActivity, and
 * clears them again when asked. The constructor finds each field by resource id through the
 * Finder. unbind nulls the same fields and then the held target, so one instance serves a single
 * bind and unbind cycle.
 */
package com.ixvivia.northsalt.ui.market;

import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.widget.UnScrollViewPager;

public class MarketDetailActivity_ViewBinding<T extends MarketDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: findRequiredViewAsType fails if the id is missing or the view is
     * not of the given class, and its error names the quoted field. A failure on any one lookup
     * stops construction before the later fields are assigned.
     */
    public MarketDetailActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        // The view with this id must be an UnScrollViewPager or a subclass of it, or the typed
        // lookup fails.
        target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", UnScrollViewPager.class);
        target.loginBtn = finder.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", Button.class);
        target.maxPriceTv = finder.findRequiredViewAsType(source, R.id.max_price_tv, "field 'maxPriceTv'", TextView.class);
        target.minPriceTv = finder.findRequiredViewAsType(source, R.id.min_price_tv, "field 'minPriceTv'", TextView.class);
        target.openPriceTv = finder.findRequiredViewAsType(source, R.id.open_price_tv, "field 'openPriceTv'", TextView.class);
        target.closePriceTv = finder.findRequiredViewAsType(source, R.id.close_price_tv, "field 'closePriceTv'", TextView.class);
        target.productNameTv = finder.findRequiredViewAsType(source, R.id.product_name_tv, "field 'productNameTv'", TextView.class);
        target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
        target.changeTv = finder.findRequiredViewAsType(source, R.id.change_tv, "field 'changeTv'", TextView.class);
        target.changeRateTv = finder.findRequiredViewAsType(source, R.id.change_rate_tv, "field 'changeRateTv'", TextView.class);
        target.updateTimeTv = finder.findRequiredViewAsType(source, R.id.update_time_tv, "field 'updateTimeTv'", TextView.class);
        target.loginLl = finder.findRequiredViewAsType(source, R.id.login_ll, "field 'loginLl'", LinearLayout.class);
        target.canBuyTv = finder.findRequiredViewAsType(source, R.id.can_buy_tv, "field 'canBuyTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // The held target is nulled last, so a second call finds it null and throws instead of
        // clearing nothing.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tablayout = null;
        target.viewpager = null;
        target.loginBtn = null;
        target.maxPriceTv = null;
        target.minPriceTv = null;
        target.openPriceTv = null;
        target.closePriceTv = null;
        target.productNameTv = null;
        target.priceTv = null;
        target.changeTv = null;
        target.changeRateTv = null;
        target.updateTimeTv = null;
        target.loginLl = null;
        target.canBuyTv = null;

        this.target = null;
    }
}
