/*
 * Shows one information item. onCreate sets the layout, reads the item id from the launching
 * intent, then posts that id as JSON to the news-detail endpoint. init must run before
 * requestData, because the request body is built from infoId.
 */
package com.ixvivia.northsalt.ui.infomation;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;

import org.xutils.http.RequestParams;

public class InfoDetailActivity extends AppCompatActivity {

    private static final String INFO_ID_KEY="info_id_key";
    private String infoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        init();
        requestData();
    }
    private void init(){
        // This is null when the intent lacks the extra, and the null goes into the "id" entry
        // unchanged.
        infoId = getIntent().getStringExtra(INFO_ID_KEY);
    }
    private void requestData(){
        // A fresh HttpManager is built for each request, with this activity as its context.
        HttpManager http = new HttpManager.Builder().setContext(this).build();
        RequestParams params = http.params(APIConfig.GET_NEWS_DETAIL);
        BodyJsonParam jsonEntity = new BodyJsonParam();
        jsonEntity.addKeyValue("id", infoId);
        params.setBodyContent(jsonEntity.getBodyContent());

        http.request(params, new RequestCallBack<Object>(){

            @Override
            public void onSuccess(Object result) {
            }
        });
    }


}
