/*
 * Wraps the app's default SharedPreferences with typed getters and setters for the trade code,
 * password, registration and first-launch flags, and the polling interval. Generic saveData and
 * getData choose the matching typed call from the value's class. The context comes from
 * BaseApplication, so its onCreate must have run before the first call here. Every write uses
 * commit, which completes synchronously.
 */
package com.ixvivia.northsalt.config;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvivia.northsalt.base.BaseApplication;

public class ShareData {
    private static SharedPreferences sharedPreferences;
    public static final String TRADE_CODE_KEY = "trade_code_key";
    public static final String PWD_KEY = "pwd_key";
    public static final String IS_REGISTED_KEY = "is_registed_key";
    public static final String IS_FIRST_LAUNCH = "is_first_launch";
    public static final String REQUEST_FREQUENCY_KEY = "request_frequency_key";
    public static final String NEW_VERSION = "new_version";

    /**
     * Built on first use and cached in the static field for all later calls.
     */
    public static SharedPreferences getShare() {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getContext());
        }
        return sharedPreferences;
    }

    public static void saveTradeCode(String tradeCode) {
        // commit writes before returning; its boolean result is ignored here.
        getShare().edit().putString(TRADE_CODE_KEY, tradeCode).commit();
    }

    public static String getTradeCode() {
        return getShare().getString(TRADE_CODE_KEY, null);
    }

    public static void savePwd(String pwd) {
        getShare().edit().putString(PWD_KEY, pwd).commit();
    }

    public static String getPwd() {
        return getShare().getString(PWD_KEY, null);
    }

    public static void saveIsRegisted(boolean isRegisted) {
        getShare().edit().putBoolean(IS_REGISTED_KEY, isRegisted).commit();
    }

    public static boolean isRegisted() {
        return getShare().getBoolean(IS_REGISTED_KEY, false);
    }

    public static void saveFirstLaunch(boolean firstLaunch) {
        getShare().edit().putBoolean(IS_FIRST_LAUNCH, firstLaunch).commit();
    }

    public static boolean isFirstLaunch() {
        // Defaults to true, so a fresh install reports a first launch until saveFirstLaunch(false)
        // is called.
        return getShare().getBoolean(IS_FIRST_LAUNCH, true);
    }

    public static void saveRequstFrequency(int second) {
        getShare().edit().putInt(REQUEST_FREQUENCY_KEY, second).commit();
    }

    /**
     * Returns defautValue when no interval was ever saved; for example, BaseService passes 1000 on
     * its first read.
     */
    public static int getRequstFrequency(int defautValue) {
        return getShare().getInt(REQUEST_FREQUENCY_KEY, defautValue);
    }


    /***
     * 保存数据
     *@param key 属性名
     *@param data 数据
     */
    public static void saveData(String key, Object data) {
        // Dispatches on the simple class name, so only boxed Integer, Boolean, String, Float and
        // Long values are stored; any other type puts nothing, but commit still runs. data must be
        // non-null, since its class is read.
        String type = data.getClass().getSimpleName();
        SharedPreferences.Editor editor = getShare().edit();
        if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) data);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) data);
        } else if ("String".equals(type)) {
            editor.putString(key, (String) data);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) data);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) data);
        }
        editor.commit();
    }

    /***
     * 读取数据
     *@param key 属性名
     *@param defValue 默认值
     */
    public static Object getData(String key, Object defValue) {
        // Uses the same dispatch on defValue, which must be non-null; getData(key, 5) reads an int
        // with default 5, while an unsupported type returns null. The caller casts the result back
        // to the expected type.
        String type = defValue.getClass().getSimpleName();
        SharedPreferences sharedPreferences = getShare();
        if ("Integer".equals(type)) {
            return sharedPreferences.getInt(key, (Integer) defValue);
        } else if ("Boolean".equals(type)) {
            return sharedPreferences.getBoolean(key, (Boolean) defValue);
        } else if ("String".equals(type)) {
            return sharedPreferences.getString(key, (String) defValue);
        } else if ("Float".equals(type)) {
            return sharedPreferences.getFloat(key, (Float) defValue);
        } else if ("Long".equals(type)) {
            return sharedPreferences.getLong(key, (Long) defValue);
        }
        return null;
    }

}
