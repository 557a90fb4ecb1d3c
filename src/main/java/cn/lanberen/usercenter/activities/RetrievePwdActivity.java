/*
 * Works in two cloud calls driven by the two clickable views: the verify-code text requests an SMS
 * code for the typed number and starts a countdown on itself, and the confirm button sends number,
 * code and new password to resetPassword. Both calls show a progress dialog until their callback,
 * and only a reply marked successful, not merely the absence of an exception, counts as success.
 * The running countdown is kept in a field so onDestroy can cancel it.
 */
package cn.lanberen.usercenter.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanberen.leancloud.controller.AVController;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.usercenter.R;
import cn.lanberen.usercenter.utils.CommonUtils;
import cn.lanberen.usercenter.base.BaseActivity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.AVUtils;
import com.avos.avoscloud.FunctionCallback;

import java.util.HashMap;

/**
 * Sets a new password for a phone number, proved by an SMS code sent to it (cloud function
 * resetPassword). Opened from the login screen (forgotten password, the extra "title" names the
 * title string) and from the settings (change password, the logged-in user's number filled in).
 */
public class RetrievePwdActivity extends BaseActivity {

    private EditText mEtPhoneNumber;
    private EditText mEtVerifyCode;
    private EditText mEtPassword;
    private TextView mTvVerifyCode;
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd);
        initAppBarLayout();
        // An absent extra reads as 0, which is never a valid resource id, so it selects the
        // change-password title used when the page is opened from the settings.
        int title = getIntent().getIntExtra("title", 0);
        if (title != 0) {
            setTitle(title);
        } else {
            setTitle("修改密码");
        }
        mEtPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        mEtVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mTvVerifyCode = (TextView) findViewById(R.id.tv_verify_code);
        mTvVerifyCode.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        // A logged-in user gets the number prefilled; the field stays editable, so the number sent
        // is whatever it holds at click time.
        AVUser user = AVUser.getCurrentUser();
        if (user != null) {
            mEtPhoneNumber.setText(user.getMobilePhoneNumber());
        }
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onViewClick(View view) {
        // Read once for both branches, since each needs the number and checks it again on every
        // click.
        String phone = mEtPhoneNumber.getText().toString();
        if (view.getId() == R.id.tv_verify_code) {
            if (!AVUtils.checkMobilePhoneNumber(phone)) {
                showToast("请输入正确的手机号码");
            } else {
                sendCode(phone);
            }
            return true;
        } else if (view.getId() == R.id.btn_confirm) {
            String code = mEtVerifyCode.getText().toString();
            String password = mEtPassword.getText().toString();
            // The same rules as registration: a 6-digit code and 4 to 12 characters of password.
            if (!AVUtils.checkMobilePhoneNumber(phone)) {
                showToast("请输入正确的手机号码");
            } else if (!AVUtils.checkMobileVerifyCode(code)) {
                showToast("请输入6位验证码");
            } else if (password.length() < 4 || password.length() > 12) {
                showToast("请输入4-12位密码");
            } else {
                resetPassword(phone, code, password);
            }
            return true;
        }
        return false;
    }

    /**
     * The timer from CommonUtils.startCountDown on the code view is stored only after a successful
     * reply; a failed request shows the error from the reply or the exception and starts no
     * countdown.
     */
    private void sendCode(String phone) {
        showDialog();
        AVController.requestSMSCode(phone, getPackageName(), new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo info, AVException e) {
                dismissDialog();
                if (info != null && info.isSuccess()) {
                    showToast("验证码发送成功");
                    mCountDownTimer = CommonUtils.startCountDown(mTvVerifyCode);
                } else {
                    LeanCloudUtils.showToast(getContext(), info, e);
                }
            }
        });
    }


    /**
     * Sends the three values under the keys the cloud function reads; success closes the page,
     * while failure keeps the input so the user can correct it and try again.
     */
    private void resetPassword(String phone, String code, String password) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobilePhoneNumber", phone);
        params.put("smsCode", code);
        params.put("password", password);
        showDialog();
        LeanCloudUtils.callFunctionInBackground("resetPassword", params, new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo info, AVException e) {
                dismissDialog();
                if (info != null && info.isSuccess()) {
                    showToast("密码修改成功");
                    finish();
                } else {
                    LeanCloudUtils.showToast(getContext(), info, e);
                }
            }
        });
    }
}
