package cn.lanberen.rcuclient.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.databinding.DataBindingUtil;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.camera_base.activities.CameraStatusActivity;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.entities.AVDeviceInfo;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.activities.DeviceListActivity;
import cn.lanberen.rcuclient.activities.MyDingDongActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.camera.activities.CameraSettingsActivity;
import cn.lanberen.rcuclient.camera.controller.DeviceController;
import cn.lanberen.rcuclient.databinding.ItemUnBindCameraBinding;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import stubs.camera.CameraStore;
import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera jobs of the gateway list (主控设备管理) and of 我的叮咚, as a new user meets them:
 * signed up, the gateway stand-in bound and current, two EZVIZ cameras of the user's own in the
 * camera registry.
 */
public class CameraScreensTest extends ScreenTestBase {

    private static final String PHONE = "13800000011";
    private RcuDeviceEntity mRcu;

    @Before
    public void setUpCameras() throws Exception {
        System.setProperty(CameraStore.PROP_DIR, new File(mStore.getRoot(), "cameras").getPath());
        System.setProperty("rcu.ping.www.baidu.com", GatewayServer.HOST);
        // As a phone keeps it: the sticky broadcast of the network it is on.
        ConnectivityManager network = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        mApp.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network.getActiveNetworkInfo()));
        CameraStore store = CameraStore.load();
        for (String serial : new String[]{"E30000001", "E30000002"}) {
            CameraStore.Camera camera = new CameraStore.Camera();
            camera.serial = serial;
            camera.kind = "C3";
            camera.verifyCode = "QWERTY";
            camera.online = true;
            camera.account = PHONE;
            store.cameras.add(camera);
        }
        store.account(PHONE).ezOpen = true;
        store.save();
        mRcu = signUpWithGateway(PHONE, "pass5678", mGateway);
        DeviceCacheController.saveDeviceInfo(mApp, mRcu);
    }

    @After
    public void tearDownCameras() {
        System.clearProperty(CameraStore.PROP_DIR);
        System.clearProperty("rcu.ping.www.baidu.com");
    }

    /** 主控设备管理 lists under 未绑定摄像头 only the camera on none of the user's gateways. */
    @Test
    public void gatewayListShowsTheUnboundCamera() throws Exception {
        addToCloud("E30000001", true);
        addToCloud("E30000002", false);
        Activity list = start(DeviceListActivity.class);
        RecyclerView cameras = (RecyclerView) list.findViewById(R.id.recycler_view_camera);
        assertEquals(1, cameras.getChildCount());
        ItemUnBindCameraBinding row = DataBindingUtil.getBinding(cameras.getChildAt(0));
        assertEquals("E30000002", row.tvCameraName.getText().toString());
    }

    /** 我的叮咚 -> 添加摄像机 -> 关联已有摄像机: the owned camera goes onto the current gateway. */
    @Test
    public void ownedCameraIsBoundToTheGateway() throws Exception {
        addToCloud("E30000002", false);
        MyDingDongActivity page = start(MyDingDongActivity.class);
        click(page, R.id.tv_add_camera);
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("choiceCameraType");
        ((RecyclerView) dialog.getView().findViewById(R.id.recycler_view2)).getChildAt(0).performClick();
        settle();
        assertEquals("E30000002", myGateways().get(0).getRefDevices().get(0).getDeviceNum());
    }

    /** 我的叮咚 without a camera -> the add wizard -> back: page 0 plays it, page 1 adds another. */
    @Test
    public void addedCameraGetsFreshPages() throws Exception {
        ActivityController<MyDingDongActivity> page = Robolectric.buildActivity(MyDingDongActivity.class).setup();
        settle();
        page.pause().stop();
        // The camera as the add dialog and the QR code scanner hand it to the wizard.
        CameraEntity camera = new CameraEntity();
        camera.setMobilePhoneNumber(PHONE);
        camera.setCameraType(4002);
        camera.setSerialNumber("E30000001");
        camera.setVerifyCode("QWERTY");
        camera.setGatewayId(mRcu.getId());
        camera.setGatewaySerialNumber(mRcu.getDeviceNum());
        start(CameraStatusActivity.class, new Intent(mApp, CameraStatusActivity.class).putExtra("camera_entity", camera));
        page.restart().resume();
        settle();
        assertTrue(page.get().findViewById(R.id.rly_camera).isEnabled());
        ((ViewPager) page.get().findViewById(R.id.view_pager)).setCurrentItem(1, false);
        settle();
        assertTrue(texts(page.get()).contains("添加摄像机"));
    }

    /** 我的叮咚 with the camera playing: 对讲 starts a talk, and a second tap ends it. */
    @Test
    public void talkStartsAndStops() throws Exception {
        addToCloud("E30000001", true);
        DeviceCacheController.saveDeviceInfo(mApp, myGateways().get(0));
        shadowOf(mApp).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MyDingDongActivity page = start(MyDingDongActivity.class);
        click(page, R.id.rly_talk);
        assertTrue(page.findViewById(R.id.iv_talk).isSelected());
        click(page, R.id.rly_talk);
        assertFalse(page.findViewById(R.id.iv_talk).isSelected());
    }

    /** Camera settings -> 配置网络 -> Wi-Fi name and password: the camera joins it and the set-up ends. */
    @Test
    public void cameraWifiIsRedoneFromSettings() throws Exception {
        addToCloud("E30000001", true);
        Intent intent = new Intent(mApp, CameraSettingsActivity.class)
                .putExtra("camera_entity", myGateways().get(0).getRefDevices().get(0));
        Activity settings = start(CameraSettingsActivity.class, intent);
        settings.findViewById(R.id.rly_config_wifi).performClick();
        Activity status = follow(settings);
        status.findViewById(R.id.tv_next).performClick();
        Activity wifi = follow(status);
        type(wifi.findViewById(R.id.et_wifi_name), "Attic-2G");
        type(wifi.findViewById(R.id.et_wifi_password), "attic2468");
        click(wifi, R.id.tv_next);
        for (int i = 0; i < 5 && !wifi.isFinishing(); i++) {
            settle();
        }
        assertTrue(wifi.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wifi).getResultCode());
    }

    /** Camera settings -> 删除 while the EZVIZ service gives no token: the camera stays listed. */
    @Test
    public void cameraStaysWhenTheEzvizDeleteCannotRun() throws Exception {
        addToCloud("E30000001", true);
        Intent intent = new Intent(mApp, CameraSettingsActivity.class)
                .putExtra("camera_entity", myGateways().get(0).getRefDevices().get(0));
        Activity settings = start(CameraSettingsActivity.class, intent);
        CameraStore store = CameraStore.load();
        store.account(PHONE).ezOpen = false;
        store.save();
        click(settings, R.id.rly_delete);
        tapDialog(R.id.lib_btn_right);
        settle();
        assertFalse(settings.isFinishing());
        assertEquals("E30000001", myGateways().get(0).getRefDevices().get(0).getDeviceNum());
    }

    /** Camera settings -> 删除 of a camera already gone from the EZVIZ account: it is removed. */
    @Test
    public void cameraGoneFromEzvizIsDeleted() throws Exception {
        addToCloud("E30000001", true);
        CameraStore store = CameraStore.load();
        store.camera("E30000001").account = "";
        store.save();
        Intent intent = new Intent(mApp, CameraSettingsActivity.class)
                .putExtra("camera_entity", myGateways().get(0).getRefDevices().get(0));
        Activity settings = start(CameraSettingsActivity.class, intent);
        click(settings, R.id.rly_delete);
        tapDialog(R.id.lib_btn_right);
        settle();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(myGateways().get(0).getRefDevices().isEmpty());
    }

    /** Camera settings -> 版本 twice, the second time without an EZVIZ token: the page stays up. */
    @Test
    public void versionRowAgainWithoutTokenKeepsThePage() throws Exception {
        addToCloud("E30000001", true);
        Intent intent = new Intent(mApp, CameraSettingsActivity.class)
                .putExtra("camera_entity", myGateways().get(0).getRefDevices().get(0));
        Activity settings = start(CameraSettingsActivity.class, intent);
        click(settings, R.id.rly_device_version);
        CameraStore store = CameraStore.load();
        store.account(PHONE).ezOpen = false;
        store.save();
        click(settings, R.id.rly_device_version);
        assertFalse(settings.isFinishing());
    }

    /** Puts the camera into the user's cloud list, on the current gateway or on none. */
    private void addToCloud(String serial, boolean onGateway) throws Exception {
        new DeviceController().addEzCamera(serial, "QWERTY", onGateway ? mRcu.getId() : null,
                onGateway ? mRcu.getDeviceNum() : null, new FunctionCallback<AVBaseInfo<AVDeviceInfo>>() {
                    @Override
                    public void done(AVBaseInfo<AVDeviceInfo> info, AVException e) {
                        CameraScreensTest.this.done(info, e);
                    }
                });
        assertTrue(this.<AVBaseInfo<AVDeviceInfo>>await().isSuccess());
    }
}
