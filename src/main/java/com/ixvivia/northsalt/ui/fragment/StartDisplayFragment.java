/*
 * Shows a swipeable intro of three images in a ViewPager, with a RadioGroup of dots that tracks
 * the selected page. init builds the adapter and one dot per image, then checks the first dot.
 * MyPageChangeListener then checks the dot at each newly selected position and records that
 * position in currentItem. Only the last page's image is clickable, and a click there is passed to
 * whatever OnstartClickListener is registered at that moment.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.utils.DensityUtils;

public class StartDisplayFragment extends Fragment {

    @BindView(R.id.top_img_vp)
    ViewPager topImgVp;
    @BindView(R.id.dot_rg)
    RadioGroup dotRg;

    private Context context;
    /**
     * Holds the index of the most recently selected page, written by MyPageChangeListener.
     */
    public int currentItem = 1;
    private View view;

    private OnstartClickListener onstartClickListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        view = inflater.inflate(R.layout.start_display_fragment, container, false);
        ButterKnife.bind(this, view);

        init();
        return view;
    }

    private void init() {
        context = getActivity();
        int[] testDrawable = {R.drawable.dispay_pic1, R.drawable.dispay_pic2, R.drawable
                .dispay_pic3};
        ViewPagerPagerAdapter pagerAdapter = new ViewPagerPagerAdapter(context, testDrawable);
        topImgVp.setAdapter(pagerAdapter);
        topImgVp.addOnPageChangeListener(new MyPageChangeListener());
        // With an empty array no dots are added and no dot is checked.
        if (testDrawable.length > 0) {
            addDot(testDrawable.length);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Each dot is a RadioButton whose default indicator is replaced by a transparent one, with the
     * dot drawable drawn to its right; dots are 6 dp square via DensityUtils.dp2px, with 5 px
     * margins left and right.
     */
    private void addDot(int count) {
        for (int i = 0; i < count; i++) {
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(DensityUtils.dp2px(context,
                    6), DensityUtils.dp2px(context, 6));
            lp.setMargins(5, 0, 5, 0);
            RadioButton radioButton = new RadioButton(context);
            radioButton.setButtonDrawable(android.R.color.transparent);
            Drawable drawable = context.getResources().getDrawable(R.drawable.dot);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            radioButton.setCompoundDrawables(null, null, drawable, null);

            // RadioGroup assigns an id to each added child that has none, which
            // check(getChildAt(0).getId()) relies on; checking one dot unchecks the rest.
            dotRg.addView(radioButton, lp);
        }
        if (count > 0) {
            dotRg.check(dotRg.getChildAt(0).getId());
        }
    }


    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Relies on dot i belonging to page i; addDot added exactly one dot per image in
            // order, so page 2 checks the third dot.
            dotRg.check(dotRg.getChildAt(position).getId());
            currentItem = position;

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }

    private class ViewPagerPagerAdapter extends PagerAdapter {

        private Context context;
        private int[] testDrawable;

        public ViewPagerPagerAdapter(Context context, int[] testDrawable) {
            this.context = context;
            this.testDrawable = testDrawable;
        }

        @Override
        public int getCount() {
            return testDrawable.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is the matching test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The page is inflated without a parent and added to the container by hand;
            // destroyItem removes the same view when the pager drops the page.
            View view = LayoutInflater.from(context).inflate(R.layout.start_display_content, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageview);

            container.addView(view);
            imageView.setImageDrawable(getResources().getDrawable(testDrawable[position]));

            // With three images, only position 2 gets the listener, so only the final page reacts
            // to a tap.
            if (position == testDrawable.length - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener field is read at click time, so a listener set after the
                        // pages were built still receives the call; with none set, the tap is
                        // ignored.
                        if (onstartClickListener != null) {
                            onstartClickListener.onStartClick();
                        }
                    }
                });
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * May be called before or after the pages exist; passing null makes taps on the last page do
     * nothing.
     */
    public void setOnstartClickListener(OnstartClickListener onstartClickListener) {
        this.onstartClickListener = onstartClickListener;
    }

    public interface OnstartClickListener {

        void onStartClick();
    }
}
