package cn.lanberen.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receiver for android.net.conn.CONNECTIVITY_CHANGE: tells subclasses whether a network is
 * connected now, on a change of network only (not for the sticky broadcast that registering
 * delivers at once).
 */
public abstract class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast()) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        onNetworkChange(info != null && info.isConnected());
    }

    public abstract void onNetworkChange(boolean networkAvailable);
}
