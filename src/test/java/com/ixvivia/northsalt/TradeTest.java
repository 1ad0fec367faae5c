/*
 * Robolectric tests that drive the app's quote, chart, order and account pages through the replies
 * its requests get, after logging in afresh for each test. Each check polls the main looper
 * through waitFor until the expected screen state appears or 15 seconds pass. The first test
 * covers one detail page: the tab race between two chart replies, a touched candle, next/previous
 * wrapping and full screen. The second chains one buy and one sell order through every later page,
 * and each step uses ids, prices and balances captured by earlier ones, so its steps cannot be
 * reordered. Private fragment fields and the main message queue are read by reflection.
 */
package com.ixvivia.northsalt;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.ixvivia.northsalt.base.BaseApplication;
import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.model.entity.BalaChanTypeModel;
import com.ixvivia.northsalt.model.entity.BalanceModel;
import com.ixvivia.northsalt.model.entity.CandleDataModel;
import com.ixvivia.northsalt.model.entity.Kinds;
import com.ixvivia.northsalt.model.entity.TradeModel;
import com.ixvivia.northsalt.model.entity.TradeType;
import com.ixvivia.northsalt.ui.MainActivity;
import com.ixvivia.northsalt.ui.WebViewActivity;
import com.ixvivia.northsalt.ui.fragment.MarketFragment;
import com.ixvivia.northsalt.ui.fragment.PersonalFragment;
import com.ixvivia.northsalt.ui.fragment.TradeFragment;
import com.ixvivia.northsalt.ui.market.MarketBuySaleActivity;
import com.ixvivia.northsalt.ui.market.MarketChiActivity;
import com.ixvivia.northsalt.ui.market.MarketChiListActivity;
import com.ixvivia.northsalt.ui.market.MarketDetailActivity;
import com.ixvivia.northsalt.ui.market.MarketFullScreenActivity;
import com.ixvivia.northsalt.ui.personal.BalanceActivity;
import com.ixvivia.northsalt.ui.personal.PickOrderActivity;
import com.ixvivia.northsalt.ui.personal.TradeHisActivity;
import com.ixvivia.northsalt.ui.personal.TradeHisDetailActivity;
import com.ixvivia.northsalt.utils.DateUtils;
import com.ixvivia.northsalt.utils.MarketDataUtil;
import com.ixvivia.northsalt.utils.NumberUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quotes and charts of one product (800001), full screen, then one chain from a buy and a sell
 * order through positions, closing, history, delivery and fund flow to the top-up page. The account is shared: balances are compared with
 * values read during the test, and the test's own trades are found by their ids.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
    /**
     * Controller of the MainActivity launched in setUp; the second test pauses, stops, restarts
     * and resumes it around the pages it builds on their own, as if they were opened over it.
     */
    private ActivityController<MainActivity> main;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        Start.reset();
        assertTrue(Start.login("800001", "123456"));
        main = (ActivityController<MainActivity>) Start.launch();
        // Both tests read BaseApplication.market (quotes) and the balance right away, so setUp
        // only returns once the first reply of each has arrived.
        waitFor("feed and balance", () -> BaseApplication.market != null && BaseApplication.balance != null);
    }

    @Test
    public void productQuoteChartsAndFullScreen() throws Exception {
        // A MarketFragment row opens the detail with the whole list and the position.
        Intent intent = tapKind(1);
        // tapKind(1) chose the second row, so the intent must carry all four kinds and index 1.
        @SuppressWarnings("unchecked")
        List<Kinds> kinds = (List<Kinds>) intent.getSerializableExtra("kinds_key");
        assertEquals(4, kinds.size());
        assertEquals(1, intent.getIntExtra("kinds_selected_key", -1));
        // setup() runs create, start and resume, so the page has begun its own requests by the
        // next line.
        MarketDetailActivity d = Robolectric.buildActivity(MarketDetailActivity.class, intent).setup().get();
        assertEquals(kinds.get(1).getTradeName(), text(d, R.id.product_name_tv));
        // quoteShown also checks the change, the rate and the buyable line, not only the price.
        waitFor("quote of " + kinds.get(1).getKindCode(), () -> quoteShown(d, kinds.get(1).getKindCode()));

        ViewPager pager = d.findViewById(R.id.viewpager);
        // page() takes the fragment from the adapter's getItem, so these checks rely on it
        // returning the instance the pager shows.
        LineChart line = page(pager, 0).getView().findViewById(R.id.linechart);
        waitFor("分时 line", () -> line.getData() != null && !line.getData().getDataSetByIndex(0).getValues().isEmpty());
        TabLayout.Tab day = ((TabLayout) d.findViewById(R.id.tablayout)).getTabAt(1);
        assertEquals("日线", day.getText());
        // 日线 and at once 1分钟: the 日线 reply, queued with the 1分钟 one, never reaches the 1分钟 page
        day.select();
        ((TabLayout) d.findViewById(R.id.tablayout)).getTabAt(2).select();
        // The sleep lets both chart replies come back before the looper is drained one task at a
        // time, so the order in which they land can be checked after each task.
        Thread.sleep(1000);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.isIdle()) {
            looper.runOneTask();
            List<CandleDataModel> shown = candleModels(page(pager, 2));
            // After every task the 1分钟 page either has no data yet or ends in two candles whose
            // labels share their first ten characters; this also needs at least two candles once
            // data exists.
            assertTrue("1分钟 candles", shown == null || shown.get(shown.size() - 1).getxLable().substring(0, 10)
                    .equals(shown.get(shown.size() - 2).getxLable().substring(0, 10)));
        }
        // Only once the race is over is the minute page expected to hold its full 80 candles.
        waitFor("1分钟 candles", () -> candles(page(pager, 2)) == 80);
        day.select();
        waitFor("日线 candles", () -> candles(page(pager, 1)) > 0);
        assertEquals(80, candles(page(pager, 1)));
        // a touched candle shows its close under 收 and its open under 开
        View candle = page(pager, 1).getView();
        CandleStickChart chart = candle.findViewById(R.id.chart1);
        // The chart is drawn once onto an off-screen bitmap before the touch, so the press at a
        // quarter of its width and half its height lands on drawn content.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, chart.getWidth() / 4f, chart.getHeight() / 2f, 0));
        // Which candle was hit is not known, so it is found by matching the high and low texts;
        // the last match wins, and if none matches, touched stays null and the next assert throws.
        CandleDataModel touched = null;
        for (CandleDataModel m : candleModels(page(pager, 1))) {
            if (("高: " + m.getHigh()).equals(text(candle, R.id.high_tv)) && ("低: " + m.getLow()).equals(text(candle, R.id.low_tv))) {
                touched = m;
            }
        }
        assertEquals("收: " + touched.getClose() + " 开: " + touched.getOpen(), text(candle, R.id.close_tv) + " " + text(candle, R.id.open_tv));

        // Previous / next wrap over the four kinds; the quote follows the kind shown.
        int[] shown = {2, 3, 0, 3};
        // From index 1, three next clicks show 2, 3 and then 0 (wrapping past the end), and one
        // previous click from 0 wraps back to 3.
        for (int i = 0; i < shown.length; i++) {
            if (i < 3) {
                d.onNextClick(null);
            } else {
                d.onLastClick(null);
            }
            Kinds k = kinds.get(shown[i]);
            assertEquals(k.getTradeName(), text(d, R.id.product_name_tv));
            waitFor("quote of " + k.getKindCode(), () -> quoteShown(d, k.getKindCode()));
        }

        // Full screen opens on the kind and tab shown, and its chart gets (more) data.
        d.onFullScreenClick(null);
        Intent full = Start.started(MarketFullScreenActivity.class);
        // After the loop the detail page shows kind 3, and 日线 (tab 1) was the last tab selected.
        assertEquals(kinds.get(3).getKindCode(), ((Kinds) full.getSerializableExtra("kinds_key")).getKindCode());
        assertEquals(1, full.getIntExtra("select_index_key", -1));
        MarketFullScreenActivity fs = Robolectric.buildActivity(MarketFullScreenActivity.class, full).setup().get();
        ViewPager fsPager = fs.findViewById(R.id.viewpager);
        assertEquals(1, fsPager.getCurrentItem());
        // The full-screen chart must load more candles than the 80 the detail page shows.
        waitFor("full-screen candles", () -> candles(page(fsPager, 1)) > 80);
        fs.onFullScreenClick(null);
        assertTrue(fs.isFinishing());
    }

    @Test
    public void orderPositionsCloseHistoryDeliveryFundFlowTopUp() throws Exception {
        // Starting balance; the margin check and the final fund-flow sum are both measured against
        // it.
        double b0 = BaseApplication.getBalance();
        // The user's cid forms the top-up URL checked twice further on.
        String cid = BaseApplication.getCurrentUser().getCid();
        Intent detailIntent = tapKind(0);
        // Main is paused and stopped so only the detail page is in front, as it would be after the
        // tap.
        main.pause().stop();
        ActivityController<MarketDetailActivity> dc = Robolectric.buildActivity(MarketDetailActivity.class, detailIntent).setup();
        MarketDetailActivity d = dc.get();

        // Buy 2 lots; empty lots and lots over the buyable number are refused first.
        d.onBuyClick(null);
        Intent buyIntent = Start.started(MarketBuySaleActivity.class);
        assertEquals(TradeType.buy, buyIntent.getSerializableExtra("page_type_key"));
        Kinds kind = (Kinds) buyIntent.getSerializableExtra("kind_type_key");
        MarketBuySaleActivity buy = Robolectric.buildActivity(MarketBuySaleActivity.class, buyIntent).setup().get();
        TextView lots = buy.findViewById(R.id.volumn_lv);
        // Confirming with no lots entered must only set the field error.
        buy.onConfirmClick(null);
        assertEquals("请输入购买手数", String.valueOf(lots.getError()));
        // the balance known on opening gives the buyable lots at once
        assertNotEquals("现可购买0手", text(buy, R.id.can_buy_lv));
        // All non-digits are stripped from the buyable text to get the count.
        int canBuy = Integer.parseInt(text(buy, R.id.can_buy_lv).replaceAll("\\D", ""));
        double price = Double.parseDouble(text(buy, R.id.price_tv).replace("元", ""));
        // Lots = balance × 100 / (price × deposit); for example 10000 × 100 / (50 × 20) gives
        // 1000; a tolerance of 1 covers a price that has moved.
        assertEquals((int) (BaseApplication.getBalance() * 100 / (price * kind.getCashDeposit())), canBuy, 1);
        // Twice the buyable count is refused, and the next line's check shows no confirm dialog
        // was opened.
        lots.setText(String.valueOf(canBuy * 2));
        buy.onConfirmClick(null);
        assertEquals("购买手数不能大于可购买数", String.valueOf(lots.getError()));
        assertNull(ShadowDialog.getLatestDialog());
        lots.setText("2");
        // The price is read again, since the quote may have moved since it was first read.
        price = Double.parseDouble(text(buy, R.id.price_tv).replace("元", ""));
        // The total is price × 2 × deposit / 100; at 50 and a deposit of 20 that is 20 before
        // formatting.
        assertEquals(NumberUtils.format(price * 2 * kind.getCashDeposit() / 100) + "元", text(buy, R.id.total_price_tv));
        buy.onConfirmClick(null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("名称:" + kind.getTradeName(), text(confirm, R.id.product_name_tv));
        assertEquals("购买手数:2手", text(confirm, R.id.volumn_tv));
        confirm.findViewById(R.id.confirm_btn).performClick();
        // The order returns to the home page with from_page_key 1; this intent is delivered to
        // main again later to reach the Trade tab.
        Intent home = Start.started(MainActivity.class);
        assertEquals(1, home.getIntExtra("from_page_key", 0));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        // Margin plus commission as a percent of it: 20 with a commission of 0.5 gives 20 × 1.005
        // = 20.1.
        double margin = price * 2 * kind.getCashDeposit() / 100 * (1 + kind.getComssion() / 100);
        // The tolerance of 0.5% plus two cents covers price moves between reading and ordering,
        // and rounding.
        waitFor("margin and fee taken", () -> Math.abs(b0 - BaseApplication.getBalance() - margin) < margin * 0.005 + 0.02);

        // ... and sell 1 lot of the same kind.
        d.onSaleClick(null);
        Intent sellIntent = Start.started(MarketBuySaleActivity.class);
        assertEquals(TradeType.sel, sellIntent.getSerializableExtra("page_type_key"));
        MarketBuySaleActivity sell = Robolectric.buildActivity(MarketBuySaleActivity.class, sellIntent).setup().get();
        // Unlike the buy page, the lots are only entered once the sell page shows a non-zero
        // buyable count.
        waitFor("buyable lots", () -> !text(sell, R.id.can_buy_lv).equals("现可购买0手"));
        ((TextView) sell.findViewById(R.id.volumn_lv)).setText("1");
        sell.onConfirmClick(null);
        // A new dialog must have opened, not the buy's confirm dialog.
        assertNotSame(confirm, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals(1, Start.started(MainActivity.class).getIntExtra("from_page_key", 0));
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());

        // The top-up page from the order page, on INCOME_WX?id=<cid>.
        buy.onPayClick(null);
        topUpPage(Start.started(WebViewActivity.class), cid);

        // Back home on the Trade tab, both orders listed with floating P/L and totals.
        main.restart();
        // Redelivering the home intent (from_page_key 1) brings main back on the Trade tab.
        main.newIntent(home);
        main.resume();
        View trade = fragment(TradeFragment.class).getView();
        ListView open = trade.findViewById(R.id.data_lv);
        // The new orders are expected at the end of the list; the wait lasts until the last one
        // has a current price for its P/L.
        waitFor("new orders listed", () -> open.getAdapter().getCount() >= 2
                && item(open, open.getAdapter().getCount() - 1).getCurrentPrice() > 0);
        int n = open.getAdapter().getCount();
        // The two rows before the end are taken as this test's buy and sell, in order.
        TradeModel bought = item(open, n - 2);
        TradeModel sold = item(open, n - 1);
        assertEquals(kind.getTradeName() + " buy 2 / sel 1", bought.getTrade_kind_name() + " " + bought.getTrade_type()
                + " " + bought.getVolumn() + " / " + sold.getTrade_type() + " " + sold.getVolumn());
        double total = 0;
        for (int i = 0; i < n; i++) {
            TradeModel t = item(open, i);
            // P/L = lots × (current − open) × 10, negated for sel; 2 lots from 50 to 51 give 20,
            // and 1 sel lot over the same move gives −10.
            double pl = t.getVolumn() * (t.getCurrentPrice() - t.getOpen_price()) * 10 * (t.getTrade_type() == TradeType.sel ? -1 : 1);
            assertEquals(NumberUtils.format(pl), text(row(open, i), R.id.result_tv));
            total += pl;
        }
        assertEquals(View.VISIBLE, trade.findViewById(R.id.total_profit_ll).getVisibility());
        assertEquals(NumberUtils.format(total), text(trade, R.id.total_profit_tv));
        // paused and resumed: still one profit poll
        main.pause().resume();
        // An array holds the maximum so the lambda can update it; the predicate always returns
        // false, so idleUntil runs the full 2500 ms and a duplicated poll would show as 2.
        int[] most = {0};
        Start.idleUntil(() -> {
            most[0] = Math.max(most[0], profitPolls(fragment(TradeFragment.class)));
            return false;
        }, 2500);
        assertEquals(1, most[0]);

        // A row's detail shows the trade, the live price and its P/L (negated for sel).
        row(open, n - 1).findViewById(R.id.browser_detail_tv).performClick();
        Intent chiIntent = Start.started(MarketChiActivity.class);
        assertEquals(1, chiIntent.getIntExtra("page_type_key", 0));
        BaseApplication.market = null; // no quote yet, as just after the start: the page waits for one
        MarketChiActivity chi = Robolectric.buildActivity(MarketChiActivity.class, chiIntent).setup().get();
        // The sell shows as 买跌 and 1 lot, and this page hides the close button.
        assertEquals("买跌 1手", text(chi, R.id.trade_type_tv) + " " + text(chi, R.id.volumn_tv));
        assertEquals(View.GONE, chi.findViewById(R.id.confirm_close_btn).getVisibility());
        waitFor("position P/L", () -> {
            if (BaseApplication.market == null) {
                return false;
            }
            // With one lot, P/L is (price − open) × 10, negated because the order is a sell.
            double p = feed(sold.getTrade_kind());
            return text(chi, R.id.pice_tv).equals(p + "元")
                    && text(chi, R.id.profit_tv).equals(NumberUtils.format(-(p - sold.getOpen_price()) * 10) + "元");
        });

        // Positions in this product, P/L = diff x 10 x lots, negated for sel.
        main.pause().stop();
        d.onChiClick(null);
        Intent listIntent = Start.started(MarketChiListActivity.class);
        @SuppressWarnings("unchecked")
        List<TradeModel> trades = (List<TradeModel>) listIntent.getSerializableExtra("trades_key");
        // Every trade passed to the list must be in the detail page's kind.
        for (TradeModel t : trades) {
            assertEquals(kind.getKindCode(), t.getTrade_kind());
        }
        MarketChiListActivity chiList = Robolectric.buildActivity(MarketChiListActivity.class, listIntent).setup().get();
        ListView inKind = chiList.findViewById(R.id.data_lv);
        // pos returns −1 when absent, so both orders must be listed.
        assertTrue(pos(inKind, bought.getId()) >= 0 && pos(inKind, sold.getId()) >= 0);
        waitFor("P/L in the product list", () -> item(inKind, pos(inKind, sold.getId())).getCurrentPrice() > 0);
        TradeModel s = item(inKind, pos(inKind, sold.getId()));
        // Only the sell's P/L is checked here, with the negated formula.
        assertEquals(NumberUtils.format(-(s.getCurrentPrice() - s.getOpen_price()) * 10), text(row(inKind, pos(inKind, s.getId())), R.id.result_tv));

        // Close the sell here (its row leaves) ...
        double beforeSellClose = freshBalance();
        row(inKind, pos(inKind, sold.getId())).findViewById(R.id.confirm_close_btn).performClick();
        Dialog close = ShadowDialog.getLatestDialog();
        assertEquals("手续费:" + sold.getCommission(), text(close, R.id.commission_tv));
        close.findViewById(R.id.confirm_btn).performClick();
        // The closed sell's row must leave the product list.
        waitFor("sell closed", () -> pos(inKind, sold.getId()) < 0);
        assertEquals("平仓成功", ShadowToast.getTextOfLatestToast());
        // Closing credits money back, so the balance must exceed the baseline.
        waitFor("sell credited", () -> BaseApplication.getBalance() > beforeSellClose);
        // ... and the buy from the Trade tab (the list reloads without it; the balance shown rises).
        main.restart().resume();
        // The reloaded Trade list must drop the sell and still hold the buy.
        waitFor("sell gone from Trade tab", () -> pos(open, sold.getId()) < 0 && pos(open, bought.getId()) >= 0);
        double beforeBuyClose = freshBalance();
        row(open, pos(open, bought.getId())).findViewById(R.id.confirm_close_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor("buy closed", () -> pos(open, bought.getId()) < 0);
        assertEquals("平仓成功", ShadowToast.getTextOfLatestToast());
        // The shown balance is parsed as a number and must exceed the value before this close.
        waitFor("balance shown rises", () -> Double.parseDouble(text(trade, R.id.balance_tv)) > beforeBuyClose);

        // Trade history (My tab), searched by date range, and one trade's detail.
        View personal = fragment(PersonalFragment.class).getView();
        // The My tab opens trade history; the activity is built from the intent it started.
        personal.findViewById(R.id.trade_his_tv).performClick();
        TradeHisActivity his = Robolectric.buildActivity(TradeHisActivity.class, Start.started(TradeHisActivity.class)).setup().get();
        ListView hisList = his.findViewById(R.id.data_lv);
        waitFor("history", () -> pos(hisList, bought.getId()) >= 0 && pos(hisList, sold.getId()) >= 0);
        his.findViewById(R.id.start_data_tv).performClick();
        // The date picker's maximum is the last millisecond of today: midnight plus 86400000 − 1
        // ms.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(DateUtils.toDate(DateUtils.getDateStr(), "yyyy-MM-dd").getTime() + 86400000L - 1,
                picker.getDatePicker().getMaxDate());
        picker.dismiss();
        ((TextView) his.findViewById(R.id.start_data_tv)).setText(DateUtils.getDateStr(-2));
        ((TextView) his.findViewById(R.id.end_data_tv)).setText(DateUtils.getDateStr(-1));
        his.onSearchClick(null);
        // The search from two days ago to yesterday must leave the list empty.
        waitFor("nothing closed before today", () -> hisList.getAdapter().getCount() == 0);
        ((TextView) his.findViewById(R.id.start_data_tv)).setText(DateUtils.getDateStr());
        ((TextView) his.findViewById(R.id.end_data_tv)).setText(DateUtils.getDateStr());
        his.onSearchClick(null);
        // Searching today alone must list both closed trades.
        waitFor("closed today", () -> pos(hisList, bought.getId()) >= 0 && pos(hisList, sold.getId()) >= 0);
        // The closed records are kept; their profit, cost and commission feed the fund-flow check.
        TradeModel closedBuy = item(hisList, pos(hisList, bought.getId()));
        TradeModel closedSell = item(hisList, pos(hisList, sold.getId()));
        View hisRow = row(hisList, pos(hisList, bought.getId()));
        assertEquals("已平仓", text(hisRow, R.id.state_iv));
        hisRow.findViewById(R.id.browser_detail_tv).performClick();
        TradeHisDetailActivity hisDetail = Robolectric.buildActivity(TradeHisDetailActivity.class,
                Start.started(TradeHisDetailActivity.class)).setup().get();
        // The detail page shows the buy's close price and its formatted profit.
        assertEquals(closedBuy.getClose_price() + "元", text(hisDetail, R.id.close_price));
        assertEquals(NumberUtils.format(closedBuy.getProfit()) + "元", text(hisDetail, R.id.profit_tv));

        // Apply for delivery (empty code); the row turns 申请中 without the apply button.
        assertEquals(View.VISIBLE, hisRow.findViewById(R.id.apply_tv).getVisibility());
        hisRow.findViewById(R.id.apply_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        // A delivery request sets jiaoge_type to 1; the row is then rebuilt to see its new state.
        waitFor("applied", () -> item(hisList, pos(hisList, bought.getId())).getJiaoge_type() == 1);
        assertEquals("交割申请已提交", ShadowToast.getTextOfLatestToast());
        hisRow = row(hisList, pos(hisList, bought.getId()));
        assertEquals("申请中", text(hisRow, R.id.state_iv));
        // The apply button becomes INVISIBLE, not GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, hisRow.findViewById(R.id.apply_tv).getVisibility());

        // The delivery order is listed in PickOrderActivity; cancelling drops it.
        personal.findViewById(R.id.pick_tv).performClick();
        // The pick-order list is opened from the My tab, as the history was.
        PickOrderActivity pick = Robolectric.buildActivity(PickOrderActivity.class, Start.started(PickOrderActivity.class)).setup().get();
        ListView pickList = pick.findViewById(R.id.data_lv);
        waitFor("delivery order", () -> pos(pickList, bought.getId()) >= 0);
        View pickRow = row(pickList, pos(pickList, bought.getId()));
        assertEquals("申请中", text(pickRow, R.id.state_iv));
        pickRow.findViewById(R.id.cancle_tv).performClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定取消?", text(sure, android.R.id.message));
        // The positive button of the confirm dialog cancels the delivery request.
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("cancelled", () -> pos(pickList, bought.getId()) < 0);
        assertEquals("交割申请已取消", ShadowToast.getTextOfLatestToast());
        // searched again, the row (its view reused) is 已平仓 with the apply button back
        his.onSearchClick(null);
        waitFor("closed again", () -> item(hisList, pos(hisList, bought.getId())).getJiaoge_type() == 0);
        // The earlier row is passed as the reused view, so the adapter must reset its state text
        // and the apply button's visibility.
        View again = hisList.getAdapter().getView(pos(hisList, bought.getId()), hisRow, hisList);
        assertEquals("已平仓", text(again, R.id.state_iv));
        assertEquals(View.VISIBLE, again.findViewById(R.id.apply_tv).getVisibility());

        // Fund flow holds margin, fee and the close's income of both trades; they sum to
        // the change of the balance since the test began.
        personal.findViewById(R.id.balance_detail_tv).performClick();
        BalanceActivity flow = Robolectric.buildActivity(BalanceActivity.class, Start.started(BalanceActivity.class)).setup().get();
        ListView flowList = flow.findViewById(R.id.data_lv);
        double change = 0;
        for (TradeModel t : new TradeModel[]{closedBuy, closedSell}) {
            // Close income is cost plus profit rounded to cents: 20.1 + 3.456 gives 23.46.
            double income = Math.round((t.getCost() + t.getProfit()) * 100) / 100.0;
            waitFor("flows of trade " + t.getId(), () -> flowRow(flowList, BalaChanTypeModel.order, t.getCost()) >= 0
                    && flowRow(flowList, BalaChanTypeModel.fee, t.getCommission()) >= 0
                    && flowRow(flowList, BalaChanTypeModel.income, income) >= 0);
            // Each trade changes the balance by its income less its cost and commission.
            change += income - t.getCost() - t.getCommission();
        }
        // The buy's income row must read as an income that succeeded.
        View incomeRow = row(flowList, flowRow(flowList, BalaChanTypeModel.income,
                Math.round((closedBuy.getCost() + closedBuy.getProfit()) * 100) / 100.0));
        assertEquals("收入 成功", text(incomeRow, R.id.change_type_tv) + " " + text(incomeRow, R.id.state_iv));
        double expected = b0 + change;
        // After both trades, the balance must equal the start plus the summed flows to within half
        // a cent.
        waitFor("balance = start + flows", () -> Math.abs(BaseApplication.getBalance() - expected) < 0.005);

        // The top-up page from the My tab.
        personal.findViewById(R.id.pay_tv).performClick();
        topUpPage(Start.started(WebViewActivity.class), cid);
    }

    // ---- helpers

    /** Taps a row of the home quote list once the kinds have loaded; the detail intent it starts. */
    private Intent tapKind(int position) {
        // Rows are clicked only once all four kinds are listed, since both tests depend on that
        // count.
        ListView list = fragment(MarketFragment.class).getView().findViewById(R.id.data_lv);
        waitFor("kinds listed", () -> list.getAdapter().getCount() == 4);
        // The id passed to the click is the position itself.
        list.performItemClick(row(list, position), position, position);
        return Start.started(MarketDetailActivity.class);
    }

    /** Price, change, rate (yesterday's close from today data) and the buyable line, as the detail page shows them. */
    private static boolean quoteShown(Activity a, String code) {
        // The price text must equal Double.toString of the feed price, and yesterday's close must
        // be shown, before the rest is checked.
        double price = feed(code);
        String close = text(a, R.id.close_price_tv);
        if (!text(a, R.id.price_tv).equals("" + price) || close.isEmpty()) {
            return false;
        }
        double yed = Double.parseDouble(close);
        double balance = BaseApplication.getBalance();
        // Yesterday's close must be within 10% of the price; with price 52 and close 50 the change
        // is 2, the rate 4%, and a balance of 1000 buys (int)(1000/52) = 19.
        return Math.abs(yed - price) < price * 0.1 && !text(a, R.id.max_price_tv).isEmpty()
                && text(a, R.id.change_tv).equals(NumberUtils.format(price - yed))
                && text(a, R.id.change_rate_tv).equals(NumberUtils.format((price - yed) / yed * 100) + "%")
                && text(a, R.id.can_buy_tv).equals("可购买" + (int) (balance / price) + "  可用" + NumberUtils.format(balance) + "元");
    }

    /**
     * Checks the intent's URL and title and that the WebView loaded exactly that URL.
     */
    private static void topUpPage(Intent intent, String cid) {
        String url = APIConfig.INCOME_WX + "?id=" + cid;
        assertEquals(url, intent.getStringExtra("url_key"));
        assertEquals("充值", intent.getStringExtra("title_key"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static double feed(String code) {
        // The current feed price of a kind, picked out of BaseApplication.market by its code.
        return MarketDataUtil.getMarket(BaseApplication.market, code).getPrice();
    }

    private <F extends Fragment> F fragment(Class<F> type) {
        // A missing fragment throws AssertionError, so it counts as a test failure, not an error.
        F fragment = Start.fragment(main.get(), type);
        if (fragment == null) {
            throw new AssertionError(type.getSimpleName() + " not shown");
        }
        return fragment;
    }

    private static Fragment page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Candles a CandleFragment has loaded (0 before any). */
    private static int candles(Fragment candleFragment) {
        // 0 while the fragment's list is still null.
        List<CandleDataModel> list = candleModels(candleFragment);
        return list == null ? 0 : list.size();
    }

    /** The data a CandleFragment has loaded (null before any). */
    @SuppressWarnings("unchecked")
    private static List<CandleDataModel> candleModels(Fragment candleFragment) {
        try {
            // The private field is read by name; if it is renamed, every candle check throws
            // IllegalStateException.
            Field f = candleFragment.getClass().getDeclaredField("candleDataModels");
            f.setAccessible(true);
            return (List<CandleDataModel>) f.get(candleFragment);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The balance once two more getUserInfo replies have come, so that it follows the changes made so far. */
    private static double freshBalance() {
        for (int i = 0; i < 2; i++) {
            // The reference is compared with !=, so any new balance object counts even when its
            // text is unchanged.
            String seen = BaseApplication.balance;
            // Waiting for two replies means a request already in flight when this is called cannot
            // count as fresh.
            waitFor("a fresh balance", () -> BaseApplication.balance != seen);
        }
        return BaseApplication.getBalance();
    }

    /** How often the Trade tab's profit poll is queued on the main looper. */
    private static int profitPolls(TradeFragment trade) {
        try {
            Field poll = TradeFragment.class.getDeclaredField("todayProfitRunnable");
            // The main queue's pending messages are walked as a linked list from mMessages through
            // next.
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            Field next = Message.class.getDeclaredField("next");
            Field callback = Message.class.getDeclaredField("callback");
            for (Field f : new Field[]{poll, head, next, callback}) {
                f.setAccessible(true);
            }
            int n = 0;
            for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
                // A message counts when its callback is the very runnable the fragment holds in
                // todayProfitRunnable.
                n += callback.get(m) == poll.get(trade) ? 1 : 0;
            }
            return n;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void waitFor(String what, BooleanSupplier done) {
        // Each wait allows at most 15000 ms before the test fails with the reason given.
        assertTrue("timed out waiting for " + what, Start.idleUntil(done, 15000));
    }

    private static View row(ListView list, int position) {
        // A new row view is built with no reused view; clicks on it go through the adapter's
        // listeners.
        return list.getAdapter().getView(position, null, list);
    }

    private static TradeModel item(ListView list, int position) {
        // Each list checked with this holds TradeModel items; any other list would fail the cast.
        return (TradeModel) list.getAdapter().getItem(position);
    }

    /**
     * Index of the first row with this trade id, or −1, so a row's disappearance can be awaited.
     */
    private static int pos(ListView list, long tradeId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item(list, i).getId() == tradeId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * First fund-flow row of the given type whose amount is within half a cent, or −1.
     */
    private static int flowRow(ListView list, BalaChanTypeModel type, double amount) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            BalanceModel b = (BalanceModel) list.getAdapter().getItem(i);
            if (b.getType() == type && Math.abs(b.getAmount() - amount) < 0.005) {
                return i;
            }
        }
        return -1;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        // The view must be a TextView; a missing id fails with NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
