/*
 * Reacts to connectivity changes reported by NetworkChangeReceiver. When onNetworkChange receives
 * true, it calls CommonUtils.putCloud with the application context and false; when it receives
 * false, it only logs.
 */
package cn.lanberen.rcuclient.broadcast;

import cn.lanberen.lib.receiver.NetworkChangeReceiver;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.app.RcuClientApplication;
import cn.lanberen.rcuclient.utils.CommonUtils;

/**
 * 网络改变广播接收器
 *
 */
public class NetChangeReceiver extends NetworkChangeReceiver {

    private static final String TAG = "NetChangeReceiver";

    @Override
    public void onNetworkChange(boolean CNetState) {
        LogUtils.d(TAG,"onNetworkChange = " + CNetState);
        if (CNetState) {
            CommonUtils.putCloud(RcuClientApplication.getInstance().getApplicationContext(), false);
        }
    }
}
