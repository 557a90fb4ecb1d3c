/*
 * Screen in the camera-adding flow that reads the camera passed in by the hosting activity, logs
 * into the camera platform, checks whether the device is online or already bound, and then
 * registers it with the app's backend. The flow is onCreateView, then initData, then
 * startCheckDevice and LCController.login2, then checkBindAndCheckOnline, then bindCamera; a
 * successful bind swaps in CameraConfigSuccessFragment and sends a local broadcast. Two flags
 * carry state between steps: isBindPlatform records a finished platform login so later checks skip
 * it, and mIsDeviceOnline lets later checks go straight to binding. The Wi-Fi chooser and the SMS
 * bind screen both start with request code 2, so both come back through onActivityResult, which
 * finishes the activity or checks again.
 */
package cn.lanberen.rcuclient.camera.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.camera_base.activities.ChooseWifiActivity;
import cn.lanberen.camera_base.activities.LCUserBindSmsActivity;
import cn.lanberen.camera_base.base.BaseFragment;
import cn.lanberen.camera_base.controller.LCController;
import cn.lanberen.camera_base.controller.business.Business;
import cn.lanberen.camera_base.controller.business.UnBindDeviceInfo;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.camera_base.fragment.CameraConfigSuccessFragment;
import cn.lanberen.camera_base.utils.LCCommonUtils;
import cn.lanberen.camera_base.utils.LCMessageUtils;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.entities.AVDeviceInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.lib.view.NetworkErrorView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.controller.DeviceController;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.lechange.opensdk.api.bean.CheckDeviceBindOrNot;

public class LCCameraStatusFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = LCCameraStatusFragment.class.getSimpleName();
    @BindView(id = R.id.load_view)
    private LoadView mLoadView;
    @BindView(id = R.id.tv_tip_config_camera)
    private TextView mTvTip;
    @BindView(id = R.id.tv_next)
    private TextView mTvNext;
    @BindView(id = R.id.tv_reset_camera)
    private TextView mTvResetCamera;
    @BindView(id = R.id.iv_camera)
    private ImageView mIvCamera;
    /**
     * Taken from the "camera_entity" extra of the host activity's intent, and passed on under the
     * same key to every child activity this fragment starts; stays null if the extra is missing,
     * and then initData does nothing more.
     */
    private CameraEntity mCameraEntity;

    /**
     * Set true only by a successful login2 callback; once true, checks skip logging in again.
     */
    private boolean isBindPlatform = false;
    //表示设备是否在线
    private boolean mIsDeviceOnline = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lc_camera_status, container, false);
        initAppBarLayout(view);
        // Views must be injected here before initData runs, because initData may call
        // mLoadView.loadComplete and set the camera image straight away.
        ViewUtils.findView(this, view);
        ViewUtils.setOnClickListener(this, mTvResetCamera, mTvNext);
        initData();
        initView();
        setEvent();
        return view;
    }

    private void initData() {
        Intent intent = mBaseActivity.getIntent();
        if (intent != null) {
            mCameraEntity = intent.getParcelableExtra("camera_entity");
        }
        if (mCameraEntity != null) {
            // Needs a signed-in AVUser; the phone number saved here is later passed to login2 as
            // the platform account.
            mCameraEntity.setMobilePhoneNumber(AVUser.getCurrentUser().getMobilePhoneNumber());
            if (mCameraEntity.isOnlyWifi()) {
                // 如果是只配置摄像机Wifi
                goConfigWifi();
                // 设置在线状态加载完成------------->
                mLoadView.loadComplete(1, "");
            } else {
                startCheckDevice();
            }
            //加入型号判断
            if (mCameraEntity.getCameraType() == CameraEntity1.TYPE_LC_TP1) {
                ViewUtils.setImageResource(mIvCamera, R.mipmap.icon_camera_tp1);
            } else if (mCameraEntity.getCameraType() == CameraEntity1.TYPE_LC_TC1) {
                ViewUtils.setImageResource(mIvCamera, R.mipmap.icon_camera_tc1);
            } else if (mCameraEntity.getCameraType() == CameraEntity1.TYPE_LC_TK3) {
                ViewUtils.setImageResource(mIvCamera, R.mipmap.icon_camera_tk3);
            } else {
                ViewUtils.setImageResource(mIvCamera, R.mipmap.icon_camera_tc1);
            }
        }
    }


    private void initView() {
        setTitle(R.string.add_camera);
        mTvTip.setText(Html.fromHtml(getString(R.string.tip_equipment_is_start)));
    }

    private void setEvent() {
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                // Retrying from the load view runs the whole check again, including the login if
                // isBindPlatform is still false.
                startCheckDevice();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                goConfigWifi();
                break;
            case R.id.tv_reset_camera:
                //TODO 重新配置摄像机，需要获取是否绑定云平台
                if (isBindPlatform) {
                    // Unlike startCheckDevice, this path does not call startLoading first; it only
                    // re-queries when the platform login has already worked, otherwise it asks the
                    // user to bind by SMS.
                    checkBindAndCheckOnline();
                } else {
                    usesBindPrompt();
                }
                break;
        }
    }

    private void goConfigWifi() {
        Intent intent = new Intent(getContext(), ChooseWifiActivity.class);
        intent.putExtra("camera_entity", mCameraEntity);
        // Request code 2 is the same one the SMS bind screen uses, so onActivityResult treats both
        // results the same way.
        startActivityForResult(intent, 2);
    }



    private void startCheckDevice() {
        mLoadView.startLoading();
        // After a failed login isBindPlatform stays false, so the next retry tries login2 again.
        if (isBindPlatform) {
            checkBindAndCheckOnline();
        } else {
            //登录云平台
            new LCController().login2(mBaseActivity, mCameraEntity.getMobilePhoneNumber(), new Runnable() {
                @Override
                public void run() {
                    //如果登录成功
                    isBindPlatform = true;
                    //TODO 检测是否被绑定
                    checkBindAndCheckOnline();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    //如果登录失败
                    isBindPlatform = false;
                    // 设置在线状态加载完成------------->
                    mLoadView.loadComplete(1, "");
                }
            });
        }
    }

    private void checkBindAndCheckOnline() {

        // Once a previous query found the device online, the platform query is skipped and binding
        // is tried again with error display on.
        if (mIsDeviceOnline) {
            //TODO 设备如果已经是在线，表示已经被当前用户绑定
            bindCamera(false);
        } else {
            //TODO 设备如果不是在线，表示没有被绑定
            LogUtils.d(TAG, "getSerialNumber = " + mCameraEntity.getSerialNumber());
            Business.getInstance().unBindDeviceInfo(mCameraEntity.getSerialNumber(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Business.RetObject retObject = (Business.RetObject) msg.obj;
                    if (msg.what == 0) {
                        UnBindDeviceInfo.Response resp = (UnBindDeviceInfo.Response) retObject.resp;
                        UnBindDeviceInfo.ResponseData data = resp.data;
                        // Only the first returned device is used; an empty or missing list falls
                        // to the new-device branch below.
                        if (data != null && data.devices != null && data.devices.size() > 0) {
                            UnBindDeviceInfo.ResponseData.Devices info = data.devices.get(0);
                            LogUtils.d(TAG, " deviceModel " + info.deviceType);
                            // The camera type reported by the platform overrides whatever type
                            // came in the intent, so the image is picked again below.
                            mCameraEntity.setCameraType(LCCommonUtils.getCameraType(info.deviceType));
                            //加入型号判断
                            if (mCameraEntity.getCameraType() == CameraEntity1.TYPE_LC_TP1) {
                                ViewUtils.setImageResource(mIvCamera, R.mipmap.icon_camera_tp1);
                            } else if (mCameraEntity.getCameraType() == CameraEntity1.TYPE_LC_TC1) {
                                ViewUtils.setImageResource(mIvCamera, R.mipmap.icon_camera_tc1);
                            } else if (mCameraEntity.getCameraType() == CameraEntity1.TYPE_LC_TK3) {
                                ViewUtils.setImageResource(mIvCamera, R.mipmap.icon_camera_tk3);
                            } else {
                                ViewUtils.setImageResource(mIvCamera, R.mipmap.icon_camera_tc1);
                            }

                            if (info.onLine.equals("1")) {
                                //1 在线，0 不在线
                                mTvResetCamera.setVisibility(View.VISIBLE);
                                mIsDeviceOnline = true;
                                // Binding with noShowToast false, so a backend failure is shown in
                                // the load view and as a toast.
                                bindCamera(false);
                            } else {
                                //这种情况 设备不在线，并且绑定关系也没有
                                mIsDeviceOnline = false;
                                // 设置在线状态加载完成------------->
                                mLoadView.loadComplete(1, "");
                            }
                        } else {
                            //情况一：新设备获取不到 ；情况二：出错了！
                            bindCamera(true);
                            LogUtils.d(TAG, "接口unBindDeviceInfo未获取到设备信息，情况一：新设备获取不到；情况二：乐橙出错了！");
                            // 设置在线状态加载完成------------->
                            mLoadView.loadComplete(1, "");
                        }
                    } else {
                        String errorStr = LCMessageUtils.getErrorMessage(mBaseActivity, msg);
                        // A permission-denied message from the platform is replaced with a "device
                        // already bound" message.
                        if (errorStr.contains("权限不足，无法执行此操作")) {
                            errorStr = "设备已被绑定";
                        }
                        // For this specific error code with arg1 0, a second query,
                        // checkBindOrNot, decides which message to show; every other error shows
                        // errorStr directly.
                        if (msg.arg1 == 0 && retObject.mMsgCode.contains("DV1001")) {
                            // Copied into a final local so that the nested anonymous Handler can
                            // capture it.
                            String finalErrorStr = errorStr;
                            Business.getInstance().checkBindOrNot(mCameraEntity.getSerialNumber(), new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    Business.RetObject retObject = (Business.RetObject) msg.obj;

                                    if (msg.what == 0) {
                                        CheckDeviceBindOrNot.Response resp = (CheckDeviceBindOrNot.Response) retObject.resp;
                                        // Not bound keeps the earlier error text; bound and owned
                                        // by the current account says it is bound by yourself; any
                                        // other result, including a null response or data, says it
                                        // is bound by someone else.
                                        if (resp != null && resp.data != null && !resp.data.isBind) {
                                            mLoadView.loadComplete(2, finalErrorStr);
                                        } else if (resp != null && resp.data != null && resp.data.isBind && resp.data.isMine) {
                                            mLoadView.loadComplete(2, "设备已被自己绑定");
                                        } else {
                                            mLoadView.loadComplete(2, "设备已被他人绑定");
                                        }
                                    } else {
                                        mLoadView.loadComplete(2, LCMessageUtils.getErrorMessage(mBaseActivity, msg));
                                    }
                                }
                            });
                        } else {
                            mLoadView.loadComplete(2, errorStr);
                        }
                    }

                }
            });
        }
    }

    /**
     * noShowToast only silences failures; a successful bind always replaces the screen and
     * broadcasts. For example, bindCamera(true) that fails with a network error leaves the load
     * view unchanged.
     */
    private void bindCamera(final boolean noShowToast) {
        new DeviceController().addLcCamera(mCameraEntity, new FunctionCallback<AVBaseInfo<AVDeviceInfo>>() {
            @Override
            public void done(AVBaseInfo<AVDeviceInfo> avBaseInfo, AVException e) {
                // The dialog is dismissed on every outcome, before success or failure is handled.
                dismissDialog();
                if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                    // A fragment transaction on a destroyed manager would throw, so the replace is
                    // skipped then; commitAllowingStateLoss lets the swap happen even if the
                    // callback arrives after the activity has saved its state.
                    if (!mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                        mBaseActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fly_container, new CameraConfigSuccessFragment()).commitAllowingStateLoss();
                    }
                    // Sent even if the fragment swap was skipped, so listeners for this action
                    // still learn that the camera list changed.
                    LocalBroadcastManager.getInstance(mBaseActivity).sendBroadcast(new Intent("com.lanberen.rcuclient.camera.change"));
                } else if (!noShowToast) {
                    //如果noShowToast是false的话
                    if (LeanCloudUtils.isNetworkError(e)) {
                        // Network failures show a NetworkErrorView inside the load view instead of
                        // a text message or a toast.
                        mLoadView.loadComplete(2, new NetworkErrorView(getContext(), mLoadView), false);
                    } else {
                        String error = LeanCloudUtils.getErrorMessage(mBaseActivity, avBaseInfo, e);
                        mLoadView.loadComplete(2, error);
                        showToast(error);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 2 is handled; cancelled or other results leave the
        // screen as it is.
        if (resultCode == Activity.RESULT_OK && 2 == requestCode) {
            //如果是重新配置摄像机
            if (mCameraEntity.isOnlyWifi()) {
                //如果点击只配置摄像机Wifi的话，点击重新配置摄像机后，直接退出界面
                mBaseActivity.setResult(Activity.RESULT_OK);
                // In Wi-Fi-only mode there is nothing to bind, so the OK result goes straight back
                // to the caller.
                mBaseActivity.finish();
            } else {
                //再次获取设配的状态
                mTvResetCamera.setVisibility(View.VISIBLE);
                //当前摄像机配置成功后，点击按钮，需要重新检查状态
                if (isBindPlatform) {
                    // startCheckDevice shows loading first and then, since isBindPlatform is true,
                    // goes straight to checkBindAndCheckOnline.
                    startCheckDevice();
                } else {
                    // This login path differs from startCheckDevice: a failure opens the SMS bind
                    // prompt instead of finishing the load view.
                    new LCController().login2(mBaseActivity, mCameraEntity.getMobilePhoneNumber(), new Runnable() {
                        @Override
                        public void run() {
                            isBindPlatform = true;
                            //如果登录成功
                            checkBindAndCheckOnline();
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            //如果登录失败
                            usesBindPrompt();
                        }
                    });
                }
            }
        }
    }


    /**
     * Skipped entirely if the activity's fragment manager is already destroyed, since showing a
     * dialog then would fail.
     */
    private void usesBindPrompt(){
        if (!mBaseActivity.getSupportFragmentManager().isDestroyed()) {
            DefaultConfirmFragment fragment = new DefaultConfirmFragment();
            fragment.setText(getString(R.string.reminder),
                    getString(R.string.user_bind_prompt),
                    getString(R.string.cancel),
                    getString(R.string.confirm));
            fragment.show(mBaseActivity, "showCheckBindDialog");

            // The listener is set after show, so it is in place before any user click.
            fragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
                @Override
                public void onLeftClick() {
                    fragment.dismiss();
                }

                @Override
                public void onRightClick() {

                    // 去用户绑定短信界面
                    Intent intent = new Intent(mBaseActivity, LCUserBindSmsActivity.class);
                    intent.putExtra("camera_entity", mCameraEntity);
                    // The SMS bind screen uses request code 2, so its OK result goes through the
                    // same re-check in onActivityResult as the Wi-Fi chooser.
                    startActivityForResult(intent, 2);
                    fragment.dismiss();

                }
            });
        }
    }
}
