/*
 * Shows one controller's details and lets the user rename or remove it. The entity, and whether it
 * is the current device, arrive as intent extras. getData refreshes the fields through
 * MiddleController1, choosing cloud or local access by CommonUtils.isCloud. Renaming and unbinding
 * go through WeatherController, while a local-gateway device cannot be renamed and is removed only
 * from the local cache. Each successful change sends the device-list-change local broadcast so
 * that list screens can reload.
 */
package cn.lanberen.rcuclient.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.databinding.ActivityDeviceDetailBinding;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVPersistenceUtils;
import com.avos.avoscloud.FunctionCallback;

import java.io.File;

/**
 * 设备详情
 */
public class DeviceDetailActivity extends BaseActivity {
    private ActivityDeviceDetailBinding mBinding;
    private RcuDeviceEntity mRcuDeviceEntity;
    /**
     * When true, the delete row is hidden, so the current device cannot be removed from here.
     */
    private boolean isCurrentDevice;

    /**
     * The entity travels as a Parcelable extra, and initView reads it back under the same two
     * keys.
     */
    public static void startActivity(Context context, RcuDeviceEntity entity, boolean isCurrentDevice) {
        Intent intent = new Intent(context, DeviceDetailActivity.class);
        intent.putExtra("rcu_device_entity", entity);
        intent.putExtra("is_current", isCurrentDevice);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_detail);
        initAppBarLayout();
        initView();
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        disconnect();
    }

    private void initView() {
        mRcuDeviceEntity = getIntent().getParcelableExtra("rcu_device_entity");
        isCurrentDevice = getIntent().getBooleanExtra("is_current", false);
        mBinding.setEntity(mRcuDeviceEntity);
        setTitle("设备信息");
        mIvPersonCenter.setVisibility(View.INVISIBLE);
        mTextView1.setText("保存");
        mTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name is rejected with a toast; any other name is sent as the device's
                // cloud nickname.
                String name = mBinding.etName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    showToast("昵称不能为空");
                } else {
                    setName(name);
                }
            }
        });
        // For a local-gateway device the save button is hidden and the name field is disabled, so
        // no rename request can be sent.
        if (mRcuDeviceEntity != null && mRcuDeviceEntity.isLocalGateway()) {
            mTextView1.setVisibility(View.INVISIBLE);
            mBinding.etName.setEnabled(false);
        }
        mBinding.rlyDelete.setVisibility(isCurrentDevice ? View.GONE : View.VISIBLE);
        mBinding.loadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
    }

    private void showDialogFragment() {
        final DefaultConfirmFragment defaultConfirmFragment = new DefaultConfirmFragment();
        defaultConfirmFragment.setText(getString(R.string.reminder), getString(R.string.delete_prompt), getString(R.string.cancel), getString(R.string.confirm));
        defaultConfirmFragment.setCanceledOnTouchOutside(true);
        defaultConfirmFragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
            @Override
            public void onLeftClick() {
                defaultConfirmFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onRightClick() {
                defaultConfirmFragment.dismissAllowingStateLoss();
                // A local-gateway device is removed from the cached list and passed to
                // setCurrentDeviceNull. The list-change broadcast is then sent and the screen
                // closes without a network call.
                if (mRcuDeviceEntity != null && mRcuDeviceEntity.isLocalGateway()) {//删除局域网设备
                    DeviceCacheController.removeLocalRcuDeviceItem(mRcuDeviceEntity);
                    DeviceCacheController.setCurrentDeviceNull(mRcuDeviceEntity);
                    AVPersistenceUtils.readContentFromFile(new File(AVPersistenceUtils.getPaasDocumentDir() + "/current_device"));
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                    finish();
                } else if (mRcuDeviceEntity != null) {
                    // Any other device is unbound in the cloud by its device number.
                    deleteRcu(mRcuDeviceEntity.getDeviceNum());
                }
            }
        });
        // An exception thrown while showing the dialog is printed instead of ending the screen.
        try {
            defaultConfirmFragment.show(getSupportFragmentManager(), "DefaultConfirmFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        RcuDeviceEntity currentDevice = DeviceCacheController.getDeviceInfo();
        if (!isCurrentDevice && currentDevice != null) {
        }

    }

    /**
     * 获取设备信息
     */
    public void getData() {
        disconnect();
        boolean isCloud = CommonUtils.isCloud(getContext());
        MiddleController1.getRcuInfo(getContext(), mRcuDeviceEntity, isCloud, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<RcuDeviceEntity>>() {
            @Override
            public void done(HttpResponseEntity<RcuDeviceEntity> entity) {
                if (entity != null && entity.isSuccess()) {
                    RcuDeviceEntity entityData = entity.getResult();
                    // The fetched entity replaces the bound data. For a device that is not a local
                    // gateway, the nickname from the passed entity is copied onto it. The IP shown
                    // always comes from the passed entity's local host. The success path calls
                    // loadComplete with 1; otherwise it uses 2 with the response's error message,
                    // or an empty string when there is no response.
                    if (entityData != null && !mRcuDeviceEntity.isLocalGateway()) {
                        entityData.setNickName(mRcuDeviceEntity.getNickName());
                    }
                    mBinding.setEntity(entityData);
                    mBinding.tvIp.setText(mRcuDeviceEntity.getLocalHost());
                    mBinding.loadView.loadComplete(1, "");

                } else {
                    mBinding.loadView.loadComplete(2, entity != null ? entity.getErrorMessage(getContext()) : "");
                }
            }
        });
    }


    /**
     * 解除绑定
     *
     * @param deviceNum
     */
    public void deleteRcu(String deviceNum) {
        showDialog();
        WeatherController.removeRcu(deviceNum, new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo o, AVException e) {
                dismissDialog();
                // After a successful unbind, the entity is marked as a local gateway and saved to
                // the device cache before the broadcast and finish.
                if (o != null && o.isSuccess()) {
                    // 解绑成功
                    mRcuDeviceEntity.setLocalGateway(true);
                    DeviceCacheController.saveDeviceInfo(getContext(), mRcuDeviceEntity);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                    finish();
                } else {
                    LeanCloudUtils.showToast(getContext(), o, e);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The delete tap only opens the confirmation dialog; removal happens in its right-button
        // handler.
        switch (v.getId()) {
            case R.id.tv_delete:
                showDialogFragment();
                break;
        }
    }

    public void setName(String nickName) {
        showDialog();
        // On success only a toast and the broadcast follow; the binding shown here is not updated.
        WeatherController.setDeviceNickName(mRcuDeviceEntity.getDeviceNum(), nickName, new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo o, AVException e) {
                dismissDialog();
                if (o != null && o.isSuccess()) {
                    showToast("设置成功");
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                } else {
                    LeanCloudUtils.showToast(getContext(), o, e);
                }
            }
        });

    }
}
