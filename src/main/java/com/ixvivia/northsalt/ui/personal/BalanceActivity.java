/*
 * Lists balance change records for a date range and lets the user change the range, pull to
 * refresh or search again. The two date text views hold the only copy of the range: init seeds
 * them, the date pickers overwrite them, and requestData reads them back on every request. Each
 * successful response replaces the contents of the shared datas list that the adapter renders. The
 * spinner is stopped in onFinished, and pull-to-refresh is enabled only while the list is scrolled
 * to its very top.
 */
package com.ixvivia.northsalt.ui.personal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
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
import com.ixvivia.northsalt.model.entity.BalaChanTypeModel;
import com.ixvivia.northsalt.model.entity.BalanceModel;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.utils.DatePickerUtil;
import com.ixvivia.northsalt.utils.DateUtils;
import com.ixvivia.northsalt.widget.RefreshLayout;
import com.ixvivia.northsalt.widget.StateImageView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class BalanceActivity extends BaseActivity {

    @BindView(R.id.start_data_tv)
    TextView startDataTv;
    @BindView(R.id.end_data_tv)
    TextView endDataTv;
    @BindView(R.id.data_lv)
    ListView dataLv;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    private CommonAdapter<BalanceModel> adapter;

    /**
     * Backing rows for the adapter; refilled in place on each successful response.
     */
    List<BalanceModel> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        ButterKnife.bind(this);
        // init must come before requestData, since requestData takes its date range from the text
        // views that init fills.
        init();
        initSet();
        requestData();
    }

    private void init() {
        setTitle("资金明细");
        // The start date comes from DateUtils with an offset of -30 and the end date from the
        // no-argument form. Both strings are later read back and sent unchanged as the request
        // range.
        String startDate = DateUtils.getDateStr(-30L);
        String endDate = DateUtils.getDateStr();
        startDataTv.setText(startDate);
        endDataTv.setText(endDate);
    }


    private void initSet() {
        adapter = new CommonAdapter<BalanceModel>(this, datas, R.layout.item_balance_detail) {
            @Override
            public void convert(ViewHolder helper, BalanceModel item) {
                // The type is compared by reference against BalaChanTypeModel.income below, so
                // every other type is drawn as an outgoing change.
                BalaChanTypeModel type = item.getType();
                int state = item.getState();
                helper.setText(R.id.change_type_tv, type.getName());
                helper.setText(R.id.create_date_tv, DateUtils.toString(item.getCreate_date(), "yyyy-MM-dd HH:mm:ss"));
                // The amount is shown with the currency suffix appended, for example 12.5 becomes
                // "12.5元".
                helper.setText(R.id.amount_tv, item.getAmount() + "元");
                helper.setText(R.id.phone_tv, item.getPhone());

                TextView amountTv = helper.getView(R.id.amount_tv);
                ImageView payTypeIv = helper.getView(R.id.pay_type_iv);
                StateImageView stateImageView = helper.getView(R.id.state_iv);

                if (type == BalaChanTypeModel.income) {
                    amountTv.setTextColor(Color.parseColor("#1f99d6"));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_add);
                    // setCompoundDrawables draws nothing without bounds, so the bounds are set to
                    // the drawable's intrinsic size first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    amountTv.setCompoundDrawables(drawable, null, null, null);
                } else {
                    // This colour string has eight hex digits, so its first pair is the alpha
                    // channel (FF, fully opaque).
                    amountTv.setTextColor(Color.parseColor("#FFAC5C41"));
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_minus);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    amountTv.setCompoundDrawables(drawable, null, null, null);
                }

                // Pay type 1 gets one icon, 3 and 4 share a second, and every other value,
                // including 0 and 2, falls through to the third.
                int paytype = item.getPaytype();
                if (paytype == 1) {
                    payTypeIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_wx));
                } else if (paytype == 3 || paytype == 4) {
                    payTypeIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_yl));
                } else {
                    payTypeIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_rg));
                }


                // States 0 and 3 share the orange background, 1 is green and 2 is red; a value
                // outside 0 to 3 sets neither the text nor the background.
                if (state == 0) {
                    stateImageView.setText("待审核");
                    stateImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_orange_bg));
                } else if (state == 1) {
                    stateImageView.setText("成功");
                    stateImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_green_bg));
                } else if (state == 2) {
                    stateImageView.setText("失败");
                    stateImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_red_bg));
                } else if(state == 3){
                    stateImageView.setText("未通过");
                    stateImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.state_orange_bg));
                }
            }
        };
        dataLv.setAdapter(adapter);
        // A pull reruns the query with whatever dates the text views show at that moment.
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
                // Starting from false keeps refresh disabled when the list has no child views yet,
                // for example while it is empty.
                boolean enable = false;
                if (dataLv != null && dataLv.getChildCount() > 0) {
                    // check if the first item  of the list is visible
                    boolean firstItemVisible = dataLv.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = dataLv.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // Example: first visible position 0 but its top at -12 (partly scrolled) gives
                // false, so a downward drag scrolls the list instead of triggering a refresh.
                refreshLayout.setEnabled(enable);
            }
        });
    }

    private void requestData() {
        // The range is read at request time, so the latest picker selections are used.
        String startDateStr = startDataTv.getText().toString();
        String endDateStr = endDataTv.getText().toString();
        HttpManager manager = new HttpManager.Builder().build();
        RequestParams params = manager.params(APIConfig.GET_BANK_ROLL_LIST);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        bodyJsonParam.addKeyValue("startday", startDateStr);
        bodyJsonParam.addKeyValue("endday", endDateStr);
        String privateBodyContent = bodyJsonParam.getPrivateBodyContent();
        params.setBodyContent(privateBodyContent);
        manager.request(params, new RequestCallBack<JsonModel<?, BalanceModel>>() {
            @Override
            public void onSuccess(JsonModel<?, BalanceModel> result) {
                // A failed result leaves the current rows in place.
                if (result.isSuccess()) {
                    datas.clear();
                    List<BalanceModel> resultDatas = result.getDatas();
                    datas.addAll(resultDatas);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinished() {
                // Only this callback stops the spinner, so it is cleared whether isSuccess was
                // true or false.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Both date views route here and are told apart by their id.
     */
    @OnClick({R.id.start_data_tv, R.id.end_data_tv})
    public void onDataSelect(final TextView view) {
        int viewId = view.getId();
        String startDateStr = startDataTv.getText().toString();
        String endDateStr = endDataTv.getText().toString();
        if (viewId == R.id.start_data_tv) {
            // Each picker receives its own current date plus the other end of the range in the
            // opposite slot: here the end date goes in the last slot, and for the end picker the
            // start date goes in the middle slot.
            DatePickerUtil.createDatePicker(this, startDateStr, null, endDateStr, new DatePickerUtil.OnDateSelectLisener() {
                @Override
                public void onSelect(String date) {
                    // Picking a date only updates the text; the new range takes effect on the next
                    // refresh or search.
                    startDataTv.setText(date);
                }

                @Override
                public void onCancle() {
                }
            });
        } else {
            DatePickerUtil.createDatePicker(this, endDateStr, startDateStr, null, new DatePickerUtil.OnDateSelectLisener() {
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
     * Reruns the query with the dates currently shown.
     */
    public void onSearchClick(View view) {
        requestData();
    }
}
