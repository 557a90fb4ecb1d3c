/*
 * Shows one camera's settings, taken from the host activity's intent: serial number, model,
 * nickname and firmware version. It also offers Wi-Fi setup, deletion and a firmware upgrade. Each
 * network action runs in an AsyncTask that gets an access token for the owner's mobile number and
 * stores it with EZTokenController before calling EZOpenSDK. A thrown BaseException becomes the
 * ErrorInfo handed to the UI thread, and the UI treats errorCode 0 as success. mDeviceInfo is set
 * once in initData; mDeviceVersion is written by two tasks on background threads and read on the
 * UI thread. Name changes go through DeviceController and are announced with local broadcasts.
 */
package cn.lanberen.rcuclient.camera.config;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import cn.lanberen.camera_base.activities.CameraStatusActivity;
import cn.lanberen.camera_base.base.BaseActivity;
import cn.lanberen.camera_base.controller.EZTokenController;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.camera_base.entities.EZAccessTokenData;
import cn.lanberen.camera_base.utils.EZCommonUtils;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.entities.AVCustomUser;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.CustomEditText;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.camera.controller.DeviceController;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceUpgradeStatus;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;

import java.util.Objects;

/**
 * 设备设置
 */
public class EZCameraSettingsFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = EZCameraSettingsFragment.class.getSimpleName();
    @BindView(id = R.id.tv_sn)
    private TextView mTvSerialNumber;
    @BindView(id = R.id.rly_device_version)
    private RelativeLayout mRlyDeviceVersion;
    @BindView(id = R.id.tv_device_version)
    private TextView mTvDeviceVersion;
    @BindView(id = R.id.tv_update_prompt)
    private TextView mTvUpdatePrompt;
    @BindView(id = R.id.tv_video_name)
    private CustomEditText mEtVideoName;
    @BindView(id = R.id.iv_video_name_arrow)
    private ImageView mIvVideoNameArrow;
    @BindView(id = R.id.ll_video_name)
    private LinearLayout mLlyVideoName;
    @BindView(id = R.id.tv_newest_version)
    private TextView mTvNewestVersion;
    @BindView(id = R.id.tv_current_version)
    private TextView mTvCurrentVersion;
    @BindView(id = R.id.rly_config_wifi)
    private RelativeLayout mRlyConfigWifi;
    @BindView(id = R.id.rly_delete)
    private RelativeLayout mRlyDelete;

    /**
     * The camera from the "camera_entity" intent extra; every task, click handler and initView
     * reads it, so initData must have set it first.
     */
    private CameraEntity1 mDeviceInfo;
    /**
     * Firmware info written in doInBackground by GetDeviceInfoTask and DeviceStatusTask and read
     * in their onPostExecute and in showUpgradeReminder; it keeps its previous value, null at
     * first, when the token request is refused.
     */
    private EZDeviceVersion mDeviceVersion;
    /**
     * Last trimmed name the text watcher accepted; the watcher writes it back into the field
     * whenever new input is not accepted.
     */
    private String mCameraNickName;
    /**
     * Request code for CameraStatusActivity; onActivityResult reads a "nickName" extra back under
     * it.
     */
    private static final int GO_UPDATE_NICK_NAME = 0x1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ez_camera_settings, container, false);
        initAppBarLayout(view);
        // Binding must come before the click listeners are set and before initData, which both use
        // the bound views.
        ViewUtils.findView(this, view);
        ViewUtils.setOnClickListener(this, mRlyDelete, mLlyVideoName, mRlyConfigWifi, mRlyDeviceVersion);
        initData();
        // The watcher is added after initData, so it does not see the nickname written by
        // initView, and mCameraNickName stays null until the field changes again.
        setEvent();
        return view;
    }

    private void initData() {
        setTitle(R.string.camera_manager);
        mTextView1.setText("保存");
        mTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text is sent as typed, untrimmed; a name made only of spaces is
                // refused by the second isEmpty check.
                String cameraName = mEtVideoName.getText().toString();
                if (TextUtils.isEmpty(cameraName) || TextUtils.isEmpty(cameraName.trim())) {
                    showToast("名称不能为空");
                } else {
                    setName(cameraName);
                }
            }
        });
        Intent intent = mBaseActivity.getIntent();
        // Without an intent, the views are not filled and no version lookup starts.
        if (intent != null) {
            intent.getIntExtra("current_item", 0);
            mDeviceInfo = intent.getParcelableExtra("camera_entity");
            initView();
            // The result of this lookup is shown in mTvDeviceVersion and mTvUpdatePrompt.
            new GetDeviceInfoTask().execute();
        }
    }

    private void initView() {
        mTvSerialNumber.setText(mDeviceInfo.getDeviceNum());
        mTvNewestVersion.setText(mDeviceInfo.getDeviceModel());
        mTvCurrentVersion.setText(mDeviceInfo.getDeviceVenture());
        ViewUtils.setEditTextContent(mEtVideoName, mDeviceInfo.getNickName());

        // Only the owner, matched by mobile number against the logged-in user, sees the delete
        // row; anyone else loses the nickname arrow and gets a disabled nickname row.
        if (null != mDeviceInfo && AVCustomUser.getCustomUser().getMobilePhoneNumber().equals(mDeviceInfo.getOwnerMobile())) {
            mRlyDelete.setVisibility(View.VISIBLE);
        } else {
            mIvVideoNameArrow.setVisibility(View.GONE);
            mLlyVideoName.setEnabled(false);
        }
    }

    private void setEvent() {
        mEtVideoName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // When checkContentLength(str, 32) returns true, the trimmed text becomes the
                // accepted name; when it returns false, the accepted name is left as it was.
                boolean uncomplete = ViewUtils.checkContentLength(str, 32);
                if (uncomplete) {
                    mCameraNickName = str;
                }
                // Any text that differs from the accepted name is replaced by it. The replacement
                // fires this watcher again, and that pass writes nothing more because the text now
                // trims to mCameraNickName itself.
                if (!TextUtils.equals(str, mCameraNickName)) {
                    ViewUtils.setEditTextContent(mEtVideoName, mCameraNickName);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_config_wifi:
                // Builds a CameraEntity flagged Wi-Fi only for this camera's serial number;
                // CameraStatusActivity reports back under GO_UPDATE_NICK_NAME.
                CameraEntity entity = new CameraEntity();
                entity.setOnlyWifi(true);
                entity.setCameraType(CameraEntity1.TYPE_EZ_C2C);
                entity.setSerialNumber(mDeviceInfo.getDeviceNum());
                CameraStatusActivity.startActivityForResult(mBaseActivity, entity, GO_UPDATE_NICK_NAME);
                break;
            case R.id.rly_delete:
                delete();
                break;
            case R.id.rly_device_version:
                // Checks the upgrade state on demand, which can lead to showUpgradeReminder.
                new DeviceStatusTask().execute();
                break;
            default:
                break;
        }
    }

    private void delete() {
        final DefaultConfirmFragment fragment = ((BaseActivity) mBaseActivity).showDeleteDialog();
        // The delete task starts only from the right button; the left one just closes the dialog.
        fragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
            @Override
            public void onLeftClick() {
                fragment.dismiss();
            }

            @Override
            public void onRightClick() {
                new DeleteDeviceTask().execute();
                fragment.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GO_UPDATE_NICK_NAME:
                // Only a RESULT_OK result updates the stored and shown nickname. setText runs the
                // text watcher, which can swap the name for the last accepted one.
                if (resultCode == android.app.Activity.RESULT_OK) {
                    String nickName = data.getStringExtra("nickName");
                    mDeviceInfo.setNickName(nickName);
                    mEtVideoName.setText(nickName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 异步获取设备信息.
     */
    private class GetDeviceInfoTask extends AsyncTask<Void, Void, ErrorInfo> {
        @Override
        protected ErrorInfo doInBackground(Void... voids) {
            // When no exception is thrown, this fresh ErrorInfo is returned even if the token
            // request was refused; onPostExecute then relies on mDeviceVersion being null to show
            // the failure text.
            ErrorInfo errorInfo = new ErrorInfo();
            try {
                HttpResponseEntity<EZAccessTokenData> result
                        = EZTokenController.getAuthToken(mDeviceInfo.getOwnerMobile());
                if (result.isSuccess() && "200".equals(result.getResult().getCode())) {
                    EZTokenController.setAuthToken(result);
                    LogUtils.d(TAG, "mDeviceInfo.getDeviceId() = " + mDeviceInfo.getId());
                    mDeviceVersion = EZOpenSDK.getInstance().getDeviceVersion(mDeviceInfo.getDeviceNum());
                }
            } catch (BaseException e) {
                // The SDK exception carries its ErrorInfo in getObject, so its code and
                // description reach the UI thread.
                errorInfo = (ErrorInfo) e.getObject();
                LogUtil.debugLog(TAG, errorInfo.toString());
            }
            return errorInfo;
        }

        @Override
        protected void onPostExecute(ErrorInfo errorInfo) {
            // With code 0 the version is shown, and the prompt is visible only when
            // getIsNeedUpgrade returns 1. A missing version hides the prompt and shows the failure
            // text; any other code also shows the SDK's error message.
            if (errorInfo.errorCode == 0) {
                if (mDeviceVersion != null) {
                    mTvDeviceVersion.setText(mDeviceVersion.getCurrentVersion());
                    if (mDeviceVersion.getIsNeedUpgrade() == 1) {
                        mTvUpdatePrompt.setVisibility(View.VISIBLE);
                    } else {
                        mTvUpdatePrompt.setVisibility(View.GONE);
                    }
                } else {
                    mTvUpdatePrompt.setVisibility(View.GONE);
                    mTvDeviceVersion.setText("获取失败");
                }
            } else {
                mTvDeviceVersion.setText("获取失败");
                showToast(EZCommonUtils.getErrorMessage(getContext(), errorInfo));
            }
        }
    }

    class DeviceStatusTask extends AsyncTask<Void, Void, ErrorInfo> {
        /**
         * Upgrade status from this run only; it stays null unless the token call succeeds.
         */
        EZDeviceUpgradeStatus deviceUpgradeStatus;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opened here is closed first thing in onPostExecute, whatever the
            // outcome.
            showDialog();
        }

        @Override
        protected ErrorInfo doInBackground(Void... voids) {
            ErrorInfo errorInfo = new ErrorInfo();


            // Without a network the SDK is never called; code 120006 is returned and EZCommonUtils
            // turns it into the toast.
            if (!ConnectionDetector.isNetworkAvailable(getContext())) {
                errorInfo.errorCode = 120006;
                return errorInfo;
            }

            try {
                HttpResponseEntity<EZAccessTokenData> result
                        = EZTokenController.getAuthToken(mDeviceInfo.getOwnerMobile());
                // The upgrade status is fetched before the version, and both only after a valid
                // token. The switch below reads both, but only when both are present.
                if (result.isSuccess() && "200".equals(result.getResult().getCode())) {
                    EZTokenController.setAuthToken(result);
                    deviceUpgradeStatus = EZOpenSDK.getInstance().getDeviceUpgradeStatus(mDeviceInfo.getDeviceNum());
                    mDeviceVersion = EZOpenSDK.getInstance().getDeviceVersion(mDeviceInfo.getDeviceNum());
                }
            } catch (BaseException base) {
                errorInfo = (ErrorInfo) base.getObject();
                LogUtil.debugLog(TAG, errorInfo.toString());
            }
            return errorInfo;
        }

        @Override
        protected void onPostExecute(ErrorInfo errorInfo) {
            dismissDialog();
            //如果当前页面被销毁，则不符合做过多的处理
            if(mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                return;
            }
            if (errorInfo.errorCode == 0) {
                // If either value is missing, for example after a refused token, nothing is shown
                // at all.
                if (mDeviceVersion != null && deviceUpgradeStatus != null) {
                    mTvDeviceVersion.setText(mDeviceVersion.getCurrentVersion());
                    //0升级中 1重启
                    switch (deviceUpgradeStatus.getUpgradeStatus()) {
                        case 1:
                            showToast("设备重启");
                            break;
                        case 0:
                            showToast("正在升级中");
                            break;
                        // Status 3 shows nothing.
                        case 3:
                            break;
                        // Any other status falls back to the firmware comparison. For example,
                        // status 2 with getIsNeedUpgrade 1 shows the prompt and opens
                        // showUpgradeReminder; otherwise the prompt is hidden and the user is told
                        // the firmware is current.
                        default:
                            if (mDeviceVersion.getIsNeedUpgrade() == 1) {
                                mTvUpdatePrompt.setVisibility(View.VISIBLE);
                                showUpgradeReminder();
                            } else {
                                mTvUpdatePrompt.setVisibility(View.GONE);
                                showToast("当前已经是最新版本");
                            }

                            break;
                    }
                }
            } else {
                showToast(EZCommonUtils.getErrorMessage(getContext(), errorInfo));
            }

        }
    }

    /**
     * 异步删除设备.
     */
    private class DeleteDeviceTask extends AsyncTask<Void, Void, ErrorInfo> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDialog();
        }

        @Override
        protected ErrorInfo doInBackground(Void... voids) {
            // Unlike the other tasks, this one can return null, which onPostExecute handles
            // separately.
            ErrorInfo errorInfo = new ErrorInfo();
            if (!ConnectionDetector.isNetworkAvailable(getContext())) {
                errorInfo.errorCode = 120006;
                return errorInfo;
            }

            try {
                HttpResponseEntity<EZAccessTokenData> result
                        = EZTokenController.getAuthToken(mDeviceInfo.getOwnerMobile());
                if (result.isSuccess() && "200".equals(result.getResult().getCode())) {
                    EZTokenController.setAuthToken(result);
                    EZOpenSDK.getInstance().deleteDevice(mDeviceInfo.getDeviceNum());
                } else {
                    // A refused token returns null instead of an ErrorInfo, so onPostExecute shows
                    // the generic delete-failed toast.
                    return null;
                }
            } catch (BaseException base) {
                errorInfo = (ErrorInfo) base.getObject();
                LogUtil.debugLog(TAG, errorInfo.toString());
            }
            // The camera record is removed through DeviceController only when the SDK delete gave
            // code 0 or 120018; success from that removal reports code 0 in both cases.
            if (errorInfo.errorCode == 0 || 120018 == errorInfo.errorCode) {
                try {
                    DeviceController.deleteCamera(mDeviceInfo.getDeviceNum(), mDeviceInfo.getDeviceNum());
                    errorInfo.errorCode = 0;
                } catch (AVException e) {
                    // A LeanCloud failure overwrites both code and description, so onPostExecute
                    // shows that message instead.
                    errorInfo.errorCode = e.getCode();
                    errorInfo.description = LeanCloudUtils.getErrorMessage(getContext(), null, e);
                }
            }
            return errorInfo;
        }

        @Override
        protected void onPostExecute(ErrorInfo result) {
            super.onPostExecute(result);
            dismissDialog();
            if (result == null) {
                showToast("删除失败");
            } else if (result.errorCode == 0) {
                // Local listeners hear that the camera list changed, and the activity then closes
                // with RESULT_OK.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.camera.change"));
                mBaseActivity.setResult(android.app.Activity.RESULT_OK);
                mBaseActivity.finish();
            }  else {
                showToast(EZCommonUtils.getErrorMessage(getContext(), result));
            }
        }
    }

    private void showUpgradeReminder() {
        final DefaultConfirmFragment fragment = new DefaultConfirmFragment();
        // Uses the upgrade description from the mDeviceVersion that DeviceStatusTask just fetched;
        // DeviceStatusTask is this method's only caller.
        fragment.setText("升级提示", mDeviceVersion.getUpgradeDesc(), getString(R.string.cancel), getString(R.string.confirm));
        fragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
            @Override
            public void onLeftClick() {
                fragment.dismiss();
            }

            @Override
            public void onRightClick() {
                // Starts the upgrade only on confirmation; the left button just closes the dialog.
                new UpgradeTask().execute();
                fragment.dismiss();
            }
        });
        fragment.show(mBaseActivity.getSupportFragmentManager(), "showUpgradeReminder");
    }


    /**
     * 升级设备.
     */
    class UpgradeTask extends AsyncTask<Void, Void, ErrorInfo> {
        @Override
        protected void onPreExecute() {
            showDialog();
        }

        @Override
        protected ErrorInfo doInBackground(Void... voids) {
            // Only a missing network or a thrown BaseException changes this code from its default;
            // a refused token still returns the fresh ErrorInfo.
            ErrorInfo errorInfo = new ErrorInfo();
            if (!ConnectionDetector.isNetworkAvailable(getContext())) {
                errorInfo.errorCode = 120006;
                return errorInfo;
            }
            try {
                HttpResponseEntity<EZAccessTokenData> result
                        = EZTokenController.getAuthToken(mDeviceInfo.getOwnerMobile());
                if (result.isSuccess() && "200".equals(result.getResult().getCode())) {
                    EZTokenController.setAuthToken(result);
                    EZOpenSDK.getInstance().upgradeDevice(mDeviceInfo.getDeviceNum());
                }
            } catch (BaseException base) {
                errorInfo = (ErrorInfo) base.getObject();
                LogUtil.debugLog(TAG, errorInfo.toString());
            }
            return errorInfo;
        }

        @Override
        protected void onPostExecute(ErrorInfo result) {
            dismissDialog();
            //如果当前页面被销毁，则不符合做过多的处理
            if(mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                return;
            }
            // Code 0 shows the upgrade-in-progress toast; any other code shows the SDK's message
            // through EZCommonUtils.
            if (result.errorCode == 0) {
                showToast("设备升级中，请稍后...");
            } else {
                showToast(EZCommonUtils.getErrorMessage(getContext(), result));
            }
        }
    }
    /**
     * Sends the name together with the camera's id and device number; the callback closes the
     * progress dialog before it reads the result.
     */
    private void setName(final String name) {
        showDialog();
        DeviceController deviceController = new DeviceController();
        deviceController.modifyDeviceName(mDeviceInfo.getId(), mDeviceInfo.getDeviceNum(), name, new FunctionCallback<AVBaseInfo<Objects>>() {
            @Override
            public void done(AVBaseInfo<Objects> object, AVException e) {
                dismissDialog();
                // On success, broadcasts "camera.name.change" carrying the name, then a
                // device-list change. Any failure is turned into a toast by LeanCloudUtils from
                // object and e.
                if (object != null && object.isSuccess()) {
                    LogUtils.d(TAG, "NAME= " + name);
                    Intent intent = new Intent("camera.name.change");
                    intent.putExtra("camera_name", name);
                    LocalBroadcastManager.getInstance(EZCameraSettingsFragment.this.getContext()).sendBroadcast(intent);
                    showToast("设置成功");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                } else {
                    LeanCloudUtils.showToast(getContext(), object, e);
                }

            }
        });
    }
}
