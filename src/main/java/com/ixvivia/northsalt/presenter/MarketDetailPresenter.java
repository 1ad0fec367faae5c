/*
 * Operations the market-detail screen uses to load summary, trade detail and chart data and to end
 * chart polling on lifecycle events.
 */
package com.ixvivia.northsalt.presenter;

import com.ixvivia.northsalt.model.entity.ChartTypeModel;

public interface MarketDetailPresenter {
    void loadData(String kindcode, ChartTypeModel chartTypeModel);
    void getTradeDetail(String kindcode);
    void getChartData(String kingCode,ChartTypeModel chartTypeModel);//获取图表数据
    void onStop();

    void onDestroy();
}
