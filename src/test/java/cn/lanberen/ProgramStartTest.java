package cn.lanberen;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.rcuclient.activities.DeviceConfigureActivity;
import cn.lanberen.rcuclient.activities.GuideActivity;
import cn.lanberen.rcuclient.activities.SplashActivity;
import cn.lanberen.simple.SimpleMainActivity;
import cn.lanberen.simple.activities.BackgroundMusicHomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the two programs, as Android would run them, with the gateway stand-in up and every
 * setting pointing at it (this is the README's start command). Each case prints the activity it
 * lands on with its visible texts and saves the screen as target/start-*.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStartTest extends ScreenTestBase {

    /** Phone app, first boot: splash, the guide, and through its button the main screen. */
    @Test
    public void phoneFirstBoot() throws Exception {
        Activity splash = splash();
        Activity guide = follow(splash);
        assertEquals(GuideActivity.class, guide.getClass());
        show(guide, "phone-guide");
        ViewPager pager = (ViewPager) guide.findViewById(cn.lanberen.rcuclient.R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        settle();
        guide.findViewById(cn.lanberen.rcuclient.R.id.btn_start).performClick();
        Activity main = follow(guide);
        assertEquals(SimpleMainActivity.class, main.getClass());
        show(main, "phone-first-main");
        // With no gateway chosen yet, the main screen opens the gateway search on top of itself.
        Activity addGateway = follow(main);
        assertEquals(DeviceConfigureActivity.class, addGateway.getClass());
        ViewGroup found = (ViewGroup) addGateway.findViewById(cn.lanberen.rcuclient.R.id.recycler_view);
        for (int i = 0; i < 15 && found.getChildCount() == 0; i++) {
            settle();
        }
        assertTrue("the LAN search found no gateway", found.getChildCount() > 0);
        show(addGateway, "phone-first-add-gateway");
        addGateway.onBackPressed();
    }

    /** Phone app, later boot: straight to the main screen, whose four tabs each show their page. */
    @Test
    public void phoneLaterBoot() throws Exception {
        // What the first boot left: the guide seen, and the gateway logged in on the LAN as the
        // gateway search screen does it.
        mApp.getSharedPreferences("app_config", 0).edit().putBoolean("app_first_boot", false).commit();
        loginGateway();
        Activity main = follow(splash());
        assertEquals(SimpleMainActivity.class, main.getClass());
        ViewPager pager = (ViewPager) main.findViewById(cn.lanberen.music.R.id.view_pager);
        int[] tabs = {cn.lanberen.music.R.id.lly_home_page, cn.lanberen.music.R.id.lly_space,
                cn.lanberen.music.R.id.lly_device, cn.lanberen.music.R.id.lly_account};
        String[] names = {"home", "space", "devices", "me"};
        // A text each page shows: the gateway's name as the home title, the titles of space and
        // devices, the sign-in entry of "me".
        String[] shows = {account().get("nickname").getAsString(), "我的空间", "我的设备", "登录/注册"};
        // From the last tab back, so that every tap changes the page (home is shown at start).
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            settle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue("tab " + names[i], show(main, "phone-tab-" + names[i]).contains(shows[i]));
        }
    }

    /**
     * The panel (a landscape wall screen): the activity that answers MAIN + HOME starts as the home
     * screen. It asks for no permission; the panel's system grants the app its location at install.
     */
    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    public void panelHome() throws Exception {
        shadowOf(mApp).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(mApp.getPackageName());
        List<ResolveInfo> found = mApp.getPackageManager().queryIntentActivities(home, 0);
        assertEquals(1, found.size());
        home.setClassName(mApp, found.get(0).activityInfo.name);
        Activity panel = start(home);
        assertEquals(BackgroundMusicHomeActivity.class, panel.getClass());
        show(panel, "panel-home");
    }

    /**
     * Opens the launcher activity of the phone app (the MAIN/LAUNCHER entry that is not the panel's
     * home), accepts its permission prompt, grants what it asks and lets the splash delay pass.
     */
    private Activity splash() throws Exception {
        PackageManager pm = mApp.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(mApp.getPackageName());
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(mApp.getPackageName());
        String panel = pm.queryIntentActivities(home, 0).get(0).activityInfo.name;
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            if (!info.activityInfo.name.equals(panel)) {
                launcher.setClassName(mApp, info.activityInfo.name);
            }
        }
        Activity splash = start(launcher);
        assertEquals(SplashActivity.class, splash.getClass());
        show(splash, "phone-splash");
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        shadowOf(mApp).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return splash;
    }

    /** Prints the activity and its texts on screen, saves the screen as target/start-NAME.png. */
    private static List<String> show(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/start-" + name + ".png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        List<String> texts = texts(activity);
        System.out.println(name + ": " + activity.getClass().getName() + " " + texts);
        return texts;
    }
}
