/*
 * Shows the account panel. On every resume it re-reads the current user from BaseApplication,
 * switches between a login button and a formatted balance row, and shows or hides the history,
 * balance-detail and pick entries. The views and click handlers are attached by ButterKnife.bind
 * in onCreateView. Pay and withdraw clicks go to context.goToLogin when the user is not logged in;
 * otherwise they open WebViewActivity on a URL built from currentUser's cid. The other entries
 * open their activities directly.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.base.BaseFragment;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.model.entity.UserModel;
import com.ixvivia.northsalt.ui.WebViewActivity;
import com.ixvivia.northsalt.ui.login.LoginActivity;
import com.ixvivia.northsalt.ui.personal.BalanceActivity;
import com.ixvivia.northsalt.ui.personal.PickOrderActivity;
import com.ixvivia.northsalt.ui.personal.TradeHisActivity;
import com.ixvivia.northsalt.utils.NumberUtils;

public class PersonalFragment extends BaseFragment {

    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.balance_ll)
    LinearLayout balanceLl;
    @BindView(R.id.pay_tv)
    TextView payTv;
    @BindView(R.id.trade_his_tv)
    TextView tradeHisTv;
    @BindView(R.id.balance_detail_tv)
    TextView balanceDetailTv;
    @BindView(R.id.pick_tv)
    TextView pickTv;

    /**
     * Refreshed in initData on each resume and read by onPayClick and onWithdrawClick, so those
     * handlers see the user as of the last resume.
     */
    private UserModel currentUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);

        // Binding must happen before onResume runs initData, because balanceLl and the other
        // fields stay null until then.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Running on every resume, rather than once, lets the panel reflect a login completed in
        // LoginActivity when the user comes back.
        initData();

    }

    private void initData() {
        currentUser = BaseApplication.getCurrentUser();
        if (!context.isLogin()) {
            balanceLl.setVisibility(View.GONE);
            loginBtn.setVisibility(View.VISIBLE);
        } else {
            balanceLl.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.GONE);
            float balance = currentUser.getBalance();
            balanceTv.setText(NumberUtils.format(balance));
        }

        // Logged out: the three entries are shown. Logged in with isCommUser(false) true: they are
        // shown. Logged in with it false: they are hidden.
        if (!context.isLogin() || context.isCommUser(false)) {
            tradeHisTv.setVisibility(View.VISIBLE);
            balanceDetailTv.setVisibility(View.VISIBLE);
            pickTv.setVisibility(View.VISIBLE);
        } else {
            tradeHisTv.setVisibility(View.GONE);
            balanceDetailTv.setVisibility(View.GONE);
            pickTv.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.login_btn)
    public void onLoginClick() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.pay_tv)
    public void onPayClick() {

        if (!context.isLogin()) {
            context.goToLogin();
        } else {
            // For example, with a cid of 42 the page URL is APIConfig.INCOME_WX followed by
            // ?id=42; the title and URL travel as the title_key and url_key extras.
            String url = APIConfig.INCOME_WX + "?id=" + currentUser.getCid();
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title_key", "充值");
            intent.putExtra("url_key", url);
            startActivity(intent);
        }
    }

    @OnClick(R.id.withdraw_deposit_tv)
    public void onWithdrawClick() {

        if (!context.isLogin()) {
            context.goToLogin();
        } else {
            String url = APIConfig.APPLY_WX + "?id=" + currentUser.getCid();
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title_key", "提现");
            intent.putExtra("url_key", url);
            startActivity(intent);
        }
    }

    /**
     * Updates only the balance text, using the value parsed from data by
     * BaseApplication.getBalance; unlike initData, it leaves currentUser and the row visibility as
     * they are.
     */
    public void onGetBalance(String data) {

        double balance = BaseApplication.getBalance(data);
        balanceTv.setText(NumberUtils.format(balance));
    }


    /**
     * Opens without a login check; whether the entry can be reached at all is decided by the
     * visibility set in initData.
     */
    @OnClick(R.id.trade_his_tv)
    public void onTradeHisClick() {

        startActivity(new Intent(context, TradeHisActivity.class));
    }

    @OnClick(R.id.balance_detail_tv)
    public void onBlanceDetailClick() {
        startActivity(new Intent(context, BalanceActivity.class));
    }

    @OnClick(R.id.pick_tv)
    public void onPickClick() {
        startActivity(new Intent(context, PickOrderActivity.class));
    }
}
