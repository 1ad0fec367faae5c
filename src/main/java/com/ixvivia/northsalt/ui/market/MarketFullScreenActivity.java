/*
 * Shows one market item's price charts in forced landscape, with one pager tab per chart type, and
 * routes its trade buttons to login or trading screens. init reads the Kinds and the start tab
 * from the launching Intent and builds two lists, chartTypes and fragments, that share indexes.
 * initSet wires both lists into the pager and tabs, and loadPageData asks the presenter for the
 * current tab's data. Replies come back through the MarketDetailView callbacks, which fill the
 * fragment for that data.
 */
package com.ixvivia.northsalt.ui.market;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.adapter.ChartPagerAdapter;
import com.ixvivia.northsalt.base.BaseActivity;
import com.ixvivia.northsalt.interfaces.MarketDetailView;
import com.ixvivia.northsalt.model.entity.CandleDataModel;
import com.ixvivia.northsalt.model.entity.ChartTypeModel;
import com.ixvivia.northsalt.model.entity.DataTodyModel;
import com.ixvivia.northsalt.model.entity.Kinds;
import com.ixvivia.northsalt.model.entity.LineDataModel;
import com.ixvivia.northsalt.model.entity.TradeModel;
import com.ixvivia.northsalt.model.entity.TradeType;
import com.ixvivia.northsalt.presenter.MarketDetailPresenter;
import com.ixvivia.northsalt.presenter.impl.MarketDetailPresenterImpl;
import com.ixvivia.northsalt.ui.fragment.CandleFragment;
import com.ixvivia.northsalt.ui.fragment.LineChartFragment;
import com.ixvivia.northsalt.widget.UnScrollViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MarketFullScreenActivity extends BaseActivity implements MarketDetailView {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    UnScrollViewPager viewpager;
    @BindView(R.id.full_screen_iv)
    ImageView fullScreenIv;

    /**
     * Comes from KINDS_KEY; its kind code keys every presenter request, and it is passed on to the
     * buy and sell screen.
     */
    private Kinds kingsSelect;
    private MarketDetailPresenter marketDetailPresenter;
    private List<Fragment> fragments;
    private List<ChartTypeModel> chartTypes;


    public static String KINDS_KEY = "kinds_key";
    public static String SELECT_INDEX_KEY = "select_index_key";
    private int selectIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_market_full_screen);
        ButterKnife.bind(this);
        init();
        initSet();
        loadPageData();
    }


    private void init() {
        hideBar();
        Intent intent = getIntent();
        kingsSelect = (Kinds) intent.getSerializableExtra(KINDS_KEY);
        // The value is unboxed straight to int, so the caller must put an Integer under
        // SELECT_INDEX_KEY or this line throws.
        selectIndex = (int) intent.getSerializableExtra(SELECT_INDEX_KEY);
        marketDetailPresenter = new MarketDetailPresenterImpl(this);
        fragments = new ArrayList<>();

        for (int i = 0; i < 11; i++) {
            if (i == 0) {
                fragments.add(new LineChartFragment());
            } else {
                fragments.add(new CandleFragment());
            }
        }

        // The order of these seven entries is the tab order, and every lookup by page position
        // indexes this list and fragments alike.
        chartTypes = new ArrayList<>();
        chartTypes.add(new ChartTypeModel("分时", 1, -1, 999));
        chartTypes.add(new ChartTypeModel("日线", 3, -1, 999));
        chartTypes.add(new ChartTypeModel("1分钟", 2, 1, 999));
        chartTypes.add(new ChartTypeModel("5分钟", 2, 5, 999));
        chartTypes.add(new ChartTypeModel("15分钟", 2, 15, 999));
        chartTypes.add(new ChartTypeModel("30分钟", 2, 30, 999));
        chartTypes.add(new ChartTypeModel("60分钟", 2, 60, 999));

        // Sized to chartTypes: position 0 is the line chart, and each later position gets a
        // CandleFragment made for its own ChartTypeModel, with the flag set to true.
        fragments = new ArrayList<>();
        for (int i = 0; i < chartTypes.size(); i++) {
            if (i == 0) {
                fragments.add(new LineChartFragment());
            } else {
                fragments.add(CandleFragment.newInstance(chartTypes.get(i), true));
            }
        }
    }


    private void initSet() {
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
                String kindCode = kingsSelect.getKindCode();
                marketDetailPresenter.getChartData(kindCode, chartTypeModel);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // This runs before loadPageData, so the first load reads the tab the caller asked for.
        viewpager.setCurrentItem(selectIndex);
    }

    /**
     * Loads the page that is current at start through loadData, whereas later page changes go
     * through getChartData.
     */
    private void loadPageData() {
        String kindCode = kingsSelect.getKindCode();
        int currentItem = viewpager.getCurrentItem();
        ChartTypeModel chartTypeModel = chartTypes.get(currentItem);
        marketDetailPresenter.loadData(kindCode, chartTypeModel);
    }


    /**
     * All three trade buttons share one gate: a logged-out user is sent to login, and a logged-in
     * user who fails isCommUser gets no response. This one fetches the trade records for the kind,
     * which arrive in onGetTradeDetail.
     */
    public void onChiClick(View view) {
        if (!isLogin()) {
            goToLogin();
        } else {
            if (isCommUser()) {
                marketDetailPresenter.getTradeDetail(kingsSelect.getKindCode());
            }
        }
    }

    /**
     * Opens MarketBuySaleActivity in buy mode with the selected Kinds; onSaleClick differs only in
     * passing TradeType.sel.
     */
    public void onBuyClick(View view) {
        if (!isLogin()) {
            goToLogin();
        } else {
            if (isCommUser()) {
                Intent intent = new Intent(MarketFullScreenActivity.this, MarketBuySaleActivity.class);
                intent.putExtra("page_type_key", TradeType.buy);
                intent.putExtra("kind_type_key", kingsSelect);
                startActivity(intent);
            }
        }
    }

    public void onSaleClick(View view) {
        if (!isLogin()) {
            goToLogin();
        } else {
            if (isCommUser()) {
                Intent intent = new Intent(MarketFullScreenActivity.this, MarketBuySaleActivity.class);
                intent.putExtra("page_type_key", TradeType.sel);
                intent.putExtra("kind_type_key", kingsSelect);
                startActivity(intent);
            }
        }
    }


    @Override
    public void onGetDataTody(DataTodyModel dataTodyModel) {

    }

    @Override
    public void onGetLineChartData(List<LineDataModel> chartDatas) {
        //设置分时数据
        LineChartFragment lineChartFragment = (LineChartFragment) fragments.get(0);
        // Position 0 always holds the LineChartFragment, so line data goes there whichever page is
        // visible.
        lineChartFragment.loadData(chartDatas);
    }

    @Override
    public void onGetCandleChartData(List<CandleDataModel> chartDatas) {
        // This expects the visible page to be at index 1 or higher, because index 0 holds a
        // LineChartFragment, which cannot be cast to CandleFragment.
        int currentItem = viewpager.getCurrentItem();
        CandleFragment candleFragment = (CandleFragment) fragments.get(currentItem);
        candleFragment.loadData(chartDatas);
    }

    @Override
    public void onGetTradeDetail(List<TradeModel> tradeModels) {
        // A null list opens nothing, but an empty list still opens the list screen. The cast
        // requires the presenter's list to be Serializable.
        if (tradeModels != null) { //有提货的数据
            Intent intent = new Intent(MarketFullScreenActivity.this, MarketChiListActivity.class);
            intent.putExtra("trades_key", (Serializable) tradeModels);
            startActivity(intent);
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void stopProgress() {
    }

    public void onFullScreenClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release the view it was given when it was built.
        marketDetailPresenter.onDestroy();
    }
}
