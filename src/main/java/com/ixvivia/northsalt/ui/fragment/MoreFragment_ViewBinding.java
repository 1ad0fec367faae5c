/*
 * Connects a MoreFragment to its inflated layout. The constructor fills three view fields on the
 * target and attaches a debounced click listener to seven views, each of which calls one handler
 * method on the target. The logout button is both a field and a click source, so it is looked up
 * once and then cast. The clickable views are kept here so that unbind can detach their listeners
 * and drop every reference in one pass.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class MoreFragment_ViewBinding<T extends MoreFragment> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here is how unbind detects that
     * the bindings were already cleared.
     */
    protected T target;

    /**
     * These are kept only so unbind can remove each listener; apart from logout, these rows have
     * no field on the target, only a handler.
     */
    private View logoutView;
    private View feedBackView;
    private View aboutView;
    private View disclaimerView;
    private View helpView;
    private View checkUpdateView;
    private View clearCacheView;

    public MoreFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException if the id is absent from source
        // or the view is not a TextView; the quoted description names the member in that message.
        target.versionTv = finder.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
        target.cacheTv = finder.findRequiredViewAsType(source, R.id.cache_tv, "field 'cacheTv'", TextView.class);
        View view;
        // The view is looked up once and cast afterwards, because the same view both fills
        // logoutBtn and receives the onLogoutClick listener.
        view = finder.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'onLogoutClick'");
        target.logoutBtn = finder.castView(view, R.id.logout_btn, "field 'logoutBtn'", Button.class);
        logoutView = view;
        // The debouncing listener ignores further clicks until a message posted to the view's
        // queue re-enables it, so a quick double tap calls onLogoutClick once.
        logoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogoutClick();
                    }
                });
        // Only a handler is bound here; if the layout lacks feed_back_ll, construction fails with
        // a description naming onFeedBakcClick.
        view = finder.findRequiredView(source, R.id.feed_back_ll, "method 'onFeedBakcClick'");
        feedBackView = view;
        feedBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFeedBakcClick();
            }
        });
        view = finder.findRequiredView(source, R.id.about_ll, "method 'onAboutClick'");
        aboutView = view;
        aboutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAboutClick();
            }
        });
        view = finder.findRequiredView(source, R.id.disclaimer_tv, "method 'onDisclaimer'");
        disclaimerView = view;
        disclaimerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDisclaimer();
            }
        });
        view = finder.findRequiredView(source, R.id.help_ll, "method 'onHelpClick'");
        helpView = view;
        helpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpClick();
            }
        });
        view = finder.findRequiredView(source, R.id.check_update_tv, "method 'onCheckClick'");
        checkUpdateView = view;
        checkUpdateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCheckClick();
            }
        });
        view = finder.findRequiredView(source, R.id.clear_cache_ll, "method 'onClearCache'");
        clearCacheView = view;
        clearCacheView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearCache();
            }
        });
    }

    /**
     * Reverses the constructor: it clears the three target fields, detaches each listener and
     * drops each stored view, then nulls target so that a second call throws instead of touching
     * views again.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.versionTv = null;
        target.cacheTv = null;
        target.logoutBtn = null;

        // Each listener captures target, so removing it stops the views from keeping the fragment
        // reachable.
        logoutView.setOnClickListener(null);
        logoutView = null;
        feedBackView.setOnClickListener(null);
        feedBackView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        disclaimerView.setOnClickListener(null);
        disclaimerView = null;
        helpView.setOnClickListener(null);
        helpView = null;
        checkUpdateView.setOnClickListener(null);
        checkUpdateView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
        this.target = null;
    }
}
