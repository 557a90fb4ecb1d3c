/*
 * Binds the signed-in user's mobile number through Business with an SMS code. On open it needs a
 * current AVUser, otherwise it prompts to log in again and goes back. With a user, it requests a
 * code right away. A successful send disables the resend button and starts a 60-second countdown
 * that re-enables it. The next button checks the code's length and then calls userBind, which
 * returns RESULT_OK and finishes on success. onDestroy cancels any running countdown.
 */
package cn.lanberen.rcuclient.camera.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanberen.camera_base.base.BaseActivity;
import cn.lanberen.camera_base.controller.business.Business;
import cn.lanberen.camera_base.utils.LCMessageUtils;
import cn.lanberen.rcuclient.R;

import com.avos.avoscloud.AVUser;

/**
 * 大华输入短信，登陆
 */
public class DhUserBindSmsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = DhUserBindSmsActivity.class.getSimpleName();
    /**
     * Read from the "type" extra, with 0 when the extra is absent.
     */
    private int type = 0;
    private TextView mTvPhoneNumber;
    private EditText mEtSmsCode;
    private Button mBtnResend;
    private CountDownTimer mCountTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind_sms);
        initAppBarLayout();
        findView();
        initView();
    }

    private void findView() {
        mTvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        mEtSmsCode = (EditText) findViewById(R.id.et_sms_code);
        mBtnResend = (Button) findViewById(R.id.btn_resend);
    }

    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        setTitle(R.string.ret_send_ver);
        if (AVUser.getCurrentUser() == null) {
            showToast(R.string.re_login);
            onBackPressed();
        } else {
            mTvPhoneNumber.setText(getString(R.string.verification_code_has_been_sent_to_the_phone) + AVUser.getCurrentUser().getMobilePhoneNumber());
            getDahuaSMSCode();
        }
    }

    private void getDahuaSMSCode() {
        showDialog();
        // The code is requested for the current user's stored number, which is the same number
        // shown in mTvPhoneNumber and later passed to validateSms.
        String phone = AVUser.getCurrentUser().getMobilePhoneNumber();

        Business.getInstance().userBindSms(phone, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dismissDialog();
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                // Success requires both a what of 0 and an mErrorCode of 0; the countdown starts
                // only then, so a failed send leaves the resend button usable.
                if (msg.what == 0 && retObject.mErrorCode == 0) {
                    mBtnResend.setEnabled(false);
                    countDownTimer();
                    showToast(getString(R.string.validate_code_send_to_look));
                } else {
                    LCMessageUtils.showToast(DhUserBindSmsActivity.this, msg);
                }
            }
        }, this);
    }

    private void countDownTimer() {
        // Cancelling the previous timer first stops two timers from writing to the same button
        // after repeated sends.
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }
        // Runs 60000 ms and ticks every 1000 ms; the label is whole seconds left, for example
        // 42500 ms shows "42s".
        mCountTimer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mBtnResend.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mBtnResend.setEnabled(true);
                mBtnResend.setText(R.string.resend);
            }
        };
        mCountTimer.start();
    }

    public void validateSms(String phoneNo, String sms) {
        Business.getInstance().userBind(phoneNo, sms, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                if (msg.what == 0 && retObject.mErrorCode == 0) {
                    showToast(retObject.mMsg);
                    setResult(RESULT_OK);
                    finish();
                }
                else if ((retObject !=null) && TextUtils.equals(retObject.mMsgCode, "OP1003")){
                    showToast("验证码错误");
                }else {
                    LCMessageUtils.showToast(DhUserBindSmsActivity.this, msg);
                }
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks from updating mBtnResend after the screen is gone.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_resend:
                getDahuaSMSCode();
                break;
            case R.id.tv_next:
                String sms = mEtSmsCode.getText().toString();
                // An empty entry and one shorter than 6 characters, such as "12345", get different
                // prompts; longer entries are sent as they are.
                if (TextUtils.isEmpty(sms)) {
                    showToast("请输入短信验证码");
                } else if(sms.length() < 6){
                    showToast("请输入正确的验证码");
                } else {
                    validateSms(AVUser.getCurrentUser().getMobilePhoneNumber(), sms);
                }
                break;
        }
    }
}
