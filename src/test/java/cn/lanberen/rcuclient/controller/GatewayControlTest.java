package cn.lanberen.rcuclient.controller;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.rcuclient.entities.BaseMisDevice;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Controls as the screens send them change the gateway's state: on the LAN (the relay for a plain
 * switch, cgiCtrlDev otherwise) and over MQTT in cloud mode.
 */
public class GatewayControlTest extends GatewayTestBase {

    @Before
    public void setUp() {
        loggedIn();
    }

    @Test
    public void controlsOverTheLan() throws Exception {
        controlAll();
        // a LAN request that fails falls back to the cloud and sets cloud mode
        assertFalse(CommonUtils.isCloud(mContext));
    }

    @Test
    public void controlsOverMqttInCloudMode() throws Exception {
        CommonUtils.putCloud(mContext, true);
        controlAll();
    }

    @Test
    public void lanSwitchWorksAgainOnceTheRelayIsBack() throws Exception {
        // the relay cannot be reached at the first press, and is back for the next one
        mGateway.stop();
        DeviceController.changeSwitch(mContext, false, "W2L-0002", "1", true, new Callback());
        assertFalse(this.<HttpResponseEntity<?>>await().isSuccess());
        mGateway.start();
        DeviceController.changeSwitch(mContext, false, "W2L-0002", "1", true, new Callback());
        assertTrue(this.<HttpResponseEntity<?>>await().isSuccess());
        assertEquals(1, keyStatus("W2L-0002", 0));
    }

    private void controlAll() throws Exception {
        // a light key, as SpaceLightFragment switches it
        DeviceController.changeSwitch(mContext, CommonUtils.isCloud(mContext), "W2L-0002", "1", true, new Callback());
        assertTrue(this.<HttpResponseEntity<?>>await().isSuccess());
        assertEquals(1, keyStatus("W2L-0002", 0));

        // a dimmer level, as SpaceDimmerFragment sets it
        DeviceController.changeSwitch(mContext, CommonUtils.isCloud(mContext), "W2D-0001", "1", true, 60, new Callback());
        assertTrue(this.<HttpResponseEntity<?>>await().isSuccess());
        assertEquals(60, find("devices", "id", "W2D-0001").get("value").getAsInt());

        // a scene: "Welcome home" opens the living-room curtain
        DeviceController.changeScene(mContext, CommonUtils.isCloud(mContext), "S1", true, new Callback());
        assertTrue(this.<HttpResponseEntity<?>>await().isSuccess());
        assertEquals(1, keyStatus("W2C-0001", 0));

        // an air conditioner key, as AirConditioningFragment1 sends it
        MiscController.getMiscDevice(mContext, CommonUtils.isCloud(mContext), "IR_A/C", "", "Bedroom",
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
                    @Override
                    public void done(HttpResponseEntity<BaseMisDevice> entity) {
                        GatewayControlTest.this.done(entity);
                    }
                });
        MiscDevice ac = this.<HttpResponseEntity<BaseMisDevice>>await().getResult().getDevices().get(0);
        MiscController.changeSwitch(mContext, CommonUtils.isCloud(mContext), ac, ac.getKeys().get(2), true,
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity<HashMap> entity) {
                        GatewayControlTest.this.done(entity);
                    }
                });
        assertTrue(this.<HttpResponseEntity<?>>await().isSuccess());
        assertEquals(1, keyStatus("AC-0001", 2));
    }

    private int keyStatus(String device, int key) {
        JsonObject keyObject = find("devices", "id", device).getAsJsonArray("keys").get(key).getAsJsonObject();
        return keyObject.get("status").getAsInt();
    }

    private class Callback implements OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> {
        @Override
        public void done(HttpResponseEntity<ResponseInfo> entity) {
            GatewayControlTest.this.done(entity);
        }
    }
}
