/*
 * Shows the user-center screen: a header that switches between a login prompt and the current
 * user's name, number and avatar, plus rows that open other screens. onCreateView binds views and
 * click handlers and registers a local receiver for login and logout broadcasts. initView rebuilds
 * the header from AVUser.getCurrentUser() and is called on every onStart, on any RESULT_OK
 * returned to this fragment, and on every broadcast. mHeadUrl, shared by loadImageView and the
 * receiver, remembers the last avatar URL requested so an unchanged avatar is not reloaded. The
 * receiver is unregistered in onDestroy.
 */
package cn.lanberen.rcuclient.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.leancloud.entities.AVCustomUser;
import cn.lanberen.lib.utils.LibCommonUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.activities.CurtainGWActivity;
import cn.lanberen.rcuclient.activities.DeviceListActivity;
import cn.lanberen.rcuclient.activities.LoginNewActivity;
import cn.lanberen.rcuclient.activities.NetWorkManageActivity;
import cn.lanberen.rcuclient.activities.UserCenterSettingActivity;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.usercenter.activities.BusinessCenterActivity;
import cn.lanberen.usercenter.activities.InviteFriendsActivity;
import cn.lanberen.usercenter.activities.PersonalDataActivity;
import cn.lanberen.usercenter.activities.ServiceCenterActivity;
import cn.lanberen.usercenter.activities.UserCenterApplyJoinActivity;
import cn.lanberen.usercenter.activities.WebActivity;

import com.avos.avoscloud.AVUser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 用户中心
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shows the default head drawable when no one is logged in, otherwise the avatar bitmap loaded
     * by loadImageView.
     */
    private ImageView mIvHeadImg;
    private TextView mTvUserName;
    private TextView mTvUserPhone;
    /**
     * Last avatar URL handed to the image loader; loadImageView skips loading when the user's
     * avatar equals it, and the receiver sets it to null to force a reload.
     */
    private String mHeadUrl;
    /**
     * Snapshot taken in initView; loadImageView reads the avatar from it, so it must only run
     * after initView has set a non-null user.
     */
    private AVUser user;
    /**
     * Exactly one of these two header blocks is visible at a time, chosen in initView.
     */
    private LinearLayout mLlyNoLogin, mLlUserInfo;
    /**
     * Request codes 14 and 15; onActivityResult does not check which one came back, so any
     * RESULT_OK refreshes the header.
     */
    private int SETTING_REQUEST_CODE = 0x000E;
    private int REQUEST_CODE_HEAD_VIEW = 0x000F;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, null);
        // Fields are bound here, before onStart calls initView, which depends on them.
        findView(view);
        initTitle(view);
        setEvent();

        //注册广播
        IntentFilter itFilter = new IntentFilter();
        // The receiver treats both actions the same way and just clears the avatar cache and
        // refreshes.
        itFilter.addAction("com.lanberen.rcuclient.user.logout");
        itFilter.addAction("com.lanberen.rcuclient.user.login");
        // LocalBroadcastManager delivers only broadcasts sent inside this app process; onDestroy
        // removes the receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateUserReceiver, itFilter);
        return view;
    }

    private void initTitle(View view) {
        initAppBarLayout(view);
        setTitle("我的");
        mIvBack.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing on every start picks up a login, logout or profile change made while another
        // screen was in front.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateUserReceiver);
    }

    private void findView(View view) {
        mIvHeadImg = (ImageView) view.findViewById(R.id.iv_head_img);
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        mTvUserPhone = (TextView) view.findViewById(R.id.tv_user_phone);
        mLlyNoLogin = (LinearLayout) view.findViewById(R.id.ll_no_login);
        mLlUserInfo = (LinearLayout) view.findViewById(R.id.ll_user_infor);

        view.findViewById(R.id.rl_add_equipment).setOnClickListener(this);
        view.findViewById(R.id.rl_network_manager).setOnClickListener(this);
        view.findViewById(R.id.rly_invite_friends).setOnClickListener(this);
        view.findViewById(R.id.rl_config_manager).setOnClickListener(this);
        view.findViewById(R.id.rl_apply_join).setOnClickListener(this);
        // The head row and the user-info block both open personal data with a request code, so
        // saving there refreshes this header.
        view.findViewById(R.id.rl_headCenter).setOnClickListener(this);
        view.findViewById(R.id.rly_business_center).setOnClickListener(this);
        view.findViewById(R.id.rl_service).setOnClickListener(this);
        view.findViewById(R.id.rl_setting).setOnClickListener(this);
        view.findViewById(R.id.rly_online_device).setOnClickListener(this);

        mLlyNoLogin.setOnClickListener(this);
        mLlUserInfo.setOnClickListener(this);
    }

    private void initView() {
        // Null means no one is logged in, which selects the login prompt branch.
        user = AVUser.getCurrentUser();
        if (user == null) {
            mLlUserInfo.setVisibility(View.GONE);
            mLlyNoLogin.setVisibility(View.VISIBLE);
            mIvHeadImg.setImageResource(R.mipmap.ic_default_head);
        } else {
            mLlUserInfo.setVisibility(View.VISIBLE);
            mLlyNoLogin.setVisibility(View.GONE);
            mTvUserName.setText(user.getString("nickName"));
            // If the custom user has a non-empty number, it is shown as "LPP：" plus that number;
            // otherwise the phone number is shown after passing through
            // LibCommonUtils.mobileFourHide.
            String gtsNo = AVCustomUser.getCustomUser().getGtsNo();
            if (TextUtils.isEmpty(gtsNo)) {
                mTvUserPhone.setText(LibCommonUtils.mobileFourHide(user.getMobilePhoneNumber()));
            } else {
                mTvUserPhone.setText("LPP：" + gtsNo);
            }
            //图片加载
            if (!TextUtils.isEmpty(user.getString("avatar"))) {
                loadImageView();
            }
        }
    }

    private void setEvent() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_headCenter:
            case R.id.ll_user_infor://个人资料
                Intent itGo = new Intent(mBaseActivity, PersonalDataActivity.class);
                startActivityForResult(itGo, REQUEST_CODE_HEAD_VIEW);
                break;
            case R.id.ll_no_login://登录
                startActivity(new Intent(mBaseActivity, LoginNewActivity.class));
                break;
            case R.id.rly_business_center://业务中心
                startActivity(new Intent(getContext(), BusinessCenterActivity.class));
                break;
            case R.id.rly_invite_friends://邀请好友中心
                InviteFriendsActivity.startActivity(getContext(), R.mipmap.qr_code);
                break;
            case R.id.rl_apply_join://用户代理申请加盟
                Intent it = new Intent(getContext(), UserCenterApplyJoinActivity.class);
                startActivity(it);
                break;
            case R.id.rl_add_equipment://主控设备管理
                startActivity(new Intent(getContext(), DeviceListActivity.class));
                break;
            case R.id.rl_config_manager:
                RcuDeviceEntity deviceInfo = DeviceCacheController.getDeviceInfo();
                if (deviceInfo != null) {
                    WebActivity.startActivity(getContext(), deviceInfo.getNickName(), "http://" + deviceInfo.getLocalHost());
                } else {
                    // No cached device means there is no address to open, so only a toast is
                    // shown.
                    showToast("请先添加一个中控设备");
                }
                break;
            case R.id.rly_online_device://在线设备管理
                startActivity(new Intent(getContext(), CurtainGWActivity.class));
                break;
            case R.id.rl_network_manager://网络管理
                NetWorkManageActivity.startActivity(getContext());
                break;

            case R.id.rl_service://服务中心
                startActivity(new Intent(mBaseActivity, ServiceCenterActivity.class));
                break;
            case R.id.rl_setting://设置
                Intent itSetting = new Intent(mBaseActivity, UserCenterSettingActivity.class);
                startActivityForResult(itSetting, SETTING_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both personal data and settings are started for a result; RESULT_OK from either re-runs
        // initView, and any other result leaves the header as it is.
        if (resultCode == Activity.RESULT_OK) {
            initView();
        }
    }

    private void loadImageView() {
        // TextUtils.equals treats two nulls as equal, so once the receiver clears mHeadUrl to
        // null, any non-empty avatar differs and is loaded.
        if (!TextUtils.equals(user.getString("avatar"), mHeadUrl)) {
            // Stored before the load finishes, so a failed load is not retried for the same URL
            // until a broadcast resets mHeadUrl.
            mHeadUrl = user.getString("avatar");
            ImageLoader.getInstance().displayImage(mHeadUrl, mIvHeadImg, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The view is set only when a bitmap arrives; a failed or cancelled load
                    // leaves the previous image in place.
                    if (loadedImage != null) {
                        mIvHeadImg.setImageBitmap(loadedImage);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });
        }
    }

    /**
     * 用户登录、退出广播
     */
    private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the cache makes the next initView reload the avatar even when the URL is
            // unchanged, for example after the same user logs in again.
            mHeadUrl = null;
            initView();
        }
    };
}
