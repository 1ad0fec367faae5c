/*
 * Shows one trading kind with today's statistics, a live price and a tabbed set of charts, and
 * lets the user step through kinds or open the buy, sell, position and full-screen screens. Data
 * comes from MarketDetailPresenter, which answers through the MarketDetailView callbacks here.
 * loadPageData, run on resume and on each kind change, sets kingsSelect, clears dataTodyModel and
 * requests data for the current tab. onGetDataTody then stores the stats and draws the price, and
 * later market pushes redraw it only while dataTodyModel is set. Tab changes request chart data
 * for the new tab.
 */
package com.ixvivia.northsalt.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.adapter.ChartPagerAdapter;
import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.base.DynamicDataActivity;
import com.ixvivia.northsalt.interfaces.MarketDetailView;
import com.ixvivia.northsalt.model.entity.CandleDataModel;
import com.ixvivia.northsalt.model.entity.ChartTypeModel;
import com.ixvivia.northsalt.model.entity.DataTodyModel;
import com.ixvivia.northsalt.model.entity.Kinds;
import com.ixvivia.northsalt.model.entity.LineDataModel;
import com.ixvivia.northsalt.model.entity.MarketModel;
import com.ixvivia.northsalt.model.entity.TradeModel;
import com.ixvivia.northsalt.model.entity.TradeType;
import com.ixvivia.northsalt.presenter.MarketDetailPresenter;
import com.ixvivia.northsalt.presenter.impl.MarketDetailPresenterImpl;
import com.ixvivia.northsalt.ui.fragment.CandleFragment;
import com.ixvivia.northsalt.ui.fragment.LineChartFragment;
import com.ixvivia.northsalt.ui.login.LoginActivity;
import com.ixvivia.northsalt.utils.MarketDataUtil;
import com.ixvivia.northsalt.utils.NumberUtils;
import com.ixvivia.northsalt.utils.ProgressUtil;
import com.ixvivia.northsalt.widget.UnScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MarketDetailActivity extends DynamicDataActivity implements MarketDetailView {

    /**
     * KINDS_KEY carries a Serializable List<Kinds>, and KINDS_SELECTED_KEY carries the starting
     * index, which defaults to 0.
     */
    public static String KINDS_KEY = "kinds_key";
    public static String KINDS_SELECTED_KEY = "kinds_selected_key";


    @BindView(R.id.product_name_tv)
    TextView productNameTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    @BindView(R.id.change_tv)
    TextView changeTv;
    @BindView(R.id.change_rate_tv)
    TextView changeRateTv;
    @BindView(R.id.can_buy_tv)
    TextView canBuyTv;
    @BindView(R.id.login_ll)
    LinearLayout loginLl;
    @BindView(R.id.update_time_tv)
    TextView updateTimeTv;
    @BindView(R.id.max_price_tv)
    TextView maxPriceTv;
    @BindView(R.id.min_price_tv)
    TextView minPriceTv;
    @BindView(R.id.open_price_tv)
    TextView openPriceTv;
    @BindView(R.id.close_price_tv)
    TextView closePriceTv;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.viewpager)
    UnScrollViewPager viewpager;

    /**
     * 所有品种
     */
    private List<Kinds> kindses;
    /**
     * 当前选择品种Index
     */
    private int kindsIndex;

    /**
     * The kind shown now. loadPageData sets it from kindses at kindsIndex, and the tab listener,
     * tick rendering and the buy, sell and position actions read it.
     */
    private Kinds kingsSelect;


    private MarketDetailPresenter marketDetailPresenter;

    /**
     * Today's stats for kingsSelect. It stays null until onGetDataTody delivers them and is reset
     * on each kind change, which holds back tick rendering.
     */
    private DataTodyModel dataTodyModel;

    /**
     * chartTypes and fragments are parallel by index: tab i shows fragments[i] configured by
     * chartTypes[i].
     */
    private List<ChartTypeModel> chartTypes;
    private List<Fragment> fragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_detail);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state is checked on every resume, so returning from LoginActivity replaces the
        // login prompt with the purchasable amount.
        if (isLogin()) {
            canBuyTv.setVisibility(View.VISIBLE);
            loginLl.setVisibility(View.GONE);
        } else {
            canBuyTv.setVisibility(View.GONE);
            loginLl.setVisibility(View.VISIBLE);
        }
        // Page data is reloaded on every resume, not only after creation.
        loadPageData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        marketDetailPresenter.onStop();
    }

    private void init() {
        hideBar();
        Intent intent = getIntent();
        kindses = (List<Kinds>) intent.getSerializableExtra(KINDS_KEY);
        kindsIndex = intent.getIntExtra(KINDS_SELECTED_KEY, 0);
        // Only the title is set here; kingsSelect is assigned later in loadPageData, which
        // onResume runs.
        Kinds kinds = kindses.get(kindsIndex);
        productNameTv.setText(kinds.getTradeName());
        marketDetailPresenter = new MarketDetailPresenterImpl(this);
        chartTypes = new ArrayList<>();
        chartTypes.add(new ChartTypeModel("分时", 1, -1, 999));
        chartTypes.add(new ChartTypeModel("日线", 3, -1, 80));
        chartTypes.add(new ChartTypeModel("1分钟", 2, 1, 80));
        chartTypes.add(new ChartTypeModel("5分钟", 2, 5, 80));
        chartTypes.add(new ChartTypeModel("15分钟", 2, 15, 80));
        chartTypes.add(new ChartTypeModel("30分钟", 2, 30, 80));
        chartTypes.add(new ChartTypeModel("60分钟", 2, 60, 80));
        fragments = new ArrayList<>();
        // Position 0 gets a LineChartFragment; every later position gets a CandleFragment built
        // from its ChartTypeModel.
        for (int i = 0; i < chartTypes.size(); i++) {
            if (i == 0) {
                fragments.add(new LineChartFragment());
            } else {
                fragments.add(CandleFragment.newInstance(chartTypes.get(i), false));
            }
        }
        ChartPagerAdapter chartPagerAdapter = new ChartPagerAdapter(getSupportFragmentManager(), fragments, chartTypes);
        viewpager.setAdapter(chartPagerAdapter);
        tablayout.setupWithViewPager(viewpager);
        tablayout.setSelected(true);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ChartTypeModel chartTypeModel = chartTypes.get(position);
                // Asks for the new tab's chart data for the current kind; the presenter answers
                // through the chart callbacks below.
                String kindCode = kingsSelect.getKindCode();
                marketDetailPresenter.getChartData(kindCode, chartTypeModel);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void loadPageData() {
        // Reuses the tab showing now, so a kind change keeps the same chart type.
        int currentItem = viewpager.getCurrentItem();
        kingsSelect = kindses.get(kindsIndex);
        String kindCode = kingsSelect.getKindCode();
        // Ticks wait for this kind's own yesterday close.
        dataTodyModel = null;
        ChartTypeModel chartTypeModel = chartTypes.get(currentItem);
        productNameTv.setText(kingsSelect.getTradeName());
        marketDetailPresenter.loadData(kindCode, chartTypeModel);
        Fragment fragment = fragments.get(currentItem);
        if (fragment instanceof LineChartFragment) {
            LineChartFragment lineChartFragment = (LineChartFragment) fragment;
            // The current chart's info panel is hidden before the new kind's data arrives.
            lineChartFragment.hideInfo();
        } else {
            CandleFragment candleFragment = (CandleFragment) fragment;
            candleFragment.hideInfo();
        }
    }

    public void onLastClick(View view) {
        // Steps back through four kinds with wrap-around: index 0 goes to 3, otherwise 2 goes to 1
        // and so on. kindses must hold at least four entries, as here and in onNextClick.
        if (kindsIndex - 1 == -1) {
            kindsIndex = 3;
        } else {
            kindsIndex = (--kindsIndex) % 4;
        }
        loadPageData();
    }

    public void onNextClick(View view) {
        // Index 3 wraps to 0.
        kindsIndex = (++kindsIndex) % 4;
        loadPageData();
    }

    public void onChiClick(View view) {
        // Position, buy and sell need login and isCommUser: a logged-out tap opens the login
        // screen, and a logged-in user who fails isCommUser gets no action here.
        if (!isLogin()) {
            goToLogin();
            return;
        }
        if (isCommUser()) {
            // The trade list comes back in onGetTradeDetail, which opens MarketChiListActivity.
            marketDetailPresenter.getTradeDetail(kingsSelect.getKindCode());
        }
    }

    public void onBuyClick(View view) {
        if (!isLogin()) {
            goToLogin();
            return;
        }
        if (isCommUser()) {
            Intent intent = new Intent(this, MarketBuySaleActivity.class);
            // page_type_key carries the TradeType, so buy and sell open the same screen.
            intent.putExtra("page_type_key", TradeType.buy);
            intent.putExtra("kind_type_key", kingsSelect);
            startActivity(intent);
        }
    }

    public void onSaleClick(View view) {
        if (!isLogin()) {
            goToLogin();
            return;
        }
        if (isCommUser()) {
            Intent intent = new Intent(this, MarketBuySaleActivity.class);
            intent.putExtra("page_type_key", TradeType.sel);
            intent.putExtra("kind_type_key", kingsSelect);
            startActivity(intent);
        }
    }

    public void onBackClick(View view) {
        finish();
    }

    public void onLoginClick(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void onGetTradeDetail(List<TradeModel> tradeModels) {
        // A null list opens nothing; an empty list still opens the position screen.
        if (tradeModels != null) {
            Intent intent = new Intent(this, MarketChiListActivity.class);
            // The cast needs the list to be Serializable, because MarketChiListActivity reads it
            // back with getSerializableExtra.
            intent.putExtra(MarketChiListActivity.TRADES_KEY, (Serializable) tradeModels);
            startActivity(intent);
        }
    }

    @Override
    public void onGetLineChartData(List<LineDataModel> chartDatas) {
        // The line chart always sits at index 0, whatever tab is showing.
        LineChartFragment lineChartFragment = (LineChartFragment) fragments.get(0);
        lineChartFragment.loadData(chartDatas);
    }

    @Override
    public void onGetCandleChartData(List<CandleDataModel> chartDatas) {
        // Candle data goes to the fragment of the tab showing now, so this needs a candle tab to
        // be current.
        int currentItem = viewpager.getCurrentItem();
        CandleFragment candleFragment = (CandleFragment) fragments.get(currentItem);
        candleFragment.loadData(chartDatas);
    }

    @Override
    public void showProgress() {
        ProgressUtil.show(this);
    }

    @Override
    public void stopProgress() {
        ProgressUtil.stop();
    }

    @Override
    public void onGetDataTody(DataTodyModel dataTodyModel) {
        // The stats are stored first so later ticks can render. The price is drawn at once from
        // the latest snapshot in BaseApplication.market rather than waiting for the next push.
        this.dataTodyModel = dataTodyModel;
        maxPriceTv.setText("" + dataTodyModel.getTodaymaxprice());
        minPriceTv.setText("" + dataTodyModel.getTodayminprice());
        openPriceTv.setText("" + dataTodyModel.getTodayopenprice());
        closePriceTv.setText("" + dataTodyModel.getYedcloseprice());
        showRealTimeData(BaseApplication.market);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        marketDetailPresenter.onDestroy();
    }

    @Override
    public void onGetMarketData(String market) {
        // Ticks that come before today's stats are dropped, because the change needs yesterday's
        // close.
        if (dataTodyModel != null) {
            showRealTimeData(market);
        }
    }

    private void showRealTimeData(String market) {
        String kindCode = kingsSelect.getKindCode();
        MarketModel marketModel = MarketDataUtil.getMarket(market, kindCode);
        if (marketModel == null) {
            return;
        }
        double price = marketModel.getPrice();
        double yedcloseprice = dataTodyModel.getYedcloseprice();
        // Change is measured against yesterday's close. Price 105 and close 100 give diff 5 and
        // rate 5 / 100 * 100 = 5 before formatting, unlike the position list, which divides by the
        // current price.
        double diffPrice = price - yedcloseprice;
        priceTv.setText("" + price);
        changeTv.setText("" + NumberUtils.format(diffPrice));
        changeRateTv.setText(NumberUtils.format(diffPrice / yedcloseprice * 100) + "%");
        setTextColor(diffPrice);
        if (isLogin()) {
            double balance = BaseApplication.getBalance();
            // Whole units affordable, truncated: a balance of 1000 at price 300 gives 3.
            int canbuy = (int) (balance / price);
            canBuyTv.setText("可购买" + canbuy + "  可用" + NumberUtils.format(balance) + "元");
        }
    }

    /**
     * A positive change is red, a negative one green and zero gray, applied to price, change and
     * rate together.
     */
    private void setTextColor(double state) {
        int colorId = R.color.red;
        if (state < 0) {
            colorId = R.color.green;
        } else if (state == 0) {
            colorId = R.color.gray;
        }
        int color = getResources().getColor(colorId);
        priceTv.setTextColor(color);
        changeTv.setTextColor(color);
        changeRateTv.setTextColor(color);
    }

    public void onFullScreenClick(View view) {
        Intent intent = new Intent(this, MarketFullScreenActivity.class);
        intent.putExtra(MarketFullScreenActivity.KINDS_KEY, kingsSelect);
        // Passes the kind and the tab index so the full-screen screen can open on the same chart.
        intent.putExtra(MarketFullScreenActivity.SELECT_INDEX_KEY, viewpager.getCurrentItem());
        startActivity(intent);
    }

}
