/*
 * Splash screen that shows a full-screen image while it works out local or cloud mode and asks for
 * runtime permissions. If a device is cached, a login to its local host and port decides the cloud
 * flag. Once every requested permission is granted, initView starts the SDK setup and posts a
 * 3-second delayed jump to the guide screen or the main screen. onPause removes that pending jump,
 * so leaving the screen cancels the navigation.
 */
package cn.lanberen.rcuclient.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.lanberen.leancloud.entities.AVCustomUser;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.LoginController;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.SimpleMainActivity;
import cn.lanberen.usercenter.upgrade.CheckVersionController;

import com.videogo.openapi.EZOpenSDK;

import java.util.Arrays;

public class SplashActivity extends BaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Request code that onRequestPermissionsResult matches to recognise this permission request.
     */
    private static final int REQUEST_FILE_PERMISSION = 15;
    /**
     * Makes sure the app settings page is opened only after the first permission result, not on
     * later denials.
     */
    private boolean isFirstCheckPermission = true;
    // 同一个Handler负责投递和移除跳转任务
    private final Handler mHandler = new Handler();

    /**
     * Delayed navigation task: it opens the guide on first boot or the main screen otherwise,
     * starts a version check and closes the splash.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // When the first-boot flag has never been stored it defaults to true, so a fresh
            // install goes to the guide.
            boolean isFirst = PreferenceUtils.getBoolean(getContext(), "app_config", "app_first_boot", true);
            if (isFirst) {
                Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                startActivity(intent);
            } else {
                SimpleMainActivity.newInstant(SplashActivity.this.getContext(), null);
            }
            CheckVersionController.getInstance(getApplicationContext()).checkVersion(false);
            // Finishes the splash so Back from the next screen does not return here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The splash is a single image view, with no layout file.
        ImageView iv = new ImageView(this);
        ViewUtils.setImageResource(iv, R.mipmap.bg_splash);
        setContentView(iv);

        // The cloud check runs at once and in parallel with the permission flow; its result is
        // only written to the stored cloud flag.
        doCheckCloud();
    }

    public void doCheckCloud() {
        // With no cached device, the stored cloud flag is left as it is.
        RcuDeviceEntity rcuDeviceEntity = DeviceCacheController.getDeviceInfo();
        if (rcuDeviceEntity != null) {
            // Reaching the cached device's local host and port means local mode; a failure
            // switches to cloud mode.
            LoginController.doLoginZ(rcuDeviceEntity.getLocalHost(), rcuDeviceEntity.getHttpPort(), new LoginController.OnLoginCallBack() {
                @Override
                public void onSuccess() {
                    CommonUtils.putCloud(getContext(), false);
                }

                @Override
                public void onFail(String errMsg) {
                    CommonUtils.putCloud(getContext(), true);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // Permissions are checked on every resume, so returning from the settings page triggers
        // another check.
        super.onResume();
        // 检测权限
        checkPermission(false, true, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,//readAndWriteExternalStorage
                        Manifest.permission.CAMERA,//camera
                        Manifest.permission.READ_PHONE_STATE,//readPhoneState
                        Manifest.permission.ACCESS_FINE_LOCATION
                },
                getString(R.string.get_all_permission), REQUEST_FILE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FILE_PERMISSION:
                LogUtils.d(TAG, "onRequestPermissionsResult = " + Arrays.toString(grantResults));
                // Any denied permission makes the result false; an empty result array leaves it
                // true.
                boolean permissionGrantedResult = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionGrantedResult = false;
                        break;
                    }
                }
                LogUtils.d(TAG, "permissionGrantedResult = " + permissionGrantedResult);
                if (permissionGrantedResult) {
                    // Only a full grant starts initView and the delayed navigation.
                    initView();
                } else {
                    // 权限拒绝，打开相应权限授权页面
                    if (isFirstCheckPermission) {
                        startAppInfo();
                    }
                }
                // Cleared after the first result, so later denials do not reopen the settings
                // page.
                isFirstCheckPermission = false;
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the pending jump from the same handler that posted it, so no navigation happens
        // while paused.
        mHandler.removeCallbacks(mRunnable);
    }

    protected void initView() {
        // Navigation runs 3000 ms after the permissions are granted.
        mHandler.postDelayed(mRunnable, 3000);

        // Refreshes the cached user in the background when one exists.
        AVCustomUser customUser = AVCustomUser.getCustomUser();
        if (customUser != null) {
            customUser.fetchInBackground();
        }

        // 关闭萤石SDK debug日志
        EZOpenSDK.showSDKLog(false);
        // 设置是否支持P2P取流
        EZOpenSDK.enableP2P(true);

        // Initialises the video SDK with the application context and the given key strings.
        EZOpenSDK.initLib(getApplication(), "YOUR_EZVIZ_APP_KEY", "");
    }
}
