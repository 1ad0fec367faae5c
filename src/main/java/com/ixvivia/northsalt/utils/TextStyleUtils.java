/*
 * Styles views by the sign of a numeric change or by trade direction, using resources taken from
 * the application context. Positive values map to red and an up arrow, zero maps to gray, a still
 * arrow or a transparent line, and negative values map to green and a down arrow. Buy gets the red
 * background, and every other trade type gets green.
 */
package com.ixvivia.northsalt.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.model.entity.TradeType;

public class TextStyleUtils {
    /*通用 文字颜色设置*/
    public static void setTextColor(TextView tv, double value) {
        // Only an exact zero gives gray; NaN fails both comparisons and lands in the green branch.
        BaseApplication context = BaseApplication.getContext();
        if (value > 0) {
            tv.setTextColor(context.getResources().getColor(R.color.red));
        } else if (value == 0) {
            tv.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.green));
        }
    }

    /**
     * @Description:根据涨跌设置背景
     * @Param: [view]
     */
    public static void setTextBackgroud(View view, double value) {
        BaseApplication context = BaseApplication.getContext();
        if (value > 0) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_radius_bg));
        } else if (value == 0) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_radius_bg));
        } else {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_radius_bg));
        }
    }

    /**
     * @Description:根据 买入|卖出设置背景色
     * @Param: [view]
     */
    public static void setBackGroudByTradeType(View view, TradeType tradeType) {
        BaseApplication context = BaseApplication.getContext();
        // Any trade type other than buy, including null, gets the green background.
        if (tradeType == TradeType.buy) {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.red_radius_bg));
        } else {
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.green_radius_bg));
        }
    }


    public static void setArrow(TextView tv, double value) {
        Context context = BaseApplication.getContext();
        Drawable drawable = null;
        if (value == 0) {
            drawable = context.getResources().getDrawable(R.drawable.icon_still);
        } else if (value > 0) {
            drawable = context.getResources().getDrawable(R.drawable.icon_up);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.icon_down);
        }

        // setCompoundDrawables draws nothing without bounds, so the icon is given its intrinsic
        // size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        // 箭头显示在文字左侧
        tv.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setMarketVaticalLine(View view, double value) {
        Context context = BaseApplication.getContext();
        int color = 0;
        if (value == 0) {
            // At zero the line becomes transparent, hiding it rather than coloring it.
            color = android.R.color.transparent;
        } else if (value > 0) {
            color = R.color.red;
        } else {
            color = R.color.green;
        }

        view.setBackgroundColor(context.getResources().getColor(color));

    }


}
