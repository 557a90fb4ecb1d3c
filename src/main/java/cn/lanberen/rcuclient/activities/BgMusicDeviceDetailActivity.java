/*
 * Shows one controller passed in through intent extras and refreshes its details from
 * MiddleController1.getRcuInfo. It also lets the user delete a local gateway that is not the
 * current device. startActivity stores the entity and an is-current flag. initView reads them,
 * binds the entity and hides the delete row for the current device. getData runs on create and on
 * every LoadView reload. Confirming deletion removes the gateway from the local device cache,
 * passes it to setCurrentDeviceNull, broadcasts the device-list change and finishes.
 */
package cn.lanberen.rcuclient.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BgMusicBaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.databinding.ActivityBgMusicDeviceDetailBinding;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.fragment.BgMusicDefaultConfirmFragment;

import com.avos.avoscloud.AVPersistenceUtils;

import java.io.File;

public class BgMusicDeviceDetailActivity extends BgMusicBaseActivity {
    private RcuDeviceEntity mRcuDeviceEntity;
    private ActivityBgMusicDeviceDetailBinding mBinding;
    private boolean isCurrentDevice;

    /**
     * The extra keys written here must match the ones initView reads.
     */
    public static void startActivity(Context context, RcuDeviceEntity entity, boolean isCurrent) {
        Intent intent = new Intent(context, BgMusicDeviceDetailActivity.class);
        intent.putExtra("rcu_device_entity", entity);
        intent.putExtra("is_current", isCurrent);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bg_music_device_detail);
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
        setTitle("我的设备");
        // The person-center icon is hidden on this screen. The base class's mTextView1 is also
        // hidden for local gateways.
        mIvPersonCenter.setVisibility(View.INVISIBLE);
        if (mRcuDeviceEntity != null && mRcuDeviceEntity.isLocalGateway()) {
            mTextView1.setVisibility(View.INVISIBLE);
        }
        // The delete row appears only when the device is not the current one, so the current
        // device cannot be deleted from here.
        mBinding.rlyDelete.setVisibility(!isCurrentDevice ? View.VISIBLE : View.GONE);

        mBinding.loadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
    }

    private void showDialogFragment() {
        final BgMusicDefaultConfirmFragment defaultConfirmFragment = new BgMusicDefaultConfirmFragment();
        defaultConfirmFragment.setHideTitle(true);
        defaultConfirmFragment.setText("", "删除本地中控后，本地场景将一同被删除，是否仍要删除本地中控?", "取消", "删除");
        defaultConfirmFragment.setCanceledOnTouchOutside(true);
        defaultConfirmFragment.setOnClickListener(new BgMusicDefaultConfirmFragment.OnClickListener() {
            @Override
            public void onLeftClick() {
                defaultConfirmFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onRightClick() {
                defaultConfirmFragment.dismissAllowingStateLoss();
                // Deletion acts only on a local gateway; for any other device, confirming just
                // closes the dialog.
                if (mRcuDeviceEntity != null && mRcuDeviceEntity.isLocalGateway()) {
                    DeviceCacheController.removeLocalRcuDeviceItem(mRcuDeviceEntity);
                    DeviceCacheController.setCurrentDeviceNull(mRcuDeviceEntity);
                    AVPersistenceUtils.readContentFromFile(new File(AVPersistenceUtils.getPaasDocumentDir() + "/current_device"));
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                    finish();
                }
            }
        });
        // Any exception from show() is caught and printed. The screen stays open without the
        // dialog.
        try {
            defaultConfirmFragment.show(getSupportFragmentManager(), "DefaultConfirmFragment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disconnect() {
        RcuDeviceEntity mRcuDeviceEntity = DeviceCacheController.getDeviceInfo();
        if (!isCurrentDevice && mRcuDeviceEntity != null) {
        }
    }

    public void getData() {
        disconnect();
        MiddleController1.getRcuInfo(getContext(), mRcuDeviceEntity, false, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<RcuDeviceEntity>>() {
            @Override
            public void done(HttpResponseEntity<RcuDeviceEntity> httpResponseEntity) {
                if (httpResponseEntity != null && httpResponseEntity.isSuccess()) {
                    RcuDeviceEntity result = httpResponseEntity.getResult();
                    // For non-local gateways the fresh result takes the nickname of the entity
                    // passed in, because the binding is replaced by the result on the next line. A
                    // null result leaves the binding empty.
                    if (result != null && !mRcuDeviceEntity.isLocalGateway()) {
                        result.setNickName(mRcuDeviceEntity.getNickName());
                    }
                    mBinding.setEntity(result);
                    // The IP text always comes from the entity passed in, not from the fetched
                    // result.
                    mBinding.tvIp.setText(mRcuDeviceEntity.getLocalHost());
                    mBinding.loadView.loadComplete(1, "");
                } else {
                    // The failure branch passes 2 and the response's error message, or an empty
                    // string when there is no response. The reload listener then calls getData
                    // again.
                    mBinding.loadView.loadComplete(2, httpResponseEntity != null ? httpResponseEntity.getErrorMessage(getContext()) : "");
                }
            }
        });
    }

    /**
     * Only the delete text is handled; it opens the confirmation dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                showDialogFragment();
                break;
        }
    }
}
