/*
 * Receiver that logs network reachability on each broadcast it receives.
 */
package service.net.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import component.toolkit.utils.LogUtils;
import component.toolkit.utils.NetworkUtils;

/**
 * Logs each change of the network's reachability.
 */
public class NetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is ignored; NetworkUtils is asked for the state at delivery time.
        LogUtils.d("network available: " + NetworkUtils.isNetworkAvailable());
    }
}
