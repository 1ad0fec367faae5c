/*
 * Activity base for screens that show live data. The receiver routes each local broadcast by its
 * action to onGetBalance or onGetMarketData, passing the intent's "result" string.
 */
package com.ixvivia.northsalt.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Receives the balance and market data that BaseService broadcasts, while the activity is resumed.
 */
public abstract class DynamicDataActivity extends BaseActivity {

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String result = intent.getStringExtra("result");
            if (BaseService.ACTION_BALANCE.equals(intent.getAction())) {
                onGetBalance(result);
            } else if (BaseService.ACTION_MARKET.equals(intent.getAction())) {
                onGetMarketData(result);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BaseService.ACTION_BALANCE);
        filter.addAction(BaseService.ACTION_MARKET);
        // Registered here and removed in onPause, so updates that arrive while the screen is in
        // the background are dropped, not queued.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Empty by default, so a subclass overrides it only if it needs the balance.
     */
    public void onGetBalance(String data) {
    }

    public abstract void onGetMarketData(String data);
}
