/*
 * Signs the user in to a device at a host and port passed in by loginVal, then keeps the
 * connection details and token for later use. loginVal packs the type, host, port and serial
 * number into the launch intent. The login button reads them back and hands the trimmed
 * credentials to doLogin, which sends the password to RcuLoginController as a 16-character slice
 * of its MD5 string. On an accepted reply the address, port, serial and token are stored, and the
 * activity stack is cleared down to MainActivity. Otherwise the server message, or a fixed text,
 * is shown.
 */
package cn.lanberen.rcuclient.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.lanberen.lib.manager.ActivityStackManager;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.MD5Util;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.lib.view.CustomEditText;
import cn.lanberen.middlecontroller.entities.RcuUserEntity;
import cn.lanberen.middlecontroller.entities.UserEntity;
import cn.lanberen.rcuclient.MainActivity;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.controller.RcuLoginController;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.SimpleMainActivity;

public class DeviceLoginActivity extends BaseActivity {

    private CustomEditText mEtUserName, mEtPwd;
    private Button mBtnGoLogin;
    private ImageView mImgBack;

    /**
     * Intent extra keys written by loginVal and read back by the login click and by doLogin.
     */
    public final static String EXTRA_PORT = "extra_port";
    public final static String EXTRA_IP = "extra_ip";
    public final static String EXTRA_SN = "extra_sn";
    public static final String EXTRA_TYPE = "type_extra";

    private final String TAG = DeviceLoginActivity.class.getSimpleName();

    /**
     * A logtype of 1 makes a successful login also start SimpleMainActivity; any other value only
     * stores the token. The screen is started with request code 5, so that is the code the
     * caller's onActivityResult receives.
     */
    public static void loginVal(Activity context, int logtype, String host, int port, String sn) {
        Intent intent = new Intent(context, DeviceLoginActivity.class);
        intent.putExtra(EXTRA_TYPE, logtype);
        intent.putExtra(EXTRA_IP, host);
        intent.putExtra(EXTRA_PORT, port);
        intent.putExtra(EXTRA_SN, sn);
        context.startActivityForResult(intent, 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcu_login);
        findView();
        initView();
        setEvent();
    }

    private void findView() {
        mBtnGoLogin = (Button) findViewById(R.id.btn_login);
        mImgBack = (ImageView) findViewById(R.id.img_back);
        mEtPwd = (CustomEditText) findViewById(R.id.ed_pwd);
        mEtUserName = (CustomEditText) findViewById(R.id.ed_phone);
    }

    private void initView() {
        // finish only schedules the close, so onCreate still goes on to run setEvent after this.
        if (getIntent() == null)
            finish();
    }

    private void setEvent() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnGoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEtUserName.getText().toString().trim();
                String pwd = mEtPwd.getText().toString().trim();
                // Both fields are checked after trimming, so input made only of spaces counts as
                // empty and no request is sent.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                    LogUtils.d(TAG, "name=" + name + ",pwdEmpty=" + TextUtils.isEmpty(pwd));
                    showToast(R.string.load_fail_msg);
                    return;
                }
                final Intent intent = getIntent();
                final String host = intent.getStringExtra(EXTRA_IP);
                // A missing port extra reads as 0, and that value is passed unchanged to the login
                // call.
                final int port = intent.getIntExtra(EXTRA_PORT, 0);
                final String sn = intent.getStringExtra(EXTRA_SN);
                doLogin(name, pwd, intent, host, port, sn);

            }
        });

        // These verifiers only report non-empty text to CustomEditText; the click handler does its
        // own emptiness check before logging in.
        mEtUserName.setTextVerifier(new CustomEditText.TextVerifier() {
            @Override
            public boolean verify(String context) {
                return !TextUtils.isEmpty(context);
            }
        });
        mEtPwd.setTextVerifier(new CustomEditText.TextVerifier() {
            @Override
            public boolean verify(String context) {
                return !TextUtils.isEmpty(context);
            }
        });
    }



    private void doLogin(String name, String pwd, final Intent intent, final String host, final int port, final String sn){
        // The progress dialog is shown before the request and dismissed first thing in the
        // callback, on every outcome.
        showDialog();
        RcuLoginController.loginRcuClient(host, port, name, MD5sub16(pwd).toString(),new RcuLoginController.FunctionCallback<RcuUserEntity>() {
            @Override
            public void done(RcuUserEntity response, String error) {
                dismissDialog();
                if (response != null) {
                    // Result code 0 or 1000 counts as accepted, but only together with the exact
                    // status "success". For example, code 0 with any other status falls through to
                    // the message branch.
                    if ((response.getResultCode() == 0 || response.getResultCode() == 1000)
                            && "success".equals(response.getStatus())) {

                        // Host and port are stored only on success, so a failed attempt leaves the
                        // earlier saved values in place. An empty serial number also keeps the one
                        // already stored.
                        CommonUtils.putIp(host);
                        CommonUtils.putPort(port);
                        if (!TextUtils.isEmpty(sn)) {
                            CommonUtils.putDeviceSn(sn);
                        }
                        UserEntity user = response.getUser();
                        final String apiToken = user.getApiToken();
                        /** token */
                        LogUtils.d(TAG, "response.getApiToken() received, empty=" + TextUtils.isEmpty(apiToken));
                        /** 界面应需要跳转 */
                        if (intent.getIntExtra(EXTRA_TYPE, 0) == 1) {
                            /** 直接跳转到主界面 */
                            SimpleMainActivity.newInstant(DeviceLoginActivity.this, apiToken);
                        }
                        // Clearing the configure flag and saving the token happen whether or not
                        // SimpleMainActivity was started above.
                        PreferenceUtils.putBoolean(DeviceLoginActivity.this,
                                "settings", "configure_device_key", false);
                        /** 认证成功 */
                        PreferenceUtils.putString(DeviceLoginActivity.this,
                                "settings", "key_control_token", apiToken);
                        /** 将多有Activity关闭，除了MainActivity */
                        ActivityStackManager.getInstance().popAllActivityExceptCurrent(MainActivity.class);
                    } else {
                        String model = response.getResultMsg();
                        // A message made only of whitespace is treated as absent and replaced by
                        // the fixed failure text.
                        if (model != null && !TextUtils.isEmpty(model.trim())) {
                            showToast(model);
                        } else {
                            LogUtils.d(TAG, "无返回信息");
                            showToast("登陆失败!");
                        }
                    }
                } else {
                    // A null response shows the error string that the controller passed along with
                    // it.
                    showToast(error);
                }
            }
        });
    }

    /**
     * Returns characters 8 through 23 of the string from MD5Util.MD5, which is 16 characters. If
     * that call throws, or its result is shorter than 24 characters, the exception is printed and
     * null is returned.
     */
    public String MD5sub16(String psw) {
        String md5Str = null;
        try {
            md5Str = MD5Util.MD5(psw).substring(8, 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Str;
    }
}
