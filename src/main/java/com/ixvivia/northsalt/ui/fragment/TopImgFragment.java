/*
 * Shows a banner carousel: a ViewPager of full-size images paired with a RadioGroup of dot
 * indicators, one dot per page. While the fragment is started, a single-thread scheduled executor
 * advances currentItem every 3 seconds and posts a message; the handler then moves the pager to
 * that page. The page-change listener checks the matching dot and writes the selected position
 * back to currentItem, so a manual swipe sets where the next automatic step starts. The executor
 * thread and the listener both write currentItem under the pager's monitor. setData rebuilds the
 * URL list, adapter, listener and dots from BannerModel entries.
 */
package com.ixvivia.northsalt.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.ixvivia.northsalt.base.BaseFragment;
import com.ixvivia.northsalt.model.entity.BannerModel;
import com.ixvivia.northsalt.utils.DensityUtils;
import com.ixvivia.northsalt.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class TopImgFragment extends BaseFragment {

    @BindView(R.id.top_img_vp) ViewPager topImgVp;
    @BindView(R.id.dot_rg) RadioGroup dotRg;

    private View view;
    private int[] testDrawable;
    private List<String> imgUrls;
    /**
     * The executor thread writes this inside the topImgVp lock, and so does the page listener; the
     * handler reads it when the message arrives.
     */
    public int currentItem = 0;
    private ScheduledExecutorService scheduledExecutorService;

    public static TopImgFragment newInstance(int pageFlag) {

        Bundle bundle = new Bundle();
        bundle.putInt("pageFlag", pageFlag);
        TopImgFragment fragment = new TopImgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_top_img, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void init() {
        final Bundle bundle = getArguments();

        // Any stored flag other than -1, including 0, selects the info banner drawables; missing
        // arguments or a stored -1 select the main banner ones.
        if (bundle != null && bundle.getInt("pageFlag", -1) != -1) {
            testDrawable = new int[] {
                    R.drawable.info_banner, R.drawable.info_banner, R.drawable.info_banner, R.drawable.info_banner
            };
        } else {
            testDrawable = new int[] {
                    R.drawable.main_banner, R.drawable.main_banner, R.drawable.main_banner, R.drawable.main_banner
            };
        }

        imgUrls = new ArrayList<>();
        imgUrls.add("http://www.meiibrand.com/Upfile/2013729/2013072935126049.png");
        imgUrls.add("http://www.meiibrand.com/Upfile/2013729/2013072935126049.png");
        imgUrls.add("http://www.meiibrand.com/Upfile/2013729/2013072935126049.png");
        imgUrls.add("http://www.meiibrand.com/Upfile/2013729/2013072935126049.png");
        ViewPagerPagerAdapter adapter = new ViewPagerPagerAdapter(context, imgUrls);
        topImgVp.setAdapter(adapter);
        topImgVp.addOnPageChangeListener(new MyPageChangeListener());

        if (imgUrls.size() > 0)
            addDot(imgUrls.size());
    }

    public void setData(List<BannerModel> picNameModels) {
        if (picNameModels != null) {
            // The new list replaces imgUrls, so the next ScrollTask tick wraps by the new size.
            imgUrls = new ArrayList<>();
            imgUrls.clear();
            for (int i = 0; i < picNameModels.size(); i++) {
                BannerModel bannerModel = picNameModels.get(i);
                imgUrls.add(bannerModel.getTopPic());
            }
            ViewPagerPagerAdapter adapter = new ViewPagerPagerAdapter(context, imgUrls);
            topImgVp.setAdapter(adapter);
            // Without clearing, each call would add another listener, and each one would check a
            // dot on every page change.
            topImgVp.clearOnPageChangeListeners();
            topImgVp.addOnPageChangeListener(new MyPageChangeListener());

            // Old dots are removed first so the dot count, and the child index used by the
            // listener, match the new page count.
            dotRg.removeAllViews();
            if (imgUrls.size() > 0)
                addDot(imgUrls.size());
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public void onStart() {
        // A new executor is created on each start because onStop shuts the previous one down, and
        // a shut-down executor takes no new tasks. The first step comes 1 second after start, then
        // one every 3 seconds.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1, 3, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override public void onStop() {
        // Shutdown cancels the periodic ScrollTask, so the carousel stops while the fragment is
        // stopped.
        scheduledExecutorService.shutdown();
        super.onStop();
    }

    private class ScrollTask implements Runnable {

        @Override public void run() {
            synchronized (topImgVp) {
                // An empty list returns before the modulo below, which would otherwise divide by
                // zero.
                if (imgUrls == null || imgUrls.size() == 0) {
                    return;
                }
                // Wraps to the first page: with 4 URLs and currentItem 3, (3 + 1) % 4 = 0.
                currentItem = (currentItem + 1) % imgUrls.size();
                // Only the index is computed on the executor thread; the pager itself is changed
                // in the handler.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment. The
     * message carries no data, so handleMessage uses currentItem as it is at delivery.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            topImgVp.setCurrentItem(currentItem);
        }
    };

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override public void onPageSelected(int position) {
            // Dots are added in page order, one per URL, so the child at this position is the
            // page's dot; checking it unchecks the others in the RadioGroup.
            dotRg.check(dotRg.getChildAt(position).getId());
            synchronized (topImgVp) {
                currentItem = position;
            }
        }

        @Override public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * Each dot is a RadioButton with its button hidden and the dot drawable as a right compound
     * drawable, in a 6dp square with 5px side margins.
     */
    private void addDot(int size) {
        for (int i = 0; i < size; i++) { // 添加小圆点
            RadioGroup.LayoutParams rp = new RadioGroup.LayoutParams(
                    DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, 6));

            rp.setMargins(5, 0, 5, 0);
            RadioButton radioButton = new RadioButton(context);
            radioButton.setButtonDrawable(android.R.color.transparent);
            Drawable drawable =
                    context.getResources().getDrawable(R.drawable.dot);
            // setCompoundDrawables draws with the bounds it is given, so the intrinsic size is set
            // here first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            radioButton.setCompoundDrawables(null, null, drawable, null);
            dotRg.addView(radioButton, rp);
        }

        if (size > 0) {
            // Checks the first dot to match page 0, which the pager shows after a new adapter is
            // set.
            dotRg.check(dotRg.getChildAt(0).getId());
        }
    }

    /**
     * Serves one ImageView per page and removes it in destroyItem; the view itself is the page
     * key, so isViewFromObject compares identity.
     */
    private class ViewPagerPagerAdapter extends PagerAdapter {
        private List<String> list;
        private Context context;

        public ViewPagerPagerAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override public int getCount() {
            return list.size();
        }

        @Override public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override public Object instantiateItem(final ViewGroup container, final int position) {
            final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            final ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);

            final int index = position % list.size();

            // The URL is taken at position directly; getCount is the list size, so position stays
            // in range.
            ImageLoader.bindByName(imageView, list.get(position));

            return imageView;
        }

        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
