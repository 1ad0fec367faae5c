package stubserver;

// Stand-in for the quote backend that cannot be had here (price feed, getData.ashx,
// getDatatoday.ashx): four kinds whose prices move by a seeded random walk, one tick per second,
// kept as one-minute bars from which the feed, line points, candles and today data are computed.

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.LongConsumer;

final class Market {

    /** One kind as the data file gives it; basePrice and digits stay on the server. */
    static final class Kind {
        String kindCode;
        String tradeName;
        float comssion;
        double cashDeposit;
        double basePrice;
        int digits = 2;
    }

    private static final long MIN = 60_000L;
    private static final double SIGMA_S = 0.0001;    // log-price step per second
    private static final double KAPPA_S = 0.00002;   // pull back towards the base price per second

    final List<Kind> kinds;
    private final ZoneId zone = ZoneId.systemDefault();
    private final long t0;                            // epoch ms of bar 0: local midnight, historyDays ago
    private final Random[] rnd;
    private final double[] x;                         // log(price / basePrice) per kind
    private final double[][] o, h, l, c;              // one-minute bars per kind
    private int size;                                 // bars so far (the last one is the live minute)
    private long lastSec;                             // epoch second of the last tick
    LongConsumer onTick;                              // told each tick's epoch ms (the ledger's stops)

    Market(List<Kind> kinds, long seed, int historyDays, long nowMs) {
        this.kinds = kinds;
        int n = kinds.size();
        t0 = LocalDate.now(zone).minusDays(Math.max(historyDays, 2)).atStartOfDay(zone).toInstant().toEpochMilli();
        int startBar = (int) ((nowMs - t0) / MIN);
        rnd = new Random[n];
        x = new double[n];
        int cap = startBar + 2 * 1440;
        o = new double[n][cap];
        h = new double[n][cap];
        l = new double[n][cap];
        c = new double[n][cap];
        double sigmaM = SIGMA_S * Math.sqrt(60), kappaM = KAPPA_S * 60;
        for (int k = 0; k < n; k++) {
            rnd[k] = new Random(seed * 31 + k);
            double last = round(k, 0);
            // Earlier days: one step per minute (the same walk, scaled), with small wicks.
            for (int m = 0; m < startBar; m++) {
                x[k] = x[k] * (1 - kappaM) + sigmaM * rnd[k].nextGaussian();
                double close = round(k, x[k]);
                double wick = Math.abs(rnd[k].nextGaussian()) * sigmaM * 0.5 * kinds.get(k).basePrice;
                o[k][m] = last;
                c[k][m] = close;
                h[k][m] = fix(k, Math.max(last, close) + wick);
                l[k][m] = fix(k, Math.min(last, close) - wick);
                last = close;
            }
            o[k][startBar] = h[k][startBar] = l[k][startBar] = c[k][startBar] = last;
        }
        size = startBar + 1;
        lastSec = (t0 + startBar * MIN) / 1000;
        advance(nowMs);
    }

    /** Runs the one-second ticks from the last one up to nowMs. */
    void advance(long nowMs) {
        long nowSec = nowMs / 1000;
        while (lastSec < nowSec) {
            lastSec++;
            int m = (int) ((lastSec * 1000 - t0) / MIN);
            boolean newBar = m >= size;
            if (newBar) {
                grow(m + 1);
            }
            for (int k = 0; k < kinds.size(); k++) {
                x[k] = x[k] * (1 - KAPPA_S) + SIGMA_S * rnd[k].nextGaussian();
                double p = round(k, x[k]);
                if (newBar) {
                    o[k][m] = h[k][m] = l[k][m] = p;
                } else {
                    h[k][m] = Math.max(h[k][m], p);
                    l[k][m] = Math.min(l[k][m], p);
                }
                c[k][m] = p;
            }
            size = Math.max(size, m + 1);
            if (onTick != null) {
                onTick.accept(lastSec * 1000);
            }
        }
    }

    private void grow(int need) {
        if (need <= o[0].length) {
            return;
        }
        int cap = need + 1440;
        for (int k = 0; k < kinds.size(); k++) {
            o[k] = java.util.Arrays.copyOf(o[k], cap);
            h[k] = java.util.Arrays.copyOf(h[k], cap);
            l[k] = java.util.Arrays.copyOf(l[k], cap);
            c[k] = java.util.Arrays.copyOf(c[k], cap);
        }
    }

    /** Price for a log deviation, rounded to the kind's digits and never 0. */
    private double round(int k, double logDev) {
        return fix(k, kinds.get(k).basePrice * Math.exp(logDev));
    }

    private double fix(int k, double price) {
        double f = Math.pow(10, kinds.get(k).digits);
        return Math.max(1, Math.round(price * f)) / f;
    }

    int indexOf(String code) {
        for (int k = 0; k < kinds.size(); k++) {
            if (kinds.get(k).kindCode.equals(code)) {
                return k;
            }
        }
        return -1;
    }

    double price(int k) {
        return c[k][size - 1];
    }

    long timeMs() {
        return lastSec * 1000;
    }

    /** Price feed: CODE|price|timeMs# per kind, in kinds order. */
    String feed() {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < kinds.size(); k++) {
            sb.append(kinds.get(k).kindCode).append('|').append(price(k)).append('|').append(timeMs()).append('#');
        }
        return sb.toString();
    }

    /** Line points (minute closes), oldest first, at most limit. */
    List<Map<String, Object>> line(int k, int limit) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int m = Math.max(0, size - limit); m < size; m++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("xLable", format(t0 + m * MIN, "yyyyMMdd HH:mm:ss"));
            p.put("yValue", c[k][m]);
            out.add(p);
        }
        return out;
    }

    /** Candles of the given width in minutes (1440 = daily), aligned to local time, oldest first, at most limit. */
    List<Map<String, Object>> candles(int k, int minutes, int limit) {
        List<Map<String, Object>> out = new ArrayList<>();
        int last = (size - 1) / minutes;
        for (int g = Math.max(0, last - limit + 1); g <= last; g++) {
            int from = g * minutes, to = Math.min(size, from + minutes);
            double hi = h[k][from], lo = l[k][from];
            for (int m = from + 1; m < to; m++) {
                hi = Math.max(hi, h[k][m]);
                lo = Math.min(lo, l[k][m]);
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("xLable", format(t0 + from * MIN, "yyyy-MM-dd HH:mm:ss"));
            p.put("open", o[k][from]);
            p.put("high", hi);
            p.put("low", lo);
            p.put("close", c[k][to - 1]);
            out.add(p);
        }
        return out;
    }

    /** Yesterday's close and today's open, high and low. */
    Map<String, Object> today(int k) {
        LocalDate day = LocalDate.now(zone);
        int from = (int) ((day.atStartOfDay(zone).toInstant().toEpochMilli() - t0) / MIN);
        from = Math.min(Math.max(from, 1), size - 1);
        double hi = h[k][from], lo = l[k][from];
        for (int m = from + 1; m < size; m++) {
            hi = Math.max(hi, h[k][m]);
            lo = Math.min(lo, l[k][m]);
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("kindCode", kinds.get(k).kindCode);
        p.put("adddate", day.toString());
        p.put("yedcloseprice", c[k][from - 1]);
        p.put("todayopenprice", o[k][from]);
        p.put("todaymaxprice", hi);
        p.put("todayminprice", lo);
        return p;
    }

    String format(long ms, String pattern) {
        return DateTimeFormatter.ofPattern(pattern).format(Instant.ofEpochMilli(ms).atZone(zone));
    }
}
