/*
 * Turns on cloud mode, subscribes the MQTT manager for the logged-in gateway, and registers a
 * receiver for the message-received broadcast before switching a light key. The test's answer
 * comes from that receiver rather than from the control callback. The control callback does
 * nothing, so only the reported ScreenEntity can complete await.
 */
package cn.lanberen.rcuclient.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.entities.ScreenEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.MqttManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A change is reported back by the gateway and reaches the screens as the MESSAGE_RECEIVED
 * broadcast (the one SpaceLightFragment listens for).
 */
public class GatewayReportTest extends GatewayTestBase {

    @Test
    public void changeArrivesAsMessageReceived() throws Exception {
        loggedIn();
        // In cloud mode changeSwitch sends the control over MQTT rather than the LAN.
        CommonUtils.putCloud(mContext, true);
        // as SimpleHomeFragment does once the current gateway is chosen
        MqttManager.getInstance(mContext, DeviceConfig.getSn()).subscribe();
        // The receiver is registered before the control is sent, so a report that arrives at once
        // is not missed.
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done(intent.getParcelableExtra("ScreenEntity"));
            }
        }, new IntentFilter("cn.lanberen.mina.MESSAGE_RECEIVED"));

        // Switches key "2" of the light W2L-0001 on; the report for this change is what the
        // receiver waits for.
        DeviceController.changeSwitch(mContext, CommonUtils.isCloud(mContext), "W2L-0001", "2", true,
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                    }
                });
        ScreenEntity screen = await();
        assertEquals("W2L-0001", screen.getAddress());
        assertEquals(ScreenEntity.TYPE_LIGHT, screen.getType());
        // The switched key "2" is expected to read as on at status index 1 and to be reported as
        // key number 2.
        assertTrue(screen.getKeyStatus(1));
        assertEquals(2, screen.getKey());
    }
}
