/*
 * Gives ButterKnife a new MarketFullScreenActivity_ViewBinding, which finds the views at once and
 * is returned as the Unbinder.
 */
package com.ixvivia.northsalt.ui.market;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MarketFullScreenActivity_ViewBinder implements ViewBinder<MarketFullScreenActivity> {
    @Override
    public Unbinder bind(Finder finder, MarketFullScreenActivity target, Object source) {
        return new MarketFullScreenActivity_ViewBinding<>(target, finder, source);
    }
}
