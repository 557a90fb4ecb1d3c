/*
 * Lets the user add a gateway by typing its serial number. The request code passed to
 * startActivity is also stored as an extra, and onClick hands it, with the serial, to addDevice.
 * addDevice registers the serial through WeatherController.addRcu for the signed-in user. On
 * success it caches the device if none is cached yet, broadcasts a list change and returns
 * RESULT_OK. Error 20007 opens EsptouchDemoActivity with the same type and serial, and any other
 * failure shows a toast and closes. A RESULT_OK from the opened screen is passed back to this
 * screen's caller.
 */
package cn.lanberen.rcuclient.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.mediatek.elian.EsptouchDemoActivity;

/**
 * 手动配置界面
 *
 */
public class ManualConfigActivity extends BaseActivity {

    private static final String TAG = ManualConfigActivity.class.getSimpleName();

    private final static int REQUEST_CONFIG_GATEWAY = 1;

    public static void startActivity(Activity context, int requestCode) {
        Intent intent = new Intent(context, ManualConfigActivity.class);
        // The request code doubles as the type extra that onClick reads and that addDevice passes
        // on to EsptouchDemoActivity.
        intent.putExtra("EXTRA_IS_FIRST_TYPE", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    private EditText mEtDeviceSN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gateway);
        initAppBarLayout();
        findView();
        initView();
    }


    private void findView() {
        mEtDeviceSN = (EditText) findViewById(R.id.et_device_sn);
    }

    protected void initView() {
        setTitle(getString(R.string.add_gateway));
        // Hides the message and person-center icons that the base class provides.
        mIvMessage.setVisibility(View.GONE);
        mIvPersonCenter.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_next) {
            String deviceSN = mEtDeviceSN.getText().toString();
            // Only empty text is rejected; spaces are not trimmed and are sent as part of the
            // serial.
            if (TextUtils.isEmpty(deviceSN)) {
                showToast(R.string.enter_device_sn);
                return;
            }

            int type = 0;
            // Without an intent or this extra, the type defaults to 0.
            if (null != getIntent()) {
                type = getIntent().getIntExtra("EXTRA_IS_FIRST_TYPE", 0);
            }
            addDevice(type, deviceSN);
        }
    }

    /**
     * 添加RCU设备
     */
    public void addDevice(final int type, final String deviceSN) {
        showDialog();
        AVUser user = AVUser.getCurrentUser();
        // With no signed-in user the dialog is closed at once and nothing else happens, and no
        // message is shown.
        if (user != null) {
            WeatherController.addRcu(deviceSN, new FunctionCallback<AVBaseInfo<RcuDeviceEntity>>() {
                @Override
                public void done(AVBaseInfo<RcuDeviceEntity> avBaseInfo, AVException e) {
                    dismissDialog();
                    if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                        // The device is cached only when none is cached yet. If one is already
                        // saved, the new result is not stored, but the list-change broadcast still
                        // goes out.
                        if (DeviceCacheController.getDeviceInfo() == null) {
                            DeviceCacheController.saveDeviceInfo(getContext(), avBaseInfo.getResult());
                        }

                        Intent intent = new Intent();
                        intent.setAction("com.lanberen.rcuclient.device.list.change");
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        setResult(RESULT_OK);
                        finish();
                    } else if (avBaseInfo != null && avBaseInfo.getErrorCode() == 20007) {
                        // This screen stays open in this branch, so the result of the launched
                        // screen, started with request code 5, arrives in onActivityResult below.
                        EsptouchDemoActivity.startActivityForResult(ManualConfigActivity.this, type, deviceSN, true, 5);
                        LeanCloudUtils.showToast(getContext(), avBaseInfo, e);
                    }  else {
                        LeanCloudUtils.showToast(getContext(), avBaseInfo, e);
                        finish();
                    }
                }
            });
        } else {
            dismissDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK under any request code is passed up to the caller, and this screen then
        // closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
