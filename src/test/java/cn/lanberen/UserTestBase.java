package cn.lanberen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Helpers for screen tests on ScreenTestBase: the gateway stand-in on a data file of our own
 * (another serial, names, areas, scenes and password than stubs/gateway.json), tap the view that
 * shows a text, type into a field as a user can (only when it is enabled), and bind a gateway to
 * the signed-up account through the cloud stand-in as the device list does.
 */
public abstract class UserTestBase extends ScreenTestBase {

    @Override
    protected File gatewayData() {
        return new File("src/test/resources/gateway-lakeside.json");
    }

    /** Taps the row or button around the shown text under root. */
    protected static void tap(View root, String text) throws Exception {
        View view = find(root, text);
        assertNotNull("no " + text + " on screen", view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = find(((ViewGroup) view).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    protected static void type(Activity activity, int id, String text) {
        type((EditText) activity.findViewById(id), text);
    }

    protected static void type(EditText field, String text) {
        assertTrue("the field takes no input", field.isShown() && field.isEnabled());
        field.setText(text);
    }

    /** Binds the gateway with this serial to the signed-up user (WeatherController.addRcu). */
    protected RcuDeviceEntity bind(String sn) throws Exception {
        WeatherController.addRcu(sn, new FunctionCallback<AVBaseInfo<RcuDeviceEntity>>() {
            @Override
            public void done(AVBaseInfo<RcuDeviceEntity> info, AVException e) {
                UserTestBase.this.done(info, e);
            }
        });
        AVBaseInfo<RcuDeviceEntity> info = await();
        assertTrue(info.isSuccess());
        return info.getResult();
    }
}
