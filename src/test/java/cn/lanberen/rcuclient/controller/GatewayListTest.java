/*
 * Logs in to the gateway before each test, then fetches the lists the screens show: floors and
 * areas, device types, an area's devices, scenes, IR devices, curtain motors and lock gateways.
 * Some results are compared with the gateway's own state, read back as JSON through snapshot and
 * find, so those expectations follow its data file. The rest are fixed lists that must match that
 * file's contents. Each callback passes its response to done, and await runs the main looper until
 * the response arrives, so the requests run strictly one after another.
 */
package cn.lanberen.rcuclient.controller;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.rcuclient.entities.AreaEntity;
import cn.lanberen.rcuclient.entities.AreaRCUInfo;
import cn.lanberen.rcuclient.entities.BaseMisDevice;
import cn.lanberen.rcuclient.entities.CurtainMotorEntity;
import cn.lanberen.rcuclient.entities.CurtainRCUInfo;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.FloorEntity;
import cn.lanberen.rcuclient.entities.GateWayEntity;
import cn.lanberen.rcuclient.entities.GateWayInfo;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The gateway's lists as the screens ask for them (over the LAN), against the data file.
 */
public class GatewayListTest extends GatewayTestBase {

    @Before
    public void setUp() {
        // Stores the gateway address, port, serial number and control token that every list
        // request below depends on.
        loggedIn();
    }

    @Test
    public void floorsAreasDeviceTypesAndTheDevicesOfAnArea() throws Exception {
        // The route is taken from the stored cloud flag rather than fixed, and nothing in these
        // tests turns cloud mode on.
        FloorAreaController.getFloorArea(mContext, CommonUtils.isCloud(mContext), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<AreaRCUInfo> entity) {
                GatewayListTest.this.done(entity);
            }
        });
        // Flattens the answer into each floor name followed by its "floor/area" paths, in answer
        // order. For example, a floor F with areas A and B gives F, F/A, F/B.
        List<String> places = new ArrayList<>();
        for (AreaEntity floor : this.<HttpResponseEntity<AreaRCUInfo>>await().getResult().getAreaEntity()) {
            places.add(floor.getName());
            for (FloorEntity area : floor.getAreas()) {
                places.add(floor.getName() + "/" + area.getName());
            }
        }
        List<String> expected = new ArrayList<>();
        // The same flattening over the data file's floors array, so the comparison checks both the
        // names and their order.
        for (JsonElement f : mGateway.getState().snapshot().getAsJsonArray("floors")) {
            expected.add(f.getAsJsonObject().get("name").getAsString());
            for (JsonElement a : f.getAsJsonObject().getAsJsonArray("areas")) {
                expected.add(f.getAsJsonObject().get("name").getAsString() + "/" + a.getAsJsonObject().get("name").getAsString());
            }
        }
        assertEquals(expected, places);

        DeviceController.getDeviceType(mContext, CommonUtils.isCloud(mContext), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                GatewayListTest.this.done(entity);
            }
        });
        List<String> types = new ArrayList<>();
        for (DeviceTypeEntity type : this.<HttpResponseEntity<DeviceTypeRCUInfo>>await().getResult().getTypes()) {
            types.add(type.getType());
        }
        // The type keys are compared exactly and in order, so adding, removing or reordering a
        // type in the data file breaks this assertion.
        assertEquals(Arrays.asList("W2Light", "W2Dimmer", "W2Curtain", "W2Gateway", "takePowerSwitch", "SECURITY",
                "IR_TV", "IR_STB", "IR_A/C", "backgroudMusic"), types);

        // Asks for the devices of the Bedroom area, passing the current token from CommonUtils
        // along with the request.
        MiddleController1.getDevice(mContext, CommonUtils.isCloud(mContext), "1", null, "Bedroom", CommonUtils.getToken(),
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<DevRCUInfo> entity) {
                        GatewayListTest.this.done(entity);
                    }
                });
        List<String> devices = new ArrayList<>();
        for (DeviceInfo device : this.<HttpResponseEntity<DevRCUInfo>>await().getResult().getDevices()) {
            // Each device becomes "id name keyCount", so one comparison covers identity, display
            // name and number of keys. For example, the Bedroom dimmer must have exactly two keys.
            devices.add(device.getId() + " " + device.getName() + " " + device.getKeys().size());
        }
        assertEquals(Arrays.asList("W2D-0001 Bedroom dimmer 2", "SW-0001 Card switch 1", "AC-0001 Air conditioner 12"), devices);
    }

    @Test
    public void scenesAndIrDevices() throws Exception {
        // Requests the vScene buttons. The answer comes back in the same DeviceTypeRCUInfo shape
        // as the device types and is read through getScenes.
        MiddleController1.getSceneButton(mContext, CommonUtils.isCloud(mContext), "vScene", null, CommonUtils.getToken(),
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                        GatewayListTest.this.done(entity);
                    }
                });
        List<String> scenes = new ArrayList<>();
        for (DeviceButtonEntity scene : this.<HttpResponseEntity<DeviceTypeRCUInfo>>await().getResult().getScenes()) {
            scenes.add(scene.getId() + " " + scene.getSceneName());
        }
        // Scene ids and names must come back in this order.
        assertEquals(Arrays.asList("S1 Welcome home", "S2 All off", "S3 Sleep"), scenes);

        MiscController.getMiscDevice(mContext, CommonUtils.isCloud(mContext), "IR_TV", "", "Media room",
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<BaseMisDevice>>() {
                    @Override
                    public void done(HttpResponseEntity<BaseMisDevice> entity) {
                        GatewayListTest.this.done(entity);
                    }
                });
        // Exactly one IR_TV device is expected in the Media room. Its model and key count are
        // checked against the TV-0001 entry of the data file, and its key at index 1 must be
        // VOL_UP.
        List<MiscDevice> tvs = this.<HttpResponseEntity<BaseMisDevice>>await().getResult().getDevices();
        assertEquals(1, tvs.size());
        JsonObject tv = find("devices", "id", "TV-0001");
        assertEquals(tv.get("deviceModel").getAsString(), tvs.get(0).getDeviceModel());
        assertEquals(tv.getAsJsonArray("keys").size(), tvs.get(0).getKeys().size());
        assertEquals("VOL_UP", tvs.get(0).getKeys().get(1).getIdent());
    }

    @Test
    public void curtainMotorsAndLockGateway() throws Exception {
        CurtainController.getCurtainGWCgi(CommonUtils.isCloud(mContext), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<GateWayInfo>>() {
            @Override
            public void done(HttpResponseEntity<GateWayInfo> entity) {
                GatewayListTest.this.done(entity);
            }
        });
        // Only the first curtain gateway is used. Its serial number must be CGW0001 before it is
        // passed on to ask for that gateway's motors.
        GateWayEntity curtainGateway = this.<HttpResponseEntity<GateWayInfo>>await().getResult().getGateways().get(0);
        assertEquals("CGW0001", curtainGateway.getDeviceSn());
        CurtainController.getCurtainInfoCgi(mContext, CommonUtils.isCloud(mContext), curtainGateway.getDeviceSn(),
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<CurtainRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<CurtainRCUInfo> entity) {
                        GatewayListTest.this.done(entity);
                    }
                });
        List<String> motors = new ArrayList<>();
        // The motor addresses are compared as two-digit strings, in answer order.
        for (CurtainMotorEntity motor : this.<HttpResponseEntity<CurtainRCUInfo>>await().getResult().getGwInfo().getCurtains()) {
            motors.add(motor.getAddr());
        }
        assertEquals(Arrays.asList("01", "02"), motors);

        // Lock gateways come back in the same GateWayInfo shape as curtain gateways, and exactly
        // one is expected.
        LockGWController.getLock(mContext, CommonUtils.isCloud(mContext), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<GateWayInfo>>() {
            @Override
            public void done(HttpResponseEntity<GateWayInfo> entity) {
                GatewayListTest.this.done(entity);
            }
        });
        List<GateWayEntity> locks = this.<HttpResponseEntity<GateWayInfo>>await().getResult().getGateways();
        assertEquals(1, locks.size());
        assertEquals("LGW0001", locks.get(0).getDeviceSn());
    }
}
