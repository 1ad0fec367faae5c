/*
 * Shows one news category as a paged list, with a banner of top stories above it. onCreateView
 * binds the views, reads the category id, puts an InfoBannerFragment into the banner container and
 * wires the listeners, then asks for page 0. Every request goes through requestData with the
 * shared pageNum. A refresh comes from the swipe layout and clears datas before filling it. A
 * load-more comes from the list footer, bumps pageNum first and rolls it back if the request
 * fails. Each successful response also shows or hides the banner from its top-news list.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.adapter.CommonAdapter;
import com.ixvivia.northsalt.adapter.ViewHolder;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BannerModel;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.NewsModel;
import com.ixvivia.northsalt.model.entity.NewsTopModel;
import com.ixvivia.northsalt.ui.WebViewActivity;
import com.ixvivia.northsalt.utils.ImageLoader;
import com.ixvivia.northsalt.widget.RefreshLayout;
import com.ixvivia.northsalt.widget.XListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Acts as the list's listener so that the footer's load-more reaches onLoadMore; the list's own
 * pull-refresh callback is left empty.
 */
public class InfoContentFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * Argument key for the category id, sent to the server as lanmuId.
     */
    public static final String TYPE_ID_KEY = "type_id_key";
    @BindView(R.id.data_lv)
    XListView dataLv;
    @BindView(R.id.banner)
    FrameLayout banner;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    /**
     * Child fragment that lives in the banner container and receives the top-news list from each
     * successful response.
     */
    private InfoBannerFragment bannerFragment;

    /**
     * Zero-based page index sent with each request; callers set or bump it before calling
     * requestData.
     */
    private int pageNum;
    private int typeId;
    /**
     * The same list instance the adapter was built on, so it is changed in place and must be
     * followed by notifyDataSetChanged.
     */
    List<NewsModel> datas = new ArrayList<>();

    public static InfoContentFragment newInstance(int typeId) {
        Bundle args = new Bundle();
        args.putInt(TYPE_ID_KEY, typeId);
        InfoContentFragment fragment = new InfoContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info_content, container, false);
        ButterKnife.bind(this, view);
        init();
        initSet();
        // The first page is requested as a refresh, so datas is cleared before it is filled; a
        // view made again after load-more starts from page 0 as well.
        pageNum = 0;
        requestData(true);
        return view;
    }

    private void init() {
        // Needs the arguments bundle that newInstance sets, and init has to run before the first
        // requestData because the request reads typeId.
        typeId = getArguments().getInt(TYPE_ID_KEY);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        bannerFragment = InfoBannerFragment.newInstance();
        fragmentTransaction.replace(R.id.banner, bannerFragment);
        // Allows the commit to lose state instead of throwing if the fragment's state was already
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initSet() {
        dataLv.setXListViewListener(this);
        // Swipe-to-refresh always restarts at page 0 and replaces the list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 0;
                requestData(true);
            }
        });
        // Binds each row from a NewsModel. The adapter has to exist before requestData runs,
        // because the callback notifies it.
        adapter = new CommonAdapter<NewsModel>(getActivity(), datas, R.layout.item_news) {
            @Override
            public void convert(ViewHolder helper, NewsModel item) {
                helper.setText(R.id.title_tv, item.getListTitle());
                helper.setText(R.id.content_tv, item.getManuscriptTitle());
                helper.setText(R.id.time_tv, item.getCreateDate());
                ImageView imageView = helper.getView(R.id.pic_iv);
                ImageLoader.bindByName(imageView, item.getListPic());
            }
        };
        dataLv.setAdapter(adapter);
        dataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 is the list header
                NewsModel newsModel = datas.get(i - 1);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title_key", "新闻资讯");
                intent.putExtra("new_detail_key", newsModel);
                startActivity(intent);
            }
        });
        dataLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Swipe-to-refresh is enabled only when the first row is visible and its top is
                // flush with the list, so a downward swipe mid-list scrolls instead of refreshing.
                // An empty list has no children and keeps refresh off.
                boolean enable = false;
                if (dataLv != null && dataLv.getChildCount() > 0) {
                    boolean firstItemVisible = dataLv.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = dataLv.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enable);
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and onError undoes it on failure; for example,
        // page 2 fails and pageNum returns to 1.
        pageNum++;
        requestData(false);
    }

    private CommonAdapter<NewsModel> adapter;

    private void requestData(final boolean isRefresh) {
        // Sends a body with the category id and page number as strings, such as lanmuId 5 and
        // pageNum 0.
        HttpManager httpManager = new HttpManager.Builder().build();
        RequestParams params = httpManager.params(APIConfig.GET_NEWS_LIST);
        BodyJsonParam bodyJsonParam = new BodyJsonParam();
        bodyJsonParam.addKeyValue("lanmuId", typeId + "");
        bodyJsonParam.addKeyValue("pageNum", pageNum + "");
        params.setBodyContent(bodyJsonParam.getBodyContent());
        httpManager.request(params, new RequestCallBack<JsonModel<NewsTopModel, NewsModel>>() {
            @Override
            public void onSuccess(JsonModel<NewsTopModel, NewsModel> result) {
                if (result.isSuccess()) {
                    List<NewsModel> resultDatas = result.getDatas();
                    // A refresh replaces the list and turns load-more back on, while load-more
                    // appends. Only load-more decides whether paging continues: fewer than 10
                    // items means the last page, e.g. 7 items turns load-more off.
                    if (isRefresh) {
                        datas.clear();
                        dataLv.setPullLoadEnable(true);
                    } else {
                        if (resultDatas == null || resultDatas.size() < 10) {
                            dataLv.setPullLoadEnable(false);
                        } else {
                            dataLv.setPullLoadEnable(true);
                        }
                    }
                    if (resultDatas != null) {
                        datas.addAll(resultDatas);
                    }
                    adapter.notifyDataSetChanged();

                    // The banner is changed only when the response carries this object; without it
                    // the banner keeps its last state.
                    NewsTopModel data = result.getData();
                    if (data != null) {
                        List<BannerModel> topNews = data.getTopNews();
                        if (topNews == null || topNews.size() == 0) {
                            banner.setVisibility(View.GONE);
                        } else {
                            banner.setVisibility(View.VISIBLE);
                            bannerFragment.setData(topNews);
                        }
                    }
                } else if (!isRefresh) {
                    onError(null, result.getMsg());
                }
            }

            @Override
            public void onError(Exception e, String errorText) {
                super.onError(e, errorText);
                // A failed load-more keeps its page for the next try and ends the loading footer.
                if (!isRefresh) {
                    pageNum--;
                    dataLv.setPullLoadEnable(true);
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                // Stops the swipe spinner whatever the outcome, including a failed result.
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
