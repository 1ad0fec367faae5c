/*
 * Shows the user's trade history for a date range in a pull-to-refresh list, and lets a trade be
 * sent for delivery with a code. On create, the two date fields get default text, then the adapter
 * and the refresh and scroll listeners are wired, then requestData posts both dates and replaces
 * the rows with the server's list. Each row either opens TradeHisDetailActivity with its
 * TradeModel or opens a code dialog; confirming posts the trade id and code and reloads the list
 * on success. Picking a date only changes the field text; the list reloads on pull-to-refresh or
 * onSearchClick.
 */
package com.ixvivia.northsalt.ui.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.adapter.CommonAdapter;
import com.ixvivia.northsalt.adapter.ViewHolder;
import com.ixvivia.northsalt.base.BaseActivity;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.TradeModel;
import com.ixvivia.northsalt.model.entity.TradeType;
import com.ixvivia.northsalt.utils.DatePickerUtil;
import com.ixvivia.northsalt.utils.DateUtils;
import com.ixvivia.northsalt.utils.TextStyleUtils;
import com.ixvivia.northsalt.utils.TextViewUtil;
import com.ixvivia.northsalt.utils.ToastUtil;
import com.ixvivia.northsalt.widget.RefreshLayout;
import com.ixvivia.northsalt.widget.StateImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class TradeHisActivity extends BaseActivity {

    @BindView(R.id.start_data_tv)
    TextView startDataTv;
    @BindView(R.id.end_data_tv)
    TextView endDataTv;
    @BindView(R.id.data_lv)
    ListView dataLv;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private int pageNum;

    private CommonAdapter<TradeModel> adapter;
    /**
     * Backing list shared with the adapter; requestData changes it in place and then notifies the
     * adapter, so the reference must stay the same.
     */
    List<TradeModel> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_his);
        ButterKnife.bind(this);
        // init must run after bind because it writes to the bound date fields, and requestData
        // reads those fields and relies on the adapter that initSet creates, so this order is
        // required.
        init();
        initSet();
        requestData();
    }

    private void init() {
        setTitle(R.string.trade_detail);
        // These texts are later sent unchanged as startday and endday, so the format DateUtils
        // returns is exactly what the server receives.
        String startDate = DateUtils.getDateStr(-30L);
        String endDate = DateUtils.getDateStr();
        startDataTv.setText(startDate);
        endDataTv.setText(endDate);
    }

    private void initSet() {
        // Row binder, called for each visible row including recycled ones, so every view state and
        // listener is set again here from the current item.
        adapter = new CommonAdapter<TradeModel>(this, datas, R.layout.item_trade_his) {
            @Override
            public void convert(ViewHolder helper, final TradeModel item) {
                double profit = item.getProfit();
                TextView browserTv = helper.getView(R.id.browser_detail_tv);
                TextView applyTv = helper.getView(R.id.apply_tv);
                View tradeTypeTv =  helper.getView(R.id.trade_type_tv);
                TextView profitTv = helper.getView(R.id.profit_tv);
                StateImageView stateImageView = helper.getView(R.id.state_iv);
                helper.setText(R.id.trade_kind_name_tv, item.getTrade_kind_name());
                helper.setText(R.id.create_date_tv, DateUtils.toString(item.getCreate_date(), "yyyy-MM-dd"));
                TradeType tradeType = item.getTrade_type();
                helper.setText(R.id.trade_type_tv, tradeType.getName());
                helper.setText(R.id.volumn_tv, item.getVolumn()+"");
                helper.setText(R.id.receipt_num_tv, item.getReceiptnum());
                // Plain string concatenation: a profit of 3.0 shows as "3.0" and 12.5 as "12.5",
                // while the detail screen formats the same value with NumberUtils.
                helper.setText(R.id.profit_tv, profit+"");
                // Both branches set the enabled state because a recycled row may carry the
                // previous trade's state.
                if(!item.isTihuo()){
                    applyTv.setEnabled(false);
                }else{
                    applyTv.setEnabled(true);
                }
                // jiaoge_type picks the badge text and background: 0 and 2 use the red background,
                // 1 green and 3 orange; values outside 0 to 3 set neither.
                int jiaoge_type = item.getJiaoge_type();
                if(jiaoge_type==0){
                    stateImageView.setText("已平仓");
                    stateImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_red_bg));
                }else if(jiaoge_type==1){
                    stateImageView.setText("申请中");
                    stateImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_green_bg));
                }else if(jiaoge_type==2){
                    stateImageView.setText("已完成");
                    stateImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_red_bg));
                }else if(jiaoge_type==3) {
                    stateImageView.setText("未通过");
                    stateImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_orange_bg));
                }
                // The apply button shows only for code 0; INVISIBLE rather than GONE keeps its
                // space, so the row layout does not shift.
                if(jiaoge_type!=0){
                    applyTv.setVisibility(View.INVISIBLE);
                }else{
                    applyTv.setVisibility(View.VISIBLE);
                }
                TextStyleUtils.setBackGroudByTradeType(tradeTypeTv, tradeType);
                TextStyleUtils.setTextColor(profitTv, profit);
                // The listeners capture this row's item, so a recycled row acts on the trade it
                // currently shows.
                browserTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TradeHisActivity.this,TradeHisDetailActivity.class);
                        // TradeHisDetailActivity reads the model back with getSerializableExtra
                        // under the same key.
                        intent.putExtra(TradeHisDetailActivity.TRADE_MODEL_KEY,item);
                        startActivity(intent);
                    }
                });
                applyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyTradeJGInit(item.getId());
                    }
                });
            }

        };
        dataLv.setAdapter(adapter);
        // Pull-to-refresh resets pageNum and reloads the whole range using the dates currently in
        // the fields.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                requestData();
            }
        });
        dataLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh is allowed only when the list is fully at the top: first visible
                // position 0 and that row's top at 0. For example, position 0 with a top of -20
                // means the first row is partly scrolled off, so a downward drag scrolls the list
                // instead of refreshing.
                boolean enable = false;
                if(dataLv != null && dataLv.getChildCount() > 0){
                    // check if the first item of the list is visible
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

    private void requestData() {
        // The spinner is switched on here and switched off in onFinished.
        refreshLayout.setRefreshing(true);
        String startDateStr = startDataTv.getText().toString();
        String endDateStr = endDataTv.getText().toString();

        // A new HttpManager is built for each request; the body is the JSON that BodyJsonParam
        // produces from startday and endday.
        HttpManager httpManager = new HttpManager.Builder().build();
        RequestParams params = httpManager.params(APIConfig.GET_HISTORY_TRADE_LIST);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        bodyJsonParam.addKeyValue("startday",startDateStr);
        bodyJsonParam.addKeyValue("endday",endDateStr);
        String bodyContent = bodyJsonParam.getPrivateBodyContent();
        params.setBodyContent(bodyContent);
        httpManager.request(params, new RequestCallBack<JsonModel<?, TradeModel>>() {
            @Override
            public void onSuccess(JsonModel<?, TradeModel> result) {
                // Only a successful result touches the list: clear followed by addAll replaces
                // every row with the returned ones rather than appending.
                if(result.isSuccess()){
                    datas.clear();
                    List<TradeModel> resultDatas = result.getDatas();
                    datas.addAll(resultDatas);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFinished() {
                refreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Opens a dialog for entering a code for tradeId; only the confirm button submits, and it
     * dismisses the dialog before reading the code, which the EditText still holds.
     */
    public void applyTradeJGInit(final long tradeId){
        AlertDialog.Builder builder;
        final AlertDialog alertDialog;
        builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.apply_trade_jg_dialog,null);
        builder.setView(layout);
        final EditText jgCodeEt = (EditText) layout.findViewById(R.id.jgcode_tv);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
        layout.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        layout.findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                String jgCode = TextViewUtil.getText(jgCodeEt);
                applyTradeJG(tradeId,jgCode);

            }
        });
    }

    /**
     * 交割申请
     * @param tradeId
     * @param jgCode
     */
    private void applyTradeJG(long tradeId,String jgCode) {
        // Sends tradeId as a string together with jgCode; the server's message is toasted whether
        // or not the request succeeded, and on success the list reloads so the row shows its new
        // state.
        HttpManager httpManager = new HttpManager.Builder().build();
        RequestParams params = httpManager.params(APIConfig.APPLY_TRADE_JG);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        bodyJsonParam.addKeyValue("tradeId",tradeId+"");
        bodyJsonParam.addKeyValue("jgCode",jgCode);
        String bodyContent = bodyJsonParam.getPrivateBodyContent();
        params.setBodyContent(bodyContent);
        httpManager.request(params, new RequestCallBack<JsonModel<?, ?>>() {
            @Override
            public void onSuccess(JsonModel<?, ?> result) {
                if(result.isSuccess()){
                    requestData();
                }
                ToastUtil.showShort(result.getMsg());
            }
        });
    }

    /**
     * Handles clicks on both date fields, bound through ButterKnife. Each picker starts from its
     * own field's text and also gets the other field's date: the start picker in its last date
     * slot, the end picker in its first, with null in the remaining slot. Selecting a date only
     * rewrites the field and does not reload the list.
     */
    @OnClick({R.id.start_data_tv, R.id.end_data_tv})
    public void onDataSelect(TextView view){
        int viewId = view.getId();
        String startDateStr = startDataTv.getText().toString();
        String endDateStr = endDataTv.getText().toString();
        if(viewId == R.id.start_data_tv){
            DatePickerUtil.createDatePicker(this,startDateStr,null,endDateStr,new DatePickerUtil.OnDateSelectLisener() {
                @Override
                public void onSelect(String date) {
                    startDataTv.setText(date);
                }

                @Override
                public void onCancle() {

                }
            });
        }else{
            DatePickerUtil.createDatePicker(this,endDateStr,startDateStr,null,new DatePickerUtil.OnDateSelectLisener() {
                @Override
                public void onSelect(String date) {
                    endDataTv.setText(date);
                }

                @Override
                public void onCancle() {

                }
            });
        }
    }
    
    /**
     * Reloads the list with whatever dates the two fields show now.
     */
    public void onSearchClick(View view) {
        requestData();
    }
}
