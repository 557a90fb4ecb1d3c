/*
 * Two end-to-end tests take a camera through its whole life: added to the account and to a
 * gateway, listed, renamed, then removed, with a check that the camera store no longer shows it
 * bound. Each asynchronous controller, SDK or Handler call hands its result to the base class's
 * done(), and the next await() returns that result. Every call therefore needs its await before
 * the next call is made, or the results would be paired with the wrong step. Store set-up, gateway
 * binding, the camera list and the Handler come from CameraTestBase.
 */
package cn.lanberen.rcuclient.camera;

import cn.lanberen.camera_base.controller.business.Business;
import cn.lanberen.camera_base.controller.business.UnBindDeviceInfo;
import cn.lanberen.camera_base.controller.business.UserToken;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.camera_base.utils.LCCommonUtils;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.entities.AVDeviceInfo;
import cn.lanberen.rcuclient.camera.controller.DeviceController;
import cn.lanberen.rcuclient.camera.controller.EZCameraController;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Objects;

import stubs.camera.CameraStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An EZVIZ and a Lechange camera are added to the account and a gateway, listed, renamed and
 * removed, through the camera controllers and SDK calls in the order the camera screens make them
 * (EZCameraStatusFragment, LCCameraStatusFragment, the settings pages).
 */
public class CameraLifecycleTest extends CameraTestBase {

    @Test
    public void ezvizCameraIsAddedListedRenamedAndRemoved() throws Exception {
        // The online camera, with the phone's EZVIZ service open, must be in the store before
        // either the EZVIZ add or the platform add can find it.
        addCamera("E10000001", "ez", "C6", "ABCDEF");
        RcuDeviceEntity rcu = signUpWithGateway();
        CameraEntity entity = new CameraEntity();
        entity.setMobilePhoneNumber(PHONE);
        entity.setSerialNumber("E10000001");
        entity.setVerifyCode("ABCDEF");
        // The EZVIZ account gets the camera first; an errorCode of 0 is taken as success.
        EZCameraController.addCameraToEZ(RuntimeEnvironment.getApplication(), entity, new FunctionCallback<ErrorInfo>() {
            @Override
            public void done(ErrorInfo errorInfo, AVException e) {
                CameraLifecycleTest.this.done(errorInfo, e);
            }
        });
        assertEquals(0, this.<ErrorInfo>await().errorCode);
        // The platform record is made only after that, tied to the gateway's id and device number.
        new DeviceController().addEzCamera("E10000001", "ABCDEF", rcu.getId(), rcu.getDeviceNum(), addCallback());
        assertTrue(this.<AVBaseInfo<AVDeviceInfo>>await().isSuccess());

        // Index 0 assumes the list holds just this camera; cameraList() itself asserts the load
        // succeeded.
        CameraEntity1 listed = cameraList().get(0);
        assertEquals(4002, listed.getDeviceKindNum());
        // The gateway's referenced devices must now name the camera's serial.
        assertEquals("E10000001", myGateways().get(0).getRefDevices().get(0).getDeviceNum());
        rename(listed, "Door");
        assertEquals("Door", cameraList().get(0).getNickName());

        // As the settings page deletes it: from the EZVIZ account (under the token the add
        // stored), then from the platform.
        EZOpenSDK.getInstance().deleteDevice("E10000001");
        // deleteCamera returns its result directly, so no await follows; the serial is given for
        // both arguments.
        assertTrue(DeviceController.deleteCamera("E10000001", "E10000001").isSuccess());
        assertTrue(cameraList().isEmpty());
        assertFalse(CameraStore.load().camera("E10000001").isBound());
    }

    @Test
    public void lechangeCameraIsAddedListedRenamedAndRemoved() throws Exception {
        // An empty verify code is stored, and the account is marked bound on the Lechange side
        // before sign-up and login.
        addCamera("L20000001", "lc", "TC1", "");
        CameraStore store = CameraStore.load();
        store.account(PHONE).lcBound = true;
        store.save();
        RcuDeviceEntity rcu = signUpWithGateway();

        // The login reply carries the user token, which must be set on Business before
        // unBindDeviceInfo, because that call runs under the stored token.
        Business.getInstance().userlogin(RuntimeEnvironment.getApplication(), PHONE, handler());
        Business.getInstance().setmToken(((UserToken.Response) this.<Business.RetObject>await().resp).data.userToken);
        Business.getInstance().unBindDeviceInfo("L20000001", handler());
        // The first device's type, mapped by LCCommonUtils.getCameraType, gives the camera type
        // that addLcCamera needs.
        UnBindDeviceInfo.Response unbound = (UnBindDeviceInfo.Response) this.<Business.RetObject>await().resp;
        CameraEntity entity = new CameraEntity();
        entity.setMobilePhoneNumber(PHONE);
        entity.setSerialNumber("L20000001");
        entity.setGatewayId(rcu.getId());
        entity.setGatewaySerialNumber(rcu.getDeviceNum());
        entity.setCameraType(LCCommonUtils.getCameraType(unbound.data.devices.get(0).deviceType));
        new DeviceController().addLcCamera(entity, addCallback());
        assertTrue(this.<AVBaseInfo<AVDeviceInfo>>await().isSuccess());
        // A successful add also records PHONE as the camera's account in the store.
        assertEquals(PHONE, CameraStore.load().camera("L20000001").account);

        CameraEntity1 listed = cameraList().get(0);
        assertEquals(4004, listed.getDeviceKindNum());
        assertEquals("L20000001", myGateways().get(0).getRefDevices().get(0).getDeviceNum());
        rename(listed, "Hall");
        assertEquals("Hall", cameraList().get(0).getNickName());

        new DeviceController().removeLcCamera("L20000001", new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo info, AVException e) {
                CameraLifecycleTest.this.done(info, e);
            }
        });
        // Removal must clear both the platform list and the store's binding, as the next two
        // checks show.
        assertTrue(this.<AVBaseInfo>await().isSuccess());
        assertTrue(cameraList().isEmpty());
        assertFalse(CameraStore.load().camera("L20000001").isBound());
    }

    /**
     * One callback for both adds, forwarding the result to done() so that await() can return it.
     */
    private FunctionCallback<AVBaseInfo<AVDeviceInfo>> addCallback() {
        return new FunctionCallback<AVBaseInfo<AVDeviceInfo>>() {
            @Override
            public void done(AVBaseInfo<AVDeviceInfo> info, AVException e) {
                CameraLifecycleTest.this.done(info, e);
            }
        };
    }

    /** Renames as the settings page does. */
    private void rename(CameraEntity1 camera, String name) throws Exception {
        // The rename goes by the record's id and device number; it is awaited here so that the
        // next cameraList() already sees the new name.
        new DeviceController().modifyDeviceName(camera.getId(), camera.getDeviceNum(), name, new FunctionCallback<AVBaseInfo<Objects>>() {
            @Override
            public void done(AVBaseInfo<Objects> info, AVException e) {
                CameraLifecycleTest.this.done(info, e);
            }
        });
        assertTrue(this.<AVBaseInfo<Objects>>await().isSuccess());
    }
}
