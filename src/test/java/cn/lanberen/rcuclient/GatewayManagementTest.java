package cn.lanberen.rcuclient;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.rcuclient.activities.DeviceDetailActivity;
import cn.lanberen.rcuclient.activities.NetWorkManageActivity;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.mediatek.elian.EsptouchDemoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Managing the gateway from its screens: its detail page and unbinding, finding it by smart
 * config and binding it, and the LAN/cloud mode with the gateway SN.
 */
public class GatewayManagementTest extends ScreenTestBase {

    private static final String PHONE = "13800000009";

    @Test
    public void detailLoadsFromTheGatewayAndDeleteUnbindsIt() throws Exception {
        RcuDeviceEntity gateway = signUpWithGateway(PHONE, "pass1234", mGateway);
        DeviceDetailActivity detail = start(DeviceDetailActivity.class, new Intent(mApp, DeviceDetailActivity.class)
                .putExtra("rcu_device_entity", gateway).putExtra("is_current", false));
        // The loading overlay goes once the gateway has answered for its info.
        assertEquals(View.GONE, detail.findViewById(R.id.load_view).getVisibility());
        click(detail, R.id.tv_delete);
        tapDialog(R.id.lib_btn_right);
        assertTrue(detail.isFinishing());
        assertTrue(myGateways().isEmpty());
    }

    @Test
    public void smartConfigFindsTheGatewayAndBindsIt() throws Exception {
        signUp(PHONE, "pass1234");
        onHomeWifi();
        String sn = mGateway.getState().getSn();
        EsptouchDemoActivity config = start(EsptouchDemoActivity.class, new Intent(mApp, EsptouchDemoActivity.class)
                .putExtra(EsptouchDemoActivity.KEY_SERIAL_NUMBER, sn).putExtra("type", EsptouchDemoActivity.TYPE_ESPTOUCH));
        click(config, R.id.tv_next);
        // Once the gateway answers the search, the screen waits three seconds before binding it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        assertEquals(sn, myGateways().get(0).getDeviceNum());
    }

    @Test
    public void cloudModeAndSnAreSaved() throws Exception {
        NetWorkManageActivity network = start(NetWorkManageActivity.class);
        click(network, R.id.mobile_setting);
        assertTrue(CommonUtils.isCloud(mApp));
        click(network, R.id.lly_sn);
        type(ShadowDialog.getLatestDialog().findViewById(R.id.et_input), "RCU0002");
        tapDialog(R.id.btn_right);
        assertEquals("RCU0002", CommonUtils.getDeviceSn());
    }
}
