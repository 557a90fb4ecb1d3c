/*
 * Maps each connectivity broadcast to a small code and hands it to the one listener set through
 * setNetStateListener; the receiver holds no other state, so every change is reported afresh.
 */
package cn.lanberen.simple.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity receiver (register it for android.net.conn.CONNECTIVITY_CHANGE): tells its
 * listener the network state after each change: 0 no network, 1 Wi-Fi, 2 any other network.
 */
public class NetStatusReceiver extends BroadcastReceiver {

    private INetStatusListener mNetStateListener;

    public void setNetStateListener(INetStatusListener listener) {
        mNetStateListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a listener nothing would hear the result, so the system service is not even
        // queried.
        if (mNetStateListener == null) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        int state;
        // No active network and a network that exists but is not connected both give 0; a
        // connected mobile network, for example, falls to the last branch and gives 2.
        if (info == null || !info.isConnected()) {
            state = 0;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            state = 1;
        } else {
            state = 2;
        }
        mNetStateListener.getNetState(state);
    }

    public interface INetStatusListener {
        void getNetState(int netWorkState);
    }
}
