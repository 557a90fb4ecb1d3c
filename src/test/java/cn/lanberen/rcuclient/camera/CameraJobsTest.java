package cn.lanberen.rcuclient.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.camera_base.activities.CameraStatusActivity;
import cn.lanberen.camera_base.activities.ChooseWifiActivity;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.camera_base.fragment.CameraConfigSuccessFragment;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.entities.AVDeviceInfo;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.activities.MyDingDongActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.camera.activities.CameraAlarmPlanSettingActivity;
import cn.lanberen.rcuclient.camera.activities.DhUserBindSmsActivity;
import cn.lanberen.rcuclient.camera.controller.DeviceController;
import cn.lanberen.rcuclient.camera.fragment.EZPlayerFragment;
import cn.lanberen.rcuclient.camera.fragment.NoCameraFragment;
import cn.lanberen.rcuclient.entities.GateWayEntity;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.camera.CameraStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera screens against the camera stand-ins (stubs.camera.CameraStore, kept beside the
 * cloud's store so that the SMS codes of both land in one sms.txt): 我的叮咚, the EZVIZ Wi-Fi
 * set-up, the Lechange SMS binding, alarm plans and the Lechange add wizard.
 */
public class CameraJobsTest extends ScreenTestBase {

    private static final String PHONE = "13800000009";

    @Before
    public void setUpCameras() {
        System.setProperty(CameraStore.PROP_DIR, mStore.getRoot().getPath());
    }

    @After
    public void tearDownCameras() {
        System.clearProperty(CameraStore.PROP_DIR);
    }

    @Test
    public void myDingDongShowsTheCameraPagesAndWorksLockAndAlarm() throws Exception {
        loginGateway();
        RcuDeviceEntity gateway = signUpWithGateway(PHONE, "pass1234", mGateway);
        new DeviceController().addEzCamera("E10000001", "ABCDEF", gateway.getId(), gateway.getDeviceNum(),
                new FunctionCallback<AVBaseInfo<AVDeviceInfo>>() {
                    @Override
                    public void done(AVBaseInfo<AVDeviceInfo> info, AVException e) {
                        CameraJobsTest.this.done(info, e);
                    }
                });
        await();
        // The bound gateway, with its camera, is made the current one as the gateway list does.
        DeviceCacheController.saveDeviceInfo(mApp, myGateways().get(0));
        JsonObject lockGateway = mGateway.getState().snapshot().getAsJsonArray("lockGateways").get(0).getAsJsonObject();
        Intent intent = new Intent(mApp, MyDingDongActivity.class)
                .putExtra("gateWayEntity", new Gson().fromJson(lockGateway, GateWayEntity.class));
        MyDingDongActivity dingDong = start(MyDingDongActivity.class, intent);
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment page : dingDong.getSupportFragmentManager().getFragments()) {
            pages.add(page.getClass());
        }
        assertEquals(Arrays.asList(EZPlayerFragment.class, NoCameraFragment.class), pages);
        click(dingDong, R.id.rly_lock);
        click(dingDong, R.id.rly_alarm);
        lockGateway = mGateway.getState().snapshot().getAsJsonArray("lockGateways").get(0).getAsJsonObject();
        assertEquals("on", lockGateway.get("lock").getAsString());
        assertEquals("on", lockGateway.get("alarm").getAsString());
    }

    @Test
    public void ezvizWifiSetUpBindsTheCamera() throws Exception {
        RcuDeviceEntity gateway = signUpWithGateway(PHONE, "pass1234", mGateway);
        putCamera("E10000001", "ez", "C6");
        onHomeWifi();
        Activity wifi = start(ChooseWifiActivity.class, new Intent(mApp, ChooseWifiActivity.class)
                .putExtra("camera_entity", cameraEntity(4002, "E10000001", gateway)));
        click(wifi, R.id.tv_next);
        // The camera joins the Wi-Fi, reaches the platform, and the screen binds it.
        assertTrue(successPage(wifi));
        assertEquals(PHONE, CameraStore.load().camera("E10000001").account);
    }

    @Test
    public void lechangeSmsBindingTakesTheRightCodeAfterAWrongOne() throws Exception {
        signUp(PHONE, "pass1234");
        Activity sms = start(DhUserBindSmsActivity.class);
        String code = smsCode(PHONE);
        EditText input = (EditText) sms.findViewById(R.id.et_sms_code);
        type(input, code + "0");
        click(sms, R.id.tv_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(CameraStore.load().account(PHONE).lcBound);
        type(input, code);
        click(sms, R.id.tv_next);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
        assertTrue(CameraStore.load().account(PHONE).lcBound);
    }

    @Test
    public void alarmPlanIsAddedAndSwitchedOff() throws Exception {
        Activity plans = plansWithOneAdded();
        assertTrue(texts(plans).contains("00:00 ~ 23:59"));
        assertTrue(plans.findViewById(R.id.iv_detection_btn).isSelected());
        click(plans, R.id.iv_detection_btn);
        assertFalse(start(CameraAlarmPlanSettingActivity.class, plans.getIntent()).findViewById(R.id.iv_detection_btn).isSelected());
    }

    /** The last plan deleted, the list keeps no row of it. */
    @Test
    public void deletedLastAlarmPlanLeavesNoRow() throws Exception {
        Activity plans = plansWithOneAdded();
        tap(plans, "00:00 ~ 23:59");
        Activity edit = follow(plans);
        click(edit, R.id.tv_delete);
        tapDialog(R.id.lib_btn_right);
        deliver(plans, edit);
        assertFalse(texts(plans).contains("00:00 ~ 23:59"));
    }

    /** Opened for a camera without its owner's number, the alarm plans screen closes. */
    @Test
    public void alarmPlansWithoutOwnerClose() throws Exception {
        signUp(PHONE, "pass1234");
        Intent intent = new Intent(mApp, CameraAlarmPlanSettingActivity.class).putExtra("device_num", "L20000001");
        assertTrue(start(CameraAlarmPlanSettingActivity.class, intent).isFinishing());
    }

    /** Signed up, the alarm plans of the owner's camera with a plan added for Monday, all day. */
    private Activity plansWithOneAdded() throws Exception {
        signUp(PHONE, "pass1234");
        Intent intent = new Intent(mApp, CameraAlarmPlanSettingActivity.class)
                .putExtra("device_num", "L20000001").putExtra("owner_mobile", PHONE);
        Activity plans = start(CameraAlarmPlanSettingActivity.class, intent);
        click(plans, R.id.iv_person_center);
        Activity add = follow(plans);
        ((CheckBox) ((ViewGroup) add.findViewById(R.id.lly_days)).getChildAt(0)).setChecked(true);
        click(add, R.id.text_view1);
        deliver(plans, add);
        return plans;
    }

    @Test
    public void lechangeAddWizardRetriesAfterAFailedWifiSetUp() throws Exception {
        RcuDeviceEntity gateway = signUpWithGateway(PHONE, "pass1234", mGateway);
        CameraStore.Camera camera = putCamera("L20000001", "lc", "TC1");
        onHomeWifi();
        Activity status = start(CameraStatusActivity.class, new Intent(mApp, CameraStatusActivity.class)
                .putExtra("camera_entity", cameraEntity(4004, "L20000001", gateway)));
        click(status, R.id.tv_next);
        Activity wifi = follow(status);
        // The first try, with the camera unplugged: after a minute the screen asks whether the
        // camera said it joined, and the user did not hear it.
        plug(camera, false);
        click(wifi, R.id.tv_next);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        tapDialog(R.id.lib_btn_left);
        Activity failed = follow(wifi);
        click(failed, R.id.btn_retry);
        // Plugged in, the camera joins on the retry, and the screen's poll finds it online.
        plug(camera, true);
        deliver(wifi, failed);
        for (int i = 0; i < 10 && !wifi.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            settle();
        }
        deliver(status, wifi);
        assertTrue(successPage(status));
        assertEquals(PHONE, CameraStore.load().camera("L20000001").account);
    }

    /**
     * Puts an offline camera into the camera registry, with PHONE's EZVIZ service open and PHONE
     * bound to the Lechange platform.
     */
    private static CameraStore.Camera putCamera(String serial, String cloud, String kind) {
        CameraStore.Camera camera = new CameraStore.Camera();
        camera.serial = serial;
        camera.cloud = cloud;
        camera.kind = kind;
        camera.verifyCode = "ABCDEF";
        plug(camera, true);
        CameraStore store = CameraStore.load();
        store.account(PHONE).ezOpen = true;
        store.account(PHONE).lcBound = true;
        store.save();
        return camera;
    }

    /** Plugs the camera in (it is in the registry) or out. */
    private static void plug(CameraStore.Camera camera, boolean in) {
        CameraStore store = CameraStore.load();
        store.cameras.remove(store.camera(camera.serial));
        if (in) {
            store.cameras.add(camera);
        }
        store.save();
    }

    /** The camera as 我的叮咚 and the code scanner hand it to the add screens. */
    private static CameraEntity cameraEntity(int type, String serial, RcuDeviceEntity gateway) {
        CameraEntity entity = new CameraEntity();
        entity.setMobilePhoneNumber(PHONE);
        entity.setGatewayId(gateway.getId());
        entity.setGatewaySerialNumber(gateway.getDeviceNum());
        entity.setCameraType(type);
        entity.setSerialNumber(serial);
        entity.setVerifyCode("ABCDEF");
        return entity;
    }

    /** Whether the set-up screen ends on its success page, given up to ten seconds. */
    private static boolean successPage(Activity activity) throws InterruptedException {
        FragmentManager pages = ((FragmentActivity) activity).getSupportFragmentManager();
        for (int i = 0; i < 10 && !(pages.findFragmentById(R.id.fly_container) instanceof CameraConfigSuccessFragment); i++) {
            settle();
        }
        return pages.findFragmentById(R.id.fly_container) instanceof CameraConfigSuccessFragment;
    }
}
