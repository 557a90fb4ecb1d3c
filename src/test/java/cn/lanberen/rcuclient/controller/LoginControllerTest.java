/*
 * Logs in through LoginController.doLogin with the user and password read from the gateway's
 * account data. On success the token, the gateway's serial number and its host must all be stored.
 * With a wrong password the gateway's own message comes back and no token is stored. The login
 * helper maps the two callbacks onto the single done/await pair.
 */
package cn.lanberen.rcuclient.controller;

import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Logging in to a gateway found on the LAN, as DeviceConfigureActivity does.
 */
public class LoginControllerTest extends GatewayTestBase {

    @Test
    public void loginKeepsTheToken() throws Exception {
        assertNull(login(account().get("user").getAsString(), account().get("password").getAsString()));
        assertEquals(account().get("token").getAsString(), CommonUtils.getToken());
        assertEquals(mGateway.getState().getSn(), DeviceConfig.getSn());
        assertEquals(GatewayServer.HOST, DeviceConfig.getLocalHost());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheGatewaysMessage() throws Exception {
        assertEquals("Wrong user name or password", login(account().get("user").getAsString(), "wrong"));
        // A refused login must not leave a token behind.
        assertEquals("", CommonUtils.getToken());
    }

    /** Null on success, else the reason given. */
    private String login(String user, String pwd) throws Exception {
        // doLogin needs an activity, so a real one is built and taken through its lifecycle with
        // setup before the call.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        new LoginController().doLogin(activity, GatewayServer.HOST, user, pwd, new LoginController.OnLoginCallBack() {
            @Override
            public void onSuccess() {
                done(null);
            }

            @Override
            public void onFail(String reason) {
                done(reason);
            }
        });
        return await();
    }
}
