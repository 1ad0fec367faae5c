/*
 * Shows a list of help articles fetched from the server and opens the tapped one in
 * WebViewActivity. onCreate binds the views, attaches the adapter and the click handler to the
 * shared datas list, and then starts the request. The success callback refills that same list, so
 * the click handler reads rows at the positions the adapter displays. The list is loaded once per
 * creation of the screen, with no refresh path.
 */
package com.ixvivia.northsalt.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.adapter.CommonAdapter;
import com.ixvivia.northsalt.adapter.ViewHolder;
import com.ixvivia.northsalt.base.BaseActivity;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.NewsModel;
import com.ixvivia.northsalt.ui.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class HelpActivity extends BaseActivity {

    @BindView(R.id.data_lv)
    ListView dataLv;

    private CommonAdapter<NewsModel> adapter;
    /**
     * Rows shown by the adapter and looked up by the click handler; it is changed only in the
     * request's success callback.
     */
    List<NewsModel> datas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        // Must run before requestData, because the success callback calls notifyDataSetChanged on
        // the adapter created here.
        initSet();
        requestData();
    }

    private void initSet() {
        setTitle(R.string.help_center);
        adapter = new CommonAdapter<NewsModel>(this, datas, R.layout.item_help) {
            @Override
            public void convert(ViewHolder helper, NewsModel item) {
                // Each row shows only the list title of its NewsModel.
                helper.setText(R.id.title_tv, item.getListTitle());
            }
        };
        dataLv.setAdapter(adapter);
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes datas directly, which holds because the adapter draws from this
                // same list and no header rows are added.
                NewsModel newsModel = datas.get(position);
                Intent intent = new Intent(HelpActivity.this, WebViewActivity.class);
                // The receiving screen gets a fixed title plus the whole NewsModel; both keys are
                // plain literals, so a rename on either side must be mirrored on the other.
                intent.putExtra("title_key","帮助详情");
                intent.putExtra("new_detail_key",newsModel);
                startActivity(intent);
            }
        });

    }

    private void requestData() {
        HttpManager manager = new HttpManager.Builder().build();
        RequestParams params = manager.params(APIConfig.GET_HELP_LIST);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        bodyJsonParam.addKeyValue("pageNum","");
        params.setBodyContent(bodyJsonParam.getBodyContent());
        manager.request(params, new RequestCallBack<JsonModel<?,NewsModel>>() {
            @Override
            public void onSuccess(JsonModel<?, NewsModel> result) {
                // A failed result changes nothing: the previous rows stay and no message is shown.
                if(result.isSuccess()){
                    List<NewsModel> resultDatas = result.getDatas();
                    // The list is refilled in place rather than reassigned, and the adapter is
                    // then told to redraw.
                    datas.clear();
                    datas.addAll(resultDatas);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
