/*
 * A horizontally scrolling strip of radio-button tabs built from a list of entities. setData adds
 * one button per entity, keeps the entity id in the button's content description, then checks the
 * first tab. Each check goes through onCheckedChanged, which scrolls the checked tab toward the
 * screen middle with scrollTab and passes the button, its child index and its id to the registered
 * listener. Set the listener before setData, or the first tab's check is not reported.
 */
package com.ixvivia.northsalt.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.model.entity.HoriTabEntity;
import com.ixvivia.northsalt.utils.DensityUtils;

import java.util.List;

/**
 * function: 自定义tab视图
 */

public class TabView extends HorizontalScrollView implements RadioGroup.OnCheckedChangeListener {

    RadioGroup radioGroup;
    Context context;
    OnTabChangeListener onTabChangeListener;
    /**
     * Display width in pixels, read once in the constructor and not updated afterward; scrollTab
     * centers tabs against it.
     */
    int windowWidth; //屏幕宽度

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //获取屏幕宽度
        WindowManager wind = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowWidth = wind.getDefaultDisplay().getWidth();
        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        // Every check goes through onCheckedChanged, including the setChecked calls made in
        // setData and setSelect.
        radioGroup.setOnCheckedChangeListener(this);
        addView(radioGroup);
        setHorizontalScrollBarEnabled(false); //隐藏滚动条
    }

    public void setData(List<HoriTabEntity> horiTabEntityList) {
        // A null or empty list adds no buttons; existing buttons are never removed, so repeated
        // calls append tabs.
        if (null != horiTabEntityList && horiTabEntityList.size() > 0) {
            for (HoriTabEntity horiTabEntity : horiTabEntityList) {
                RadioButton radioButton = new RadioButton(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1;
                radioButton.setLayoutParams(layoutParams);
                radioButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.hori_tab_bg));
                radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT)); //去掉原radio按钮图标
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setPadding(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 15),
                        DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 15));
                radioButton.setText(horiTabEntity.getCateName());
                // The entity id is stored here and read back as the tab id in onCheckedChanged.
                radioButton.setContentDescription(horiTabEntity.getId());
                radioButton.setTextColor(getResources().getColorStateList(R.color.tab_text_color));
                radioGroup.addView(radioButton);
            }
            int rgWidth = radioGroup.getMeasuredWidth();
            if (rgWidth < windowWidth) {//如果所以个tab加起来的长度小于屏幕宽度
            }
        }
        // Checking the first child fires onCheckedChanged, so the first tab is scrolled and
        // reported like a user tap.
        if (radioGroup.getChildCount() > 0) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton radioButton = group.findViewById(checkedId);
        // The index follows child order, which matches the entity list order when only setData
        // added buttons.
        int checkIndex = group.indexOfChild(radioButton);
        scrollTab(group, checkedId);
        // Stays null when the button has no content description.
        String tabId = null;
        if (null != radioButton.getContentDescription()) {
            tabId = radioButton.getContentDescription().toString();
        }
        if (null != onTabChangeListener) {
            onTabChangeListener.onTabChang(radioButton, checkIndex, tabId);
        }
    }

    /**
     * function: 手工选择显示项
     */
    public void setSelect(int checkedIndex) {
        ((RadioButton) radioGroup.getChildAt(checkedIndex)).setChecked(true);
    }

    /**
     * function: 选中的tab滚动到中间
     */
    public void scrollTab(RadioGroup group, int checkedId) {
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        int checkWidth = radioButton.getMeasuredWidth();
        float tabLeft = radioButton.getX();
        // Scrolling by the tab's center minus half the screen width puts the tab's center in the
        // middle of the screen. For example, width 1080, tab x 900 and width 200 give a center of
        // 1000, so the view scrolls to 460. checkWidth / 2 uses integer division.
        int leftTabCenter = windowWidth / 2;
        float selTabCenterInScol = tabLeft + checkWidth / 2;
        if (selTabCenterInScol - leftTabCenter > 0) {
            smoothScrollTo((int) (selTabCenterInScol - leftTabCenter), 0);
        } else {
            // A tab whose center is left of the screen middle jumps back to the start without
            // animation.
            scrollTo(0, 0);
        }
    }

    public interface OnTabChangeListener {
        /**
         * Receives the checked button, its index in the group, and its stored id, or null if it
         * has none.
         */
        void onTabChang(RadioButton radioButton, int selIndex, String id);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
    }


}
