/*
 * Holds process-wide state in static fields: the Application instance, the logged-in user, the
 * latest balance and market response strings, and a session flag. getContext returns null until
 * onCreate has run. onCreate initializes the xUtils toolkit, turns on debug logging when
 * IS_DEVELOP is set, and restores a stored user only if that user has a non-empty secret key.
 * getBalance prefers the cached balance response and otherwise falls back to the in-memory user.
 */
package com.ixvivia.northsalt.base;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixvivia.northsalt.interfaces.impl.UserDBImpl;
import com.ixvivia.northsalt.model.entity.JsonModel;
import com.ixvivia.northsalt.model.entity.UserModel;
import com.ixvivia.northsalt.utils.GsonUtil;
import com.ixvivia.northsalt.utils.L;

import java.lang.reflect.Type;

import org.xutils.x;

public class BaseApplication extends Application {
    private static BaseApplication mApplication;
    public static boolean IS_DEVELOP = true;
    private static UserModel currentUser;
    private static boolean isSessionAvalible;
              /**
               * Raw JSON text of the last user-info response, written by BaseService and parsed on
               * demand by getBalance.
               */
              public static String balance;
              /**
               * Raw text of the last market-price response, written by BaseService and kept
               * unparsed.
               */
              public static String market;

    public static synchronized BaseApplication getContext() {
        return mApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        x.Ext.init(this);//初始化工具包

        if (IS_DEVELOP) {
            x.Ext.setDebug(true);
            L.isDebug = IS_DEVELOP;
        }
        // The database is read only when no user has been set yet in this process.
        if (currentUser == null) {
            UserModel saveUserModel = new UserDBImpl().getCurrentUser();
            if (saveUserModel != null && !TextUtils.isEmpty(saveUserModel.getSecretKey())) {
                currentUser = saveUserModel;
            }
        }
    }

    public static UserModel getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserModel currentUser) {
        BaseApplication.currentUser = currentUser;
    }

    public static double getBalance() {
      return getBalance(balance);
    }

    /**
     * A non-empty string is parsed as a JsonModel wrapping a UserModel, and a response that is not
     * a success yields 0 without falling back to currentUser. A null or empty string uses
     * currentUser's balance instead, and with neither available the result is 0.
     */
    public static double getBalance(String balance) {
        if (!TextUtils.isEmpty(balance)) {
            // The anonymous TypeToken subclass captures the full generic type, so Gson can build
            // the nested UserModel.
            Type type = new TypeToken<JsonModel<UserModel, ?>>() {}.getType();
            JsonModel<UserModel, ?> jsonModel = GsonUtil.GsonToBean(balance, type);

            if (jsonModel.isSuccess()) {
                UserModel userModel = jsonModel.getData();
                return userModel.getBalance();
            }
        }else if(currentUser != null){
            return currentUser.getBalance();
        }
        return 0;
    }

    public static boolean isSessionAvalible() {
        return isSessionAvalible;
    }

    public static void setIsSessionAvalible(boolean isSessionAvalible) {
        BaseApplication.isSessionAvalible = isSessionAvalible;
    }
}
