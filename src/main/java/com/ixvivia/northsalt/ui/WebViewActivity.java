/*
 * Shows web content in a WebView, chosen from the launching Intent's extras: a URL, an HTML
 * string, an asset file, a serialized NewsModel, or a news id fetched from the server. The extras
 * are checked in that order and only the first one present is used, while TITLE_KEY sets the title
 * independently. News is rendered by putting a title and date header in front of the article HTML.
 */
package com.ixvivia.northsalt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseActivity;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.NewsModel;

import org.xutils.http.RequestParams;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;

    public static final String URL_KEY = "url_key";
    public static final String HTML_KEY = "html_key";
    public static final String TITLE_KEY = "title_key";
    public static final String ASSET_NAME_KEY = "asset_name_key";
    public static final String INFO_ID_KEY = "info_id_key";
    public static final String NEW_DETAIL_KEY = "new_detail_key";//显示新闻详情

    private String url;
    private String html;
    private String assetName;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // JavaScript is enabled for loaded pages; setting a WebViewClient keeps link navigation
        // inside this WebView rather than handing it to another app.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient());

        Intent intent = getIntent();
        if (intent.hasExtra(TITLE_KEY)) {
            title = intent.getStringExtra(TITLE_KEY);
            setTitle(title);
        }

        // Precedence example: with both URL_KEY and HTML_KEY present, only the URL is loaded; with
        // none of these extras the WebView stays empty.
        if (intent.hasExtra(URL_KEY)) {
            url = intent.getStringExtra(URL_KEY);
            webview.loadUrl(url);
        } else if (intent.hasExtra(HTML_KEY)) {
            html = intent.getStringExtra(HTML_KEY);
            // With a null base URL, relative links and resources in the HTML have no base to
            // resolve against.
            webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else if (intent.hasExtra(ASSET_NAME_KEY)) {
            assetName = intent.getStringExtra(ASSET_NAME_KEY);
            // The name is resolved inside the app's assets folder.
            webview.loadUrl("file:///android_asset/"+assetName);
        } else if (intent.hasExtra(NEW_DETAIL_KEY)) {
            NewsModel newsModel = (NewsModel) intent.getSerializableExtra(NEW_DETAIL_KEY);
            showInfoDetail(newsModel);
        } else if (intent.hasExtra(INFO_ID_KEY)) {
            String infoId = intent.getStringExtra(INFO_ID_KEY);
            requestData(infoId);
        }
    }

    private void showInfoDetail(NewsModel newsModel) {
        // The first %s receives the list title and the second the creation date, followed by a
        // horizontal rule.
        String titleTemplate = "<h2  style=\"font-size:16px\">%s</h2>  <font size=\"2px\" color=\"#7E7E7E\">%s</font> <hr   size=1 color=#C7C7C7 margin:0px/>";
        String title = String.format(titleTemplate, newsModel.getListTitle(), newsModel.getCreateDate());
        // The article content is appended as raw HTML after the header.
        String html = title + newsModel.getManuscripContent();
        webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private void addMenuButton(Menu menu) {
        menu.add(0, 0, 0, R.string.share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    private void requestData(String infoId) {
        HttpManager httpManager = new HttpManager.Builder().setContext(this).build();
        RequestParams params = httpManager.params(APIConfig.GET_NEWS_DETAIL);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        bodyJsonParam.addKeyValue("id", infoId);
        // Sends the id in a JSON body built with getBodyContent.
        params.setBodyContent(bodyJsonParam.getBodyContent());

        httpManager.request(params, new RequestCallBack<JsonModel<NewsModel, ?>>() {
            @Override
            public void onSuccess(JsonModel<NewsModel, ?> result) {
                if (result.isSuccess()) {
                    // This endpoint returns a single object read with getData; when isSuccess is
                    // false, nothing is shown.
                    NewsModel data = result.getData();
                    showInfoDetail(data);
                }
            }
        });
    }
}
