/*
 * Feeds a news column pager from the two lists given at construction: getCount and getItem read
 * fragments, getPageTitle reads newsTypes.
 */
package com.ixvivia.northsalt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvivia.northsalt.model.entity.NewsTypeModel;

import java.util.List;

/**
 * News column pages: fragments and newsTypes run index for index; the title is the column name.
 */
public class NewsTypePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<NewsTypeModel> newsTypes;

    public NewsTypePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<NewsTypeModel> newsTypes) {
        super(fm);
        this.fragments = fragments;
        this.newsTypes = newsTypes;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments only, so newsTypes must hold at least as many entries or
        // getPageTitle throws for the extra pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return newsTypes.get(position).getName();
    }
}
