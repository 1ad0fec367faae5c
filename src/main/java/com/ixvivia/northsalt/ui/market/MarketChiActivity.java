/*
 * Shows one held position passed in the intent and keeps its floating profit current. init fills
 * the fixed fields once. showRealData runs at start-up with BaseApplication.market and again from
 * onGetMarketData, updating the live price and profit. The close button asks for confirmation
 * through DialogUtils, then posts the trade id to CLOSE_ORDER and finishes the screen on success.
 * A page type of 1 hides the close button.
 */
package com.ixvivia.northsalt.ui.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.base.DynamicDataActivity;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.interfaces.DialogCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.MarketModel;
import com.ixvivia.northsalt.model.entity.TradeModel;
import com.ixvivia.northsalt.model.entity.TradeType;
import com.ixvivia.northsalt.utils.DateUtils;
import com.ixvivia.northsalt.utils.DialogUtils;
import com.ixvivia.northsalt.utils.MarketDataUtil;
import com.ixvivia.northsalt.utils.NumberUtils;
import com.ixvivia.northsalt.utils.TextStyleUtils;
import com.ixvivia.northsalt.utils.ToastUtil;

import org.xutils.http.RequestParams;

public class MarketChiActivity extends DynamicDataActivity {

    /**
     * Same key text as MarketBuySaleActivity.TRADE_TYPE_KEY, but here it carries an int.
     */
    public static final String PAGE_TYPE_KEY = "page_type_key";
    public static final String TRADE_MODEL_KEY = "trade_model_key";
    @BindView(R.id.trade_kind_name_tv)
    TextView tradeKindNameTv;
    @BindView(R.id.trade_type_tv)
    TextView tradeTypeTv;
    @BindView(R.id.create_date_tv)
    TextView createDateTv;
    @BindView(R.id.volumn_tv)
    TextView volumnTv;
    @BindView(R.id.open_price_tv)
    TextView openPriceTv;
    @BindView(R.id.pice_tv)
    TextView piceTv;
    @BindView(R.id.commission_tv)
    TextView commissionTv;
    @BindView(R.id.cost_tv)
    TextView costTv;
    @BindView(R.id.profit_tv)
    TextView profitTv;
    @BindView(R.id.confirm_close_btn)
    Button confirmCloseBtn;

    private int pageType;
    private TradeModel tradeModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_chi);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("持仓");
        Intent intent = getIntent();
        //获取交易记录
        tradeModel = (TradeModel) intent.getSerializableExtra(TRADE_MODEL_KEY);
        //根据页面类型,判断是否隐藏平仓按钮
        pageType = intent.getIntExtra(PAGE_TYPE_KEY, 2);
        // Without the extra, pageType defaults to 2 and the close button stays; only 1 hides it.
        if (pageType == 1) {
            confirmCloseBtn.setVisibility(View.GONE);
        }
        //显示交易数据
        if (tradeModel != null) {
            // With no trade model, no field is filled and no live data is shown.
            int volumn = tradeModel.getVolumn();
            double open_price = tradeModel.getOpen_price();
            double commission = tradeModel.getCommission();
            double cost = tradeModel.getCost();
            TradeType tradeType = tradeModel.getTrade_type();
            tradeKindNameTv.setText(tradeModel.getTrade_kind_name());
            tradeTypeTv.setText(tradeType.getName());
            createDateTv.setText(DateUtils.toString(tradeModel.getCreate_date(), "yyyy-MM-dd HH:mm:ss"));
            volumnTv.setText(volumn + "手");
            openPriceTv.setText(NumberUtils.format(open_price) + "元");
            commissionTv.setText(NumberUtils.format(commission) + "元");
            costTv.setText(NumberUtils.format(cost) + "元");

            //显示实时数据
            showRealData(BaseApplication.market);

            // Styles the trade-type label according to the trade type once its text is set.
            TextStyleUtils.setBackGroudByTradeType(tradeTypeTv, tradeType);
        }

    }

    public void onCloseClick(View view) {
        closeInit(tradeModel);
    }

    private void closeInit(TradeModel item) {
        // The message uses the raw commission and the model's dyProfit, not the live profit
        // computed in showRealData.
        String message = "手续费:" + item.getCommission() + " 盈亏金额:"
                + NumberUtils.format(item.getDyProfit());
        DialogUtils.show(this, R.string.if_close, message, R.string.confirm,
                R.string.cancle, new DialogCallBack() {

                    @Override
                    public void onPositive() {
                        // Only the positive choice sends the close request; the callback defines
                        // no other action.
                        confirmClose();
                    }
                });

    }

    private void confirmClose() {
        HttpManager manager = new HttpManager.Builder().build();
        RequestParams params = manager.params(APIConfig.CLOSE_ORDER);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        // The body carries only the trade id, as text.
        bodyJsonParam.addKeyValue("tradeId", tradeModel.getId() + "");
        params.setBodyContent(bodyJsonParam.getPrivateBodyContent());
        manager.request(params, new RequestCallBack<JsonModel<?, ?>>() {

            @Override
            public void onSuccess(JsonModel<?, ?> result) {
                //平仓成功
                if (result.isSuccess()) {
                    // Success closes this screen, and the server message is shown either way.
                    MarketChiActivity.this.finish();
                }
                ToastUtil.showShort(result.getMsg());
            }

            @Override
            public void onError(Exception error, String msg) {
                super.onError(error, msg);
            }
        });
    }

    /***
     * 接收实时数据,更新
     * @param data
     */
    @Override
    public void onGetMarketData(String data) {
        showRealData(data);
    }

    /**
     * Does nothing without a trade model or when the payload lacks this trade's kind, so the
     * previous price and profit stay shown.
     */
    private void showRealData(String data) {
        if (tradeModel != null) {
            //获取手数
            int volumn = tradeModel.getVolumn();
            //获取开仓价格
            double price = tradeModel.getOpen_price();
            //实时行情
            MarketModel market = MarketDataUtil.getMarket(data, tradeModel
                    .getTrade_kind());
            if (market == null) {
                return;
            }
            double currentPrice = market.getPrice();
            piceTv.setText(currentPrice + "元");
            //计算盈亏金额公式:(现价-开仓价)*10*手数
            double diff = currentPrice - price;
            // Profit = (current − open) × 10 × lots; open 50, current 52 and 3 lots give 2 × 10 ×
            // 3 = 60.
            double profit = volumn * diff * 10;
            // A sell position gains when the price falls, so the sign flips and the example above
            // becomes −60.
            if (tradeModel.getTrade_type() == TradeType.sel) {
                profit = -profit;
            }
            // The profit text's colour is chosen from the profit value before the text is set.
            TextStyleUtils.setTextColor(profitTv, profit);
            profitTv.setText(NumberUtils.format(profit) + "元");
        }
    }

}
