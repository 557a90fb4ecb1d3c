/*
 * Lets the user view and manage the scenes chosen for the home screen. The upper grid holds the
 * chosen scenes handed in by the caller, and the lower grid holds every scene fetched from the
 * server, with the chosen ones first. Outside edit mode, tapping a scene in either grid asks the
 * server to flip its status. In edit mode, tapping an upper item removes it, and tapping a lower
 * item whose repeat flag is set moves it up. Confirm saves the upper list to the local cache under
 * the current device number, and cancel restores the list as it was when edit mode began.
 */
package cn.lanberen.simple.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.databinding.ActivityHomeMenuChooseBinding;
import cn.lanberen.rcuclient.entities.CacheDeviceSceneEntity;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.adapter.HomeMenuChoose1Adapter;
import cn.lanberen.simple.adapter.HomeMenuChooseHeadAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景
 */
public class HomeMenuChooseActivity extends BaseActivity {
    private static final String TAG = "HomeMenuChooseActivity";
    ActivityHomeMenuChooseBinding mBinding;
    /**
     * These are the chosen scenes from the intent, minus their last element. The server results
     * are matched against them by id.
     */
    private ArrayList<DeviceButtonEntity> mDeviceButtons;
    /**
     * This is a copy of the upper list, taken each time edit mode starts, and it is what cancel
     * restores.
     */
    private ArrayList<DeviceButtonEntity> mHomeSnapshot;
    public static final int CHOOSE_MENU_CODE = 10;

    /**
     * The screen is started for result from the fragment, so that fragment receives
     * CHOOSE_MENU_CODE and, after a confirmed save, RESULT_OK.
     */
    public static void startActivity(Fragment fragment, ArrayList<DeviceButtonEntity> data) {
        Intent intent = new Intent(fragment.getContext(), HomeMenuChooseActivity.class);
        intent.putExtra("key_scene_entity", data);
        fragment.startActivityForResult(intent, CHOOSE_MENU_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_home_menu_choose);
        initAppBarLayout();
        // initData must come before setEvent, because setEvent casts and wires the adapters that
        // initData installs. getSceneData runs last and fills the lower grid when the response
        // arrives.
        initData();
        initView();
        setEvent();
        getSceneData();
    }

    private void setEvent() {
        final HomeMenuChooseHeadAdapter adapterHead = (HomeMenuChooseHeadAdapter) mBinding.recyclerView.getAdapter();
        final HomeMenuChoose1Adapter adapter = (HomeMenuChoose1Adapter) mBinding.recyclerViewAll.getAdapter();
        adapterHead.setOnItemClickListener(new HomeMenuChooseHeadAdapter.OnItemClickListener() {

            @Override
            public void onDeleteClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "onDelete =" + position);
            }

            @Override
            public void onItemClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "onItemClick =" + position);
                DeviceButtonEntity item = adapterHead.getItem(position);
                // Outside edit mode the item's current status is inverted and sent to the server.
                // In edit mode the item is removed, and the matching lower entry gets its repeat
                // flag set so it can be added again. A scene missing from the server list has no
                // lower entry to update.
                if (!adapterHead.isEdit()) {
                    doSwitch(item, !item.isStatus());
                } else {
                    adapterHead.remove(position);
                    DeviceButtonEntity entity = adapter.getEntity(item);
                    LogUtils.d(TAG, "entity =" + entity);
                    if (entity != null) {
                        entity.setRepeat(true);
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new HomeMenuChoose1Adapter.OnItemClickListener() {
            @Override
            public void onAddClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "onAddClick =" + position);
            }

            @Override
            public void onItemClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "onItemClick =" + position);
                DeviceButtonEntity item = adapter.getItem(position);
                if (!adapter.isEdit()) {
                    doSwitch(item, !item.isStatus());
                } else {
                    // Only entries with the repeat flag set are added, and the flag is cleared at
                    // once, so the same scene cannot be appended to the upper grid twice. New
                    // items go to the end.
                    if (item.isRepeat()) {
                        item.setRepeat(false);
                        adapterHead.add(item, adapterHead.getItemCount());
                    }
                }
            }
        });
    }

    private void initView() {
        setTitle("我的场景");
        mTvCancel.setText("取消");
        mTextView1.setText("管理");
        mIvPersonCenter.setVisibility(View.INVISIBLE);
        mTextView1.setVisibility(View.VISIBLE);
        mToolbar.setBackgroundResource(R.color.color_ddad6e);
        mTextView1.setTextColor(getResources().getColor(cn.lanberen.lib.R.color.white));
        mTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeMenuChooseHeadAdapter adapter = (HomeMenuChooseHeadAdapter) mBinding.recyclerView.getAdapter();
                // The flag is read before toggling, so a true value means this press is the
                // confirm. RESULT_OK is set first, but the save and finish happen only when cached
                // device info exists. Otherwise edit mode simply ends.
                boolean edit = adapter.isEdit();
                setEdit(!edit);
                if (edit) {
                    setResult(RESULT_OK);
                    //保存数据到本地
                    RcuDeviceEntity deviceInfo = DeviceCacheController.getDeviceInfo();
                    if (deviceInfo != null) {
                        CacheDeviceSceneEntity cacheDeviceSceneEntity = new CacheDeviceSceneEntity();
                        cacheDeviceSceneEntity.setDeviceNum(deviceInfo.getDeviceNum());
                        // The upper list is copied so the saved entity does not share the
                        // adapter's list.
                        cacheDeviceSceneEntity.setButtonEntities(new ArrayList<>(adapter.getData()));
                        DeviceCacheController.saveSceneEntity(cacheDeviceSceneEntity);
                        showToast("保存成功");
                        finish();
                    }
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEdit(false);
                // Cancel puts the chosen list back as it was when edit mode began.
                HomeMenuChooseHeadAdapter adapterHead = (HomeMenuChooseHeadAdapter) mBinding.recyclerView.getAdapter();
                HomeMenuChoose1Adapter adapter = (HomeMenuChoose1Adapter) mBinding.recyclerViewAll.getAdapter();
                adapterHead.replaceAll(mHomeSnapshot);
                // The repeat flags are rebuilt against the restored list. An entry is marked
                // addable when getEntity finds no match for it in the upper grid.
                for (DeviceButtonEntity entity : adapter.getData()) {
                    entity.setRepeat(adapterHead.getEntity(entity) == null);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    public void setEdit(boolean isEdit) {
        HomeMenuChoose1Adapter adapter = (HomeMenuChoose1Adapter) mBinding.recyclerViewAll.getAdapter();
        HomeMenuChooseHeadAdapter adapterHead = (HomeMenuChooseHeadAdapter) mBinding.recyclerView.getAdapter();
        adapter.setEdit(isEdit);
        adapterHead.setEdit(isEdit);
        if (isEdit) {
            // Each entry into edit mode takes a fresh snapshot, so cancel reverts to this moment
            // rather than to the list first passed in.
            mHomeSnapshot = new ArrayList<>(adapterHead.getData());
            mTextView1.setText("确定");
            mTvCancel.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.INVISIBLE);
        } else {
            mTextView1.setText("管理");
            mIvBack.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.INVISIBLE);
        }
    }

    private void initData() {
        mDeviceButtons = getIntent().getParcelableArrayListExtra("key_scene_entity");
        // The caller's list must hold at least one element, since its last element is always
        // dropped before display.
        mDeviceButtons.remove(mDeviceButtons.size() - 1);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mBinding.recyclerView.setAdapter(new HomeMenuChooseHeadAdapter(getContext(), mDeviceButtons));

        mBinding.recyclerViewAll.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The lower grid starts empty and is filled only by the scene request.
        mBinding.recyclerViewAll.setAdapter(new HomeMenuChoose1Adapter(getContext(), new ArrayList<DeviceButtonEntity>()));
    }

    /**
     * 获取场景数据
     */
    private void getSceneData() {
        CommonUtils.isCloud(getContext());
        LogUtils.d(TAG, "getSceneData  start =");
        // This requests scenes of type "vScene", from the cloud or locally depending on isCloud,
        // with the current token.
        MiddleController1.getSceneButton(getContext(), CommonUtils.isCloud(getContext()), "vScene", null,
                CommonUtils.getToken(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                        // Success and failure pass different states to the load view. On failure
                        // it gets the error message, or an empty string when there is no response
                        // at all.
                        if (entity != null && entity.isSuccess()) {
                            mBinding.loadView.loadComplete(1, "");
                            if (entity.getResult() != null) {
                                List<DeviceButtonEntity> keys = entity.getResult().getScenes();
                                if (keys != null && !keys.isEmpty()) {
                                    HomeMenuChoose1Adapter adapter = (HomeMenuChoose1Adapter) mBinding.recyclerViewAll.getAdapter();
                                    adapter.clear();
                                    ArrayList<DeviceButtonEntity> resultData = new ArrayList<>();
                                    ArrayList<DeviceButtonEntity> sameData = new ArrayList<>();
                                    // For each server scene an id match is searched in
                                    // mDeviceButtons. On a match, the chosen list's own object
                                    // goes to sameData, so both grids share it. Otherwise the
                                    // server entry is flagged repeat and goes to resultData. For
                                    // example, server [A, B, C] with chosen [B] gives a lower grid
                                    // of [B, A, C], with A and C addable.
                                    for (int i = 0; i < keys.size(); i++) {
                                        boolean isFind = true;
                                        DeviceButtonEntity deviceButtonEntity = keys.get(i);
                                        String id1 = deviceButtonEntity.getId();
                                        for (int j = 0; j < mDeviceButtons.size(); j++) {
                                            DeviceButtonEntity buttonEntity = mDeviceButtons.get(j);
                                            String id = buttonEntity.getId();
                                            if (TextUtils.equals(id1, id)) {
                                                isFind = false;
                                                sameData.add(buttonEntity);
                                                break;
                                            }
                                        }
                                        if (isFind) {
                                            deviceButtonEntity.setRepeat(true);
                                            resultData.add(deviceButtonEntity);
                                        }
                                    }
                                    adapter.addAll(sameData);
                                    adapter.addAll(resultData);
                                }
                            }
                        } else {
                            mBinding.loadView.loadComplete(2, entity != null ? entity.getErrorMessage(getContext()) : "");
                        }
                    }
                });

    }

    /**
     * The local status changes only after the server reports success, so a failed request leaves
     * the item as it was and shows the server's error message.
     */
    private void doSwitch(final DeviceButtonEntity item, final boolean status) {
        DeviceController.changeScene(getContext(), CommonUtils.isCloud(getContext()), item.getId(), status, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
            @Override
            public void done(HttpResponseEntity<ResponseInfo> entity) {
                if (!isDestroyed()) {
                    if (entity.isSuccess()) {
                        showToast("操作成功");
                        item.setStatus(status);
                    } else {
                        showToast(entity.getErrorMessage(getContext()));
                    }
                }
            }
        });
    }

}
