/*
 * Connects MarketDetailView to MarketDetailInteractorImpl: calls from the view pass straight to
 * the interactor, and the interactor's CallBack results are forwarded to the view. Only
 * getTradeDetail shows a progress indicator, and onGetTradeDetail stops it whether data or null
 * arrives. onStop and onDestroy both end chart polling.
 */
package com.ixvivia.northsalt.presenter.impl;

import com.ixvivia.northsalt.interfaces.MarketDetailView;
import com.ixvivia.northsalt.model.MarketDetailInteractor;
import com.ixvivia.northsalt.model.entity.CandleDataModel;
import com.ixvivia.northsalt.model.entity.ChartTypeModel;
import com.ixvivia.northsalt.model.entity.DataTodyModel;
import com.ixvivia.northsalt.model.entity.LineDataModel;
import com.ixvivia.northsalt.model.entity.TradeModel;
import com.ixvivia.northsalt.model.impl.MarketDetailInteractorImpl;
import com.ixvivia.northsalt.presenter.MarketDetailPresenter;

import java.util.List;

public class MarketDetailPresenterImpl implements MarketDetailPresenter, MarketDetailInteractor.CallBack {

    private MarketDetailView marketDetailView;
    private MarketDetailInteractor marketDetailInteractor;

    public MarketDetailPresenterImpl(MarketDetailView marketDetailView) {
        this.marketDetailView = marketDetailView;
        // The interactor creates its Handler when built here, so the presenter should be
        // constructed on a thread with a Looper.
        marketDetailInteractor = new MarketDetailInteractorImpl(this);
    }

    @Override
    public void loadData(String kindcode, ChartTypeModel chartTypeModel) {
        // Both requests start at once and report back independently; the chart request then keeps
        // polling.
        marketDetailInteractor.getDatatoday(kindcode);
        marketDetailInteractor.getChartData(kindcode, chartTypeModel);
    }

    @Override
    public void getTradeDetail(String tradeCode) {
        marketDetailView.showProgress();
        marketDetailInteractor.getTradeDetail(tradeCode);
    }

    @Override
    public void getChartData(String kingCode, ChartTypeModel chartTypeModel) {
        marketDetailInteractor.getChartData(kingCode, chartTypeModel);
    }

    @Override
    public void onStop() {
        marketDetailInteractor.onStop();
    }

    @Override
    public void onDestroy() {
        marketDetailInteractor.stopRequestData();
    }

    @Override
    public void onGetTradeDetail(List<TradeModel> tradeModels) {
        marketDetailView.stopProgress();
        marketDetailView.onGetTradeDetail(tradeModels);
    }

    @Override
    public void onGetLineChartData(List<LineDataModel> chartDatas) {
        marketDetailView.onGetLineChartData(chartDatas);
    }

    @Override
    public void onGetCandleChartData(List<CandleDataModel> chartDatas) {
        marketDetailView.onGetCandleChartData(chartDatas);
    }

    @Override
    public void onGetDataTody(DataTodyModel dataTodyModel) {
        marketDetailView.onGetDataTody(dataTodyModel);
    }
}
