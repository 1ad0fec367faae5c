/*
 * Lists trade records fetched from the server and lets the user cancel one from its row after a
 * confirmation dialog. requestData shows the refresh spinner, fetches the list, refills the shared
 * datas list and stops the spinner in onFinished. A successful cancel calls requestData again, so
 * the list reflects the server's state. Pull-to-refresh also reruns requestData and is enabled
 * only while the list is at its very top.
 */
package com.ixvivia.northsalt.ui.personal;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.adapter.CommonAdapter;
import com.ixvivia.northsalt.adapter.ViewHolder;
import com.ixvivia.northsalt.base.BaseActivity;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.interfaces.DialogCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.TradeModel;
import com.ixvivia.northsalt.model.entity.TradeType;
import com.ixvivia.northsalt.utils.DateUtils;
import com.ixvivia.northsalt.utils.DialogUtils;
import com.ixvivia.northsalt.utils.TextStyleUtils;
import com.ixvivia.northsalt.utils.ToastUtil;
import com.ixvivia.northsalt.widget.RefreshLayout;
import com.ixvivia.northsalt.widget.StateImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class PickOrderActivity extends BaseActivity {
    @BindView(R.id.data_lv)
    ListView dataLv;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private CommonAdapter<TradeModel> adapter;
    /**
     * Backing rows for the adapter; refilled in place after each successful fetch.
     */
    List<TradeModel> datas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_order);
        ButterKnife.bind(this);
        init();
        initSet();
        // initSet must precede this call, because the success callback notifies the adapter
        // created there.
        requestData();
    }

    private void init() {
        setTitle("提货订单");
    }

    private void initSet() {
        adapter = new CommonAdapter<TradeModel>(this,datas,R.layout.item_pick_order) {
            @Override
            public void convert(ViewHolder helper, final TradeModel item) {
                // Read once because it feeds both the profit text and the profit colour below.
                double profit = item.getProfit();
                TextView cancleTv = helper.getView(R.id.cancle_tv);
                View tradeTypeTv = helper.getView(R.id.trade_type_tv);
                TextView profitTv = helper.getView(R.id.profit_tv);
                StateImageView stateImageView = helper.getView(R.id.state_iv);
                helper.setText(R.id.trade_kind_name_tv,item.getTrade_kind_name());
                helper.setText(R.id.create_date_tv, DateUtils.toString(item.getCreate_date(),"yyyy-MM-dd"));
                TradeType tradeType = item.getTrade_type();
                helper.setText(R.id.trade_type_tv,tradeType.getName());
                // Concatenating with "" turns the number into the String that setText takes.
                helper.setText(R.id.volumn_tv,""+item.getVolumn());
                helper.setText(R.id.receipt_num_tv,item.getReceiptnum());
                helper.setText(R.id.profit_tv,""+profit);

                // Types 0 and 2 share the red background, 1 is green and 3 is orange; a value
                // outside 0 to 3 sets neither the text nor the background.
                int jiaoge_type = item.getJiaoge_type();
                if(jiaoge_type == 0){
                    stateImageView.setText("已平仓");
                    stateImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_red_bg));
                }else if(jiaoge_type == 1){
                    stateImageView.setText("申请中");
                    stateImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_green_bg));
                }else if(jiaoge_type == 2){
                    stateImageView.setText("已完成");
                    stateImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_red_bg));
                }else if(jiaoge_type == 3){
                    stateImageView.setText("未通过");
                    stateImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_orange_bg));
                }

                // The trade type decides the type label's background, and the profit value is
                // passed on to set the profit text colour.
                TextStyleUtils.setBackGroudByTradeType(tradeTypeTv,tradeType);
                TextStyleUtils.setTextColor(profitTv,profit);
                // The listener is replaced on every convert, so a recycled row view cancels the
                // item it currently shows, not one it showed earlier.
                cancleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleTradeJGInit(item.getId());
                    }
                });
            }
        };
        dataLv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        dataLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean enable = false;
                // Refresh is allowed only when the first row is at position 0 with its top at 0;
                // an empty list has no child views, so refresh stays disabled.
                if (dataLv != null && dataLv.getChildCount() > 0) {
                    // check if the first item  of the list is visible
                    boolean firstItemVisible = dataLv.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = dataLv.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enable);
            }
        });
    }

    /**
     * Nothing is sent unless the dialog's positive button is pressed.
     */
    public void cancleTradeJGInit(final long tradeId){
        DialogUtils.show(this, "确定取消?", new DialogCallBack() {
            @Override
            public void onPositive() {
                cancleTradeJG(tradeId);
            }
        });
    }

    private void cancleTradeJG(long tradeId) {

        HttpManager manager = new HttpManager.Builder().build();
        RequestParams params = manager.params(APIConfig.CANCEL_TRADE_JG);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        // The id is sent as a decimal string; for example 42 becomes "42".
        bodyJsonParam.addKeyValue("tradeId",""+tradeId);
        params.setBodyContent(bodyJsonParam.getPrivateBodyContent());
        manager.request(params, new RequestCallBack<JsonModel<?, ?>>() {
            @Override
            public void onSuccess(JsonModel<?, ?> result) {
                // The list is reloaded only on success, but the server's message is shown as a
                // toast in both cases.
                if(result.isSuccess()){
                    requestData();
                }
                ToastUtil.showShort(result.getMsg());
            }
        });
    }

    private void requestData() {
        // Set here by hand because the first load and the reload after a cancel do not come from a
        // swipe.
        refreshLayout.setRefreshing(true);
        HttpManager manager = new HttpManager.Builder().build();
        RequestParams params = manager.params(APIConfig.GET_JG_LIST);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        // No filters are added; the body carries only what BodyJsonParam produces without any
        // key-value pairs.
        String privateBodyContent = bodyJsonParam.getPrivateBodyContent();
        params.setBodyContent(privateBodyContent);
        manager.request(params, new RequestCallBack<JsonModel<?,TradeModel>>() {
            @Override
            public void onSuccess(JsonModel<?, TradeModel> result) {
                if(result.isSuccess()){
                    datas.clear();
                    List<TradeModel> resultDatas = result.getDatas();
                    datas.addAll(resultDatas);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFinished() {
                // Stops the spinner whether or not the result reported success.
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
