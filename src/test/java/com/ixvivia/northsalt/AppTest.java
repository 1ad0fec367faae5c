/*
 * Drives MainActivity, its tab fragments and the screens they open through Robolectric, against
 * the server and BaseService's price feed, checking lists, titles, started intents, toasts and
 * dialogs. Each test begins from Start.reset(); open() also marks the guide as seen and drains the
 * intents started during launch, so next() afterwards returns only what the test itself triggers.
 * Server-driven state is awaited by polling Start.idleUntil, and idleUntil(() -> false, n), whose
 * condition never holds, just lets queued work run for n ms.
 */
package com.ixvivia.northsalt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.base.BaseService;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.config.PathConfig;
import com.ixvivia.northsalt.config.ShareData;
import com.ixvivia.northsalt.model.entity.BannerModel;
import com.ixvivia.northsalt.model.entity.Kinds;
import com.ixvivia.northsalt.model.entity.MarketModel;
import com.ixvivia.northsalt.model.entity.NewsModel;
import com.ixvivia.northsalt.ui.MainActivity;
import com.ixvivia.northsalt.ui.WebViewActivity;
import com.ixvivia.northsalt.ui.fragment.InfoBannerFragment;
import com.ixvivia.northsalt.ui.fragment.InfoContentFragment;
import com.ixvivia.northsalt.ui.fragment.InformationFragment;
import com.ixvivia.northsalt.ui.fragment.MarketFragment;
import com.ixvivia.northsalt.ui.fragment.MoreFragment;
import com.ixvivia.northsalt.ui.fragment.PersonalFragment;
import com.ixvivia.northsalt.ui.fragment.StartDisplayFragment;
import com.ixvivia.northsalt.ui.fragment.TopImgFragment;
import com.ixvivia.northsalt.ui.login.LoginActivity;
import com.ixvivia.northsalt.ui.login.RegisterStepFActivity;
import com.ixvivia.northsalt.ui.more.HelpActivity;
import com.ixvivia.northsalt.utils.MarketDataUtil;
import com.ixvivia.northsalt.utils.NumberUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tabs, quotes, news, help, about, feedback, update check, clear cache, the first-launch guide and BaseService's broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        Start.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens MainActivity from the launcher, past the guide (not a first launch), as Start.launch() does. */
    private ActivityController<MainActivity> open() throws Exception {
        // Without this, the launch would show the guide over the tabs, as
        // firstLaunchShowsGuideUntilStartIsPressed shows.
        ShareData.saveFirstLaunch(false);
        @SuppressWarnings("unchecked")
        ActivityController<MainActivity> c = (ActivityController<MainActivity>) Start.launch();
        // Drained before returning, so the test's first next() sees only its own navigation.
        drain();
        return c;
    }

    private MainActivity main() throws Exception {
        return open().get();
    }

    private static void tab(MainActivity a, int index) {
        // Tabs are the RadioGroup's children by position: the tests use 2 for news, 3 for
        // PersonalFragment and 4 for MoreFragment.
        Start.click(((RadioGroup) a.findViewById(R.id.tab_rg)).getChildAt(index));
    }

    /** Drops the started activities so far (the permission request). */
    private void drain() {
        // Each getNextStartedActivity call removes one intent, so looping until null empties the
        // queue.
        while (next() != null) {
            continue;
        }
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static ListAdapter data(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // A ListView with headers or footers wraps its adapter in HeaderViewListAdapter;
        // unwrapping counts data rows only, e.g. 10 news rows read 12 wrapped because of
        // XListView's header and footer.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static WebView web(Intent intent) {
        // Builds the WebViewActivity the intent would open, so its WebView's loads can be
        // inspected through the shadow.
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        return w.findViewById(R.id.webview);
    }

    private static View more(MainActivity a, int id) {
        // Views of the More tab are looked up inside MoreFragment's own view.
        return Start.fragment(a, MoreFragment.class).getView().findViewById(id);
    }

    @Test
    public void launcherOpensFiveTabsStartsServiceAndGatesTrade() throws Exception {
        ShareData.saveFirstLaunch(false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent must resolve to MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity a = c.get();
        drain();
        // MainActivity starts BaseService; Robolectric only records started services, so the test
        // creates it and delivers onStartCommand itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(BaseService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(BaseService.class, service).create().startCommand(0, 1);
        // BaseApplication.market is non-null once the feed has delivered data.
        assertTrue("price feed received", Start.idleUntil(() -> BaseApplication.market != null, 10000));

        RadioGroup tabs = a.findViewById(R.id.tab_rg);
        ViewPager pages = a.findViewById(R.id.menu_vp);
        assertEquals(5, tabs.getChildCount());
        assertEquals(5, pages.getAdapter().getCount());
        // On the first page the action bar is hidden.
        assertFalse(a.getSupportActionBar().isShowing());
        ListView list = Start.fragment(a, MarketFragment.class).getView().findViewById(R.id.data_lv);
        // The quote list fills with the four kinds.
        assertTrue(Start.idleUntil(() -> list.getAdapter().getCount() == 4, 10000));

        tab(a, 2);
        assertEquals(2, pages.getCurrentItem());
        assertEquals("新闻资讯", a.getTitle().toString());
        // Page 2 sets its own title and shows the action bar.
        assertTrue(a.getSupportActionBar().isShowing());

        // logged out: touching the trade tab opens the login screen and keeps the page
        View trade = a.findViewById(R.id.trade_tb_rb);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap delivered through
        // dispatchTouchEvent, not through performClick.
        trade.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        trade.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        Start.idleUntil(() -> false, 100);
        // The gate opened the login screen and the pager stayed on page 2.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(2, pages.getCurrentItem());

        // A new intent with SET_PAGE_KEY 4 switches to page 4; a later one without the extra
        // returns to page 0, where the action bar hides again.
        c.newIntent(new Intent(app, MainActivity.class).putExtra(MainActivity.SET_PAGE_KEY, 4));
        Start.idleUntil(() -> false, 100);
        assertEquals(4, pages.getCurrentItem());
        c.newIntent(new Intent(app, MainActivity.class));
        Start.idleUntil(() -> false, 100);
        assertEquals(0, pages.getCurrentItem());
        assertFalse(a.getSupportActionBar().isShowing());

        // Back on the main screen asks for confirmation in a dialog instead of leaving.
        a.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals("是否退出？", shadowOf(exit).getMessage().toString());
    }

    @Test
    public void firstLaunchShowsGuideUntilStartIsPressed() throws Exception {
        // After Start.reset() the first-launch flag reads true.
        assertTrue(ShareData.isFirstLaunch());
        ActivityController<? extends Activity> c = Start.launch();
        Start.idleUntil(() -> false, 200);
        MainActivity a = (MainActivity) c.recreate().get();  // turning the phone during the guide
        // Recreation must not stack a second guide: exactly one StartDisplayFragment is attached.
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof StartDisplayFragment).count());
        StartDisplayFragment guide = Start.fragment(a, StartDisplayFragment.class);
        assertTrue(guide.getView().isShown());
        // The guide sits directly in android.R.id.content, above the tabs' layout.
        assertEquals(a.findViewById(android.R.id.content), guide.getView().getParent());

        // Pressing start removes the guide, shows the pager and clears the flag.
        Start.pressGuideStart(guide.getView());
        assertNull(Start.fragment(a, StartDisplayFragment.class));
        assertTrue(a.findViewById(R.id.menu_vp).isShown());
        assertFalse(ShareData.isFirstLaunch());

        // A later launch therefore shows no guide.
        MainActivity again = (MainActivity) Start.launch().get();
        assertNull(Start.fragment(again, StartDisplayFragment.class));
    }

    @Test
    public void quoteListFollowsTheFeedAndOffersRegistration() throws Exception {
        MainActivity a = main();
        MarketFragment market = Start.fragment(a, MarketFragment.class);
        ListView list = market.getView().findViewById(R.id.data_lv);
        // Four rows once the kinds have loaded.
        assertTrue(Start.idleUntil(() -> list.getAdapter().getCount() == 4, 10000));
        double[] first = new double[4];
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            Kinds k = (Kinds) list.getAdapter().getItem(i);
            first[i] = k.getPrice();
            names.append(k.getTradeName()).append(',');
        }
        // Rows come in a fixed order of trade names.
        assertEquals("白银,铜,原油,海盐,", names.toString());
        // rows take the prices pushed by BaseService's feed, which move with time
        assertTrue("prices follow the feed", Start.idleUntil(() -> {
            List<MarketModel> feed = MarketDataUtil.getMarketList(BaseApplication.market);
            boolean moved = false;
            for (int i = 0; i < 4; i++) {
                Kinds k = (Kinds) list.getAdapter().getItem(i);
                // Every row must equal the feed's price at the same index and carry a percent
                // rate; any mismatch or missing feed keeps the poll waiting.
                if (feed == null || k.getPrice() != feed.get(i).getPrice() || !k.getChangeRate().endsWith("%")) {
                    return false;
                }
                // At least one price must differ from the first reading, proving that updates keep
                // arriving within the 15 s.
                moved |= k.getPrice() != first[i];
            }
            return moved;
        }, 15000));
        Kinds row0 = (Kinds) list.getAdapter().getItem(0);
        TextView shown = list.getChildAt(0).findViewById(R.id.price_tv);
        // The cell shows the double concatenated with an empty string, e.g. 3.5 reads as "3.5".
        assertEquals(row0.getPrice() + "", shown.getText().toString());
        // a push 5% over yesterday's close (price less change) shows +5.00%
        StringBuilder push = new StringBuilder();
        StringBuilder codes = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            Kinds k = (Kinds) list.getAdapter().getItem(i);
            // Entries read code|price|1 and end with '#'; the price is yesterday's close times
            // 1.05, e.g. a price of 105 with change 5 sends about 105, which is 5% over the close
            // of 100.
            push.append(k.getKindCode()).append('|').append((k.getPrice() - k.getChangeValue()) * 1.05).append("|1#");
            // codes becomes the kind codes joined by commas, with no comma before the first.
            codes.append(i == 0 ? "" : ",").append(k.getKindCode());
        }
        // Calling the handler directly recomputes the rates synchronously, so they are checked
        // without waiting.
        market.onGetMarketData(push.toString());
        for (int i = 0; i < 4; i++) {
            assertEquals("5.00%", ((Kinds) list.getAdapter().getItem(i)).getChangeRate());
        }
        // kinds loaded again, twice: the feed still asks for the four codes once
        for (int i = 0; i < 2; i++) {
            // Two reloads, each followed by 800 ms for the reply.
            market.requestKinds();
            Start.idleUntil(() -> false, 800);
        }
        // The whole path is compared, so codes appended again on a reload would not match.
        assertEquals(APIConfig.MARKET_PRICE + codes, BaseService.marketPath);

        TextView headline = market.getView().findViewById(R.id.new_title_tv);
        // The headline shows the first news title once the news reply arrives.
        assertTrue(Start.idleUntil(() -> "白银早盘小幅走高".equals(headline.getText().toString()), 5000));
        Start.click(headline);
        Intent news = next();
        assertEquals(WebViewActivity.class.getName(), news.getComponent().getClassName());
        // The clicked news item travels to WebViewActivity under new_detail_key.
        assertEquals("白银早盘小幅走高", ((NewsModel) news.getSerializableExtra("new_detail_key")).getListTitle());

        // Logged out, the quick-registration block shows and its button opens step F.
        assertEquals(View.VISIBLE, market.getView().findViewById(R.id.fast_register_ll).getVisibility());
        Start.click(market.getView().findViewById(R.id.register_btn));
        assertEquals(RegisterStepFActivity.class.getName(), next().getComponent().getClassName());

        // banner: a dot per picture, also when the stored reply comes before the fresh one
        View banner = Start.fragment(main(), MarketFragment.class).getView();
        Start.idleUntil(() -> false, 1500);
        // Two pictures give two pages and two dots, not one set per reply.
        assertEquals(2, ((ViewPager) banner.findViewById(R.id.top_img_vp)).getAdapter().getCount());
        assertEquals(2, ((RadioGroup) banner.findViewById(R.id.dot_rg)).getChildCount());
    }

    @Test
    public void loggedInMineTabShowsBroadcastBalance() throws Exception {
        assertTrue(Start.login("800001", "123456"));
        MainActivity a = main();
        // Quick registration is hidden for a logged-in user.
        assertEquals(View.GONE, Start.fragment(a, MarketFragment.class).getView().findViewById(R.id.fast_register_ll).getVisibility());
        tab(a, 3);
        View mine = Start.fragment(a, PersonalFragment.class).getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.balance_ll).getVisibility());
        TextView balance = mine.findViewById(R.id.balance_tv);
        // Blanked so only a later broadcast can fill it.
        balance.setText("");
        // BaseApplication.balance is set by the broadcast; the label must show its formatted
        // value.
        assertTrue("balance broadcast shown", Start.idleUntil(() -> BaseApplication.balance != null
                && NumberUtils.format(BaseApplication.getBalance()).equals(balance.getText().toString()), 10000));
        // The broadcast balance is positive.
        assertTrue(BaseApplication.getBalance() > 0);
    }

    @Test
    public void newsColumnsPagesAndDetail() throws Exception {
        MainActivity a = main();
        tab(a, 2);
        InformationFragment info = Start.fragment(a, InformationFragment.class);
        TabLayout columns = info.getView().findViewById(R.id.tablayout);
        // Three column tabs arrive from the server; the first and last are checked by their text.
        assertTrue(Start.idleUntil(() -> columns.getTabCount() == 3, 10000));
        assertEquals("财经要闻", columns.getTabAt(0).getText().toString());
        assertEquals("平台公告", columns.getTabAt(2).getText().toString());

        InfoContentFragment first = null;
        for (Fragment f : info.getChildFragmentManager().getFragments()) {
            // Picks the column whose arguments carry type id 1; with several matches the last one
            // wins.
            if (f instanceof InfoContentFragment && f.getArguments().getInt(InfoContentFragment.TYPE_ID_KEY) == 1) {
                first = (InfoContentFragment) f;
            }
        }
        ListView list = first.getView().findViewById(R.id.data_lv);
        // At least 10 rows once the first page arrives.
        assertTrue(Start.idleUntil(() -> data(list).getCount() >= 10, 10000));
        // the banner of the column's top news is titled by the page shown
        String[] tops = {"白银早盘小幅走高", "原油库存数据今晚公布"};
        // The column's first child fragment holds the banner.
        View banner = first.getChildFragmentManager().getFragments().get(0).getView();
        ViewPager bannerPages = banner.findViewById(R.id.top_img_vp);
        TextView bannerTitle = banner.findViewById(R.id.title_tv);
        // Both banner pages are instantiated as children of its pager.
        assertTrue(Start.idleUntil(() -> bannerPages.getChildCount() == 2, 3000));
        // The title matches the page the banner currently shows.
        assertEquals(tops[bannerPages.getCurrentItem()], bannerTitle.getText().toString());
        // scrolled to the end (the last row; the footer is not selectable): the second page, 2 of
        // the column's 12, is appended, then paging stops
        list.setSelection(list.getCount() - 2);
        // Loading the second page brings the data to 12 rows.
        assertTrue(Start.idleUntil(() -> data(list).getCount() == 12, 10000));
        // The footer is the wrapped adapter's last position; getView with no convertView returns
        // the footer TextView itself.
        TextView footer = (TextView) ((HeaderViewListAdapter) list.getAdapter()).getView(list.getCount() - 1, null, list);
        assertEquals("没有更多了", footer.getText().toString());
        // Row 10 differs from row 0, so the second page is not the first one repeated.
        assertNotEquals(((NewsModel) data(list).getItem(0)).getListTitle(), ((NewsModel) data(list).getItem(10)).getListTitle());
        // pulled down: the first page again, and paging is back on
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(first.getView())).onRefresh();
        // Refreshing replaces the rows with the first 10 again, and paging works afterwards,
        // bringing the count back to 12.
        assertTrue(Start.idleUntil(() -> data(list).getCount() == 10, 10000));
        list.setSelection(list.getCount() - 2);
        assertTrue(Start.idleUntil(() -> data(list).getCount() == 12, 10000));

        NewsModel item = (NewsModel) data(list).getItem(0);
        // Position 1 because the header holds position 0, so data item 0 is opened.
        list.performItemClick(null, 1, 0);
        Intent open = next();
        assertEquals(item.getListTitle(), ((NewsModel) open.getSerializableExtra("new_detail_key")).getListTitle());
        // The detail page is HTML loaded with a base URL and contains the item's title and
        // content.
        String html = shadowOf(web(open)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(item.getListTitle()) && html.contains(item.getManuscripContent()));

        // away to the last column (this one's view goes) and back: the first page again
        ViewPager pages = info.getView().findViewById(R.id.viewpager);
        // Two pages away without animation; with ViewPager's default offscreen limit of 1, the
        // first column's view is destroyed.
        pages.setCurrentItem(2, false);
        Start.idleUntil(() -> false, 200);
        pages.setCurrentItem(0, false);
        // An effectively final copy for the lambda, since first was reassigned in the loop.
        InfoContentFragment back = first;
        // The first column must rebuild its view and show a first page of 10 with the same first
        // title as before.
        assertTrue(Start.idleUntil(() -> back.getView() != null && data((ListView) back.getView().findViewById(R.id.data_lv)).getCount() == 10, 10000));
        assertEquals(item.getListTitle(), ((NewsModel) data((ListView) back.getView().findViewById(R.id.data_lv)).getItem(0)).getListTitle());
    }

    @Test
    public void bannersAdvanceAlsoWhenTheirPicturesComeAfterTheFirstTick() {
        // Only the server is started; the banners are hosted in a bare LoginActivity instead of
        // MainActivity.
        Start.serve();
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TopImgFragment top = new TopImgFragment();
        InfoBannerFragment news = InfoBannerFragment.newInstance();
        // commitNow attaches both fragments synchronously, so their views exist before setData.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, top).add(android.R.id.content, news).commitNow();
        // 1.5 s lets the first timer tick pass while no pictures are set.
        Start.idleUntil(() -> false, 1500);
        List<BannerModel> pictures = new ArrayList<>();
        // Three pictures sharing one image, told apart by title.
        for (String title : new String[]{"一", "二", "三"}) {
            BannerModel picture = new BannerModel();
            picture.setTopPic("img/banner1.png");
            picture.setListTitle(title);
            pictures.add(picture);
        }
        top.setData(pictures);
        news.setData(pictures);
        ViewPager topPages = top.getView().findViewById(R.id.top_img_vp);
        ViewPager newsPages = news.getView().findViewById(R.id.top_img_vp);
        // Within 4.5 s both pagers must leave page 0, so the timer kept running after its empty
        // first tick.
        assertTrue(Start.idleUntil(() -> topPages.getCurrentItem() != 0 && newsPages.getCurrentItem() != 0, 4500));
        // The news banner's title follows the page it shows.
        assertEquals(pictures.get(newsPages.getCurrentItem()).getListTitle(),
                ((TextView) news.getView().findViewById(R.id.title_tv)).getText().toString());
    }

    @Test
    public void helpListOpensDetail() throws Exception {
        MainActivity a = main();
        Start.click(more(a, R.id.help_ll));
        Intent help = next();
        HelpActivity h = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        ListView list = h.findViewById(R.id.data_lv);
        // Four help items load.
        assertTrue(Start.idleUntil(() -> list.getAdapter().getCount() == 4, 10000));
        NewsModel item = (NewsModel) list.getAdapter().getItem(1);
        // The help list has no header, so position 1 is data item 1.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(h).getNextStartedActivity();
        // The detail screen gets its own title through title_key.
        assertEquals("帮助详情", open.getStringExtra("title_key"));
        assertEquals(item.getListTitle(), ((NewsModel) open.getSerializableExtra("new_detail_key")).getListTitle());
        assertTrue(shadowOf(web(open)).getLastLoadDataWithBaseURL().data.contains(item.getListTitle()));
    }

    @Test
    public void aboutAndDisclaimerLoadAssetPages() throws Exception {
        MainActivity a = main();
        // Parallel arrays pairing each view with the asset page it opens.
        int[] ids = {R.id.about_ll, R.id.disclaimer_tv};
        String[] names = {"关于我们.html", "免责声明.html"};
        for (int i = 0; i < 2; i++) {
            Start.click(more(a, ids[i]));
            Intent open = next();
            assertEquals(names[i], open.getStringExtra("asset_name_key"));
            assertEquals("file:///android_asset/" + names[i], shadowOf(web(open)).getLastLoadedUrl());
            try (InputStream in = app.getAssets().open(names[i])) {
                // read() >= 0 shows the asset exists and holds at least one byte.
                assertTrue(in.read() >= 0);
            }
        }
    }

    @Test
    public void feedbackNeedsTheChatApp() throws Exception {
        MainActivity a = main();
        View feedback = more(a, R.id.feed_back_ll);
        Start.click(feedback);
        // Without the chat app installed, the click only toasts and starts nothing.
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        assertNull(next());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        // Registering a PackageInfo with the shadow package manager makes the app count as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(qq);
        Start.click(feedback);
        Intent chat = next();
        // A VIEW intent with the app's own URI scheme is then started.
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa", chat.getData().getScheme());
    }

    @Test
    public void checkUpdateToastsLatestOrOffersNewer() throws Exception {
        MainActivity a = main();
        View check = more(a, R.id.check_update_tv);
        Start.click(check);
        assertTrue(Start.idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The default of true proves NEW_VERSION was written as false.
        assertFalse((boolean) ShareData.getData(ShareData.NEW_VERSION, true));

        // an older installed copy: the stand-in's version is now newer
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // Reset so the assertNull below sees only toasts from this second check.
        ShadowToast.reset();
        Start.click(check);
        // Waits for the support-library AlertDialog in particular, which is the update dialog.
        assertTrue(Start.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog, 10000));
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("更新内容", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
        // NEW_VERSION is now stored as true, against a default of false.
        assertTrue((boolean) ShareData.getData(ShareData.NEW_VERSION, false));

        // 更新 downloads the stand-in's placeholder with progress; the package check refuses and deletes it
        Start.click(dialog.findViewById(R.id.confirm_btn));
        // The verification-failure toast ends the update attempt.
        assertTrue(Start.idleUntil(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()), 10000));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        long size = new File("stubs/server/NorthSalt.apk").length();
        // Progress and maximum both equal the file's size, showing the whole file was downloaded;
        // e.g. a 1024-byte file reads 1024/1024.
        assertEquals(size + "/" + size, progress.getProgress() + "/" + progress.getMax());
        // The progress dialog is dismissed once the check fails.
        assertFalse(progress.isShowing());
        assertFalse(new File(PathConfig.PATH_BASE, "NorthSalt.apk").exists());
    }

    @Test
    public void clearCacheEmptiesCacheDir() throws Exception {
        ActivityController<MainActivity> c = open();
        MainActivity a = c.get();
        // Tab 4 shows MoreFragment.
        tab(a, 4);
        View clear = more(a, R.id.clear_cache_ll);
        TextView size = (TextView) more(a, R.id.cache_tv);
        File dir = app.getCacheDir();
        // Deletes the cache dir's entries so the size starts at zero.
        for (File f : dir.listFiles()) {
            f.delete();
        }
        // A pause and resume makes the fragment recompute the size label.
        c.pause().resume();
        assertEquals("暂无缓存", size.getText().toString());
        Start.click(clear);
        // With nothing cached, clearing only toasts and opens no dialog.
        assertEquals("无需清理", ShadowToast.getTextOfLatestToast());

        File junk = new File(dir, "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 2048 bytes read as 2.00KB, which is the size divided by 1024 with two decimals.
            out.write(new byte[2048]);
        }
        c.pause().resume();
        assertEquals("2.00KB", size.getText().toString());
        Start.click(clear);
        // With content present, clearing asks first, and the positive button confirms.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        Start.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        Start.idleUntil(() -> false, 100);
        // After 100 ms the file is gone and the label shows the empty state again.
        assertFalse(junk.exists());
        assertEquals("暂无缓存", size.getText().toString());
    }
}
