/*
 * Runs two steps of the EZVIZ cloud service through EZTokenController for the phone taken from the
 * intent's CameraEntity: asking for an SMS code and sending it back. A progress dialog is shown
 * before each call and dismissed first thing in its callback, whatever the outcome. An errorCode
 * of 0 means success, and any other code is turned into a message by
 * EZCommonUtils.getErrorMessage.
 */
package cn.lanberen.camera_base.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanberen.camera_base.FunctionCallback;
import cn.lanberen.camera_base.R;
import cn.lanberen.camera_base.base.BaseActivity;
import cn.lanberen.camera_base.controller.EZTokenController;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.camera_base.utils.EZCommonUtils;

import com.videogo.errorlayer.ErrorInfo;

/**
 * Opens the EZVIZ cloud service for the phone of the "camera_entity" extra with an SMS code;
 * ends with RESULT_OK once it is open.
 */
public class EZOpenServiceActivity extends BaseActivity {

    private EditText mEtSmsCode;
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ez_open_service);
        initAppBarLayout();
        setTitle(R.string.add_camera);
        CameraEntity entity = getIntent().getParcelableExtra("camera_entity");
        // Ends without a phone to use when the extra is missing; the click listeners are then
        // never set.
        if (entity == null) {
            finish();
            return;
        }
        mPhone = entity.getMobilePhoneNumber();
        mEtSmsCode = (EditText) findViewById(R.id.et_sms_code);
        ((TextView) findViewById(R.id.tv_phone_number)).setText(mPhone);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public boolean onViewClick(View view) {
        // A code can be asked for any number of times; each click starts its own call and shows
        // the dialog again.
        if (view.getId() == R.id.btn_get_code) {
            showDialog();
            EZTokenController.getSmsCode(this, mPhone, new FunctionCallback<ErrorInfo>() {
                @Override
                public void done(ErrorInfo errorInfo, Object extend) {
                    dismissDialog();
                    // On success this shows a fixed sent notice; otherwise it shows the message
                    // for the returned ErrorInfo.
                    showToast(errorInfo.errorCode == 0 ? "验证码已发送"//NON-NLS
                            : EZCommonUtils.getErrorMessage(getContext(), errorInfo));
                }
            });
            return true;
        } else if (view.getId() == R.id.tv_next) {
            String code = mEtSmsCode.getText().toString().trim();
            // An empty or all-space code stops here, before any dialog or network call.
            if (TextUtils.isEmpty(code)) {
                showToast("请输入短信验证码");//NON-NLS
                return true;
            }
            showDialog();
            EZTokenController.openEzvizService(this, mPhone, code, new FunctionCallback<ErrorInfo>() {
                @Override
                public void done(ErrorInfo errorInfo, Object extend) {
                    dismissDialog();
                    // Only errorCode 0 ends the screen with RESULT_OK; on failure the screen stays
                    // open so the user can retry with another code.
                    if (errorInfo.errorCode == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(EZCommonUtils.getErrorMessage(getContext(), errorInfo));
                    }
                }
            });
            return true;
        }
        return super.onViewClick(view);
    }
}
