/*
 * Data-side contract for market detail. Each request method takes a kind code, and results come
 * back through the nested CallBack. CallBack's four methods match the data methods of
 * MarketDetailView one for one, so each result can be passed straight on.
 */
package com.ixvivia.northsalt.model;

import com.ixvivia.northsalt.model.entity.CandleDataModel;
import com.ixvivia.northsalt.model.entity.ChartTypeModel;
import com.ixvivia.northsalt.model.entity.DataTodyModel;
import com.ixvivia.northsalt.model.entity.LineDataModel;
import com.ixvivia.northsalt.model.entity.TradeModel;

import java.util.List;

public interface MarketDetailInteractor {

    void getDatatoday(String kindcode);

    void getTradeDetail(String kindcode);

    void getChartData(String kindcode, ChartTypeModel chartTypeModel);

    void stopRequestData();

    void onStop();

    /**
     * Must be answered with the same payload types the view expects. A null list or model passes
     * through unchanged, because nothing here checks it.
     */
    interface CallBack{
        void onGetDataTody(DataTodyModel dataTodyModel);

        void onGetTradeDetail(List<TradeModel> result);

        void onGetLineChartData(List<LineDataModel> result);

        void onGetCandleChartData(List<CandleDataModel> result);
    }
}
