/*
 * Screen-side callbacks for market detail: show or stop a progress indicator, then receive a
 * DataTodyModel, a list of trades, or line or candle chart points as each result arrives.
 */
package com.ixvivia.northsalt.interfaces;

import com.ixvivia.northsalt.model.entity.CandleDataModel;
import com.ixvivia.northsalt.model.entity.DataTodyModel;
import com.ixvivia.northsalt.model.entity.LineDataModel;
import com.ixvivia.northsalt.model.entity.TradeModel;

import java.util.List;

public interface MarketDetailView {

    void showProgress();

    void stopProgress();


    void onGetDataTody(DataTodyModel dataTodyModel);

    void onGetTradeDetail(List<TradeModel> result);

    void onGetLineChartData(List<LineDataModel> result);

    void onGetCandleChartData(List<CandleDataModel> result);
}
