/*
 * Signs a user in to a LeanCloud account with a mobile number and a password of 4 to 12
 * characters. Each field's verifier updates a validity flag and recolours the login button, and a
 * valid number moves focus to the password box. Tapping login checks both fields again, then calls
 * AVController.login. On success it stores the number and a transformed password in preferences,
 * broadcasts the login and leaves the screen; an unverified account gets a code fragment instead.
 * Register and password recovery are started for a result, and a RESULT_OK coming back from either
 * also leaves this screen.
 */
package cn.lanberen.rcuclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;

import cn.lanberen.leancloud.controller.AVController;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.utils.PackageUtils;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.CustomEditText;
import cn.lanberen.rcuclient.R;
import cn.lanberen.usercenter.activities.RetrievePwdActivity;
import cn.lanberen.usercenter.base.BaseActivity;
import cn.lanberen.usercenter.fragment.VerifyCodeFragment;
import cn.lanberen.usercenter.utils.CommonUtils;
import cn.lanberen.usercenter.utils.Judge;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.AVUtils;
import com.avos.avoscloud.LogInCallback;

public class LoginNewActivity extends BaseActivity implements View.OnClickListener {

    private CustomEditText mEdPhone, mEdPwd;
    private Button mBtnLogin;

    private final String TAG = LoginNewActivity.class.getSimpleName();

    /**
     * 手机号码
     */
    private boolean mPhoneNumber;
    /**
     * 密码
     */
    private boolean mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);
        initAppBarLayout();
        findView();
        initView();
        setEvent();
    }

    private void findView() {
        mEdPhone = (CustomEditText) findViewById(R.id.ed_phone);
        mEdPwd = (CustomEditText) findViewById(R.id.ed_password);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
    }

    private void initView() {
        setTitle(R.string.user_login_txt);
        // Prefills the phone box with the number saved after the last successful login; nothing is
        // filled when no number was saved.
        String str = PreferenceUtils.getString(this, "mobile_phone", "mobile_phone", null);
        if (!TextUtils.isEmpty(str)) {
            ViewUtils.setEditTextContent(mEdPhone, str);
        }
    }

    private void setEvent() {
        mEdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String value = s.toString();
                    // Focus moves as soon as the typed text forms a valid number, so the user
                    // lands in the password box without pressing next.
                    if (AVUtils.checkMobilePhoneNumber(value)) {
                        mEdPwd.requestFocus();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEdPhone.setTextVerifier(new CustomEditText.TextVerifier() {
            @Override
            public boolean verify(String context) {
                mPhoneNumber = AVUtils.checkMobilePhoneNumber(context);
                changeBtn();
                return mPhoneNumber;
            }
        });
        mEdPwd.setTextVerifier(new CustomEditText.TextVerifier() {
            @Override
            public boolean verify(String context) {
                // A length of 4 through 12 passes. For example, 4 characters gives true, while 3
                // or 13 gives false, the same range onClick enforces.
                mPassword = context.length() > 3 && context.length() < 13;
                changeBtn();
                return mPassword;
            }
        });
    }

    /**
     * Only the background changes; the button stays clickable either way, which is why onClick
     * validates both fields again.
     */
    private void changeBtn() {
        if (mPhoneNumber && mPassword) {
            mBtnLogin.setBackgroundResource(R.drawable.login_btn_bg);
        } else {
            mBtnLogin.setBackgroundResource(R.drawable.login_btn_bg2);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            String phoneStr = mEdPhone.getText().toString();
            String pwdStr = mEdPwd.getText().toString();

            // The number is rechecked with Judge.isMobileNO, a separate check from the AVUtils one
            // the verifier uses.
            if (!Judge.isMobileNO(phoneStr)) {
                showToast(getString(R.string.center_input_phone_prompt));
                return;
            } else if (pwdStr.length() > 12 || pwdStr.length() < 4) {
                showToast(getString(R.string.center_input_password_prompt));
                return;
            }

            // 开始登录
            showDialog();
            AVController.login(phoneStr, pwdStr, new LogInCallback<AVUser>() {
                @Override
                public void done(AVUser avUser, AVException e) {
                    dismissDialog();
                    if (e != null) {
                        // Error 215 keeps the user on this screen and puts a VerifyCodeFragment
                        // for the current number into the fragment_login container. Any other
                        // error shows both the raw message and the toast from LeanCloudUtils.
                        if (e.getCode() == 215) {
                            // 未验证的用户
                            Fragment mFragmentVal = VerifyCodeFragment.getInstance(mEdPhone.getText().toString());
                            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_login, mFragmentVal).commit();
                        } else {
                            showToast(e.getMessage());
                            LeanCloudUtils.showToast(LoginNewActivity.this, e, true);
                        }
                    } else {
                        PreferenceUtils.putString(LoginNewActivity.this, "mobile_phone",
                                "mobile_phone", mEdPhone.getText().toString());
                        // The password is stored in the form CommonUtils.MD5toPassword returns,
                        // not as typed.
                        String value = CommonUtils.MD5toPassword(mEdPwd.getText().toString());
                        PreferenceUtils.putString(LoginNewActivity.this, "user_password",
                                "user_password", value);
                        // 发送广播
                        sendUserLoginBroadcast();
                        onBackPressed();
                    }
                }
            });

        } else if (v.getId() == R.id.iv_check_password_visible) {
            // The selected state tracks visibility, with unselected meaning hidden, so this tap
            // reveals the text. After the switch the cursor is put back at the end of the text.
            if (!v.isSelected()) {
                mEdPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mEdPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mEdPwd.setSelection(mEdPwd.length());
            v.setSelected(!v.isSelected() ? true : false);
        } else if (v.getId() == R.id.tv_fast_register) {
            Intent intent = new Intent(LoginNewActivity.this, RegisterActivity.class);
            // Register and password recovery both use request code 0, and onActivityResult does
            // not look at the code.
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.tv_forget_password) {
            Intent intent = new Intent(LoginNewActivity.this, RetrievePwdActivity.class);
            intent.putExtra("title", R.string.ret_title);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so a RESULT_OK from either register or password recovery
        // closes this screen too.
        if (resultCode == RESULT_OK) {
            onBackPressed();
        }
    }

    /**
     * 发送用户账户登陆广播
     */
    private void sendUserLoginBroadcast() {
        // Sends two broadcasts: a local one inside the app with a fixed action, and a system-wide
        // one whose action begins with this package's name.
        Intent intent = new Intent();
        intent.setAction("com.lanberen.rcuclient.user.login");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

        Intent update = new Intent();
        update.setAction(PackageUtils.getPackageName(getContext()) + ".UPDATE_ALIAS");
        getContext().sendBroadcast(update);
    }
}
