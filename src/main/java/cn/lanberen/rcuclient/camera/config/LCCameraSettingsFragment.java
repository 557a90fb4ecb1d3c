/*
 * Shows and edits the settings of one camera taken from the host activity's intent. It fills the
 * static labels from that entity, then queries the camera's live state through the Business
 * singleton. initView logs in with the owner's phone, and a successful login stores the token and
 * calls getDhDeviceInfo. That reply sets isOnline and isDeviceUpdate, then starts the
 * picture-flip, indicator-light and motion-detection queries. Those two flags gate the upgrade,
 * flip and light actions in onClick, while sub-screens opened with the GO_ request codes report
 * back through onActivityResult. Renaming and deleting go through DeviceController and announce
 * success with local broadcasts.
 */
package cn.lanberen.rcuclient.camera.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.camera_base.activities.ChooseWifiActivity;
import cn.lanberen.camera_base.activities.LCUserBindSmsActivity;
import cn.lanberen.camera_base.base.BaseFragment;
import cn.lanberen.camera_base.controller.LCController;
import cn.lanberen.camera_base.controller.business.Business;
import cn.lanberen.camera_base.controller.business.UserToken;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.camera_base.utils.LCMessageUtils;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.CustomEditText;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.activities.CameraAlarmPlanSettingActivity;
import cn.lanberen.rcuclient.camera.activities.CameraFrameStatusActivity;
import cn.lanberen.rcuclient.camera.activities.CameraNickNameActivity;
import cn.lanberen.rcuclient.camera.controller.DeviceController;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.lechange.opensdk.api.bean.BindDeviceInfo;
import com.lechange.opensdk.api.bean.BreathingLightStatus;
import com.lechange.opensdk.api.bean.DeviceAlarmPlan;
import com.lechange.opensdk.api.bean.FrameReverseStatus;

import java.util.Objects;

public class LCCameraSettingsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Intent key under which the whole camera entity is passed to the nickname screen.
     */
    public static String EXTRA_DEVICE_INFO = "device_info";

    /**
     * Made visible in initView only when the signed-in user's phone equals the camera owner's
     * phone.
     */
    @BindView(id = R.id.rly_delete)
    private RelativeLayout mRlyDelete;

    /**
     * For non-owners this row is disabled and its arrow hidden, so its click handler is not
     * reached through taps.
     */
    @BindView(id = R.id.ll_video_name)
    private LinearLayout mLlyVideoName;

    @BindView(id = R.id.rly_device_version)
    private RelativeLayout mRlyDeviceVersion;

    /**
     * Editable name field; the watcher in setEvent reverts any text that fails the 32-character
     * check to the last accepted name.
     */
    @BindView(id = R.id.tv_video_name)
    private CustomEditText mTvVideoName;

    @BindView(id = R.id.iv_video_name_arrow)
    private ImageView mIvVideoNameArrow;//摄像头名称的>号

    @BindView(id = R.id.rly_camera_picture_turn)
    private RelativeLayout mRlyCameraPictureTurn;//翻转

    @BindView(id = R.id.tv_picture_turn_status_loading)
    private TextView mTvPictureTurnStatusLoading;//翻转控件提示状态

    @BindView(id = R.id.rly_camera_light_status)
    private RelativeLayout mRlyCameraLightStatus;//指示灯

    @BindView(id = R.id.tv_camera_light_status_loading)
    private TextView mTvCameraLightStatusLoading;//指示灯控件提示状态

    @BindView(id = R.id.tv_current_version)
    private TextView mTvCurrentVersion;//当前版本

    @BindView(id = R.id.tv_newest_version)
    private TextView mTvNewestVersion;//最新版本

    @BindView(id = R.id.tv_update_prompt)
    private TextView mTvUpdatePrompt;//升级提示

    @BindView(id = R.id.tv_sn)
    private TextView mTvSN;//SN号

    @BindView(id = R.id.rly_motion_detection)
    private RelativeLayout mRlyMotionDetection;//移动侦测

    @BindView(id = R.id.tv_motion_detection_status_loading)
    private TextView mTvMotionDetectionStatusLoading;// 移动侦测是否开启

    @BindView(id = R.id.tv_camera_picture_turn_status)
    private TextView mTvCameraPictureTurnStatus;//画面翻转显示“倒着放”或者“正着放”

    @BindView(id = R.id.rly_config_wifi)
    private RelativeLayout mRlyConfigWifi;//配置网络

    @BindView(id = R.id.iv_camera_picture_turn_status)
    private ImageView mIvCameraPictureTurnStatus;//画面翻转

    @BindView(id = R.id.tv_device_version)
    private TextView mTvDeviceVersion;//最新（当前）版本

    @BindView(id = R.id.iv_camera_light_status)
    private ImageView mIvCameraLightStatus;//摄像机灯

    /**
     * Last name text accepted by the watcher. setEvent runs after initData, so the initial
     * nickname is set before the watcher exists and this stays null until the user's first edit.
     */
    private String mCameraNickName;

    /**
     * Set only from the device-info reply, where status 1 counts as online. Until that reply it is
     * false, so the flip, light and upgrade actions show the offline toast.
     */
    private boolean isOnline = false;

    /**
     * Copied from canBeUpgrade in the device-info reply; while false, tapping the version row does
     * nothing.
     */
    private boolean isDeviceUpdate = false;

    /**
     * Request codes for the sub-screens started with startActivityForResult; onActivityResult
     * switches on the same values.
     */
    public static final int GO_UPDATE_NICK_NAME = 1;//修改摄像机名称
    public static final int GO_UPDATE_PICTURE_TURN = 2;//修改画面翻转
    public static final int GO_UPDATE_ALARM_PLAN = 3;//修改移动侦测
    public static final int GO_CONFIG_CAMERA_WIFI = 4;//配置摄像机wifi
    /**
     * Read from the "camera_entity" extra; if it is absent, initView is skipped and the views keep
     * their layout contents.
     */
    private CameraEntity1 mCameraEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // findView must run before setOnClickListener and initData, because both read the
        // @BindView fields it fills.
        View view = inflater.inflate(R.layout.fragment_lc_camera_settings, container, false);
        initAppBarLayout(view);
        ViewUtils.findView(this, view);
        ViewUtils.setOnClickListener(this
                , mRlyDelete
                , mLlyVideoName
                , mRlyConfigWifi
                , mRlyDeviceVersion
                , mRlyMotionDetection
                , mRlyCameraLightStatus
                , mRlyCameraPictureTurn);

        // The order matters: initData writes the initial nickname before setEvent attaches the
        // length watcher.
        initData();
        setEvent();
        return view;
    }

    private void setEvent() {
        mTvVideoName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text that passes the limit becomes the accepted name. Text that fails
                // keeps the old name, so the mismatch below restores it. Example: with a
                // 32-character name, typing a 33rd character fails the check and the field goes
                // back to the 32 characters. The restore fires this watcher again, but then the
                // content matches and the loop stops.
                String content = editable.toString().trim();
                if (ViewUtils.checkContentLength(content, 32)) {
                    mCameraNickName = content;
                }
                if (!TextUtils.equals(content, mCameraNickName)) {
                    ViewUtils.setEditTextContent(mTvVideoName, mCameraNickName);
                }
            }
        });
    }

    private void initData() {
        // Reads from the host activity's intent, not from fragment arguments.
        Intent intent = mBaseActivity.getIntent();
        if (intent != null) {
            int position = intent.getIntExtra("current_item", 0);
            mCameraEntity = intent.getParcelableExtra("camera_entity");
            if (mCameraEntity != null) {
                initView();
            }
        }
    }

    private void initView() {
        setTitle(R.string.camera_manager);
        // Needs a logged-in LeanCloud user with a phone number, since getCurrentUser and
        // getMobilePhoneNumber are dereferenced directly.
        if (AVUser.getCurrentUser().getMobilePhoneNumber().equals(mCameraEntity.getOwnerMobile())) {
            mRlyDelete.setVisibility(View.VISIBLE);
        } else {
            mIvVideoNameArrow.setVisibility(View.GONE);
            mLlyVideoName.setEnabled(false);
        }
        // The inherited app-bar text view becomes the save action. Blank or whitespace-only names
        // are refused, and any other name is sent as typed, without trimming.
        mTextView1.setText("保存");
        mTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mTvVideoName.getText().toString();
                if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                    showToast("名称不能为空");
                } else {
                    setName(text);
                }
            }
        });
        mTvSN.setText(mCameraEntity.getDeviceNum());//SN号
        mTvNewestVersion.setText(mCameraEntity.getDeviceModel());//型号
        mTvCurrentVersion.setText(mCameraEntity.getDeviceVenture());//厂商
        // A null or empty nickname shows as an empty field.
        String nickName = TextUtils.isEmpty(mCameraEntity.getNickName()) ? "" : mCameraEntity.getNickName();
        ViewUtils.setEditTextContent(mTvVideoName, nickName);
        // Without a device number, no login or remote query happens, so both status flags stay
        // false.
        if (!TextUtils.isEmpty(mCameraEntity.getDeviceNum())) {
            mRlyDeviceVersion.setVisibility(View.VISIBLE);
            mRlyCameraPictureTurn.setVisibility(View.VISIBLE);//画面翻转
            mRlyMotionDetection.setVisibility(View.VISIBLE);//移动侦测
            // The indicator-light row is shown only for device kind 4003; breathingLightStatus
            // applies the same check before querying.
            if (mCameraEntity.getDeviceKindNum() == 4003) {
                mRlyCameraLightStatus.setVisibility(View.VISIBLE);//指示灯
            }
            String phone = mCameraEntity.getOwnerMobile();
            // Logs in with the owner's phone rather than the current user's. The Handler is
            // created on the main looper, so its reply may update views directly.
            Business.getInstance().userlogin(mBaseActivity, phone, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Business.RetObject retObject = (Business.RetObject) msg.obj;
                    // Only this success branch leads to getDhDeviceInfo and the three status
                    // queries. Any other reply leaves those rows with their layout text.
                    if (msg.what == 0 && retObject.mErrorCode == 0) {
                        UserToken.Response res = (UserToken.Response) retObject.resp;
                        Business.getInstance().setmToken(res.data.userToken);
                        getDhDeviceInfo();
                    } else if (retObject != null && TextUtils.equals(retObject.mMsgCode, "TK1004")) {
                        new LCController().goUserBindSms(mBaseActivity, new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(mBaseActivity, LCUserBindSmsActivity.class));
                            }
                        });

                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case acts only on RESULT_OK and then reads extras from data, which it expects to be
        // present.
        switch (requestCode) {
            case GO_UPDATE_NICK_NAME:
                if (resultCode == Activity.RESULT_OK) {
                    String nickName = data.getStringExtra("nickName");
                    mCameraEntity.setNickName(nickName);
                    mTvVideoName.setText(nickName);
                }
                break;
            case GO_UPDATE_PICTURE_TURN:
                if (resultCode == Activity.RESULT_OK) {
                    String direction = data.getStringExtra("direction");
                    // Same mapping as in frameReverseStatus; any other direction value leaves the
                    // row unchanged.
                    if (TextUtils.equals(direction, "normal")) {// normal是正着放，reverse是倒着防
                        mTvCameraPictureTurnStatus.setText("摄像机正着放");
                        mIvCameraPictureTurnStatus.setSelected(false);
                    } else if (TextUtils.equals(direction, "reverse")) {
                        mTvCameraPictureTurnStatus.setText("摄像机倒着放");
                        mIvCameraPictureTurnStatus.setSelected(true);
                    }
                }
                break;
            case GO_UPDATE_ALARM_PLAN:
                if (resultCode == Activity.RESULT_OK) {
                    // A missing count reads as 0 and shows the grey "未开启". A count of 2 shows the
                    // orange "已开启2项".
                    int count = data.getIntExtra("count", 0);
                    if (count > 0) {
                        mTvMotionDetectionStatusLoading.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_fe6000));//已开启
                        mTvMotionDetectionStatusLoading.setText("已开启" + count + "项");
                    } else {
                        mTvMotionDetectionStatusLoading.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_858f5c));//未开启
                        mTvMotionDetectionStatusLoading.setText("未开启");
                    }
                }
                break;
            case GO_CONFIG_CAMERA_WIFI:
                // Only a toast is shown; the device status is not queried again.
                if (resultCode == Activity.RESULT_OK) {
                    mBaseActivity.showToast("网络配置成功");
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent it;
        switch (view.getId()) {
            case R.id.ll_video_name://名称
                 it = new Intent(mBaseActivity, CameraNickNameActivity.class);
                 it.putExtra(EXTRA_DEVICE_INFO, mCameraEntity);
                 startActivityForResult(it, GO_UPDATE_NICK_NAME);
                break;
            case R.id.rly_device_version://版本
                // Acts only when an upgrade is offered and an entity exists. An offline camera
                // gets the toast and no request is sent.
                if (isDeviceUpdate && mCameraEntity != null) {
                    if (!isOnline) {
                        showToast(R.string.camera_off_line);
                        return;
                    }
                    Business.getInstance().upgradeDevice(mCameraEntity.getDeviceNum(), new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            Business.RetObject retObject = (Business.RetObject) msg.obj;
                            // On success the user is told to check later and the screen is left.
                            // Any other reply is turned into a toast by LCMessageUtils.
                            if (msg.what == 0 && retObject.mErrorCode == 0) {
                                showToast("设备更新中，请稍后查看");
                                onBackPressed();
                            } else {
                                LCMessageUtils.showToast(mBaseActivity, msg);
                            }
                        }
                    });
                }
                break;
            case R.id.rly_delete:
                // The fourth text is the right button: confirming calls removeCamera and closes
                // the dialog, while the left button only closes it.
                final DefaultConfirmFragment fragment = new DefaultConfirmFragment();
                fragment.setText(getString(R.string.reminder), getString(R.string.delete_prompt), getString(R.string.cancel), getString(R.string.confirm));
                fragment.show(mBaseActivity, "showDeleteDialog");
                fragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
                    @Override
                    public void onLeftClick() {
                        fragment.dismiss();
                    }

                    @Override
                    public void onRightClick() {
                        removeCamera();
                        fragment.dismiss();
                    }
                });
                break;
            case R.id.rly_camera_light_status://指示灯
                // The online check and the wait for the first light status happen inside
                // modifyBreathingLight.
                modifyBreathingLight();
                break;
            case R.id.rly_camera_picture_turn://画面翻转
                // Flip settings open only for an online camera; the new direction comes back
                // through GO_UPDATE_PICTURE_TURN.
                if (!isOnline) {
                    showToast(R.string.camera_off_line);
                    return;
                }
                it = new Intent(mBaseActivity, CameraFrameStatusActivity.class);
                it.putExtra("device_num", mCameraEntity.getDeviceNum());
                startActivityForResult(it, GO_UPDATE_PICTURE_TURN);
                break;
            case R.id.rly_motion_detection:
                // Passes the owner's phone along with the device number; the rule count comes back
                // as the "count" extra.
                it = new Intent(mBaseActivity, CameraAlarmPlanSettingActivity.class);
                it.putExtra("device_num", mCameraEntity.getDeviceNum());
                it.putExtra("owner_mobile", mCameraEntity.getOwnerMobile());
                startActivityForResult(it, GO_UPDATE_ALARM_PLAN);
                break;
            case R.id.rly_config_wifi:
                // Builds the base library's CameraEntity, copying only the serial number and type,
                // for the Wi-Fi setup screen.
                CameraEntity cameraEntity = new CameraEntity();
                cameraEntity.setSerialNumber(mCameraEntity.getDeviceNum());
                cameraEntity.setCameraType(mCameraEntity.getDeviceKindNum());
                Intent intent = new Intent(getContext(), ChooseWifiActivity.class);
                intent.putExtra("camera_entity", cameraEntity);
                startActivityForResult(intent, GO_CONFIG_CAMERA_WIFI);
                break;
            default:
                break;
        }
    }

    /**
     * 删除该摄像机
     */
    private void removeCamera() {
        // A progress dialog is shown until the callback. On success the camera-change broadcast is
        // sent and the host finishes with RESULT_OK, so the caller can refresh; on failure a toast
        // is built from the exception.
        showDialog();
        new DeviceController().removeLcCamera(mCameraEntity.getDeviceNum(), new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo info, AVException e) {
                dismissDialog();
                if (info != null && info.isSuccess()) {
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.camera.change"));
                    mBaseActivity.setResult(Activity.RESULT_OK);
                    mBaseActivity.finish();
                } else {
                    LeanCloudUtils.showToast(mBaseActivity, e);
                }
            }
        });
    }


    /**
     * 获取绑定设备信息
     */
    private void getDhDeviceInfo() {
        // On success this sets both status flags and the version text; on failure the version text
        // shows the error. In both cases the three status queries start afterwards, so they run
        // even when device info failed and isOnline is still false.
        Business.getInstance().bindDeviceInfo(mCameraEntity.getDeviceNum(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                if (retObject.mErrorCode == 0 && retObject.resp != null) {
                    BindDeviceInfo.Response resq = (BindDeviceInfo.Response) retObject.resp;
                    if (resq.data != null) {
                        BindDeviceInfo.ResponseData data = resq.data;
                        isDeviceUpdate = data.canBeUpgrade;
                        // Any status other than 1 counts as offline.
                        isOnline = data.status == 1;
                        mTvDeviceVersion.setText(data.version);
                        if (isDeviceUpdate) {
                            // The upgrade prompt is only ever made visible here; a device that
                            // cannot be upgraded keeps the prompt's layout visibility.
                            mTvUpdatePrompt.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    String error = LCMessageUtils.getErrorMessage(mBaseActivity, msg);
                    mTvDeviceVersion.setText(error);
                }
                frameReverseStatus();//画面翻转
                breathingLightStatus();//指示灯
                checkAlarmStatus();//移动侦测
            }
        });
    }

    //画面翻转
    public void frameReverseStatus() {
        // The loading text stays until a reply arrives; a successful reply with an empty direction
        // leaves it showing.
        mTvPictureTurnStatusLoading.setText(R.string.loading);//判断是否“正着放”或者“倒着放”,直到请求返回
        Business.getInstance().frameReverseStatus(mCameraEntity.getDeviceNum(), "0", new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Business.RetObject retObject = (Business.RetObject) msg.obj;
                // A failed reply puts the error text into the loading view and makes sure it is
                // visible.
                if (msg.what == 0 && retObject != null) {
                    FrameReverseStatus.Response response = (FrameReverseStatus.Response) retObject.resp;
                    if (response != null) {
                        if (!TextUtils.isEmpty(response.data.direction)) {
                            mTvCameraPictureTurnStatus.setVisibility(View.VISIBLE);
                            if (TextUtils.equals(response.data.direction, "normal")) {// normal是正着放，reverse是倒着放
                                mTvCameraPictureTurnStatus.setText("摄像机正着放");
                                mIvCameraPictureTurnStatus.setSelected(false);
                            } else if (TextUtils.equals(response.data.direction, "reverse")) {
                                mTvCameraPictureTurnStatus.setText("摄像机倒着放");
                                mIvCameraPictureTurnStatus.setSelected(true);
                            }
                            mTvPictureTurnStatusLoading.setVisibility(View.GONE);
                        }
                    }
                } else {
                    String error = LCMessageUtils.getErrorMessage(mBaseActivity, msg);
                    mTvPictureTurnStatusLoading.setText(error);
                    mTvPictureTurnStatusLoading.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 获取摄像机指示灯状态
     */
    public void breathingLightStatus() {
        // Skipped for device kinds other than 4003, whose light row is never shown.
        if (mCameraEntity.getDeviceKindNum() == 4003) {
            mTvCameraLightStatusLoading.setText(R.string.loading);
            Business.getInstance().breathingLightStatus(mCameraEntity.getDeviceNum(), new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // The loading view is hidden on every reply, even a failed one. This is what
                    // lets modifyBreathingLight accept taps, because it ignores them while this
                    // view is visible.
                    mTvCameraLightStatusLoading.setVisibility(View.GONE);
                    Business.RetObject retObject = (Business.RetObject) msg.obj;
                    if (msg.what == 0 && retObject != null) {
                        BreathingLightStatus.Response response = (BreathingLightStatus.Response) retObject.resp;
                        // The selected state of the icon stands for "on". Status values other than
                        // "on" and "off" leave the icon unchanged.
                        if (response.data != null) {
                            if (!TextUtils.isEmpty(response.data.status)) {
                                if (TextUtils.equals(response.data.status, "on")) {
                                    mIvCameraLightStatus.setSelected(true);
                                } else if (TextUtils.equals(response.data.status, "off")) {
                                    mIvCameraLightStatus.setSelected(false);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 查询设备已经设置的移动侦测规则
     */
    private void checkAlarmStatus() {
        mTvMotionDetectionStatusLoading.setText(R.string.loading);
        // Shows "已开启" with the rule count when the reply holds at least one rule. Example: three
        // rules give "已开启3项" in orange.
        Business.getInstance().getAlarmStatus(mCameraEntity.getDeviceNum(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0 && msg.obj != null) {
                    Business.RetObject retObject = (Business.RetObject) msg.obj;
                    DeviceAlarmPlan.Response resp = (DeviceAlarmPlan.Response) retObject.resp;
                    if (resp != null && resp.data != null && resp.data.rules != null && resp.data.rules.size() > 0) {
                        mTvMotionDetectionStatusLoading.setTextColor(ContextCompat.getColor(mBaseActivity, R.color.color_fe6000));//已开启
                        mTvMotionDetectionStatusLoading.setText("已开启" + resp.data.rules.size() + "项");
                    } else {
                        // A missing or empty rule list shows "未开启" but does not change the text
                        // color.
                        mTvMotionDetectionStatusLoading.setText("未开启");
                    }
                } else {
                    // A failed reply replaces the loading text with the error message.
                    String error = LCMessageUtils.getErrorMessage(getContext(), msg);
                    mTvMotionDetectionStatusLoading.setText(error);
                }
            }
        });
    }

    /**
     * 修改摄像机指示灯状态
     */
    public void modifyBreathingLight() {
        // Refused while offline, which includes the time before the device-info reply.
        if (!isOnline) {
            showToast(R.string.camera_off_line);
            return;
        }
        // Taps are ignored while the light status is still loading.
        if (mTvCameraLightStatusLoading.getVisibility() != View.VISIBLE) {
            String newStatus;
            // The new status is the opposite of what the icon shows: a selected icon (on) requests
            // "off", and an unselected one requests "on".
            if (mIvCameraLightStatus.isSelected()) {
                newStatus = "off";
            } else {
                newStatus = "on";
            }
            showDialog();
            // The requested value is copied into a final local, so the callback can read it.
            final String status = newStatus;
            Business.getInstance().modifyBreathingLight(mCameraEntity.getDeviceNum(), newStatus, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    dismissDialog();
                    Business.RetObject retObject = (Business.RetObject) msg.obj;
                    // The icon changes only after the request succeeds, and a failure leaves the
                    // old state in place. No success check on retObject's error code is made here.
                    if (msg.what == 0 && retObject != null) {
                        if (TextUtils.equals(status, "on")) {
                            mIvCameraLightStatus.setSelected(true);
                        } else if (TextUtils.equals(status, "off")) {
                            mIvCameraLightStatus.setSelected(false);
                        }
                    } else {
                        LCMessageUtils.showToast(getContext(), msg);
                    }
                }
            });
        }
    }

    /**
     * 设置摄像机昵称
     */
    private void setName(final String name) {
        showDialog();
        // The device number is passed for both of the first two arguments.
        new DeviceController().modifyDeviceName(mCameraEntity.getDeviceNum(), mCameraEntity.getDeviceNum(), name, new FunctionCallback<AVBaseInfo<Objects>>() {
            @Override
            public void done(AVBaseInfo<Objects> info, AVException e) {
                dismissDialog();
                if (info != null && info.isSuccess()) {
                    // On success two broadcasts go out: one with the new name under "camera_name",
                    // and one asking the device list to refresh. The screen stays open after the
                    // success toast.
                    Intent intent = new Intent("camera.name.change");
                    intent.putExtra("camera_name", name);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    showToast("设置成功");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                } else {
                    // On failure, LeanCloudUtils builds the toast from both the reply and the
                    // exception.
                    LeanCloudUtils.showToast(getContext(), info, e);
                }
            }
        });
    }

}
