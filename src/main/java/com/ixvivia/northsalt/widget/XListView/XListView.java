/*
 * The list registers itself as its own scroll listener and keeps any listener a caller sets in a
 * separate field, relaying both callbacks to it, so load-more detection cannot be displaced. Two
 * flags decide the footer text, and pullLoading takes priority over pullLoadEnable. Only
 * setPullLoadEnable clears pullLoading, so the caller has to call it after each load, whether it
 * succeeded or failed, or the list stays in its loading state.
 */
package com.ixvivia.northsalt.widget.XListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with one (empty, unclickable) header and a load-more footer. When pull-load is
 * enabled and the list holding data is scrolled to its end, the footer shows the loading text
 * and onLoadMore is called once; setPullLoadEnable ends that loading state. Refreshing inside
 * the list is off (the screens use a RefreshLayout), so onRefresh is never called from here.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    /**
     * Holds the caller's listener, because the overridden setOnScrollListener never installs it on
     * the list.
     */
    private OnScrollListener userScrollListener;
    private TextView footerView;
    /**
     * Starts true, so loading more works until the caller turns it off.
     */
    private boolean pullLoadEnable = true;
    /**
     * Set when onLoadMore fires; it blocks further calls until setPullLoadEnable resets it.
     */
    private boolean pullLoading;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The empty header counts in totalItemCount, which onScroll offsets by
        // getHeaderViewsCount().
        addHeaderView(new View(context), null, false);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        footerView.setPadding(0, padding, 0, padding);
        addFooterView(footerView, null, false);
        updateFooter();
        // Goes to super because this class's own setOnScrollListener only stores the listener.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Either value ends the loading state; passing true once a page has arrived re-arms
        // loading more.
        pullLoading = false;
        updateFooter();
    }

    private void updateFooter() {
        if (pullLoading) {
            footerView.setText("正在加载...");
        } else if (pullLoadEnable) {
            footerView.setText("加载更多");
        } else {
            footerView.setText("没有更多了");
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With only the header and footer present totalItemCount is 2, so hasData is false and an
        // empty list never asks for more.
        boolean hasData = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        // The end is reached when the visible range covers the total; e.g. first position 5 plus 7
        // visible against 12 items, the footer included, triggers a load.
        if (pullLoadEnable && !pullLoading && hasData && listener != null
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Flag and footer are set before the callback, so a listener that calls
            // setPullLoadEnable inside onLoadMore is not undone afterwards.
            pullLoading = true;
            updateFooter();
            listener.onLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
