package cn.lanberen.rcuclient;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.rcuclient.activities.NetWorkManageActivity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** 我的 -> 网络管理: the control channel the user picks. */
public class NetworkModeTest extends ScreenTestBase {

    /** 外网控制 stays on when a screen comes to the front again on the same network. */
    @Test
    public void cloudModeStaysWhenAScreenComesBack() throws Exception {
        // Android keeps the last connectivity broadcast sticky and hands it to each new receiver.
        mApp.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity network = start(NetWorkManageActivity.class);
        click(network, R.id.mobile_setting);
        assertTrue(CommonUtils.isCloud(mApp));
        network.finish();
        start(NetWorkManageActivity.class);
        assertTrue(CommonUtils.isCloud(mApp));
    }
}
