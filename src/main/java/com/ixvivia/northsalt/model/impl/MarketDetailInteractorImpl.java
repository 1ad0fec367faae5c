/*
 * Fetches trade detail, today's summary and chart data over HTTP and reports each result through
 * the CallBack given to the constructor, with chart data polled repeatedly. getChartData stores
 * the symbol and chart type, bumps the generation counter requestTimes, cancels any pending poll
 * and calls requestData. requestData snapshots the generation, sends a line or candle request, and
 * its onFinished reposts the shared Runnable on the Handler while isRequest is set and no newer
 * getChartData has happened. stopRequestData and onStop both clear isRequest, so the loop ends
 * after the next request finishes.
 */
package com.ixvivia.northsalt.model.impl;

import android.os.Handler;
import android.text.TextUtils;

import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.config.ShareData;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.MarketDetailInteractor;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.CandleDataModel;
import com.ixvivia.northsalt.model.entity.ChartTypeModel;
import com.ixvivia.northsalt.model.entity.DataTodyModel;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.LineDataModel;
import com.ixvivia.northsalt.model.entity.TradeModel;
import com.ixvivia.northsalt.utils.ToastUtil;

import java.util.List;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class MarketDetailInteractorImpl implements MarketDetailInteractor {
    private CallBack callBack;

    private String kingCode;//币种代码

    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that constructs
     * this object.
     */
    private Handler handler = new Handler();

    /**
     * Created lazily and reused for every poll, so the single removeCallbacks in getChartData can
     * cancel whichever poll is pending.
     */
    private Runnable runnable;//循环请求任务

    private ChartTypeModel chartTypeModel;

    private boolean isRequest = true; //是否需要循环请求

    private int requestTimes;//getChartData的次数,旧请求的回调不再处理

    public MarketDetailInteractorImpl(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void getTradeDetail(String tradeCode) {
        HttpManager httpManager = new HttpManager.Builder().build();
        RequestParams params = httpManager.params(APIConfig.GET_TRADE_DETAIL_BY_TRADECODE);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        bodyJsonParam.addKeyValue("tradeCode", tradeCode);
        String privateBodyContent = bodyJsonParam.getPrivateBodyContent();
        params.setBodyContent(privateBodyContent);

        httpManager.request(params, new RequestCallBack<JsonModel<?, TradeModel>>() {
            @Override
            public void onSuccess(JsonModel<?, TradeModel> result) {
                // A server-side failure shows the message and goes through onError, so the
                // callback receives null just as it would on a network error.
                if (result.isSuccess()) {
                    List<TradeModel> resultDatas = result.getDatas();
                    callBack.onGetTradeDetail(resultDatas);
                } else {
                    ToastUtil.showShort(result.getMsg());
                    onError(null, null);
                }
            }

            @Override
            public void onError(Exception error, String msg) {
                callBack.onGetTradeDetail(null);
            }
        });
    }

    @Override
    public void getChartData(String kingCode, ChartTypeModel chartTypeModel) {
        this.kingCode = kingCode;
        // Clears any earlier stop, so the onFinished of the request started below reposts and
        // polling resumes after stopRequestData or onStop.
        isRequest = true;//这行要在requestData前
        this.chartTypeModel = chartTypeModel;
        // Example: a first call sets the counter to 1 and a second sets it to 2, so responses
        // still arriving from the first call carry times 1 and are dropped.
        requestTimes++;
        // Without this, a pending poll would fire requestData under the new generation and start a
        // second loop alongside this one, doubling the request rate.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        requestData();
    }

    /**
     * Reads the chart type again on every poll, so each repeat uses the latest values stored by
     * getChartData.
     */
    private synchronized void requestData() {
        int readtype = chartTypeModel.getReadtype();
        int readlimitcount = chartTypeModel.getReadlimitcount();
        int readMinInterval = chartTypeModel.getReadMinInterval();
        // Captured now so the callbacks below can tell whether getChartData was called again while
        // this request was in flight.
        final int times = requestTimes;

        HttpManager httpManager = new HttpManager.Builder().setHttpMethod(HttpMethod.GET).build();
        RequestParams params = httpManager.params(APIConfig.GET_CHAT_DATA);
        // A value of -1 leaves the parameter out of the request entirely.
        if (readtype != -1) {
            params.addBodyParameter("readtype", readtype + "");
        }
        if (readlimitcount != -1) {
            params.addBodyParameter("readlimitcount", readlimitcount + "");
        }
        if (readMinInterval != -1) {
            params.addBodyParameter("readMinInterval", readMinInterval + "");
        }

        if (!TextUtils.isEmpty(kingCode)) {
            params.addBodyParameter("symbol", kingCode);
        }

        // readtype 1 selects line data; any other value, including -1, selects candle data.
        if (readtype == 1) {
            httpManager.request(params, new RequestCallBack<JsonModel<?, LineDataModel>>() {
                @Override
                public void onSuccess(JsonModel<?, LineDataModel> result) {
                    // Only the generation is checked here; the candle branch also requires
                    // result.isSuccess().
                    if (times == requestTimes) {
                        callBack.onGetLineChartData(result.getDatas());
                    }
                }

                // Errors are not passed to the callback.
                @Override
                public void onError(Exception error, String msg) {

                }

                @Override
                public void onFinished() {
                    // Schedules the next poll only while polling is enabled and this response
                    // belongs to the latest getChartData call; the delay comes from
                    // ShareData.getRequstFrequency(1000).
                    if (isRequest && times == requestTimes) {
                        if (runnable == null) {
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    requestData();
                                }
                            };
                        }
                        handler.postDelayed(runnable, ShareData.getRequstFrequency(1000));
                    }
                }
            });
        } else {
            httpManager.request(params, new RequestCallBack<JsonModel<?, CandleDataModel>>() {
                @Override
                public void onSuccess(JsonModel<?, CandleDataModel> result) {
                    // Candle data is delivered only when the server reports success and the
                    // response is from the current generation.
                    if (result.isSuccess() && times == requestTimes) {
                        callBack.onGetCandleChartData(result.getDatas());
                    }
                }

                @Override
                public void onError(Exception error, String msg) {

                }

                @Override
                public void onFinished() {
                    if (isRequest && times == requestTimes) {
                        if (runnable == null) {
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    requestData();
                                }
                            };
                        }
                        handler.postDelayed(runnable, ShareData.getRequstFrequency(1000));
                    }
                }
            });
        }
    }

    /**
     * Does not remove a poll already posted, so that poll still sends one request, but its
     * onFinished sees the flag cleared and does not repost.
     */
    @Override
    public void stopRequestData() {
        this.isRequest = false;
    }

    /**
     * The code is appended to the URL; only the first element of a non-empty list is delivered,
     * and on failure or an empty list the callback is not called.
     */
    @Override
    public void getDatatoday(String kindcode) {
        HttpManager httpManager = new HttpManager.Builder().build();
        RequestParams params = httpManager.params(APIConfig.GET_DATA_TODAY + kindcode);
        httpManager.request(params, new RequestCallBack<JsonModel<?, DataTodyModel>>() {
            @Override
            public void onSuccess(JsonModel<?, DataTodyModel> result) {
                if (result.isSuccess()) {
                    List<DataTodyModel> datas = result.getDatas();
                    if (datas != null && datas.size() > 0) {
                        callBack.onGetDataTody(datas.get(0));
                    }
                }
            }

            @Override
            public void onError(Exception error, String msg) {

            }
        });
    }

    /**
     * Has the same effect as stopRequestData.
     */
    @Override
    public void onStop() {
        isRequest = false;
    }
}
