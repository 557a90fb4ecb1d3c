/*
 * Settings screen of the user center, where every tappable row sends its clicks to one handler.
 * That handler opens the password, about or feedback screens, or asks before logging out. A
 * confirmed logout clears the session and sends two local broadcasts, one for user logout and one
 * for gateway change. It then empties the current device in the cache, disconnects MQTT and
 * returns RESULT_OK to the caller while closing.
 */
package cn.lanberen.rcuclient.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.MqttManager;
import cn.lanberen.usercenter.activities.AboutActivity;
import cn.lanberen.usercenter.activities.FeedbackActivity;
import cn.lanberen.usercenter.activities.RetrievePwdActivity;

import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.avos.avoscloud.feedback.FeedbackThread;

/**
 * @Description：个人中心设置界面
 */
public class UserCenterSettingActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_user_center_setting);

        initAppBarLayout();
        findsView();
        initView();
    }

    /**
     * Registers this activity as the click listener of four views; each id needs a case in
     * onClick, or its clicks fall to the default branch and do nothing.
     */
    private void findsView() {
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_about_us).setOnClickListener(this);
        findViewById(R.id.rl_modify_pwd).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    private void initView() {
        setTitle(R.string.center_setting);
    }

    //点击事件的处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:// 退出登陆

                showExitLogout();
                break;
            case R.id.rl_modify_pwd: // 修改密码
                // Changing the password needs a logged-in AVUser; with none, only a toast ("please
                // log in first") is shown.
                if (AVUser.getCurrentUser() == null)
                    showToast("请先登陆");
                else startActivity(new Intent(this, RetrievePwdActivity.class));
                break;
            case R.id.rl_about_us: // 关于我们
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rl_feedback: // 意见反馈
                // The feedback agent's default thread gets the logged-in user's mobile number as
                // contact; with no user the contact is left as it was.
                FeedbackAgent agent = new FeedbackAgent(this);
                Intent intent = new Intent(this, FeedbackActivity.class);
                // NEW_TASK is added before the feedback screen starts; the contact is set just
                // after startActivity in the same handler.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                FeedbackThread thread = agent.getDefaultThread();
                AVUser user = AVUser.getCurrentUser();
                if (user != null) {
                    thread.setContact(user.getMobilePhoneNumber());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a two-button confirm dialog: the left button ("cancel") only dismisses, and the right
     * button ("confirm") runs the full logout.
     */
    public void showExitLogout() {
        final DefaultConfirmFragment dialogFragment
                = new DefaultConfirmFragment();
        dialogFragment.setTitle("温馨提示");
        dialogFragment.setContent(getResources().getString(R.string.sure_exit_logout));
        dialogFragment.setLeftButton("取消");
        dialogFragment.setRightButton("确定");
        dialogFragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {

            @Override
            public void onLeftClick() {
                dialogFragment.dismiss();
            }

            @Override
            public void onRightClick() {
                // Order: end the session, tell local receivers that the user and the gateway
                // changed, clear the cached current device, then drop the MQTT connection.
                CommonUtils.logout(UserCenterSettingActivity.this);
                LocalBroadcastManager.getInstance(UserCenterSettingActivity.this.getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.user.logout"));
                LocalBroadcastManager.getInstance(UserCenterSettingActivity.this.getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.gateway.change"));//退出登录后发出网关改变的广播
                // The device currently in the cache is passed in so the cache can set it to null.
                DeviceCacheController.setCurrentDeviceNull(DeviceCacheController.getDeviceInfo());//退出成功 讲缓存中网关设置为null
                // The second argument to getInstance is null here, since only the existing manager
                // is needed to disconnect.
                MqttManager.getInstance(UserCenterSettingActivity.this.getContext(), null).disconnect();
                // The result is set before onBackPressed closes the screen, so the caller receives
                // RESULT_OK.
                setResult(Activity.RESULT_OK);
                onBackPressed();
                dialogFragment.dismiss();
            }
        });
        // Shown under the tag "logout_dialog" through the support fragment manager.
        dialogFragment.show(getSupportFragmentManager(),
                "logout_dialog");
    }
}
