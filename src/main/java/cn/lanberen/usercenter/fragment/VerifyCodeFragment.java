/*
 * Created through getInstance with the phone number in its arguments. onCreateView reads the
 * number back and wires the code link and the verify button to onClick. sendCode requests an SMS
 * and, on success, starts CommonUtils' 60-second countdown on the link, which onDestroyView
 * cancels. verify checks the code locally before calling the cloud function. Both callbacks return
 * at once when isDestroyed() is true, before touching the dialog or views.
 */
package cn.lanberen.usercenter.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanberen.leancloud.controller.AVController;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.usercenter.R;
import cn.lanberen.usercenter.utils.CommonUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUtils;
import com.avos.avoscloud.FunctionCallback;

import java.util.HashMap;

/**
 * Shown over the login form when the account's phone number is not verified yet: sends an SMS
 * code to the phone and verifies the number with it (cloud function verifyMobilePhone). After
 * that it removes itself and the user logs in again.
 */
public class VerifyCodeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The number is kept in the fragment's arguments so that it is restored when the framework
     * recreates the fragment.
     */
    private static final String KEY_PHONE = "phone";

    private String mPhone;
    private EditText mEtVerifyCode;
    private TextView mTvVerifyCode;
    private CountDownTimer mCountDownTimer;

    public static Fragment getInstance(String phone) {
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_code, container, false);
        // A fragment built without getInstance has no arguments, and this call then throws
        // NullPointerException.
        mPhone = getArguments().getString(KEY_PHONE);
        ((TextView) view.findViewById(R.id.tv_phone)).setText(mPhone);
        mEtVerifyCode = (EditText) view.findViewById(R.id.et_verify_code);
        mTvVerifyCode = (TextView) view.findViewById(R.id.tv_verify_code);
        mTvVerifyCode.setOnClickListener(this);
        view.findViewById(R.id.btn_verify).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A timer exists only after a successful send. Cancelling it stops ticks from writing to a
        // view that is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_verify_code) {
            sendCode();
        } else if (v.getId() == R.id.btn_verify) {
            verify(mEtVerifyCode.getText().toString());
        }
    }

    private void sendCode() {
        showDialog(true);
        AVController.requestSMSCode(mPhone, getContext().getPackageName(), new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo info, AVException e) {
                // The reply can arrive after the view has been destroyed.
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (info != null && info.isSuccess()) {
                    showToast("验证码发送成功");
                    // The countdown disables the link until it finishes, so while it runs no
                    // second send can start, and only one timer is running at a time.
                    mCountDownTimer = CommonUtils.startCountDown(mTvVerifyCode);
                } else {
                    // Covers a null info as well as an unsuccessful one; the toast is built from
                    // whichever of info and e is present.
                    LeanCloudUtils.showToast(getContext(), info, e);
                }
            }
        });
    }


    private void verify(String code) {
        // Input that fails AVUtils.checkMobileVerifyCode stops here with a toast and no request is
        // made.
        if (!AVUtils.checkMobileVerifyCode(code)) {
            showToast("请输入6位验证码");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // These keys are the parameter names that verifyMobilePhone receives.
        params.put("mobilePhoneNumber", mPhone);
        params.put("smsCode", code);
        showDialog(true);
        LeanCloudUtils.callFunctionInBackground("verifyMobilePhone", params, new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo info, AVException e) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (info != null && info.isSuccess()) {
                    showToast("验证成功，请重新登录");
                    // Removing the fragment uncovers the form beneath it, and its onDestroyView
                    // cancels any running countdown.
                    getFragmentManager().beginTransaction().remove(VerifyCodeFragment.this).commit();
                } else {
                    LeanCloudUtils.showToast(getContext(), info, e);
                }
            }
        });
    }
}
