/*
 * Binds gateways to a freshly signed-up account through WeatherController.addRcu and reads the
 * account's gateways back. Each test starts its own gateway server and account. The server is
 * stopped after the test unless the test has already stopped it. The addRcu helper turns the
 * asynchronous call into a plain return value, so each step can be asserted in order.
 */
package cn.lanberen.rcuclient.controller;

import cn.lanberen.leancloud.CloudTestBase;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.rcuclient.broadcast.ErrorCodes;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Binding a gateway to the account (WeatherController.addRcu / getMyRcu, as the device list and
 * the QR scanner call them).
 */
public class GatewayBindingTest extends CloudTestBase {

    private GatewayServer mGateway;

    @Before
    public void setUp() throws Exception {
        mGateway = startGateway();
        signUp("13800000002", "pass1234");
    }

    @After
    public void tearDown() {
        // A test that stops the gateway itself sets the field to null, so teardown does not stop
        // it a second time.
        if (mGateway != null) {
            mGateway.stop();
        }
    }

    @Test
    public void boundGatewayIsInMyRcu() throws Exception {
        AVBaseInfo<RcuDeviceEntity> added = addRcu(mGateway.getState().getSn());
        assertTrue(added.isSuccess());

        // Exactly one gateway is listed, with the serial number just bound, and it shows as online
        // because its server is still running.
        List<RcuDeviceEntity> mine = myGateways();
        assertEquals(1, mine.size());
        assertEquals(mGateway.getState().getSn(), mine.get(0).getDeviceNum());
        assertTrue(mine.get(0).isOnline());
    }

    @Test
    public void unknownOrOfflineGatewayIsRefused() throws Exception {
        // A serial number that no running gateway answers to gets the same offline error code as a
        // gateway that has been stopped.
        assertEquals(ErrorCodes.ERROR_DEVICE_IS_OFFLINE, addRcu("RCU9999").getErrorCode());
        String sn = mGateway.getState().getSn();
        mGateway.stop();
        // Cleared so that tearDown skips the stop.
        mGateway = null;
        assertEquals(ErrorCodes.ERROR_DEVICE_IS_OFFLINE, addRcu(sn).getErrorCode());
        // Neither refused bind may leave an entry in the account's gateway list.
        assertTrue(myGateways().isEmpty());
    }

    private AVBaseInfo<RcuDeviceEntity> addRcu(String sn) throws Exception {
        WeatherController.addRcu(sn, new FunctionCallback<AVBaseInfo<RcuDeviceEntity>>() {
            @Override
            public void done(AVBaseInfo<RcuDeviceEntity> info, AVException e) {
                GatewayBindingTest.this.done(info, e);
            }
        });
        return await();
    }
}
