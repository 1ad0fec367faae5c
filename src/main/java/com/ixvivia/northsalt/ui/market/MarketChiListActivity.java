/*
 * Lists the user's open trades passed in by intent and keeps each trade's current price, change
 * rate and floating profit updated from market pushes. onGetMarketData feeds refreshData, which
 * changes each TradeModel in datas and then redraws, and the adapter's convert reads those same
 * fields for each row. A row's close button opens a confirmation dialog. Confirming sends a
 * close-order request, and on success the trade is removed from datas. The details link opens
 * MarketChiActivity for that trade.
 */
package com.ixvivia.northsalt.ui.market;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.adapter.CommonAdapter;
import com.ixvivia.northsalt.adapter.ViewHolder;
import com.ixvivia.northsalt.base.DynamicDataActivity;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.MarketModel;
import com.ixvivia.northsalt.model.entity.TradeModel;
import com.ixvivia.northsalt.model.entity.TradeType;
import com.ixvivia.northsalt.utils.DateUtils;
import com.ixvivia.northsalt.utils.MarketDataUtil;
import com.ixvivia.northsalt.utils.NumberUtils;
import com.ixvivia.northsalt.utils.TextStyleUtils;
import com.ixvivia.northsalt.utils.ToastUtil;

import java.util.List;

import org.xutils.http.RequestParams;

public class MarketChiListActivity extends DynamicDataActivity {

    /**
     * Extra key for a Serializable List<TradeModel>; MarketDetailActivity.onGetTradeDetail fills
     * it.
     */
    public static final String TRADES_KEY="trades_key";
    @BindView(R.id.data_lv)
    ListView dataLv;
    /**
     * Open trades on screen. refreshData updates its elements in place and confirmClose removes
     * closed ones, and each then calls notifyDataSetChanged.
     */
    List<TradeModel> datas;

    private CommonAdapter<TradeModel> commonAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_chi_list);
        ButterKnife.bind(this);
        init();
        initSet();
    }

    private void init() {
        setTitle("持仓");
        Intent intent=getIntent();
        // The cast is unchecked, so a list with another element type would only fail once its
        // elements are read.
        datas= (List<TradeModel>) intent.getSerializableExtra(TRADES_KEY);
    }

    private void initSet() {
        // Rows use item_deal. convert runs for every row it draws, recycled ones included, so both
        // click listeners are set again each time and capture that row's current item.
        commonAdapter = new CommonAdapter<TradeModel>(this, datas, R.layout.item_deal) {
            @Override
            public void convert(ViewHolder helper, final TradeModel item) {
                TradeType tradeType=item.getTrade_type();
                View tradeTypeView=helper.getView(R.id.trade_type_tv);
                View changeRateView=helper.getView(R.id.change_rate_tv);
                TextView priceTv= helper.getView(R.id.price_tv);
                TextView resultTv= helper.getView(R.id.result_tv);
                helper.setText(R.id.trade_kind_name_tv,item.getTrade_kind_name());
                helper.setText(R.id.create_date_tv, DateUtils.toString(item.getCreate_date(),"yyyy-MM-dd"));
                helper.setText(R.id.trade_type_tv,tradeType.getName());
                helper.setText(R.id.volumn_tv,item.getVolumn()+"手");
                // Current price, change rate and floating profit are set by refreshData; until the
                // first tick for this kind, they show whatever the TradeModel arrived with.
                helper.setText(R.id.price_tv,item.getCurrentPrice()+"");
                helper.setText(R.id.change_rate_tv,item.getChangeRate());
                helper.setText(R.id.result_tv,NumberUtils.format(item.getDyProfit()));
                // Styling follows sign: the price colour and change-rate background follow
                // changeValue, the result colour follows dyProfit, and the type badge follows the
                // trade type.
                TextStyleUtils.setBackGroudByTradeType(tradeTypeView,tradeType);
                TextStyleUtils.setTextColor(priceTv,item.getChangeValue());
                TextStyleUtils.setTextColor(resultTv,item.getDyProfit());
                TextStyleUtils.setTextBackgroud(changeRateView,item.getChangeValue());
                helper.getView(R.id.browser_detail_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MarketChiListActivity.this, MarketChiActivity.class);
                        intent.putExtra("trade_model_key",item);
                        // The trade and page_type_key 1 are handed to MarketChiActivity, which
                        // decides what that value means.
                        intent.putExtra("page_type_key", 1);
                        startActivity(intent);
                    }
                });
                helper.getView(R.id.confirm_close_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeInit(item);
                    }
                });
            }
        };
        dataLv.setAdapter(commonAdapter);
    }

    /**
     * Builds the close confirmation dialog showing commission and formatted floating profit with a
     * buy or sell icon. Only the confirm button goes on to the close request.
     */
    private void closeInit(final TradeModel item) {
        double commission = item.getCommission();
        String profit = NumberUtils.format(item.getDyProfit());
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View view=LayoutInflater.from(this).inflate(R.layout.dialog_close,null);
        builder.setView(view);
        ImageView tradeTypeIv= (ImageView) view.findViewById(R.id.trade_type_iv);
        TextView commissionTv= (TextView) view.findViewById(R.id.commission_tv);
        TextView profitTv= (TextView) view.findViewById(R.id.profit_tv);
        final AlertDialog alertDialog=builder.create();
        // Clears the default dialog window background so only the inflated layout is visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        // Only TradeType.buy gets the buy icon; any other type, sel included, gets the sell icon.
        if (item.getTrade_type() == TradeType.buy) {
            tradeTypeIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_mairu));
        } else {
            tradeTypeIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_maichu));
        }
        // These values are captured when the dialog opens and later market ticks do not update
        // them.
        commissionTv.setText("手续费:" + commission);
        profitTv.setText("盈亏金额:" + profit);
        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                confirmClose(item);
            }
        });
    }

    /**
     * Sends the trade id as a string in the body to CLOSE_ORDER. The list changes only when the
     * result reports success, while the result's message is toasted in both cases.
     */
    private void confirmClose(final TradeModel item) {
        HttpManager httpManager = new HttpManager.Builder().build();
        RequestParams requestParams = httpManager.params(APIConfig.CLOSE_ORDER);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        bodyJsonParam.addKeyValue("tradeId",item.getId()+"");
        requestParams.setBodyContent(bodyJsonParam.getPrivateBodyContent());
        httpManager.request(requestParams, new RequestCallBack<JsonModel<?, ?>>() {
            @Override
            public void onSuccess(JsonModel<?, ?> result) {
                if (result.isSuccess()) {
                    // item is the same instance held in datas, so remove finds it, and the adapter
                    // then redraws without that row.
                    datas.remove(item);
                    commonAdapter.notifyDataSetChanged();
                }
                ToastUtil.showShort(result.getMsg());
            }

            @Override
            public void onError(Exception error, String msg) {
                super.onError(error, msg);
            }
        });
    }

    @Override
    public void onGetMarketData(String marketData) {
        refreshData(marketData);
    }

    /**
     * Open 100, current 105, volume 2 gives diff 5, profit 100 (negated for a sell) and rate 5 / 105 * 100 = 4.76%. The
     * rate uses the current price as its base.
     */
    private void refreshData(String marketData) {
        // A null snapshot changes nothing. A kind missing from the snapshot keeps that trade's
        // earlier values.
        if (marketData != null) {
            for (int i = 0; i < datas.size(); i++) {
                TradeModel tradeModel = datas.get(i);
                String kindCode = tradeModel.getTrade_kind();
                MarketModel marketModel = MarketDataUtil.getMarket(marketData, kindCode);
                if (marketModel != null) {
                    double cPrice = marketModel.getPrice();
                    double bPrice = tradeModel.getOpen_price();
                    double diff = cPrice - bPrice;
                    int volumn = tradeModel.getVolumn();
                    double profit = volumn * diff * 10;
                    if (tradeModel.getTrade_type() == TradeType.sel) {
                        profit = -profit;
                    }
                    // For a sell, only profit is negated; the change rate and changeValue still
                    // follow the price direction.
                    tradeModel.setChangeRate(NumberUtils.format(diff / cPrice * 100) + "%");
                    tradeModel.setChangeValue(diff);
                    tradeModel.setCurrentPrice(cPrice);
                    tradeModel.setDyProfit(profit);
                }
            }
            // One redraw after the whole loop, not one per trade.
            commonAdapter.notifyDataSetChanged();
        }
    }
}
