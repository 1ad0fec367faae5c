/*
 * Trade screen listing the user's open positions with balance, floating profit and today's profit.
 * Each onResume fetches the open trade list and starts a today's-profit poll that repeats one
 * second after each request ends; onPause stops it through a flag. Market data strings, taken from
 * BaseApplication.market or passed to onGetMarketData, are used to recompute each trade's current
 * price, change rate and profit and the total, and the list adapter renders these fields. A row's
 * buttons open a detail activity or a close dialog; confirming the close sends a request and
 * reloads the list. An options menu item opens the recharge page in a web view.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.adapter.CommonAdapter;
import com.ixvivia.northsalt.adapter.ViewHolder;
import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.base.BaseFragment;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.MarketModel;
import com.ixvivia.northsalt.model.entity.TradeModel;
import com.ixvivia.northsalt.model.entity.TradeType;
import com.ixvivia.northsalt.model.entity.UserModel;
import com.ixvivia.northsalt.ui.WebViewActivity;
import com.ixvivia.northsalt.ui.market.MarketChiActivity;
import com.ixvivia.northsalt.utils.DateUtils;
import com.ixvivia.northsalt.utils.MarketDataUtil;
import com.ixvivia.northsalt.utils.NumberUtils;
import com.ixvivia.northsalt.utils.TextStyleUtils;
import com.ixvivia.northsalt.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 交易
 */
public class TradeFragment extends BaseFragment implements MenuItem.OnMenuItemClickListener {

    @BindView(R.id.data_lv) ListView dataLv;
    @BindView(R.id.nodata_ll) LinearLayout nodataLl;
    @BindView(R.id.balance_tv) TextView balanceTv;
    @BindView(R.id.total_profit_tv) TextView totalProfitTv;
    @BindView(R.id.today_profit_tv) TextView todayProfitTv;
    @BindView(R.id.dy_profit_tv) TextView dyProfitTv;
    @BindView(R.id.total_profit_ll) LinearLayout totalProfitLl;


    private View view;
    private CommonAdapter<TradeModel> commonAdapter;
    private Handler todayProfitHandler;
    private Runnable todayProfitRunnable;
    /**
     * Read by each poll run; cleared in onPause so the next run sends no request and schedules
     * nothing more.
     */
    private boolean isRequestTodayProfit = true;

    /**
     * The adapter is built on this list, so it is refilled in place rather than replaced.
     */
    List<TradeModel> datas = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which adds the recharge item.
        setHasOptionsMenu(true);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_trade, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override public void onResume() {
        super.onResume();
        requestData();
        // Set before requestTodayProfit so the new runnable, posted right away, sends its first
        // request.
        isRequestTodayProfit = true;
        requestTodayProfit();
    }

    @Override public void onPause() {
        super.onPause();
        isRequestTodayProfit = false;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Removes only the latest runnable; a poll whose request is in flight is handled by the
        // check in onFinished.
        if (todayProfitHandler != null && todayProfitRunnable != null) {
            todayProfitHandler.removeCallbacks(todayProfitRunnable);
        }
    }

    private void requestData() {
        HttpManager httpManager = new HttpManager.Builder().build();

        final RequestParams params = httpManager.params(APIConfig.GET_OPEN_TRADE_LIST);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        params.setBodyContent(bodyJsonParam.getPrivateBodyContent());
        httpManager.request(params, new RequestCallBack<JsonModel<?, TradeModel>>() {

            @Override public void onSuccess(JsonModel<?, TradeModel> result) {
                if (result.isSuccess()) {
                    List<TradeModel> resultDatas = result.getDatas();
                    // Cleared before adding, so closed trades disappear even when the result is
                    // empty; on failure the old rows stay.
                    datas.clear();
                    if (resultDatas != null && resultDatas.size() > 0) {
                        datas.addAll(resultDatas);
                        // Fills prices and profits from the last cached market data so rows are
                        // complete before the next onGetMarketData; a null cache leaves them
                        // unset.
                        refreshData(BaseApplication.market);
                        totalProfitLl.setVisibility(View.VISIBLE);
                    } else {
                        totalProfitLl.setVisibility(View.GONE);
                    }
                    commonAdapter.notifyDataSetChanged();
                } else
                    totalProfitLl.setVisibility(View.GONE);
            }
        });
    }

    private void init() {
        double balance = BaseApplication.getBalance();
        balanceTv.setText(NumberUtils.format(balance));
        // Rows show the current price, change rate, change value and dyProfit that refreshData
        // sets, not values from the server list.
        commonAdapter = new CommonAdapter<TradeModel>(context, datas, R.layout.item_deal) {
            @Override public void convert(ViewHolder helper, final TradeModel item) {
                TradeType tradeType = item.getTrade_type();
                View tradeTypeView = helper.getView(R.id.trade_type_tv);
                View changeRateView = helper.getView(R.id.change_rate_tv);
                TextView priceTv = helper.getView(R.id.price_tv);
                TextView resultTv = helper.getView(R.id.result_tv);

                helper.setText(R.id.trade_kind_name_tv, item.getTrade_kind_name());
                helper.setText(R.id.create_date_tv, DateUtils.toString(item.getCreate_date(), "yyyy-MM-dd"));
                helper.setText(R.id.trade_type_tv, tradeType.getName());
                // Volume is shown with the lot unit 手 appended.
                helper.setText(R.id.volumn_tv, item.getVolumn() + "手");
                helper.setText(R.id.price_tv, "" + item.getCurrentPrice());
                helper.setText(R.id.change_rate_tv, item.getChangeRate());
                helper.setText(R.id.result_tv, NumberUtils.format(item.getDyProfit()));

                TextStyleUtils.setBackGroudByTradeType(tradeTypeView, tradeType);
                TextStyleUtils.setTextColor(priceTv, item.getChangeValue());
                TextStyleUtils.setTextColor(resultTv, item.getDyProfit());
                TextStyleUtils.setTextBackgroud(changeRateView, item.getChangeValue());

                helper.getView(R.id.browser_detail_tv).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        Intent intent = new Intent(context, MarketChiActivity.class);
                        // The whole TradeModel goes to the detail activity, with page type 1.
                        intent.putExtra("trade_model_key", item);
                        intent.putExtra("page_type_key", 1);
                        startActivity(intent);
                    }
                });
                helper.getView(R.id.confirm_close_btn).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        closeInit(item);
                    }
                });
            }
        };
        dataLv.setAdapter(commonAdapter);
        // ListView shows nodataLl whenever the adapter holds no rows.
        dataLv.setEmptyView(nodataLl);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        addMenuButton(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void addMenuButton(Menu menu) {
        // Group, id and order are 0; the id matches case 0 in onMenuItemClick.
        MenuItem mnu = menu.add(0, 0, 0, "充值");
        mnu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        mnu.setOnMenuItemClickListener(this);

    }

    @Override public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 0: // 充值
                // Without a login, the user is sent to log in and the click is reported as
                // handled.
                if (!context.isLogin()) {
                    context.goToLogin();
                    return true;
                }
                UserModel currentUser = BaseApplication.getCurrentUser();
                // The recharge URL is INCOME_WX with the user's cid as the id query parameter.
                String url = APIConfig.INCOME_WX + "?id=" + currentUser.getCid();
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title_key", "充值");
                intent.putExtra("url_key", url);
                startActivity(intent);
                break;
            default:
                break;
        }

        return false;
    }


    /**
     * The balance is parsed from the pushed data string by BaseApplication and shown formatted.
     */
    public void onGetBalance(String data) {
        double balance = BaseApplication.getBalance(data);
        balanceTv.setText(NumberUtils.format(balance));
    }

    public void onGetMarketData(String data) {
        refreshData(data);
    }

    /**
     * Per trade: diff = market price − open price, profit = volume × diff × 10, negated for sell.
     * Example: buy 2 lots, open 100, current 105 gives diff 5 and profit 100; a sell at the same
     * prices gives −100. Trades with no matching market keep their old fields and are left out of
     * this total. A null data string changes nothing.
     */
    private void refreshData(String data) {
        if (data != null) {
            double totalProfit = 0d;
            for (int i = 0; i < datas.size(); i++) {
                TradeModel tradeModel = datas.get(i);
                String kindCode = tradeModel.getTrade_kind();
                MarketModel market = MarketDataUtil.getMarket(data, kindCode);
                if (market != null) {
                    double cPrice = market.getPrice();
                    double bPrice = tradeModel.getOpen_price();
                    double diff = cPrice - bPrice;
                    int volumn = tradeModel.getVolumn();
                    double profit = volumn * diff * 10;
                    if (tradeModel.getTrade_type() == TradeType.sel)
                        profit = -profit;

                    // The rate is relative to the current price, not the open price: 5 / 105 × 100
                    // is about 4.76, then "%" is appended.
                    String format = NumberUtils.format(diff / cPrice * 100);
                    tradeModel.setChangeRate(format + "%");
                    tradeModel.setChangeValue(diff);
                    tradeModel.setCurrentPrice(cPrice);

                    totalProfit += profit;
                    tradeModel.setDyProfit(profit);
                }
            }
            // The same total goes to both the total and floating profit views, each colored by its
            // sign.
            TextStyleUtils.setTextColor(totalProfitTv, totalProfit);
            TextStyleUtils.setTextColor(dyProfitTv, totalProfit);
            totalProfitTv.setText(NumberUtils.format(totalProfit));
            dyProfitTv.setText(NumberUtils.format(totalProfit));
            commonAdapter.notifyDataSetChanged();
        }
    }

    private void closeInit(final TradeModel item) {
        double commission = item.getCommission();
        // Profit is formatted from the last computed dyProfit when the dialog opens; it is not
        // updated while the dialog is showing.
        final String profit = NumberUtils.format(item.getDyProfit());



        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_close, null);
        builder.setView(view);

        ImageView tradeTypeIv = (ImageView) view.findViewById(R.id.trade_type_iv);
        TextView commissionTv = (TextView) view.findViewById(R.id.commission_tv);
        TextView profitTv = (TextView) view.findViewById(R.id.profit_tv);

        final AlertDialog alertDialog = builder.create();
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

        if (item.getTrade_type() == TradeType.buy) {
            tradeTypeIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_mairu));
        } else {
            tradeTypeIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_maichu));
        }
        commissionTv.setText("手续费:" + commission);
        profitTv.setText("盈亏金额:" + profit);

        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                alertDialog.dismiss();
                // The dialog is dismissed before the request, so the trade id is sent only once
                // per confirm.
                confirmClose(item.getId());
            }
        });

    }

    private void confirmClose(final long tradeId) {
        HttpManager manager = new HttpManager.Builder().build();
        final RequestParams params = manager.params(APIConfig.CLOSE_ORDER);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        // The trade id is sent as a string in the private body.
        bodyJsonParam.addKeyValue("tradeId", "" + tradeId);
        params.setBodyContent(bodyJsonParam.getPrivateBodyContent());
        manager.request(params, new RequestCallBack<JsonModel<?, ?>>() {

            @Override
            public void onSuccess(JsonModel<?, ?> result) {
                if (result.isSuccess()) {
                    // Reloads the list only on success; the server message is shown either way.
                    requestData();
                }
                ToastUtil.showShort(result.getMsg());
            }

            @Override public void onError(Exception error, String msg) {
                super.onError(error, msg);
            }

        });
    }


    /**
     * Each call replaces both fields, so a poll started by an earlier resume no longer matches
     * todayProfitRunnable.
     */
    private void requestTodayProfit() {
        todayProfitHandler = new Handler();
        todayProfitRunnable = new Runnable() {
            @Override
            public void run() {
                // A poll of an earlier resume ends with its request.
                final Runnable current = this;

                // When the flag is false, no request is made, so onFinished never runs and this
                // poll is not posted again.
                if (isRequestTodayProfit) {
                    HttpManager manager = new HttpManager.Builder().build();
                    final RequestParams params = manager.params(APIConfig.GET_USER_SUM_PROFIT);
                    BodyJsonParam bodyJsonParam = new BodyJsonParam();
                    params.setBodyContent(bodyJsonParam.getPrivateBodyContent());
                    manager.request(params, new RequestCallBack<JsonModel<UserModel, ?>>() {

                        @Override
                        public void onSuccess(JsonModel<UserModel, ?> result) {
                            if (result.isSuccess()) {
                                UserModel data = result.getData();

                                // The server's summed profit is shown formatted and colored by its
                                // sign.
                                double sumProfid = data.getSumProfid();
                                todayProfitTv.setText(NumberUtils.format(sumProfid));
                                TextStyleUtils.setTextColor(todayProfitTv, sumProfid);
                            }
                        }

                        @Override
                        public void onError(Exception error, String msg) {

                        }

                        @Override
                        public void onFinished() {
                            // The next run is posted 1 second after the request ends rather than
                            // at a fixed rate, so a slow response never overlaps the next request.
                            if (todayProfitRunnable == current) {
                                todayProfitHandler.postDelayed(todayProfitRunnable, 1000);
                            }
                        }

                    });
                }
            }
        };
        // The first poll runs at once on this handler's thread.
        todayProfitHandler.post(todayProfitRunnable);
    }
}
