/*
 * Returning false from both touch hooks means the pager never claims a gesture, so its own paging
 * never follows a finger.
 */
package com.ixvivia.northsalt.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes; pages change only through setCurrentItem (tabs, buttons).
 */
public class UnScrollViewPager extends ViewPager {

    public UnScrollViewPager(Context context) {
        super(context);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting leaves touches to the current page's child views, so taps inside a page
        // still work.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
