/*
 * Binds the tab bar, the chart pager and the full-screen icon of MarketFullScreenActivity from a
 * source view, and releases them on unbind. The activity binds in onCreate before initSet, which
 * relies on the tab bar and pager already being set.
 */
package com.ixvivia.northsalt.ui.market;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.widget.UnScrollViewPager;

public class MarketFullScreenActivity_ViewBinding<T extends MarketFullScreenActivity> implements Unbinder {
    protected T target;

    public MarketFullScreenActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Each required lookup fails if its id is missing or the view has the wrong class; the
        // quoted text names the field in that error.
        target.tablayout = finder.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.viewpager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", UnScrollViewPager.class);
        target.fullScreenIv = finder.findRequiredViewAsType(source, R.id.full_screen_iv, "field 'fullScreenIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Only the constructor sets target, so a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tablayout = null;
        target.viewpager = null;
        target.fullScreenIv = null;

        this.target = null;
    }
}
