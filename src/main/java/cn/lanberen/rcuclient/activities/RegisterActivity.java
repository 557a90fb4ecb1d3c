/*
 * Phone-number registration screen built on the LeanCloud controllers. Each of the three input
 * fields has a verifier that sets a validity flag and restyles the register button, and text
 * watchers move focus forward once a phone number or code looks valid. The verify-code action
 * requests an SMS code and starts a 60-second countdown that blocks repeat requests. Registering
 * checks the flags, calls userRegister, and on success logs in with the same credentials. After
 * login it saves the phone number, sends a local login broadcast and returns RESULT_OK to the
 * caller.
 */
package cn.lanberen.rcuclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.lanberen.leancloud.controller.AVController;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.lib.view.CustomEditText;
import cn.lanberen.rcuclient.R;
import cn.lanberen.usercenter.base.BaseActivity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.AVUtils;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.LogInCallback;

/**
 * 快速注册
 */
public class RegisterActivity extends BaseActivity {
    private static final String TAG = RegisterActivity.class.getSimpleName();

    private Button mBtnRegister;
    private TextView mTvVerifyCode;
    private CustomEditText mEtPhoneNumber;// 输入电话号码
    private CustomEditText mEtVerifyCode;// 输入验证码
    private CustomEditText mEtPassword;//输入密码
    /**
     * Countdown for the SMS resend label; it is started after a code is sent and cancelled in
     * onDestroy.
     */
    private CountDownTimer mCountDownTimer;

    private boolean mPhoneNumber;//电话是否合法
    private boolean mVerifyCode;//验证码是否合法
    private boolean mPassword;//密码是否合法

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initAppBarLayout();
        findView();
        setEvent();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks cannot update the label after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    private void findView() {
        mEtPhoneNumber = (CustomEditText) findViewById(R.id.et_phone_number);
        mEtVerifyCode = (CustomEditText) findViewById(R.id.et_verify_code);
        mEtPassword = (CustomEditText) findViewById(R.id.et_password);
        mBtnRegister = (Button) findViewById(R.id.btn_register);
        mTvVerifyCode = (TextView) findViewById(R.id.tv_verify_code);
    }

    private void initView() {
        // The title is set after initAppBarLayout has prepared the app bar.
        setTitle("快速注册");
    }

    private void setEvent() {
        // The watchers only move focus forward; the validity flags are set by the verifiers
        // further down.
        mEtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the text forms a valid mobile number, focus jumps to the verification code
                // field.
                if (s != null && AVUtils.checkMobilePhoneNumber(s.toString()))
                    mEtVerifyCode.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the code field holds a valid code, focus moves on to the password field.
                if (s != null && AVUtils.checkMobileVerifyCode(s.toString())) {
                    mEtPassword.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each verifier stores its result in a flag, refreshes the button style and returns the
        // same result to the edit text.
        mEtPhoneNumber.setTextVerifier(new CustomEditText.TextVerifier() {
            @Override
            public boolean verify(String value) {
                mPhoneNumber = AVUtils.checkMobilePhoneNumber(value);
                changeBtn();
                return mPhoneNumber;
            }
        });
        mEtPassword.setTextVerifier(new CustomEditText.TextVerifier() {
            @Override
            public boolean verify(String value) {
                // Accepts passwords of 4 to 12 characters: "abc" (3) fails, "abcd" (4) passes, and
                // a 13-character value fails.
                mPassword = value.length() > 3
                        && value.length() < 13;
                changeBtn();
                return mPassword;
            }
        });
        mEtVerifyCode.setTextVerifier(new CustomEditText.TextVerifier() {
            @Override
            public boolean verify(String value) {
                mVerifyCode = AVUtils.checkMobileVerifyCode(value);
                changeBtn();
                return mVerifyCode;
            }
        });
    }

    private void changeBtn() {
        // The register button gets the active background only when all three flags are true.
        if (mPhoneNumber && mPassword && mVerifyCode)
            mBtnRegister.setBackgroundResource(R.drawable.default_view_background);
        else
            mBtnRegister.setBackgroundResource(R.drawable.login_btn_bg2);
    }

    @Override
    public boolean onViewClick(View view) {
        // Set to false for any view id not handled here, so the caller can deal with that click.
        boolean handle = true;
        // Both values are read up front because the register branch and the SMS branch each use
        // them.
        String phoneNumber = mEtPhoneNumber.getText().toString();
        String password = mEtPassword.getText().toString();
        switch (view.getId()) {
            case R.id.btn_register:
                // Fields are checked in the order phone, code, password, and only the first
                // failure is shown.
                if (!mPhoneNumber) {
                    showToast(getString(R.string.center_input_phone_prompt));
                } else if (!mVerifyCode)
                    showToast(getString(R.string.center_input_verify_code_prompt));
                else if (!mPassword)
                    showToast(getString(R.string.center_input_password_prompt));
                else {
                    String verifyCode = mEtVerifyCode.getText().toString();
                    // The progress dialog stays open through the follow-up login; it is closed in
                    // the login callback or on registration failure.
                    showDialog();
                    AVController.userRegister(verifyCode, phoneNumber, password, new FunctionCallback<AVBaseInfo<AVUser>>() {
                        @Override
                        public void done(AVBaseInfo<AVUser> avBaseInfo, AVException e) {
                            // A registration succeeds only with a non-null info object that
                            // reports success; the exception is used only for the error toast.
                            if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                                showToast("注册成功，正在跳转登录，请稍后...");
                                // Logs in with the same phone number and password that were just
                                // registered.
                                login(phoneNumber, password);
                            } else {
                                // Closes the dialog here because no login will follow to close it.
                                dismissDialog();
                                LeanCloudUtils.showToast(getContext(), avBaseInfo, e);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_verify_code:
                // An empty number gets its own message before the general format check.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToast("手机号码不能为空");
                } else if (!mPhoneNumber) {
                    showToast(getString(R.string.center_input_phone_prompt));
                } else {
                    showDialog();
                    // Sends the app package name together with the phone number in the SMS code
                    // request.
                    AVController.requestSMSCode(phoneNumber, getPackageName(), new FunctionCallback<AVBaseInfo>() {
                        @Override
                        public void done(AVBaseInfo avBaseInfo, AVException e) {
                            // The dialog is closed before either outcome is handled.
                            dismissDialog();
                            if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                                showToast("验证码发送成功");
                                // The label is disabled while the countdown runs, so no new code
                                // can be requested until onFinish enables it again.
                                countDownTimer();
                                mTvVerifyCode.setEnabled(false);
                            } else {
                                LeanCloudUtils.showToast(getContext(), avBaseInfo, e);
                            }
                        }
                    });
                }
                break;
            case R.id.iv_password:
                // The selected state of the eye icon decides whether the password is shown in
                // plain text or masked.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    //设置为可视
                    mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //设置为密文
                    mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //移动光标
                mEtPassword.setSelection(mEtPassword.length());
                break;
            default:
                // Other view ids are reported as not handled.
                handle = false;
                break;
        }
        return handle;
    }

    private void countDownTimer() {
        // Runs for 60 seconds in 1-second ticks.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds remaining; for example, 59000 ms left shows "59".
                mTvVerifyCode.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                // Resets the label text and allows a new code request.
                mTvVerifyCode.setText("获取验证码");
                mTvVerifyCode.setEnabled(true);
            }
        }.start();
    }

    private void login(final String phoneNumber, String password) {
        // The progress dialog opened for registration is still showing when this login starts.
        AVController.login(phoneNumber, password, new LogInCallback() {

            @Override
            public void done(AVUser avUser, AVException e) {
                // The dialog is closed before either outcome is handled.
                dismissDialog();

                if (e != null) {// 登录错误
                    // Any login exception is shown as a toast, and the screen stays open.
                    LeanCloudUtils.showToast(getContext(), e, true);
                } else {// 登录成功
                    // 保存当前手机号码
                    PreferenceUtils.putString(RegisterActivity.this, "mobile_phone", "mobile_phone", phoneNumber);
                    // Tells listeners in this app about the login, then returns RESULT_OK and
                    // leaves the screen.
                    sendUserLoginBroadcast();
                    setResult(RESULT_OK);
                    onBackPressed();
                }
            }
        });
    }

    private void sendUserLoginBroadcast() {
        Intent intent = new Intent();
        // The action string is what a receiver must filter on to learn of the login.
        intent.setAction("com.lanberen.rcuclient.user.login");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }


}
