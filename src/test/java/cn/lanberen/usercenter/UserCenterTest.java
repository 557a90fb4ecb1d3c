/*
 * Tests the me tab of the main screen and the settings screen. The cloud's data is the JSON file
 * cloud.json under mStore's root. Tests sign up with PHONE, act through the screens, then read the
 * file back through cloud() and user() to see what was saved. open() taps an entry and starts the
 * activity it launched, and deliver() hands a finished screen's result back to the main screen
 * before the tab is checked.
 */
package cn.lanberen.usercenter;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.activities.CurtainGWActivity;
import cn.lanberen.rcuclient.activities.DeviceListActivity;
import cn.lanberen.rcuclient.activities.LoginNewActivity;
import cn.lanberen.rcuclient.activities.NetWorkManageActivity;
import cn.lanberen.rcuclient.activities.UserCenterSettingActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.usercenter.activities.BusinessCenterActivity;
import cn.lanberen.usercenter.activities.InviteFriendsActivity;

import com.avos.avoscloud.AVUser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "me" tab of the main screen (UserCenterFragment) and the screens it opens: personal data,
 * apply to join, service centre, web admin; and its settings screen: password, feedback, logout.
 */
public class UserCenterTest extends ScreenTestBase {

    /**
     * One number for every sign-up; the feedback and join tests expect it copied into what they
     * save.
     */
    private static final String PHONE = "13800000021";

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        Activity main = meTab();
        // entries and screens are parallel arrays: entries[i] must launch screens[i], so a new
        // entry goes into both at the same position.
        int[] entries = {R.id.ll_no_login, R.id.rly_business_center, R.id.rly_invite_friends,
                R.id.rl_add_equipment, R.id.rly_online_device, R.id.rl_network_manager, R.id.rl_setting};
        Class<?>[] screens = {LoginNewActivity.class, BusinessCenterActivity.class, InviteFriendsActivity.class,
                DeviceListActivity.class, CurtainGWActivity.class, NetWorkManageActivity.class,
                UserCenterSettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // getNextStartedActivity takes the intent off Robolectric's queue, so each round sees
            // only the launch its own click caused.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void nicknameSavedInTheCloudAndShownOnTheTab() throws Exception {
        signUp(PHONE, "pass1234");
        Activity main = meTab();
        Activity personal = open(main, R.id.rl_headCenter);
        type(personal.findViewById(R.id.et_nick_name), "小王");
        click(personal, R.id.btn_save);
        // The nickname is checked in the cloud before the result goes back, then on the tab after
        // deliver.
        assertEquals("小王", user().get("nickName").getAsString());
        deliver(main, personal);
        assertEquals("小王", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void passwordChangedWithSmsCode() throws Exception {
        signUp(PHONE, "pass1234");
        Activity retrieve = open(start(UserCenterSettingActivity.class), R.id.rl_modify_pwd);
        click(retrieve, R.id.tv_verify_code);
        // smsCode reads the code sent to this number after tv_verify_code asked for one.
        type(retrieve.findViewById(R.id.et_verify_code), smsCode(PHONE));
        type(retrieve.findViewById(R.id.et_password), "newpass9");
        click(retrieve, R.id.btn_confirm);
        assertTrue(retrieve.isFinishing());
        // The cloud file keeps the password as plain text, so the new one is compared directly.
        assertEquals("newpass9", user().get("password").getAsString());
    }

    @Test
    public void feedbackSavedWithThePhoneAsContact() throws Exception {
        signUp(PHONE, "pass1234");
        Activity feedback = open(start(UserCenterSettingActivity.class), R.id.rl_feedback);
        type(feedback.findViewById(R.id.et_content), "窗帘偶尔不响应");
        click(feedback, R.id.btn_submit);
        JsonObject saved = cloud().getAsJsonObject("feedback");
        // The test never types a contact, so this checks it is taken from the signed-up phone.
        assertEquals(PHONE, saved.get("contact").getAsString());
        assertEquals("窗帘偶尔不响应", saved.getAsJsonArray("comments").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void logoutClearsUserAndCurrentGateway() throws Exception {
        signUp(PHONE, "pass1234");
        // Logging in to a gateway first gives logout a current gateway to clear.
        loginGateway();
        FragmentActivity settings = start(UserCenterSettingActivity.class);
        click(settings, R.id.btn_logout);
        // The confirmation is a DialogFragment found by its tag; its right button's id comes from
        // the lib module's R.
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("logout_dialog");
        confirm.getDialog().findViewById(cn.lanberen.lib.R.id.lib_btn_right).performClick();
        // Idling the main looper runs the logout work posted by the button before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(AVUser.getCurrentUser());
        assertNull(DeviceCacheController.getDeviceInfo());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void applicationToJoinSaved() throws Exception {
        signUp(PHONE, "pass1234");
        Activity apply = open(meTab(), R.id.rl_apply_join);
        type(apply.findViewById(R.id.et_name), "王五");
        type(apply.findViewById(R.id.et_area), "深圳市南山区");
        click(apply, R.id.btn_submit);
        JsonObject saved = cloud().getAsJsonArray("joinApplications").get(0).getAsJsonObject();
        assertEquals(PHONE, saved.get("mobilePhoneNumber").getAsString());
        assertEquals("深圳市南山区", saved.get("area").getAsString());
        // The application is tied to the user by comparing the stored userId element with the
        // user's objectId.
        assertEquals(user().get("objectId"), saved.get("userId"));
    }

    @Test
    public void serviceCentreListsTheCloudsArticles() throws Exception {
        // cloud.json is overwritten before the me tab starts, so the service centre loads exactly
        // these two articles.
        Files.write(new File(mStore.getRoot(), "cloud.json").toPath(), ("{\"serviceCenter\": ["
                + "{\"title\": \"如何添加网关\", \"content\": \"<p>扫码</p>\"},"
                + "{\"title\": \"忘记密码怎么办\", \"content\": \"<p>短信</p>\"}]}").getBytes("UTF-8"));
        Activity service = open(meTab(), R.id.rl_service);
        assertTrue(texts(service).contains("如何添加网关"));
        assertTrue(texts(service).contains("忘记密码怎么办"));
    }

    @Test
    public void webAdminOpensTheGatewaysAddress() throws Exception {
        Activity web = open(meTab(), R.id.rl_config_manager);
        WebView page = (WebView) web.findViewById(R.id.web_view);
        // The web admin page is expected to load plain http on the gateway's host.
        assertEquals("http://" + GatewayServer.HOST, shadowOf(page).getLastLoadedUrl());
    }

    /** The main screen on its "me" tab. */
    private Activity meTab() throws Exception {
        // The tab is a fragment of the main screen, so the main activity itself is returned after
        // lly_account switches to it.
        Activity main = startMainScreen();
        main.findViewById(R.id.lly_account).performClick();
        return main;
    }

    /** Taps the entry and starts the screen it opens. */
    private Activity open(Activity from, int id) throws Exception {
        click(from, id);
        return follow(from);
    }

    private JsonObject cloud() throws Exception {
        // Each call reads the file afresh, so it reflects every write made since the last read.
        return JsonParser.parseString(new String(Files.readAllBytes(
                new File(mStore.getRoot(), "cloud.json").toPath()), "UTF-8")).getAsJsonObject();
    }

    /** The cloud's record of the signed-up user. */
    private JsonObject user() throws Exception {
        // Takes the first entry under users; with one sign-up per test that is the user signed up,
        // but with more it would be whichever the file lists first.
        return cloud().getAsJsonObject("users").entrySet().iterator().next().getValue().getAsJsonObject();
    }
}
