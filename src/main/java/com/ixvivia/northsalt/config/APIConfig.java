/*
 * Defines every server URL the app calls as a string constant joined to one of three base
 * addresses. Each base address is read from a JVM system property named northsalt.IP_PATH,
 * IP_PATH2 or IP_PATH3, and a built-in default is used when the property is unset. The bases are
 * read once, when the class initializes, so later changes to the properties have no effect. Most
 * endpoints hang off IP_PATH under /jeeWPAPP, chart data comes from IP_PATH2, and price quotes
 * come from IP_PATH3.
 */
package com.ixvivia.northsalt.config;

public class APIConfig {
    public static final String IP_PATH = System.getProperty("northsalt.IP_PATH", "http://api.example:7080");
    public static final String IP_PATH2 = System.getProperty("northsalt.IP_PATH2", "http://203.0.113.10:8848");

    public static final String IP_PATH3 = System.getProperty("northsalt.IP_PATH3", "http://203.0.113.10:60123");

    /**
     * Points at a static file under /static rather than at an /interface endpoint.
     */
    public static final String UPDATE = IP_PATH + "/jeeWPAPP/static/version/versonJson.txt";

    public static final String LOGIN = IP_PATH + "/jeeWPAPP/interface/login";
    public static final String REGISTER = IP_PATH + "/jeeWPAPP/interface/register";
    public static final String SENDCODE = IP_PATH + "/jeeWPAPP/interface/sendCode";
    public static final String FORGET_PASS_SEND_CODE = IP_PATH + "/jeeWPAPP/interface/forgetPassSendCode";
    public static final String UPDATE_PASSWORD = IP_PATH + "/jeeWPAPP/interface/updatePassword";
    public static final String GET_USER_INFO = IP_PATH + "/jeeWPAPP/interface/getUserInfo";

    public static final String GET_HELP_LIST = IP_PATH + "/jeeWPAPP/interface/getHelpList";
    public static final String GET_KINDS_LIST = IP_PATH + "/jeeWPAPP/interface/getKindsList";
    public static final String GET_USER_SUM_PROFIT = IP_PATH + "/jeeWPAPP/interface/getUserSumProfit";
    public static final String GET_BANK_ROLL_LIST = IP_PATH + "/jeeWPAPP/interface/getBankrollList";

    public static final String GET_NEWS_LIST = IP_PATH + "/jeeWPAPP/interface/getNewsList";
    public static final String GET_INDEX_PICLIST = IP_PATH + "/jeeWPAPP/interface/getIndexPicList";
    public static final String GET_ROLL_NEWS = IP_PATH + "/jeeWPAPP/interface/getRollNews";

    public static final String SAVE_ORDER = IP_PATH + "/jeeWPAPP/interface/saveOrder";
    public static final String GET_OPEN_TRADE_LIST = IP_PATH + "/jeeWPAPP/interface/getOpenTradeList";
    public static final String GET_HISTORY_TRADE_LIST = IP_PATH + "/jeeWPAPP/interface/getHistoryTradeList";
    public static final String GET_TRADE_DETAIL_BY_TRADECODE = IP_PATH + "/jeeWPAPP/interface/getTradeDetailByTradeCode";
    public static final String APPLY_TRADE_JG = IP_PATH + "/jeeWPAPP/interface/applyTradeJG";
    public static final String CLOSE_ORDER = IP_PATH + "/jeeWPAPP/interface/closeOrder";
    public static final String GET_JG_LIST = IP_PATH + "/jeeWPAPP/interface/getJGList";
    public static final String CANCEL_TRADE_JG = IP_PATH + "/jeeWPAPP/interface/cancelTradeJG";

    public static final String GET_NEWS_LANMU_LIST = IP_PATH + "/jeeWPAPP/interface/getNewsLanmuList";
    public static final String GET_NEWS_DETAIL = IP_PATH + "/jeeWPAPP/interface/getNewsDetail";


    public static final String GET_CHAT_DATA = IP_PATH2 + "/getData.ashx";
    /**
     * Ends with "symbol=", so callers append the symbol to this string before making the request.
     */
    public static final String GET_DATA_TODAY = IP_PATH2 + "/getDatatoday.ashx?symbol=";

    /**
     * Also ends with "symbol="; BaseService uses it as the default marketPath and requests it
     * unchanged.
     */
    public static final String MARKET_PRICE = IP_PATH3 + "/?query=price&symbol=";

    /**
     * These two paths sit under /income instead of /interface.
     */
    public static final String APPLY_WX = IP_PATH + "/jeeWPAPP/income/applywx";
    public static final String INCOME_WX = IP_PATH + "/jeeWPAPP/income/incomewx";

}
