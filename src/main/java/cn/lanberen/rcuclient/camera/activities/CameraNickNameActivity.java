/*
 * Edits a camera's nickname. It reads a CameraEntity1 from the intent under
 * CameraSettingsActivity.EXTRA_DEVICE_INFO, prefills the field, and sends the new name through
 * DeviceController.modifyDeviceName. A text watcher puts the field back to the last accepted value
 * whenever ViewUtils.checkContentLength(content, 32) rejects the input. The save button rejects
 * blank or whitespace-only text. On success the screen returns RESULT_OK with a "nickName" extra
 * and finishes.
 */
package cn.lanberen.rcuclient.camera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.lanberen.camera_base.base.BaseActivity;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.CustomEditText;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.controller.DeviceController;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.util.Objects;

public class CameraNickNameActivity extends BaseActivity {

    @BindView(id = R.id.et_name)
    private CustomEditText mEtName;

    /**
     * Last trimmed text that passed the length check; the watcher restores this value when new
     * input is rejected.
     */
    private String mCameraNickName;
    private CameraEntity1 mDeviceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_camera_nick_name);
        initAppBarLayout();
        initView();
        setEvent();

    }

    private void initView() {
        mTextView1.setText(R.string.save);
        setTitle(R.string.camera_nick_name);
        // The save handler is attached only when device info is present, because setName reads its
        // id and device number; without device info the screen closes.
        if (getIntent() != null && getIntent().getParcelableExtra(CameraSettingsActivity.EXTRA_DEVICE_INFO) != null) {
            mDeviceInfo = getIntent().getParcelableExtra(CameraSettingsActivity.EXTRA_DEVICE_INFO);
            if (mDeviceInfo != null) {
                ViewUtils.setEditTextContent(mEtName, mDeviceInfo.getNickName());
            }
            mTextView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = mEtName.getText().toString();
                    // Whitespace-only input such as "   " passes the first check but fails the
                    // trimmed one, so it is refused too.
                    if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
                        showToast("名称不能为空");
                    } else {
                        setName(s);
                    }
                }
            });
        } else {
            finish();
        }
    }

    private void setEvent() {
        mEtName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                String content = s.toString().trim();
                // When the check accepts the trimmed text it becomes mCameraNickName, and the
                // comparison below finds them equal. When the check rejects it, mCameraNickName
                // keeps its earlier value, the strings differ, and the field is rewritten to that
                // earlier value.
                if (ViewUtils.checkContentLength(content, 32)) {
                    mCameraNickName = content;
                }
                if (!TextUtils.equals(content, mCameraNickName)) {
                    ViewUtils.setEditTextContent(mEtName, mCameraNickName);
                }
            }
        });
    }

    private void setName(final String name) {
        showDialog();
        DeviceController controller = new DeviceController();
        // The untrimmed field text is sent along with the entity's id and device number.
        controller.modifyDeviceName(mDeviceInfo.getId(), mDeviceInfo.getDeviceNum(), name, new FunctionCallback<AVBaseInfo<Objects>>() {
            @Override
            public void done(AVBaseInfo<Objects> info, AVException e) {
                dismissDialog();
                if (info != null && info.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("nickName", name);
                    setResult(RESULT_OK, intent);
                    showToast("设置成功");
                    finish();
                } else {
                    LeanCloudUtils.showToast(CameraNickNameActivity.this, info, e);
                }
            }
        });
    }

}
