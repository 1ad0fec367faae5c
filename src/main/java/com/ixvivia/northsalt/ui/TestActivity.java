/*
 * Shows the activity_test layout with ButterKnife views bound, and holds a request helper for the
 * help-list endpoint.
 */
package com.ixvivia.northsalt.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;

import org.xutils.http.RequestParams;

public class TestActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_test);
    ButterKnife.bind(this);
  }

  /**
   * Sends a private JSON body to GET_HELP_LIST; the success callback does nothing with the result.
   */
  private void requestData() {
    HttpManager httpManager = new HttpManager.Builder().build();
    RequestParams params = httpManager.params(APIConfig.GET_HELP_LIST);

    BodyJsonParam bodyJsonParam = new BodyJsonParam();
    bodyJsonParam.addKeyValue("" ,"");
    params.setBodyContent(bodyJsonParam.getPrivateBodyContent());

    httpManager.request(params, new RequestCallBack<Object>() {
      @Override
      public void onSuccess(Object result) {

      }
    });


  }
}
