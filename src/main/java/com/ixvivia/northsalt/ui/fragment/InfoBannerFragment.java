/*
 * Runs an image banner that advances by itself every three seconds and shows one dot per image
 * plus the current image's title. setData installs a fresh pager adapter and page listener and
 * rebuilds the dots. onStart starts a single-thread scheduler whose ScrollTask bumps currentItem
 * and posts to a handler, and the handler moves the pager on its own thread. onStop shuts that
 * scheduler down. currentItem is shared between the scheduler thread and the page listener, and
 * both update it inside a lock on the pager.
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
import android.widget.TextView;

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

public class InfoBannerFragment extends BaseFragment {

    @BindView(R.id.top_img_vp)
    ViewPager topImgVp;

    @BindView(R.id.dot_rg)
    RadioGroup dotRg;

    @BindView(R.id.title_tv)
    TextView titleTv;

    // 轮播banner的时间间隔 单位s
    private static final long BANNER_DURATION_TIME = 3;

    private View view;
    /**
     * Copy of the list given to setData. The adapter, the page listener and ScrollTask all read
     * it, and it stays null until setData gets a non-null list.
     */
    private List<BannerModel> imgUrls;

    public static InfoBannerFragment newInstance() {
        InfoBannerFragment fragment = new InfoBannerFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_info_banner, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void setData(List<BannerModel> picNameModels) {
        // Title and dots are reset on every call, even for null. A null list leaves the previous
        // adapter in place.
        titleTv.setText("");
        dotRg.removeAllViews();
        dotRg.clearCheck();

        if (picNameModels != null) {
            imgUrls = new ArrayList<>();
            imgUrls.clear();
            imgUrls.addAll(picNameModels);

            ViewPagerPagerAdapter viewPagerAdapter = new ViewPagerPagerAdapter(context, imgUrls);
            topImgVp.setAdapter(viewPagerAdapter);
            topImgVp.clearOnPageChangeListeners();
            topImgVp.addOnPageChangeListener(new MyPageChangeListener());

            // A single image gets no dots.
            if (imgUrls.size() > 1) {
                addDot(imgUrls.size());
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        // A new executor is made on each start, because a shut-down executor cannot run new tasks.
        // The first tick comes after 1 second, then one every 3 seconds.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 1L, BANNER_DURATION_TIME, TimeUnit.SECONDS);
        super.onStart();
    }

    @Override
    public void onStop() {
        // shutdown stops further ticks, but a message already posted may still move the pager
        // once.
        scheduledExecutorService.shutdown();
        super.onStop();
    }

    /**
     * vp适配器
     */
    private class ViewPagerPagerAdapter extends PagerAdapter {

        private List<BannerModel> list;
        private Context context;

        public ViewPagerPagerAdapter(Context context, List<BannerModel> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            // The count equals the image count, so there are no wrap-around pages; ScrollTask does
            // the wrapping.
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is its ImageView itself, which destroyItem removes from the
            // container.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Views are built in code and never recycled, so each page shown or preloaded gets a
            // new ImageView.
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(mParams);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            container.addView(imageView);
            int newPosition = position % list.size();

            BannerModel bannerModel = list.get(position);
            String imgName = bannerModel.getTopPic();
            ImageLoader.bindByName(imageView, imgName);

            // Pages next to the shown one are built ahead; the title is the shown page's.
            if (position == topImgVp.getCurrentItem()) {
                titleTv.setText(bannerModel.getListTitle());
            }

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * 页面改变监听器
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Keeps the checked dot, the title and currentItem in step with manual swipes, so the next
         * automatic tick continues from the page shown.
         */
        @Override
        public void onPageSelected(int position) {
            // Dot children line up with pages by index, because addDot adds one dot per image in
            // order.
            dotRg.check(dotRg.getChildAt(position).getId());
            titleTv.setText(imgUrls.get(position).getListTitle());
            // The lock on the pager is shared with ScrollTask, so a swipe and a tick do not
            // interleave their updates to currentItem.
            synchronized (topImgVp) {
                currentItem = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
    }

    // 当前轮播页
    public int currentItem = 0;
    // 定时任务
    private ScheduledExecutorService scheduledExecutorService;

    // 切换当前显示的图片
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper the handler was created on. The message carries nothing; the
            // target page is read from currentItem.
            topImgVp.setCurrentItem(currentItem);
        }

    };

    /**
     * Runs on the executor thread and only posts to the handler. Ticks before setData has given
     * images do nothing. The index wraps: with 3 images, 2 goes to 0.
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (topImgVp) {
                if (imgUrls == null || imgUrls.size() == 0) {
                    return;
                }
                currentItem = (currentItem + 1) % imgUrls.size();
                // Posting instead of calling setCurrentItem directly keeps pager changes off the
                // executor thread.
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    /**
     * 动态添加dot
     *
     * @param value 页面中dot的数量
     */
    private void addDot(int value) {
        for (int i = 0; i < value; i++) {
            // Each dot is a 6 dp square radio button; the margins of 5 are raw pixels, not dp.
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(DensityUtils.dp2px(context, 6), DensityUtils.dp2px(context, 6));
            layoutParams.setMargins(5, 0, 5, 0);

            RadioButton rb = new RadioButton(context);
            // Hides the radio circle, so only the dot drawable shows.
            rb.setButtonDrawable(android.R.color.transparent);
            Drawable dotDrawable = context.getResources().getDrawable(R.drawable.dot);

            // setCompoundDrawables draws nothing without bounds, so they are first set to the
            // drawable's own size.
            dotDrawable.setBounds(0, 0, dotDrawable.getIntrinsicWidth(), dotDrawable.getIntrinsicHeight());
            rb.setCompoundDrawables(null, null, dotDrawable, null);
            dotRg.addView(rb, layoutParams);
        }

        if (value > 0) {
            // check works by id, so this relies on the ids the group gives to added buttons that
            // have none. The first dot is checked to match page 0.
            int startChindId = dotRg.getChildAt(0).getId();
            dotRg.check(startChindId);
        }
    }

}
