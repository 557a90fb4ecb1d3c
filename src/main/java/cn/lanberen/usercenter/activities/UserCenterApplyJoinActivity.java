/*
 * Collects name, phone and area, checks them in that order and sends them to the applyJoin cloud
 * function with a progress dialog up until the reply. The phone field is prefilled from the
 * current user when one is logged in but stays editable, and a successful reply closes the page
 * with a confirmation.
 */
package cn.lanberen.usercenter.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.usercenter.R;
import cn.lanberen.usercenter.base.BaseActivity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.AVUtils;
import com.avos.avoscloud.FunctionCallback;

import java.util.HashMap;

/**
 * Application to join as an agent: name, phone number and area go to the cloud (function
 * applyJoin), where the operator reviews them.
 */
public class UserCenterApplyJoinActivity extends BaseActivity {

    private EditText mEtName;
    private EditText mEtPhone;
    private EditText mEtArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_apply_join);
        initAppBarLayout();
        setTitle("申请加盟");
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtArea = (EditText) findViewById(R.id.et_area);
        AVUser user = AVUser.getCurrentUser();
        if (user != null) {
            mEtPhone.setText(user.getMobilePhoneNumber());
        }
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public boolean onViewClick(View view) {
        if (view.getId() != R.id.btn_submit) {
            return false;
        }
        // All three values are trimmed first, so blank or space-only entries fail the checks below
        // and the sent values carry no outer spaces.
        String name = mEtName.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String area = mEtArea.getText().toString().trim();
        // Only the first failing check is reported; for example, an empty name with a bad number
        // shows just the name prompt.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
        } else if (!AVUtils.checkMobilePhoneNumber(phone)) {
            showToast("请输入正确的手机号码");
        } else if (TextUtils.isEmpty(area)) {
            showToast("请输入所在地区");
        } else {
            submit(name, phone, area);
        }
        return true;
    }

    private void submit(String name, String phone, String area) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("mobilePhoneNumber", phone);
        params.put("area", area);
        showDialog();
        // Success needs a reply marked successful; a null reply or an exception falls to the else
        // branch, which shows the error and keeps the form filled.
        LeanCloudUtils.callFunctionInBackground("applyJoin", params, new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo info, AVException e) {
                dismissDialog();
                if (info != null && info.isSuccess()) {
                    showToast("申请已提交，我们会尽快与您联系");
                    finish();
                } else {
                    LeanCloudUtils.showToast(getContext(), info, e);
                }
            }
        });
    }
}
