/*
 * Shows one trade's details from the TradeModel that TradeHisActivity's row click puts in the
 * intent under TRADE_MODEL_KEY. onCreate binds the views, then init fills them once; nothing is
 * fetched from the network.
 */
package com.ixvivia.northsalt.ui.personal;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseActivity;
import com.ixvivia.northsalt.model.entity.TradeModel;
import com.ixvivia.northsalt.model.entity.TradeType;
import com.ixvivia.northsalt.utils.DateUtils;
import com.ixvivia.northsalt.utils.NumberUtils;
import com.ixvivia.northsalt.utils.TextStyleUtils;

public class TradeHisDetailActivity extends BaseActivity {

    /**
     * Key shared with TradeHisActivity for the serialized TradeModel extra.
     */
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
    @BindView(R.id.commission_tv)
    TextView commissionTv;
    @BindView(R.id.profit_tv)
    TextView profitTv;
    @BindView(R.id.cost_tv)
    TextView costTv;
    @BindView(R.id.close_price)
    TextView closePrice;


    private TradeModel tradeModel;

    private int pageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_his_detail);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitle("交易明细");
        // Without the extra, tradeModel is null and every view keeps its layout text.
        tradeModel = (TradeModel) getIntent().getSerializableExtra(TRADE_MODEL_KEY);
        if(tradeModel!=null){
            int volumn = tradeModel.getVolumn();
            double open_price = tradeModel.getOpen_price();
            double commission = tradeModel.getCommission();
            double profit = tradeModel.getProfit();
            double cost = tradeModel.getCost();
            String close_price = tradeModel.getClose_price();
            TradeType tradeType = tradeModel.getTrade_type();
            tradeKindNameTv.setText(tradeModel.getTrade_kind_name());
            tradeTypeTv.setText(tradeType.getName());
            // Unlike the list row, which shows only yyyy-MM-dd, the time of day is shown here too.
            createDateTv.setText(DateUtils.toString(tradeModel.getCreate_date(), "yyyy-MM-dd HH:mm:ss"));
            // Volume gets the 手 suffix and money values get the 元 suffix; the numeric values go
            // through NumberUtils.format, while close_price, already a String, is appended as it
            // is.
            volumnTv.setText(volumn+"手");
            openPriceTv.setText(NumberUtils.format(open_price)+"元");
            commissionTv.setText(NumberUtils.format(commission)+"元");
            costTv.setText(NumberUtils.format(cost)+"元");
            closePrice.setText(close_price+"元");
            profitTv.setText(NumberUtils.format(profit)+"元");
            // Uses the same styling helpers as the list row, so the trade type background and
            // profit colour match on both screens.
            TextStyleUtils.setBackGroudByTradeType(tradeTypeTv, tradeType);
            TextStyleUtils.setTextColor(profitTv, profit);
        }
    }

}
