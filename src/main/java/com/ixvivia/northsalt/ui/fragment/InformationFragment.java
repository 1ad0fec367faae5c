/*
 * Loads the list of news categories from the server, then builds a tab for each one. The ViewPager
 * gets one InfoContentFragment per category id, and the TabLayout takes its tabs from the pager.
 * Nothing is built until the request succeeds, so a failed or unsuccessful response leaves the
 * pager without an adapter.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.adapter.NewsTypePagerAdapter;
import com.ixvivia.northsalt.base.BaseFragment;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.NewsTypeModel;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class InformationFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        rewuestNewsTye();
    }

    /**
     * The most recent category list; the same list is handed to the pager adapter together with
     * the fragments.
     */
    private List<NewsTypeModel> datas;

    public void rewuestNewsTye() {
        HttpManager httpManager = new HttpManager.Builder().build();
        RequestParams params = httpManager.params(APIConfig.GET_NEWS_LANMU_LIST);
        httpManager.request(params, new RequestCallBack<JsonModel<?, NewsTypeModel>>() {
            @Override
            public void onSuccess(JsonModel<?, NewsTypeModel> result) {
                // Only a successful result builds pages; other outcomes are ignored here.
                if (result.isSuccess()) {
                    datas = result.getDatas();
                    initPage(datas);
                }
            }
        });
    }

    private void initPage(List<NewsTypeModel> datas) {
        List<Fragment> fragments = new ArrayList<>();
        // Fragments are added in list order, so fragment i matches category i in the list given to
        // the adapter.
        for (int i = 0; i < datas.size(); i++) {
            NewsTypeModel newsTypeModel = datas.get(i);
            fragments.add(InfoContentFragment.newInstance(newsTypeModel.getId()));
        }
        // Uses the child fragment manager because the page fragments are nested in this fragment.
        NewsTypePagerAdapter titlePagerAdapter = new NewsTypePagerAdapter(getChildFragmentManager(), fragments, datas);
        viewpager.setAdapter(titlePagerAdapter);
        // Must follow setAdapter, since the tabs are read from the pager's adapter.
        tablayout.setupWithViewPager(viewpager);
    }

}
