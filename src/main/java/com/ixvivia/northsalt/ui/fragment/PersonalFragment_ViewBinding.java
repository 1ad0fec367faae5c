/*
 * Connects a PersonalFragment to its layout. The constructor fills seven view fields on the target
 * and attaches a debounced click listener to six views, each calling one handler on the target. A
 * view that is both a field and a click source is found once, cast, and then given its listener.
 * Every clickable view is also stored here, so unbind can detach the listeners, clear the target
 * fields and mark the binding as spent in a single call.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ixvivia.northsalt.R;

public class PersonalFragment_ViewBinding<T extends PersonalFragment> implements Unbinder {
    protected T target;

    /**
     * Each clickable view is kept so unbind can remove its listener; withdrawView exists only
     * here, since withdraw_deposit_tv has no field on the target.
     */
    private View loginView;
    private View payView;
    private View tradeHisView;
    private View balanceDetailView;
    private View pickView;
    private View withdrawView;

    public PersonalFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // balance_tv and balance_ll are plain fields with no handler, so findRequiredViewAsType
        // finds and casts in one call and nothing is stored here.
        target.balanceTv = finder.findRequiredViewAsType(source, R.id.balance_tv, "field 'balanceTv'", TextView.class);
        View view;
        // The view is found once, cast with castView, and then given the listener; a missing id or
        // a view that is not a Button throws with this description in the message.
        view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onLoginClick'");
        target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
        loginView = view;
        // The debouncing listener drops clicks until a message posted to the view's queue
        // re-enables it, so a quick double tap calls onLoginClick once.
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
        // Each lookup throws on its own, so the order of these steps only decides which missing
        // view is reported first.
        target.balanceLl = finder.findRequiredViewAsType(source, R.id.balance_ll, "field 'balanceLl'", LinearLayout.class);
        view = finder.findRequiredView(source, R.id.pay_tv, "field 'payTv' and method 'onPayClick'");
        target.payTv = finder.castView(view, R.id.pay_tv, "field 'payTv'", TextView.class);
        payView = view;
        payView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPayClick();
            }
        });
        view = finder.findRequiredView(source, R.id.trade_his_tv, "field 'tradeHisTv' and method 'onTradeHisClick'");
        target.tradeHisTv = finder.castView(view, R.id.trade_his_tv, "field 'tradeHisTv'", TextView.class);
        tradeHisView = view;
        tradeHisView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTradeHisClick();
            }
        });
        view = finder.findRequiredView(source, R.id.balance_detail_tv, "field 'balanceDetailTv' and method 'onBlanceDetailClick'");
        target.balanceDetailTv = finder.castView(view, R.id.balance_detail_tv, "field 'balanceDetailTv'", TextView.class);
        balanceDetailView = view;
        balanceDetailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBlanceDetailClick();
            }
        });
        view = finder.findRequiredView(source, R.id.pick_tv, "field 'pickTv' and method 'onPickClick'");
        target.pickTv = finder.castView(view, R.id.pick_tv, "field 'pickTv'", TextView.class);
        pickView = view;
        pickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPickClick();
            }
        });
        // Only the handler is bound; a click reaches onWithdrawClick, which checks the login state
        // before opening the page.
        view = finder.findRequiredView(source, R.id.withdraw_deposit_tv, "method 'onWithdrawClick'");
        withdrawView = view;
        withdrawView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onWithdrawClick();
            }
        });
    }

    /**
     * Clears all seven target fields, then detaches the six listeners so that no view keeps the
     * fragment reachable through a captured target, and finally nulls target so that a repeated
     * call throws.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.balanceTv = null;
        target.loginBtn = null;
        target.balanceLl = null;
        target.payTv = null;
        target.tradeHisTv = null;
        target.balanceDetailTv = null;
        target.pickTv = null;

        loginView.setOnClickListener(null);
        loginView = null;
        payView.setOnClickListener(null);
        payView = null;
        tradeHisView.setOnClickListener(null);
        tradeHisView = null;
        balanceDetailView.setOnClickListener(null);
        balanceDetailView = null;
        pickView.setOnClickListener(null);
        pickView = null;
        withdrawView.setOnClickListener(null);
        withdrawView = null;
        this.target = null;
    }
}
