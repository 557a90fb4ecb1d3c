/*
 * Adds a gateway by reading a QR code, from the camera or from a chosen picture, and registering
 * its text as a serial number on the server. The camera starts in onResume after a permission
 * check and stops in onPause, and every decoded text goes through handleResult to addDevice. A
 * type value set by the launcher travels in the intent and is passed on to manual configuration
 * and to network setup. The screen ends with RESULT_OK on a successful add, or when any screen
 * started here other than the picture chooser returns OK.
 */
package cn.lanberen.rcuclient.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.entities.AVDeviceKind;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.fragment.DefaultConfirmFragment1;
import cn.lanberen.lib.utils.LibCommonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.google.zxing.Result;
import com.mediatek.elian.EsptouchDemoActivity;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * 添加微控网关
 */
public class QRCodeScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {
    private static final String TAG = QRCodeScannerActivity.class.getSimpleName();
    public static final String KEY_SERIAL_NUMBER = "serial_number";

    /**
     * Request codes for screens started from here; onActivityResult only singles out the picture
     * chooser and treats an OK result from any other request as success.
     */
    private static final int REQUEST_CONFIG_GATEWAY = 1;
    private static final int REQUEST_MANUAL_CONFIG = 2;
    public static final int REQUEST_QRCODE_SCAN = 3;
    private static final int REQUEST_CHOOSE_IMAGE = 5;

    private ZXingScannerView mScannerView;
    private Button mBtnManual;
    private AVDeviceKind mDeviceKind;

    /**
     * Uses request code 4 and stores type under "EXTRA_IS_FIRST_TYPE"; code that reads that extra
     * defaults to 0 when it is missing.
     */
    public static void startActivityForResult(Activity activity, int type) {
        Intent starter = new Intent(activity, QRCodeScannerActivity.class);
        starter.putExtra("EXTRA_IS_FIRST_TYPE",type);
        activity.startActivityForResult(starter, 4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scanner1);
        initAppBarLayout();
        findView();
        initView();
        setEvent();
    }

    private void findView() {
        mScannerView  = (ZXingScannerView) findViewById(R.id.zxing_scanner_view);
        mBtnManual = (Button) findViewById(R.id.btn_manual);
    }

    private void initView() {
        setTitle(R.string.add_gateway);
        mIvMessage.setVisibility(View.GONE);
        mIvPersonCenter.setImageResource(R.mipmap.icon_photos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check only shows a notice; the camera is started whether or not permission is held.
        checkCameraPermission();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        // The camera is stopped on every pause and restarted by onResume, so it runs only while
        // the screen is in front.
        mScannerView.stopCamera();
        super.onPause();
    }

    private void setEvent() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_manual:
                ManualConfigActivity.startActivity(QRCodeScannerActivity.this,getIntent() != null ? getIntent().getIntExtra("EXTRA_IS_FIRST_TYPE",0) : 0);
                break;
            case R.id.iv_person_center:
                CommonUtils.startMedia(QRCodeScannerActivity.this, REQUEST_CHOOSE_IMAGE);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResult(Result result) {
        // Called by the scanner and by the delayed task after a picture is decoded. Empty text is
        // ignored, and only the code's length is logged.
        String deviceSN = result.getText();
        if (!TextUtils.isEmpty(deviceSN)) {
            Log.d(TAG, "deviceSN : " + deviceSN.length());
            addDevice(getIntent() != null ? getIntent().getIntExtra("EXTRA_IS_FIRST_TYPE",0) : 0,deviceSN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen picture is decoded with the screen height passed along. A found code is handled
        // after a 1000 ms delay; a picture with no code, or a decode exception, shows a toast and
        // the screen stays open.
        if (requestCode == REQUEST_CHOOSE_IMAGE) {
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                LogUtils.d(TAG, "uri " + uri.toString());
                ContentResolver cr = getContentResolver();
                try {
                    Result decodeResult =
                            CommonUtils.decodeBitmap(uri, cr, getResources().getDisplayMetrics().heightPixels);
                    if (decodeResult != null) {
                        final Result result = decodeResult;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleResult(result);
                            }
                        }, 1000);
                    } else {
                        showToast("图片中未识别到二维码");
                    }
                } catch (Exception e1) {
                    showToast("图片解析失败");
                }
            }
        } else {
            // An OK result from any other request, such as gateway setup, completes this screen
            // with RESULT_OK.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * 检查摄像头权限
     */
    private void checkCameraPermission(){
        // When the CAMERA permission is not held, a one-button notice is shown; nothing here
        // requests the permission.
        boolean isExist = LibCommonUtils.checkPermissionExist(this, "android.permission.CAMERA");
        if (!isExist) {
            final DefaultConfirmFragment1 confirm = new DefaultConfirmFragment1();
            confirm.setText("温馨提示", "无法获取摄像头数据，请检查是否已经打开摄像头权限。", "确定");
            confirm.show(getSupportFragmentManager(), "noPermissionDialog");
            confirm.setOnClickListener(new DefaultConfirmFragment1.OnClickListener() {
                @Override
                public void onConfirmClick() {
                    confirm.dismissAllowingStateLoss();
                }
            });
        }
    }

    /**
     * The loading dialog is shown first and closed on every path: at once when there is no
     * logged-in user, otherwise as the first step of the callback.
     */
    public void addDevice(final int type,final String deviceSN) {
        showDialog();
        AVUser avUser = AVUser.getCurrentUser();
        if (avUser == null) {
            dismissDialog();
            return;
        }
        WeatherController.addRcu(deviceSN, new FunctionCallback<AVBaseInfo<RcuDeviceEntity>>() {
            @Override
            public void done(AVBaseInfo<RcuDeviceEntity> avBaseInfo, AVException e) {
                dismissDialog();
                if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                    //还没有选中的设备时,选中新添加的设备
                    if (DeviceCacheController.getDeviceInfo() == null) {
                        DeviceCacheController.saveDeviceInfo(getContext(), avBaseInfo.getResult());
                    }
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                    setResult(RESULT_OK);
                    finish();
                } else if (avBaseInfo!= null && avBaseInfo.getErrorCode() == 20007) {
                    //配置网关(设备),设备没绑定跳到配置页面
                    EsptouchDemoActivity.startActivityForResult(QRCodeScannerActivity.this,type, deviceSN, true, REQUEST_CONFIG_GATEWAY);
                    LeanCloudUtils.showToast(getContext(),avBaseInfo, e);
                } else {
                    LeanCloudUtils.showToast(getContext(),avBaseInfo, e);
                    finish();
                }
            }
        });
    }
}
