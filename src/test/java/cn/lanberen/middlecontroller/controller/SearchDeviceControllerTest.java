package cn.lanberen.middlecontroller.controller;

import cn.lanberen.lib.utils.JsonUtils;
import cn.lanberen.middlecontroller.entities.DeviceConfigureEntity;
import cn.lanberen.rcuclient.controller.GatewayTestBase;

import org.junit.Test;

import java.util.List;

import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertEquals;

/**
 * The LAN search finds the gateway, as DeviceConfigureActivity runs it.
 */
public class SearchDeviceControllerTest extends GatewayTestBase {

    @Test
    public void searchFindsTheGateway() throws Exception {
        // The search is set up with a 5000 ms socket timeout, a 500 ms interval and a count of 6
        // before it is started.
        new SearchDeviceController().setSocketTimeOut(5 * 1000).setInterval(500L).setCounts(6)
                .startSendClientData("auto search", new SearchDeviceController.OnDeviceResultListener() {
                    @Override
                    public void onDeviceResult(String reply) {
                    }

                    @Override
                    public void onSuccess(List<String> replies) {
                        done(replies);
                    }

                    @Override
                    public void fail() {
                        // On failure null is handed on, so replies.size() below fails the test.
                        done(null);
                    }
                });
        List<String> replies = await();
        assertEquals(1, replies.size());
        DeviceConfigureEntity entity = JsonUtils.fromJson(replies.get(0), DeviceConfigureEntity.class);
        assertEquals(GatewayServer.HOST, entity.getSystemInfo().getHostIP());
        assertEquals(mGateway.getState().getSn(), entity.getSystemInfo().getSn());
    }
}
