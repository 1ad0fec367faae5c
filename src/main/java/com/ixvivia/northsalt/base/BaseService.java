/*
 * Polls the server for account info and market prices, caches each non-empty reply in
 * BaseApplication, and rebroadcasts it inside the app through LocalBroadcastManager. onCreate
 * starts both loops. Each loop schedules its next request from onFinished, after the interval read
 * from ShareData, so a new request is queued only once the previous one finishes. While no user is
 * logged in, the balance loop makes no request and just retries. onDestroy clears threadRunState
 * and removes pending callbacks to end the loops, and bound clients reach the instance through
 * MyBinder.
 */
package com.ixvivia.northsalt.base;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ixvivia.northsalt.config.APIConfig;
import com.ixvivia.northsalt.config.ShareData;
import com.ixvivia.northsalt.http.HttpManager;
import com.ixvivia.northsalt.http.RequestCallBack;
import com.ixvivia.northsalt.model.entity.BodyJsonParam;
import com.ixvivia.northsalt.model.entity.UserModel;
import com.ixvivia.northsalt.utils.L;

import org.xutils.http.RequestParams;

public class BaseService extends Service {
    /**
     * Public and static so other code can change the market URL; it is reset to MARKET_PRICE each
     * time an instance is constructed.
     */
    public static String marketPath;
    private boolean threadRunState = true;//控制版块数据的runnable启动还是暂停
    /**
     * Fallback delay in milliseconds, the unit Handler.postDelayed uses; onCreate replaces it with
     * a stored ShareData value when one exists.
     */
    private int requestFrequency = 1000;//刷新频率
    public static final String ACTION_BALANCE = "action_balance";
    /**
     * Handler() binds to the Looper of the thread constructing the service, so the posted
     * Runnables run on that thread.
     */
    private Handler balanceHandler = new Handler();
    private Runnable balanceRunnale;
    public static final String ACTION_MARKET = "action_tmarket";
    private Handler marketHandler = new Handler();
    private Runnable marketRunnale;

    public BaseService() {
        marketPath = APIConfig.MARKET_PRICE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i("onCreate");
        // The current value serves as the default, so with nothing stored the interval stays 1000.
        requestFrequency = ShareData.getRequstFrequency(requestFrequency);
        startRequest();
    }

    private void startRequest() {
        requestBalance();
        requestMarket();
    }

    public void requestBalance() {
        UserModel currentUser = BaseApplication.getCurrentUser();
        if (currentUser == null) {
            // With no user, no request is made; the method reschedules itself so it picks up a
            // user once one is set, until onDestroy clears threadRunState.
            if (threadRunState) {
                // The Runnable is created once and reused, so removeCallbacks in onDestroy matches
                // the same object that was posted.
                if (balanceRunnale == null) {
                    balanceRunnale = new Runnable() {
                        public void run() {
                            requestBalance();
                        }
                    };
                }
                balanceHandler.postDelayed(balanceRunnale, ShareData.getRequstFrequency(requestFrequency));
            }
        } else {//获取账户信息
            HttpManager httpManager = new HttpManager.Builder().build();
            RequestParams params = httpManager.params(APIConfig.GET_USER_INFO);
            BodyJsonParam bodyJsonParam = new BodyJsonParam();
            params.setBodyContent(bodyJsonParam.getPrivateBodyContent());
            httpManager.request(params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    // Empty replies are dropped, so BaseApplication.balance keeps the last
                    // non-empty response.
                    if (!TextUtils.isEmpty(result)) {
                        BaseApplication.balance = result;
                        sendBroaCast(ACTION_BALANCE, result);
                    }
                }

                @Override
                public void onError(Exception e, String errorText) {
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (threadRunState) {
                        if (balanceRunnale == null) {
                            balanceRunnale = new Runnable() {
                                public void run() {
                                    requestBalance();
                                }
                            };
                        }
                        balanceHandler.postDelayed(balanceRunnale, ShareData.getRequstFrequency(requestFrequency));
                    }
                }
            });
        }
    }

    public void requestMarket() {//获取最新行情
        HttpManager httpManager = new HttpManager.Builder().build();
        // The URL is rebuilt from marketPath on every poll, so a change to that field takes effect
        // at the next request.
        RequestParams params = httpManager.params(marketPath);
        httpManager.request(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    BaseApplication.market = result;
                    sendBroaCast(ACTION_MARKET, result);
                }
            }

            @Override
            public void onError(Exception e, String errorText) {
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (threadRunState) {
                    if (marketRunnale == null) {
                        marketRunnale = new Runnable() {
                            public void run() {
                                requestMarket();
                            }
                        };
                    }
                    marketHandler.postDelayed(marketRunnale, ShareData.getRequstFrequency(requestFrequency));
                }
            }
        });
    }

    /**
     * Receivers registered for ACTION_BALANCE or ACTION_MARKET read the raw response from the
     * "result" extra, and LocalBroadcastManager keeps the broadcast within this process.
     */
    private void sendBroaCast(String action, String result) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("result", result);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        L.i("onBind");
        return new MyBinder();
    }

    /**
     * Lets a bound client call getService and then use this service instance directly.
     */
    class MyBinder extends Binder {
        public BaseService getService() {
            return BaseService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        L.i("onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag stops a request that is still in flight from rescheduling in its
        // onFinished, while removeCallbacks drops any Runnable already queued; both steps are
        // needed to end the loops.
        threadRunState = false;
        balanceHandler.removeCallbacks(balanceRunnale);
        marketHandler.removeCallbacks(marketRunnale);
        L.i("onDestroy");
    }
}
