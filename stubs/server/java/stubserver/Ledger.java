package stubserver;

// Stand-in for the account and trading backend that cannot be had here: accounts (register,
// password, login with secret keys, SMS codes recorded instead of sent), orders opened and closed
// at the simulated prices by the app's formulas, also by their stop-loss and take-profit on each
// tick, delivery requests and the fund flow. State lives in memory while the server runs.

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Ledger {

    static final class User {
        String cid;
        String secretKey;
        String tradeCode;
        String password;
        String phone;
        String name;
        String idnum;
        String referral;
        int type = 1;
        int no;
        double balance;
    }

    /** Field names are the JSON keys of the app's TradeModel; transient ones stay on the server. */
    static final class Trade {
        long id;
        int user_id;
        String trade_kind;
        String trade_kind_name;
        String trade_type;
        int volumn;
        double open_price;
        String close_price;
        double stop_loss;
        double stop_win;
        double commission;
        double cost;
        double profit;
        String receiptnum;
        int jiaoge_type;
        boolean isTihuo;
        long create_date;
        long update_date;
        String create_by;
        String update_by;
        String del_flag = "0";
        String state = "0";
        String remarks;
        transient String cid;
        transient boolean open = true;
    }

    /** Field names are the JSON keys of the app's BalanceModel. */
    static final class Flow {
        String type;
        int state = 1;
        long create_date;
        double amount;
        String phone;
        int paytype;
        transient String cid;
    }

    private final Market market;
    private final ZoneId zone = ZoneId.systemDefault();
    private final List<User> users = new ArrayList<>();
    private final List<Trade> trades = new ArrayList<>();
    private final List<Flow> flows = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private long nextTradeId = 1;

    Ledger(Market market) {
        this.market = market;
        market.onTick = this::stops;
    }

    void addUser(User u) {
        u.no = users.size() + 1;
        if (u.cid == null) {
            u.cid = UUID.randomUUID().toString().replace("-", "");
        }
        users.add(u);
    }

    /** Opening balance of a data-file account, recorded like a manual top-up. */
    void deposit(User u, double amount, long now) {
        change(u, "income", amount, now);
    }

    String lastCode(String phoneOrTradeCode) {
        return codes.get(phoneOrTradeCode);
    }

    /** The user whose cid and secretKey the private body carries, or null. */
    User auth(Map<String, String> p) {
        User u = byCid(p.get("cid"));
        return u != null && u.secretKey != null && u.secretKey.equals(p.get("secretKey")) ? u : null;
    }

    private User byCid(String cid) {
        for (User u : users) {
            if (u.cid.equals(cid)) {
                return u;
            }
        }
        return null;
    }

    private User byTradeCode(String tradeCode) {
        for (User u : users) {
            if (u.tradeCode.equals(tradeCode)) {
                return u;
            }
        }
        return null;
    }

    // ---- accounts

    Reply sendCode(Map<String, String> p) {
        if (empty(p.get("phoneNum")) || empty(p.get("code"))) {
            return Reply.fail("请输入手机号");
        }
        codes.put(p.get("phoneNum"), p.get("code"));
        return Reply.ok("验证码已发送", null, null);
    }

    Reply forgetPassSendCode(Map<String, String> p) {
        User u = byTradeCode(String.valueOf(p.get("tradeCode")));
        if (u == null) {
            return Reply.fail("交易账号不存在");
        }
        codes.put(u.tradeCode, p.get("code"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cid", u.cid);
        m.put("tradeCode", u.tradeCode);
        return Reply.ok("验证码已发送", m, null);
    }

    Reply register(Map<String, String> p) {
        if (empty(p.get("referral")) || empty(p.get("phoneNum")) || empty(p.get("name")) || empty(p.get("idnum"))) {
            return Reply.fail("注册资料不完整");
        }
        User u = new User();
        int max = 800000;
        for (User other : users) {
            try {
                max = Math.max(max, Integer.parseInt(other.tradeCode));
            } catch (NumberFormatException ignored) {
            }
        }
        u.tradeCode = String.valueOf(max + 1);
        u.referral = p.get("referral");
        u.phone = p.get("phoneNum");
        u.name = p.get("name");
        u.idnum = p.get("idnum");
        addUser(u);
        return Reply.ok("注册成功，您的交易账号为" + u.tradeCode, view(u, 0), null);
    }

    Reply updatePassword(Map<String, String> p) {
        User u = byCid(p.get("cid"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        if (empty(p.get("password"))) {
            return Reply.fail("请输入密码");
        }
        u.password = p.get("password");
        u.secretKey = null;
        return Reply.ok("密码设置成功，请登录", null, null);
    }

    Reply login(Map<String, String> p) {
        User u = byTradeCode(String.valueOf(p.get("tradeCode")));
        if (u == null || u.password == null || !u.password.equals(p.get("password"))) {
            return Reply.fail("交易账号或密码错误");
        }
        u.secretKey = UUID.randomUUID().toString().replace("-", "");
        return Reply.ok("登录成功", view(u, sumProfit(u, false)), null);
    }

    Reply userInfo(User u) {
        return Reply.ok("", view(u, sumProfit(u, false)), null);
    }

    Reply userSumProfit(User u) {
        return Reply.ok("", view(u, sumProfit(u, true)), null);
    }

    private Map<String, Object> view(User u, double sumProfid) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cid", u.cid);
        m.put("secretKey", u.secretKey);
        m.put("tradeCode", u.tradeCode);
        m.put("type", u.type);
        m.put("balance", u.balance);
        m.put("sumProfid", sumProfid);
        return m;
    }

    /** Sum of the profit of the user's closed trades: today's only, or all of them. */
    private double sumProfit(User u, boolean todayOnly) {
        long from = todayOnly ? LocalDate.now(zone).atStartOfDay(zone).toInstant().toEpochMilli() : 0;
        double sum = 0;
        for (Trade t : trades) {
            if (t.cid.equals(u.cid) && !t.open && t.update_date >= from) {
                sum += t.profit;
            }
        }
        return r2(sum);
    }

    // ---- orders

    Reply saveOrder(User u, Map<String, String> p, long now) {
        int k = market.indexOf(String.valueOf(p.get("kindsCode")));
        String type = p.get("selOrBuy");
        int volumn;
        double stopLoss;
        double stopWin;
        try {
            volumn = Integer.parseInt(p.get("volumn").trim());
            stopLoss = Double.parseDouble(p.get("stopLoss").trim());
            stopWin = Double.parseDouble(p.get("stopWin").trim());
        } catch (RuntimeException e) {
            return Reply.fail("下单参数有误");
        }
        if (k < 0 || volumn <= 0 || !("buy".equals(type) || "sel".equals(type))) {
            return Reply.fail("下单参数有误");
        }
        Market.Kind kind = market.kinds.get(k);
        double price = market.price(k);
        double cost = r2(price * volumn * kind.cashDeposit / 100);
        double commission = r2(kind.comssion * cost / 100);
        if (u.balance < cost + commission) {
            return Reply.fail("余额不足，请先充值");
        }
        Trade t = new Trade();
        t.id = nextTradeId++;
        t.cid = u.cid;
        t.user_id = u.no;
        t.trade_kind = kind.kindCode;
        t.trade_kind_name = kind.tradeName;
        t.trade_type = type;
        t.volumn = volumn;
        t.open_price = price;
        t.stop_loss = stopLoss;
        t.stop_win = stopWin;
        t.cost = cost;
        t.commission = commission;
        t.create_date = t.update_date = now;
        t.create_by = t.update_by = u.tradeCode;
        trades.add(t);
        change(u, "order", -cost, now);
        change(u, "fee", -commission, now);
        return Reply.ok("下单成功", null, null);
    }

    private double profit(Trade t, double price) {
        double pl = t.volumn * (price - t.open_price) * 10;
        return r2("sel".equals(t.trade_type) ? -pl : pl);
    }

    private void settle(Trade t, double price, long now, String remarks) {
        t.open = false;
        t.state = "1";
        t.close_price = String.valueOf(price);
        t.profit = profit(t, price);
        t.receiptnum = market.format(now, "yyyyMMdd") + String.format("%06d", t.id);
        t.jiaoge_type = 0;
        t.isTihuo = true;
        t.update_date = now;
        t.remarks = remarks;
        change(byCid(t.cid), "income", t.cost + t.profit, now);
    }

    Reply closeOrder(User u, Map<String, String> p, long now) {
        Trade t = own(u, p.get("tradeId"));
        if (t == null || !t.open) {
            return Reply.fail("订单不存在或已平仓");
        }
        settle(t, market.price(market.indexOf(t.trade_kind)), now, "平仓");
        return Reply.ok("平仓成功", null, null);
    }

    /** At each tick: closes the open trades whose floating P/L has reached -stop_loss % of the margin, or +stop_win % when set. */
    private void stops(long now) {
        for (Trade t : trades) {
            if (t.open) {
                double price = market.price(market.indexOf(t.trade_kind));
                double pl = profit(t, price);
                if (pl <= -t.stop_loss * t.cost / 100) {
                    settle(t, price, now, "止损");
                } else if (t.stop_win > 0 && pl >= t.stop_win * t.cost / 100) {
                    settle(t, price, now, "止盈");
                }
            }
        }
    }

    Reply openTrades(User u, String kindCode) {
        List<Trade> out = new ArrayList<>();
        for (Trade t : trades) {
            if (t.cid.equals(u.cid) && t.open && (kindCode == null || t.trade_kind.equals(kindCode))) {
                out.add(t);
            }
        }
        return Reply.ok("", null, out);
    }

    Reply history(User u, Map<String, String> p) {
        long[] range = range(p);
        List<Trade> out = new ArrayList<>();
        for (int i = trades.size() - 1; i >= 0; i--) {
            Trade t = trades.get(i);
            if (t.cid.equals(u.cid) && !t.open && t.update_date >= range[0] && t.update_date < range[1]) {
                out.add(t);
            }
        }
        return Reply.ok("", null, out);
    }

    // ---- delivery

    Reply applyJG(User u, Map<String, String> p, long now) {
        Trade t = own(u, p.get("tradeId"));
        if (t == null || t.open || t.jiaoge_type != 0 || !t.isTihuo) {
            return Reply.fail("该订单不能申请交割");
        }
        t.jiaoge_type = 1;
        t.remarks = p.get("jgCode");
        t.update_by = u.tradeCode;
        return Reply.ok("交割申请已提交", null, null);
    }

    Reply jgList(User u) {
        List<Trade> out = new ArrayList<>();
        for (int i = trades.size() - 1; i >= 0; i--) {
            Trade t = trades.get(i);
            if (t.cid.equals(u.cid) && t.jiaoge_type >= 1) {
                out.add(t);
            }
        }
        return Reply.ok("", null, out);
    }

    Reply cancelJG(User u, Map<String, String> p) {
        Trade t = own(u, p.get("tradeId"));
        if (t == null || t.jiaoge_type != 1) {
            return Reply.fail("该交割申请不能取消");
        }
        t.jiaoge_type = 0;
        return Reply.ok("交割申请已取消", null, null);
    }

    private Trade own(User u, String tradeId) {
        for (Trade t : trades) {
            if (t.cid.equals(u.cid) && String.valueOf(t.id).equals(tradeId == null ? null : tradeId.trim())) {
                return t;
            }
        }
        return null;
    }

    // ---- fund flow

    private void change(User u, String type, double amount, long now) {
        amount = r2(amount);
        if (u == null || amount == 0) {
            return;
        }
        u.balance = r2(u.balance + amount);
        Flow f = new Flow();
        f.cid = u.cid;
        f.type = type;
        f.amount = Math.abs(amount);
        f.create_date = now;
        f.phone = u.phone != null ? u.phone : u.tradeCode;
        flows.add(f);
    }

    Reply bankroll(User u, Map<String, String> p) {
        long[] range = range(p);
        List<Flow> out = new ArrayList<>();
        for (int i = flows.size() - 1; i >= 0; i--) {
            Flow f = flows.get(i);
            if (f.cid.equals(u.cid) && f.create_date >= range[0] && f.create_date < range[1]) {
                out.add(f);
            }
        }
        return Reply.ok("", null, out);
    }

    /** startday..endday (yyyy-MM-dd, inclusive) as [from, to) epoch ms; default the last 30 days. */
    private long[] range(Map<String, String> p) {
        LocalDate today = LocalDate.now(zone);
        LocalDate start = day(p.get("startday"), today.minusDays(30));
        LocalDate end = day(p.get("endday"), today);
        return new long[]{start.atStartOfDay(zone).toInstant().toEpochMilli(),
                end.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()};
    }

    private static LocalDate day(String s, LocalDate fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : LocalDate.parse(s.trim());
        } catch (DateTimeParseException e) {
            return fallback;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
