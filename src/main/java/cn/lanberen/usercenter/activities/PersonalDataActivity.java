/*
 * Reads the current LeanCloud user in onCreate and fills the nickname, phone and avatar from its
 * fields; the same user object is edited and saved in the background when save is tapped. The page
 * closes at once when nobody is logged in, so the click handler only runs with a user present.
 */
package cn.lanberen.usercenter.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.usercenter.R;
import cn.lanberen.usercenter.base.BaseActivity;
import cn.lanberen.usercenter.utils.ImageLoader1;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;

/**
 * The logged-in user's data: avatar, nickname and phone number; the nickname can be changed.
 * A saved change ends the page with RESULT_OK so the caller shows the new name.
 */
public class PersonalDataActivity extends BaseActivity {

    private EditText mEtNickName;
    private AVUser mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_data);
        initAppBarLayout();
        setTitle("个人资料");
        mUser = AVUser.getCurrentUser();
        // Returning here skips binding the views and registering the save listener, which is why
        // onViewClick can rely on mUser and mEtNickName.
        if (mUser == null) {
            showToast("请先登陆");
            finish();
            return;
        }
        mEtNickName = (EditText) findViewById(R.id.et_nick_name);
        mEtNickName.setText(mUser.getString("nickName"));
        ((TextView) findViewById(R.id.tv_phone)).setText(mUser.getMobilePhoneNumber());
        String avatar = mUser.getString("avatar");
        // The avatar field is passed to the image loader only when it is non-empty; otherwise the
        // layout's own image stays.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader1.getInstance().displayImage(avatar, (ImageView) findViewById(R.id.iv_head_img));
        }
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public boolean onViewClick(View view) {
        if (view.getId() != R.id.btn_save) {
            return false;
        }
        // Trimmed before the check, so a nickname of spaces is refused and a valid one is stored
        // without its outer spaces.
        String nickName = mEtNickName.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            showToast("昵称不能为空");
            return true;
        }
        mUser.put("nickName", nickName);
        showDialog();
        mUser.saveInBackground(new SaveCallback() {
            @Override
            public void done(AVException e) {
                dismissDialog();
                if (e != null) {
                    LeanCloudUtils.showToast(getContext(), e);
                } else {
                    showToast("保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
        return true;
    }
}
