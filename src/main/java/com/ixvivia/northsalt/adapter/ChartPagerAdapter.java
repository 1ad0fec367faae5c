/*
 * Feeds a chart pager from the two lists given at construction: getCount and getItem read
 * fragments, getPageTitle reads chartTypes.
 */
package com.ixvivia.northsalt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.ixvivia.northsalt.model.entity.ChartTypeModel;

import java.util.List;

/**
 * Chart pages: fragments and chartTypes run index for index; the title is the chart type name.
 */
public class ChartPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<ChartTypeModel> chartTypes;

    public ChartPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<ChartTypeModel> chartTypes) {
        super(fm);
        this.fragments = fragments;
        this.chartTypes = chartTypes;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from fragments only, so chartTypes must hold at least as many entries or
        // getPageTitle throws for the extra pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return chartTypes.get(position).getTypeName();
    }
}
