package cn.lanberen.rcuclient.controller;

import android.content.Context;
import android.os.Looper;

import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.MqttManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import cn.lanberen.StandIns;
import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the gateway tests: the gateway stand-in on free loopback ports with the settings
 * (rcu.tcp, rcu.mqtt, rcu.http.port, rcu.discovery) pointing at it, the phone on Wi-Fi, and the
 * callbacks' answers awaited on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GatewayTestBase {

    protected GatewayServer mGateway;
    protected Context mContext;
    private boolean mDone;
    private Object mResult;

    @Before
    public void startGateway() throws Exception {
        mGateway = StandIns.startGateway();
        mContext = RuntimeEnvironment.getApplication();
        StandIns.onWifi(mContext);
    }

    @After
    public void stopGateway() {
        MqttManager.getInstance(mContext, null).disconnect();
        mGateway.stop();
        StandIns.clearSettings();
    }

    /**
     * The state a login to the gateway leaves (address, port, SN and token), taken up as
     * DrawerFragment does.
     */
    protected void loggedIn() {
        CommonUtils.putIp(GatewayServer.HOST);
        CommonUtils.putPort(Integer.getInteger("rcu.http.port"));
        CommonUtils.putDeviceSn(mGateway.getState().getSn());
        PreferenceUtils.putString(mContext, "settings", "key_control_token", account().get("token").getAsString());
        DeviceConfig.setLocalHost(CommonUtils.getIp(), CommonUtils.getPort(), "203.0.113.10",
                12121, false, CommonUtils.getDeviceSn());
    }

    protected JsonObject account() {
        return mGateway.getState().snapshot().getAsJsonObject("account");
    }

    /**
     * The element of the data file's list whose field name equals value.
     */
    protected JsonObject find(String list, String name, String value) {
        for (JsonElement e : mGateway.getState().snapshot().getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(name).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Called from a callback with its answer. */
    protected void done(Object result) {
        mResult = result;
        mDone = true;
    }

    /** Runs the main looper until a callback has called done(); its answer. */
    @SuppressWarnings("unchecked")
    protected <T> T await() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!mDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer", mDone);
        mDone = false;
        return (T) mResult;
    }


}
