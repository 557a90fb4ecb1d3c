/*
 * Checks that an EZVIZ access token can be obtained for the test phone and that the issued token
 * belongs to that phone. A camera is registered first, and the token request runs in the
 * background. Its callback hands the response to the base class's done, and the test waits for it
 * in await.
 */
package cn.lanberen.rcuclient.camera;

import cn.lanberen.camera_base.controller.EZTokenController;
import cn.lanberen.camera_base.entities.EZAccessTokenData;
import cn.lanberen.lib.entities.HttpResponseEntity;

import org.junit.Test;

import stubs.camera.CameraStore;

import static org.junit.Assert.assertEquals;

/**
 * The EZVIZ access token comes from the open-API stand-in (EZTokenController, as the player page
 * asks for it).
 */
public class EzAccessTokenTest extends CameraTestBase {

    @Test
    public void tokenIsIssuedToThePhone() throws Exception {
        addCamera("E10000001", "ez", "C6", "ABCDEF");
        new EZTokenController().getAuthTokenInBackground(PHONE, new EZTokenController.TokenCallback() {
            @Override
            public void getAuthComplete(HttpResponseEntity<EZAccessTokenData> authToken) {
                done(authToken, null);
            }
        });
        HttpResponseEntity<EZAccessTokenData> response = await();

        assertEquals("200", response.getResult().getCode());
        // The token is taken out of the response and looked up in the camera store, so a token
        // issued for any other phone fails this check.
        assertEquals(PHONE, CameraStore.load().phoneOf(EZTokenController.getAuthToken(response)));
    }
}
