package cn.lanberen.rcuclient;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests of a signed-up user: binds the gateway stand-in to the account as the
 * gateway list does, puts the phone on a named Wi-Fi, taps dialogs, finds the shown view of an id
 * and hands a finished screen's result back to the screen that started it.
 */
public abstract class UserScreenTestBase extends ScreenTestBase {

    protected static final String PHONE = "13800000009";

    /** Signs PHONE up and binds the gateway stand-in to it; the binding as the cloud returns it. */
    protected RcuDeviceEntity bindGateway() throws Exception {
        signUp(PHONE, "pass1234");
        WeatherController.addRcu(mGateway.getState().getSn(), new FunctionCallback<AVBaseInfo<RcuDeviceEntity>>() {
            @Override
            public void done(AVBaseInfo<RcuDeviceEntity> info, AVException e) {
                UserScreenTestBase.this.done(info, e);
            }
        });
        AVBaseInfo<RcuDeviceEntity> info = await();
        assertTrue(info.isSuccess());
        return info.getResult();
    }

    /** The user's gateways, as the gateway list loads them. */
    protected List<RcuDeviceEntity> myGateways() throws Exception {
        WeatherController.getMyRcu(new FunctionCallback<AVBaseInfo<List<RcuDeviceEntity>>>() {
            @Override
            public void done(AVBaseInfo<List<RcuDeviceEntity>> info, AVException e) {
                UserScreenTestBase.this.done(info, e);
            }
        });
        return this.<AVBaseInfo<List<RcuDeviceEntity>>>await().getResult();
    }

    /** The Wi-Fi the phone is on is called "Home". */
    protected void onHomeWifi() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"Home\"");
        shadowOf((WifiManager) mApp.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Taps the view of the id in the dialog shown last. */
    protected static void tapDialog(int id) throws InterruptedException {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        settle();
    }

    /** The first shown view of the id (pages of a pager may hold views of the same id). */
    protected static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    protected static void deliver(Activity from, Activity finished) throws InterruptedException {
        assertTrue(finished.getClass().getSimpleName() + " is open", finished.isFinishing());
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        settle();
    }
}
