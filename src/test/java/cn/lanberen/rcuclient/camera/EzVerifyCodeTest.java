/*
 * Registers a camera with one verify code, then asks EZCameraController to bind it using a
 * different code. It checks that the answer carries an error and that the camera stays unbound in
 * the store. The callback forwards to the test's own done, qualified with the outer class because
 * the anonymous FunctionCallback has a done method of its own.
 */
package cn.lanberen.rcuclient.camera;

import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.rcuclient.camera.controller.EZCameraController;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;
import com.videogo.errorlayer.ErrorInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.camera.CameraStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * An EZVIZ camera with a wrong verify code is refused (EZCameraController.addCameraToEZ, as the
 * add-camera page binds it).
 */
public class EzVerifyCodeTest extends CameraTestBase {

    @Test
    public void wrongVerifyCodeIsRefused() throws Exception {
        addCamera("E10000001", "ez", "C6", "ABCDEF");
        CameraEntity entity = new CameraEntity();
        entity.setMobilePhoneNumber(PHONE);
        entity.setSerialNumber("E10000001");
        // This is the registered code reversed, so it has the same length and characters but does
        // not match.
        entity.setVerifyCode("FEDCBA");
        EZCameraController.addCameraToEZ(RuntimeEnvironment.getApplication(), entity, new FunctionCallback<ErrorInfo>() {
            @Override
            public void done(ErrorInfo errorInfo, AVException e) {
                EzVerifyCodeTest.this.done(errorInfo, e);
            }
        });
        ErrorInfo errorInfo = await();

        assertEquals(120010, errorInfo.errorCode);
        // The failed bind must not leave the camera marked as bound.
        assertFalse(CameraStore.load().camera("E10000001").isBound());
    }
}
