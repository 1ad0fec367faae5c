/*
 * Robolectric tests for the rules beneath the screens, checked against the local server that Start
 * sets up. Before each test, Start.reset clears the static user, balance, market and preference
 * fields and starts that server if needed. Each request goes through run, which waits for
 * onFinished and then asserts it came once. Rec records which callbacks fire and in what order, so
 * each test compares the whole sequence. The remaining tests call MarketDataUtil, DateUtils,
 * NumberUtils, ProgressUtil, BodyJsonParam and the two database stores directly.
 */
package com.ixvivia.northsalt;

import android.app.ProgressDialog;

import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.interfaces.impl.RequestCacheDBImpl;
import com.ixvivia.northsalt.interfaces.impl.UserDBImpl;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.Kinds;
import com.ixvivia.northsalt.model.entity.MarketModel;
import com.ixvivia.northsalt.model.entity.RequestCacheModel;
import com.ixvivia.northsalt.model.entity.UserModel;
import com.ixvivia.northsalt.ui.login.LoginActivity;
import com.ixvivia.northsalt.utils.DateUtils;
import com.ixvivia.northsalt.utils.MarketDataUtil;
import com.ixvivia.northsalt.utils.NumberUtils;
import com.ixvivia.northsalt.utils.ProgressUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules under the screens: requests and their callbacks, feed parsing, formats, request bodies, local stores. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** Records the callback calls in order; subclassed anonymously, as the app does, so T can be read. */
    abstract static class Rec<T> extends RequestCallBack<T> {
        /**
         * Callback names in arrival order; tests compare the whole list, so an extra or missing
         * call fails.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Set by onSuccess only; stays null when the request errors.
         */
        T result;
        /**
         * Set by onCache; the cache test expects it before the fresh result.
         */
        T cached;
        /**
         * Message passed to onError, checked for its exact text.
         */
        String errorText;

        @Override
        public void onSuccess(T result) {
            calls.add("success");
            this.result = result;
        }

        @Override
        public void onError(Exception e, String errorText) {
            calls.add("error");
            this.errorText = errorText;
        }

        @Override
        public void onCache(T result) {
            calls.add("cache");
            cached = result;
        }

        @Override
        public void onFinished() {
            calls.add("finished");
        }
    }

    @Before
    public void setUp() throws ReflectiveOperationException {
        // Static app state outlives a test in this JVM, so each test starts from a cleared user
        // and preferences.
        Start.reset();
    }

    /**
     * Sets a body only when one is given, then pumps the main looper until onFinished has been
     * recorded.
     */
    private static <T> Rec<T> run(HttpManager http, String url, String body, Rec<T> rec) {
        RequestParams params = http.params(url);
        if (body != null) {
            params.setBodyContent(body);
        }
        http.request(params, rec);
        // Callbacks are posted to the main looper and run only while idleUntil pumps it, for up to
        // 10 s of real time.
        assertTrue("no onFinished for " + url, Start.idleUntil(() -> rec.calls.contains("finished"), 10000));
        // An always-false condition just pumps for about 150 ms more, so a late duplicate callback
        // is still recorded.
        Start.idleUntil(() -> false, 150);
        // Exactly one onFinished; the calls list goes into the message for diagnosis.
        assertEquals(url + " " + rec.calls, 1, Collections.frequency(rec.calls, "finished"));
        return rec;
    }

    private static HttpManager http() {
        // Default settings; the tests below show these send the body and give no cached reply.
        return new HttpManager.Builder().build();
    }

    @Test
    public void requestParsesIntoTheCallbacksTypeArgument() {
        // The empty anonymous body keeps JsonModel<?, Kinds> readable at runtime, which the reply
        // is parsed into.
        Rec<JsonModel<?, Kinds>> kinds = run(http(), APIConfig.GET_KINDS_LIST, null, new Rec<JsonModel<?, Kinds>>() {});
        assertEquals(Arrays.asList("success", "finished"), kinds.calls);
        assertTrue(kinds.result.isSuccess());
        // The server returns four kinds; the price feed below must yield the same count.
        assertEquals(4, kinds.result.getDatas().size());
        Kinds first = kinds.result.getDatas().get(0);
        assertFalse(first.getKindCode().isEmpty());
        assertTrue(first.getPrice() > 0);

        // The price feed is plain text: a String callback gets it as sent, and it parses to one model per kind.
        Rec<String> feed = run(http(), APIConfig.MARKET_PRICE, null, new Rec<String>() {});
        assertEquals(Arrays.asList("success", "finished"), feed.calls);
        // Records begin with a kind code and "|", and the first follows the kinds list's first
        // code.
        assertTrue(feed.result, feed.result.startsWith(first.getKindCode() + "|"));
        assertEquals(4, MarketDataUtil.getMarketList(feed.result).size());
    }

    @Test
    public void postIsTheDefaultSoTheBodyIsSent() {
        // JSON body selecting column 1.
        String body = new BodyJsonParam().addKeyValue("lanmuId", "1").toString();
        Rec<JsonModel<?, Object>> post = run(http(), APIConfig.GET_NEWS_LIST, body, new Rec<JsonModel<?, Object>>() {});
        assertFalse(post.result.getDatas().isEmpty());
        // A GET carries no body, so the column is unknown to the server and nothing comes back.
        HttpManager get = new HttpManager.Builder().setHttpMethod(HttpMethod.GET).build();
        Rec<JsonModel<?, Object>> got = run(get, APIConfig.GET_NEWS_LIST, body, new Rec<JsonModel<?, Object>>() {});
        assertTrue(got.result.getDatas().isEmpty());
    }

    @Test
    public void parseAndConnectionErrorsReachOnErrorAndFinishOnce() throws Exception {
        // Asking for the plain-text feed as JsonModel fails parsing: onError with the parse text,
        // no onSuccess.
        Rec<JsonModel<?, Kinds>> bad = run(http(), APIConfig.MARKET_PRICE, null, new Rec<JsonModel<?, Kinds>>() {});
        assertEquals(Arrays.asList("error", "finished"), bad.calls);
        assertEquals("数据解析失败", bad.errorText);

        int port;
        // Port 0 picks a free loopback port; try-with-resources closes it before the request, so
        // nothing listens there.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // A real-looking path on the closed port gives a connection failure, not a parse failure.
        Rec<String> down = run(http(), "http://127.0.0.1:" + port + "/jeeWPAPP/interface/getKindsList", null,
                new Rec<String>() {});
        assertEquals(Arrays.asList("error", "finished"), down.calls);
        assertEquals("网络请求失败", down.errorText);
    }

    @Test
    public void cacheDeliversTheStoredReplyBeforeTheFreshOne() {
        // The nanoTime query makes the URL unique, so no reply stored by an earlier run can match
        // it.
        String url = APIConfig.GET_KINDS_LIST + "?t=" + System.nanoTime();
        HttpManager cached = new HttpManager.Builder().setCacheEnable(true).build();
        Rec<JsonModel<?, Kinds>> first = run(cached, url, null, new Rec<JsonModel<?, Kinds>>() {});
        assertEquals(Arrays.asList("success", "finished"), first.calls);

        Rec<JsonModel<?, Kinds>> second = run(cached, url, null, new Rec<JsonModel<?, Kinds>>() {});
        // The reply stored by the first call arrives first, then the fresh one.
        assertEquals(Arrays.asList("cache", "success", "finished"), second.calls);
        assertEquals(4, second.cached.getDatas().size());
        // The cached third kind matches the first call's result.
        assertEquals(first.result.getDatas().get(2).getKindCode(), second.cached.getDatas().get(2).getKindCode());

        // Without the cache setting nothing stored is given.
        Rec<JsonModel<?, Kinds>> plain = run(http(), url, null, new Rec<JsonModel<?, Kinds>>() {});
        assertEquals(Arrays.asList("success", "finished"), plain.calls);
    }

    @Test
    public void priceFeedParsing() {
        // Null and empty input give null, not an empty list.
        assertNull(MarketDataUtil.getMarketList(null));
        assertNull(MarketDataUtil.getMarketList(""));
        // Empty records are skipped; a bad number keeps its record, so indexes stay in step with the kinds list.
        List<MarketModel> list = MarketDataUtil.getMarketList("AG|3.5|1482049453453##CU|x|1482049453455#OIL|61.25|1#");
        assertEquals(3, list.size());
        assertEquals(3.5, list.get(0).getPrice(), 0);
        assertEquals(0, list.get(1).getPrice(), 0);
        assertEquals(61.25, list.get(2).getPrice(), 0);

        // AG2 shares AG's prefix; the lookup for AG still gives 3.5.
        String feed = "AG|3.5|1#AG2|4.5|2#CU|7.25|3#";
        assertEquals(3.5, MarketDataUtil.getMarket(feed, "AG").getPrice(), 0);
        assertEquals(7.25, MarketDataUtil.getMarket(feed, "CU").getPrice(), 0);
        // A kind absent from the feed gives null: the position screens then keep the row's last values.
        assertNull(MarketDataUtil.getMarket(feed, "OIL"));
        assertNull(MarketDataUtil.getMarket(null, "AG"));
    }

    @Test
    public void datesAndNumbersAsShown() {
        // Dates come out as yyyy-MM-dd; the long argument is an offset in days.
        assertEquals(LocalDate.now().toString(), DateUtils.getDateStr());
        assertEquals(LocalDate.now().minusDays(30).toString(), DateUtils.getDateStr(-30L));

        String pattern = "yyyy-MM-dd HH:mm:ss";
        // Round trip through both toString overloads must give the input back.
        Date date = DateUtils.toDate("2017-01-05 09:08:07", pattern);
        assertEquals("2017-01-05 09:08:07", DateUtils.toString(date.getTime(), pattern));
        assertEquals("2017-01-05", DateUtils.toString(date, "yyyy-MM-dd"));
        // Empty, null and mismatched text give null instead of throwing.
        assertNull(DateUtils.toDate("", pattern));
        assertNull(DateUtils.toDate(null, pattern));
        assertNull(DateUtils.toDate("05/01/2017", pattern));

        // 5 / 105 * 100 = 4.7619…, shown with two decimals; 100000 shows no grouping separators.
        assertEquals("4.76", NumberUtils.format(5 / 105.0 * 100));
        assertEquals("100000.00", NumberUtils.format(100000));
        assertEquals("-12.30", NumberUtils.format(-12.3));
        // rounding half up keeps to the decimal written, for a double and for a float
        assertEquals(2.68, NumberUtils.keepPrecision(2.675, 2), 0);
        assertEquals(2.68f, NumberUtils.keepPrecision(2.675f, 2), 0);
    }

    @Test
    public void oneProgressDialogPerScreenThatStopCloses() {
        // setup runs the activity to resumed, so a dialog has a window to show on.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ProgressDialog first = ProgressUtil.show(screen);
        // A second show for the same screen; the dialog from the first call is the one stop must
        // close.
        ProgressUtil.show(screen);
        ProgressUtil.stop();
        assertFalse(first.isShowing());
    }

    @Test
    public void privateBodyAddsTheUsersKeysOnlyWithAUser() throws Exception {
        BodyJsonParam param = new BodyJsonParam();
        param.addKeyValue("tradeId", "7");
        // A null value leaves the key out, as the has check below confirms.
        param.addKeyValue("jgCode", null);
        // No current user (cleared in setUp), so the private body adds nothing.
        assertEquals(param.getBodyContent(), param.getPrivateBodyContent());
        JSONObject open = new JSONObject(param.getPrivateBodyContent());
        assertEquals("7", open.getString("tradeId"));
        assertFalse(open.has("jgCode") || open.has("cid") || open.has("secretKey"));

        UserModel user = new UserModel();
        user.setCid("c9");
        user.setSecretKey("k9");
        // Global; setUp clears it again for the next test.
        BaseApplication.setCurrentUser(user);
        JSONObject signed = new JSONObject(bodyWith("tradeId", "7"));
        assertEquals("7", signed.getString("tradeId"));
        assertEquals("c9", signed.getString("cid"));
        assertEquals("k9", signed.getString("secretKey"));

        // Changing the same object alters the next body, so the user is read when the body is
        // built; a null key is omitted while cid stays.
        user.setSecretKey(null);
        JSONObject cleared = new JSONObject(bodyWith("tradeId", "7"));
        assertEquals("c9", cleared.getString("cid"));
        assertFalse(cleared.has("secretKey"));
    }

    /**
     * Builds a new param per call, so no keys carry over between bodies.
     */
    private static String bodyWith(String key, String value) {
        BodyJsonParam param = new BodyJsonParam();
        param.addKeyValue(key, value);
        return param.getPrivateBodyContent();
    }

    @Test
    public void storesKeepOneRowPerKeyAndLogoutStopsTheRestore() throws Exception {
        UserDBImpl users = new UserDBImpl();
        // Two different cids still leave one row, and the later user is the one read back.
        assertTrue(users.updateUser(user("c1", "k1")));
        assertTrue(users.updateUser(user("c2", "k2")));
        assertEquals(1, users.getDbManager().selector(UserModel.class).count());
        assertEquals("c2", users.getCurrentUser().getCid());

        // The app's start restores a stored user that still has a key ...
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("k2", BaseApplication.getCurrentUser().getSecretKey());
        // ... and not once logout has cleared it.
        assertTrue(users.clearSecretKey("c2"));
        assertNull(users.getCurrentUser().getSecretKey());
        assertEquals("c2", users.getCurrentUser().getCid());
        // Cleared first, so the null below comes from the restore skipping a keyless user.
        BaseApplication.setCurrentUser(null);
        RuntimeEnvironment.getApplication().onCreate();
        assertNull(BaseApplication.getCurrentUser());
        // Empties the user table.
        users.clearData(UserModel.class);

        RequestCacheDBImpl cache = new RequestCacheDBImpl();
        // A second save under the same pathKey replaces the first; an unknown key gives null.
        cache.saveCache(cacheRow("k", "old"));
        cache.saveCache(cacheRow("k", "new"));
        assertEquals("new", cache.getCache("k").getResult());
        assertNull(cache.getCache("other"));
    }

    /**
     * Test user with a fixed trade code.
     */
    private static UserModel user(String cid, String key) {
        UserModel user = new UserModel();
        user.setCid(cid);
        user.setSecretKey(key);
        user.setTradeCode("800001");
        return user;
    }

    private static RequestCacheModel cacheRow(String key, String result) {
        RequestCacheModel row = new RequestCacheModel();
        row.setPathKey(key);
        row.setResult(result);
        return row;
    }
}
