/*
 * Hosts five tab fragments in a ViewPager kept in step with a RadioGroup, and on creation starts
 * BaseService, checks for updates, requests manifest permissions and overlays a first-launch
 * guide. Checking a radio button moves the pager, and selecting a page checks the button, sets the
 * title and shows or hides the bar. pageIndex records the visible page so balance and market
 * pushes are passed only to the fragment on screen. Touches on the trade tab are intercepted to
 * require login, and back asks for confirmation before ending the process.
 */
package com.ixvivia.northsalt.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvivia.northsalt.R;
import com.ixvivia.northsalt.base.BaseService;
import com.ixvivia.northsalt.base.DynamicDataActivity;
import com.ixvivia.northsalt.config.ShareData;
import com.ixvivia.northsalt.ui.fragment.InformationFragment;
import com.ixvivia.northsalt.ui.fragment.MarketFragment;
import com.ixvivia.northsalt.ui.fragment.MoreFragment;
import com.ixvivia.northsalt.ui.fragment.PersonalFragment;
import com.ixvivia.northsalt.ui.fragment.StartDisplayFragment;
import com.ixvivia.northsalt.ui.fragment.TradeFragment;
import com.ixvivia.northsalt.utils.UpdateUtil;
import com.ixvivia.northsalt.utils.permissions.PermissionsManager;
import com.ixvivia.northsalt.utils.permissions.PermissionsResultAction;
import com.ixvivia.northsalt.widget.UnScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends DynamicDataActivity {

    @BindView(R.id.menu_vp)
    UnScrollViewPager menuVp;
    @BindView(R.id.tab_rg)
    RadioGroup tabRg;

    /**
     * Indexed by page position in the same order as fragments; page 0 has an empty title and a
     * hidden bar.
     */
    private String[] titles = {"", "交易", "新闻资讯", "我的", "更多"};
    private List<Fragment> fragments;
    /**
     * Changed only in onPageSelected; starts at 0 to match setCurrentItem(0).
     */
    private int pageIndex;

    /**
     * Read in onNewIntent as the index of the tab to show.
     */
    public static final String SET_PAGE_KEY = "from_page_key";

    @BindView(R.id.trade_tb_rb)
    RadioButton tradeTbRb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init();
        initSet();
        showStartDisplay();
    }

    /**
     * 首次启动显示引导页
     */
    private void showStartDisplay() {
        // The flag is cleared only when the user taps start on the guide.
        if (!ShareData.isFirstLaunch()) {
            return;
        }
        // 重建时沿用恢复的引导页，只补回监听
        StartDisplayFragment restored = (StartDisplayFragment) getSupportFragmentManager().findFragmentByTag("start_display");
        // Reusing the restored fragment prevents a second overlay under the same tag; the listener
        // is set in both cases because it lives only in memory.
        final StartDisplayFragment startDisplayFragment = restored != null ? restored : new StartDisplayFragment();
        startDisplayFragment.setOnstartClickListener(new StartDisplayFragment.OnstartClickListener() {
            @Override
            public void onStartClick() {
                ShareData.saveFirstLaunch(false);
                // The flag is saved before removal, so the guide does not appear on the next
                // launch.
                getSupportFragmentManager().beginTransaction().remove(startDisplayFragment).commit();
            }
        });
        if (restored == null) {
            // Added over android.R.id.content so it covers the whole window, with a tag so
            // recreation can find it.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, startDisplayFragment, "start_display").commit();
        }
    }

    private void init() {
        setBackEnable(false);
        startService(new Intent(this, BaseService.class));
        //检查版本更新
        new UpdateUtil(this).checkVersion(false);
        fragments = new ArrayList<>();
        fragments.add(new MarketFragment());
        fragments.add(new TradeFragment());
        fragments.add(new InformationFragment());
        fragments.add(new PersonalFragment());
        fragments.add(new MoreFragment());
        // A limit of five with five pages keeps every fragment created, since data is passed to
        // the list's instances directly.
        menuVp.setOffscreenPageLimit(5);
        menuVp.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager()));
        menuVp.setCurrentItem(0);

        ((RadioButton) tabRg.getChildAt(0)).setChecked(true);

        // Set by hand because the page listener is added later and is not called for this initial
        // page.
        setTitle(titles[0]);
        hideBar();


        tabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Converts the checked id to a child index, which relies on the buttons being in
                // the same order as the fragments.
                int indexOfChild = tabRg.indexOfChild(tabRg.findViewById(checkedId));
                menuVp.setCurrentItem(indexOfChild);
            }
        });

        menuVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;

                ((RadioButton) tabRg.getChildAt(position)).setChecked(true);
                setTitle(titles[position]);
                // Page 0 runs without the bar, matching the initial hideBar.
                if (position == 0) {
                    hideBar();
                } else {
                    showBar();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //请求权限
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(String permission) {

            }
        });
    }

    private void initSet() {
        //没登录后和没交易员会回此处时，不能切换交易页面
        tradeTbRb.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isConsume = true;
                // Only ACTION_DOWN decides; returning true consumes the event and the tab does not
                // switch.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Not logged in opens login; logged in but not isCommUser consumes
                        // silently; only the remaining case lets the touch reach the button.
                        if (!isLogin()) {
                            goToLogin();
                        } else if (!isCommUser()) {

                        } else {
                            isConsume = false;
                        }
                        break;
                    default:
                        // Events other than the down are passed on to the button.
                        isConsume = false;
                        break;
                }
                return isConsume;
            }
        });
    }

    @Override
    public void onGetBalance(String data) {
        // The balance reaches only the visible page, and only when it is the trade or personal
        // fragment; otherwise it is dropped.
        Fragment fragment = fragments.get(pageIndex);
        if (fragment instanceof TradeFragment) {
            TradeFragment tradeFragment = (TradeFragment) fragment;
            tradeFragment.onGetBalance(data);
        } else if (fragment instanceof PersonalFragment) {
            PersonalFragment personalFragment = (PersonalFragment) fragment;
            personalFragment.onGetBalance(data);
        }
    }

    @Override
    public void onGetMarketData(String data) {
        // The casts rely on page 1 being TradeFragment and page 0 MarketFragment in the fragments
        // list; other pages get nothing.
        if (pageIndex == 1) {
            TradeFragment tradeFragment = (TradeFragment) fragments.get(1);
            tradeFragment.onGetMarketData(data);
        } else if (pageIndex == 0) {
            MarketFragment marketFragment = (MarketFragment) fragments.get(0);
            marketFragment.onGetMarketData(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it shows the exit dialog instead.
        exit();
    }

    /**
     * 退出
     */
    public void exit() {
        AlertDialog.Builder builer = new AlertDialog.Builder(this);
        builer.setTitle("提示");
        builer.setMessage("是否退出？");
        builer.setNegativeButton("取消", null);
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Ends the whole process rather than finishing the activity.
                System.exit(0);
            }
        });
        builer.create().show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to the first tab; the index must be 0 to 4, or getChildAt returns null and
        // setChecked throws. Checking the button switches the page through the radio listener.
        int intExtra = intent.getIntExtra(SET_PAGE_KEY, 0);
        RadioButton rb = (RadioButton) tabRg.getChildAt(intExtra);
        rb.setChecked(true);
    }

    /**
     * Serves the fragments built in init, by position.
     */
    private class TabFragmentPagerAdapter extends FragmentPagerAdapter {


        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
