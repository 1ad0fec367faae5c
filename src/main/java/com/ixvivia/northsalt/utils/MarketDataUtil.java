/*
 * Parses a market quote string of records separated by # and fields separated by | (code, price,
 * timestamp). getMarketList turns each non-empty record into a MarketModel. getMarket scans the
 * same records and returns only the first whose code matches.
 */
package com.ixvivia.northsalt.utils;

import android.text.TextUtils;

import com.ixvivia.northsalt.model.entity.MarketModel;

import java.util.ArrayList;
import java.util.List;

/**********************************************************************************************
 * 描述：行情解析工具类
 **********************************************************************************************<pre>
 * 品种代码{markddy}|最新价{markPrice}|最新交易时间{marketTime}#品种代码{markddy}|最新价{markPrice}|最新交易时间{marketTime}#
 * eg:GS9998|138.28|1482049453453#GS0039|3.678|1482013244435#FJ9999|388.27|1482050453455#
 * </pre>
 ************************************************************************************************/
public class MarketDataUtil {

    /**
     * @Description:将市场行情数据转换为List<MarketModel>
     * 行情数据格式:
     * 品种代码{markddy}|最新价{markPrice}|最新交易时间{marketTime}#品种代码{markddy}|最新价{markPrice}|最新交易时间{marketTime}#
     * eg:GS9998|138.28|1482049453453#GS0039|3.678|1482013244435#FJ9999|388.27|1482050453455#
     * @Param: [marketData] 市场行情数据
     */
    public static List<MarketModel> getMarketList(String marketData) {
        // Stays null when the input is null or empty, so callers get null rather than an empty
        // list.
        List<MarketModel> marketModels = null;

        if (!TextUtils.isEmpty(marketData)) {
            String[] kindDatas = marketData.split("#");
            marketModels = new ArrayList<>();

            for (int i = 0; i < kindDatas.length; i++) {
                String kindData = kindDatas[i];

                // Empty records, such as those produced by ## in the middle, are skipped;
                // String.split already drops trailing empty ones.
                if (!TextUtils.isEmpty(kindData)) {
                    MarketModel marketModel = new MarketModel();
                    // The pipe is escaped because split takes a regular expression, in which a
                    // bare | means alternation.
                    String[] kindParam = kindData.split("\\|");
                    try {
                        marketModel.setKindCode(kindParam[0]);
                        // GS9998|138.28|1482049453453 gives code GS9998, price 138.28 and time
                        // 1482049453453.
                        marketModel.setPrice(Double.valueOf(kindParam[1]));
                        marketModel.setTime(Long.valueOf(kindParam[2]));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // A record whose price or time fails to parse is still added, with whatever
                    // fields were set before the failure.
                    marketModels.add(marketModel);
                }
            }
        }

        return marketModels;
    }

    /**
     * @Description:从行情数据中获取指定品种的行情对象
     * 行情数据格式:
     * 品种代码{markddy}|最新价{markPrice}|最新交易时间{marketTime}#品种代码{markddy}|最新价{markPrice}|最新交易时间{marketTime}#
     * eg:GS9998|138.28|1482049453453#GS0039|3.678|1482013244435#FJ9999|388.27|1482050453455#
     * @Param: [marketData] 市场行情数据
     * @Param: [kindCode] 品种代码
     */
    public static MarketModel getMarket(String marketData, String kindCode) {
        MarketModel marketModel = null;

        if (!TextUtils.isEmpty(marketData)) {
            String[] kindDatas = marketData.split("#");

            for (int i = 0; i < kindDatas.length; i++) {
                String kindData = kindDatas[i];

                if (!TextUtils.isEmpty(kindData)) {
                    String[] kindParam = kindData.split("\\|");
                    try {
                        marketModel = new MarketModel();
                        // A null kindCode matches no record, so the method returns null.
                        String _kindCode = kindParam[0];
                        //找到指定品种
                        if (kindCode != null && kindCode.equals(_kindCode)) {
                            marketModel.setKindCode(_kindCode);
                            marketModel.setPrice(Double.valueOf(kindParam[1]));
                            marketModel.setTime(Long.valueOf(kindParam[2]));
                            return marketModel;
                        }
                    } catch (NumberFormatException e) {
                        // A matching record with unparseable numbers is skipped and scanning
                        // continues, so a later record with the same code may be returned.
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reached when no record matched or the input was empty.
        return null;
    }


}
