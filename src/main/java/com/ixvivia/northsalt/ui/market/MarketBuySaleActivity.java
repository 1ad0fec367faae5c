/*
 * Lets the user place a buy or sell order for one traded kind, reading the trade type and kind
 * from the launching intent. It shows the balance and live price, and recomputes the margin total
 * and the maximum lots whenever the input changes or new data arrives. Balance and market JSON
 * come first from BaseApplication and later through the onGetBalance and onGetMarketData
 * overrides. showYE stores the balance that showData divides to get canbuy. Confirming checks the
 * lot count against canbuy and shows a summary dialog, and only that dialog's confirm button sends
 * SAVE_ORDER with stop-win and stop-loss levels.
 */
package com.ixvivia.northsalt.ui.market;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.base.DynamicDataActivity;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.Kinds;
import com.ixvivia.northsalt.model.entity.MarketModel;
import com.ixvivia.northsalt.model.entity.TradeType;
import com.ixvivia.northsalt.model.entity.UserModel;
import com.ixvivia.northsalt.ui.MainActivity;
import com.ixvivia.northsalt.ui.WebViewActivity;
import com.ixvivia.northsalt.utils.GsonUtil;
import com.ixvivia.northsalt.utils.MarketDataUtil;
import com.ixvivia.northsalt.utils.NumberUtils;
import com.ixvivia.northsalt.utils.TextViewUtil;
import com.ixvivia.northsalt.utils.ToastUtil;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;

public class MarketBuySaleActivity extends DynamicDataActivity {

    /**
     * Its text is the same as MarketChiActivity.PAGE_TYPE_KEY, but here it carries a TradeType.
     */
    public static final String TRADE_TYPE_KEY = "page_type_key";
    public static final String KIND_TYPE_KEY = "kind_type_key";
    private TradeType tradeType;
    @BindView(R.id.confirm_btn)
    TextView confirmBtn;
    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.kind_name_tv)
    TextView kindNameTv;
    @BindView(R.id.price_tv)
    TextView priceTv;
    /**
     * Lot-count input; the text watcher, showData and buyInit all parse it as an integer.
     */
    @BindView(R.id.volumn_lv)
    TextView volumnLv;
    @BindView(R.id.stop_win_sp)
    Spinner stopWinSp;
    @BindView(R.id.stop_loss_sp)
    Spinner stopLossSp;
    @BindView(R.id.total_price_tv)
    TextView totalPriceTv;
    @BindView(R.id.can_buy_lv)
    TextView canBuyLv;
    /**
     * Set only by a successful showYE reply; while it is still 0, showData computes canbuy as 0.
     */
    private float balance;
    private Kinds kinds;
    private String[] stopWinDatas;
    private String[] stopLossDatas;
    /**
     * Last pushed price for this kind; used in every total and sent with the order.
     */
    private double price;
    /**
     * Whole lots the balance covers at the current price, refreshed by showData and checked in
     * buyInit.
     */
    private int canbuy;
    private UserModel currentUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_buy_sale);
        ButterKnife.bind(this);
        // Order matters: init sets tradeType, initData loads kinds before showData uses it, and
        // initSet attaches the spinners and text watcher only after the first price is shown.
        init();
        initData();
        initSet();
    }

    private void init() {
        setTitle("确认下单");
        //获取页面类型
        tradeType = (TradeType) getIntent().getSerializableExtra(TRADE_TYPE_KEY);
        //根据页面类型,设置按钮颜色
        if (tradeType == TradeType.buy) {
            // Buy orders get the red background; every other trade type gets the green one.
            confirmBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.red_pres));
        } else {
            confirmBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.green_pres));
        }
    }

    private void initData() {
        currentUser = BaseApplication.getCurrentUser();
        kinds = (Kinds) getIntent().getSerializableExtra(KIND_TYPE_KEY);
        kindNameTv.setText(kinds.getTradeName());
        // Balance is parsed before market data so that showData's canbuy uses it.
        showYE(BaseApplication.balance);
        showData(BaseApplication.market);
    }

    private void initSet() {
        //止盈设置
        stopWinDatas = new String[]{"默认", "10%", "20%", "30%", "40%", "50%",
                "60%", "70%", "80%", "90%", "100%", "200%"};
        // confirmBuy indexes this same array by the spinner's selected position, so the shown
        // entries and the sent values stay in step.
        ArrayAdapter<String> stopWinAdapter = new ArrayAdapter<String>(this,
                R.layout.item_shi_yingsun_item,
                stopWinDatas);
        stopWinSp.setAdapter(stopWinAdapter);
        //止损设置
        stopLossDatas = new String[]{"默认", "10%", "20%", "30%", "40%", "50%",
                "60%"};
        ArrayAdapter<String> stopLossAdapter = new ArrayAdapter<String>(this,
                R.layout.item_shi_yingsun_item,
                stopLossDatas);
        stopLossSp.setAdapter(stopLossAdapter);

        /***
         * 监听输入框,计算出金额
         */
        volumnLv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String value = volumnLv.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    //获取手续费
                    float comssion = kinds.getComssion();
                    //获取保证金
                    double cashDeposit = kinds.getCashDeposit();
                    //获取手数
                    int volumn = Integer.valueOf(value);
                    //根据公式算出总价格
                    double totalPrice = price * volumn * cashDeposit / 100;
                    // Margin total is price × lots × cashDeposit / 100; price 50, 2 lots and
                    // cashDeposit 10 give 50 × 2 × 10 / 100 = 10.
                    String totalPriceStr = NumberUtils.format(totalPrice);
                    //根据公式算出手续费
                    double commissionValue = comssion * totalPrice / 100;
                    totalPriceTv.setText(totalPriceStr + "元");
                } else {
                    // An empty field resets the total instead of leaving a stale amount.
                    totalPriceTv.setText("0.00元");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public void onConfirmClick(View view) {
        //在下单之前先判断
        buyInit();
    }

    private void buyInit() {
        //获取购买手数
        String volumn = TextViewUtil.getText(volumnLv);
        //获取当前价格
        String currentPrice = TextViewUtil.getText(priceTv);
        //获取总价格
        String totalPrice = TextViewUtil.getText(totalPriceTv);
        // Validation stops at the first problem and marks the input with an error, so no dialog
        // opens.
        if (TextUtils.isEmpty(volumn)) {
            volumnLv.setError("请输入购买手数");
        } else if (Integer.valueOf(volumn) > canbuy) {
            // canbuy is the value from the last showData, so this limit moves with price and
            // balance.
            volumnLv.setError("购买手数不能大于可购买数");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog's views below shadow the activity fields of the same names; the
            // activity's values were captured above as strings.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_trade_confirm, null);
            builder.setView(view);
            ImageView tradeTypeIv = (ImageView) view.findViewById(R.id.trade_type_iv);
            TextView productNameTv = (TextView) view.findViewById(R.id.product_name_tv);
            TextView priceTv = (TextView) view.findViewById(R.id.price_tv);
            TextView totalPriceTv = (TextView) view.findViewById(R.id.total_price_tv);
            TextView volumnTv = (TextView) view.findViewById(R.id.volumn_tv);
            final AlertDialog alertDialog = builder.create();
            // Clears the default dialog window background so only the inflated layout is drawn.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alertDialog.show();

            if (tradeType == TradeType.buy) {
                tradeTypeIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_mairu));
            } else {
                tradeTypeIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_maichu));
            }
            String tradeName = kinds.getTradeName();
            productNameTv.setText("名称:" + tradeName);
            priceTv.setText(currentPrice);
            totalPriceTv.setText("合计:" + totalPrice + "元");
            volumnTv.setText("购买手数:" + volumn + "手");

            view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            // Only this button leads to confirmBuy; cancel just dismisses the dialog.
            view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    confirmBuy();
                }
            });
        }

    }

    /**
     * Builds the SAVE_ORDER body from the kind code, lot count, trade type, stop levels and price.
     * On a successful reply it opens MainActivity with from_page_key 1, and it shows the server
     * message either way.
     */
    private void confirmBuy() {
        //获取手数
        String volumn = TextViewUtil.getText(volumnLv);
        //购买的品种
        String kindsCode = kinds.getKindCode();
        //止损
        String stopLoss = stopLossDatas[stopLossSp.getSelectedItemPosition()].replace("%", "");
        //止盈
        String stopWin = stopWinDatas[stopWinSp.getSelectedItemPosition()].replace("%", "");
        // Stripping % above turns "30%" into "30"; the "默认" entry has no % and is replaced below.
        HttpManager httpManager = new HttpManager.Builder().build();
        RequestParams params = httpManager.params(APIConfig.SAVE_ORDER);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        bodyJsonParam.addKeyValue("kindsCode", kindsCode);
        bodyJsonParam.addKeyValue("volumn", volumn);
        bodyJsonParam.addKeyValue("selOrBuy", tradeType.toString());
        // Default stop loss is sent as 70 and default stop win as 0.
        if (stopLoss.equals("默认")) {
            stopLoss = "70";
        }
        bodyJsonParam.addKeyValue("stopLoss", stopLoss);
        if (stopWin.equals("默认")) {
            stopWin = "0";
        }
        bodyJsonParam.addKeyValue("stopWin", stopWin);
        // Sends the price field as it stands when the request is built.
        bodyJsonParam.addKeyValue("price", price + "");
        params.setBodyContent(bodyJsonParam.getPrivateBodyContent());
        httpManager.request(params, new RequestCallBack<JsonModel<?, ?>>() {

            @Override
            public void onSuccess(JsonModel<?, ?> result) {
                //下单成功
                if (result.isSuccess()) {
                    Intent intent = new Intent(MarketBuySaleActivity.this,
                            MainActivity.class);
                    intent.putExtra("from_page_key", 1);
                    MarketBuySaleActivity.this.startActivity(intent);
                }
                // The server message is shown whether or not the order succeeded.
                ToastUtil.showShort(result.getMsg());
            }
        });
    }

    public void onPayClick(View view) {
        // Appends the user's cid as the id query parameter to the top-up URL and opens it in
        // WebViewActivity.
        String url = APIConfig.INCOME_WX + "?id=" + currentUser.getCid();
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title_key", "充值");
        intent.putExtra("url_key", url);
        startActivity(intent);
    }

    /***
     * 接收交易下单的账户余额.
     *
     * @param data
     */
    @Override
    public void onGetBalance(String data) {
        // Each balance push goes through showYE, which refreshes only the balance and not canbuy.
        showYE(data);
    }

    /***
     * 接收交易下单的实时数据
     *
     * @param data
     */
    @Override
    public void onGetMarketData(String data) {
        // Each market push re-runs showData, refreshing the price, canbuy and the current total.
        showData(data);
    }

    /***
     * 显示资金余额
     *
     * @param data
     */
    private void showYE(String data) {
        // Empty or unsuccessful replies leave the previous balance and its text in place.
        if (!TextUtils.isEmpty(data)) {
            // TypeToken keeps the generic arguments so that Gson builds a JsonModel<UserModel,
            // Object>.
            Type type = new TypeToken<JsonModel<UserModel, Object>>() {
            }.getType();
            JsonModel<UserModel, Object> jsonModel = GsonUtil.GsonToBean(data, type);
            if (jsonModel.isSuccess()) {
                UserModel userModel = jsonModel.getData();
                balance = userModel.getBalance();
                balanceTv.setText(balance + "元");
            }
        }
    }

    /***
     * 显示实时数据
     *
     * @param data
     */
    private void showData(String data) {
        // Picks this kind's entry out of the payload; with no entry, price and canbuy keep their
        // old values.
        MarketModel market = MarketDataUtil.getMarket(data, kinds.getKindCode());
        if (market == null) {
            return;
        }
        price = market.getPrice();
        //显示实时数据
        priceTv.setText(price + "元");
        //计算可购买数
        int volumn = (int) (balance * 100 / (price * kinds.getCashDeposit()));
        // canbuy = (int)(balance × 100 / (price × cashDeposit)); balance 1000, price 50 and
        // cashDeposit 10 give 100000 / 500 = 200 lots.
        canbuy = volumn;
        canBuyLv.setText("现可购买" + volumn + "手");
        //取出现输入框的值,比较
        String volumnStr = volumnLv.getText().toString();
        // Recomputes the total for lots already typed, because the text watcher fires only on
        // edits.
        if (!TextUtils.isEmpty(volumnStr)) {
            //获取手数
            int buyVolumn = Integer.valueOf(volumnStr);
            //获取保证金
            double cashDeposit = kinds.getCashDeposit();
            //根据公式算出总价格
            double totalPrice = price * buyVolumn * cashDeposit / 100;
            String totalPriceStr = NumberUtils.format(totalPrice);
            totalPriceTv.setText(totalPriceStr + "元");
        }
    }
}
