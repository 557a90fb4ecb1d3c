/*
 * Lets the user manage which scenes appear on the home screen, using two four-column grids: the
 * top one holds the home scenes passed in by the caller, and the bottom one lists the scenes
 * fetched from the server. Outside edit mode, tapping a scene in either grid flips its on/off
 * status, sends the change through doSwitch and mirrors the status in the other grid. In edit
 * mode, tapping a top scene removes it and tapping a bottom scene adds it, with each entity's
 * repeat flag marking whether it can still be added. Confirming or pressing back saves the top
 * grid to the device scene cache, while cancel rebuilds it from the snapshot taken when edit mode
 * began.
 */
package cn.lanberen.simple.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ToastUtils;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BgMusicBaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.databinding.ActivityBgMusicMyScenceBinding;
import cn.lanberen.rcuclient.entities.CacheDeviceSceneEntity;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.Utils;
import cn.lanberen.simple.adapter.BgMusicHomeMenuChoose1Adapter;
import cn.lanberen.simple.adapter.BgMusicHomeMenuChooseHeadAdapter;

import java.util.ArrayList;
import java.util.List;

public class BgMusicMyScenceActivity extends BgMusicBaseActivity {
    private static final String TAG = "HomeMenuChooseActivity";
    /**
     * Request code passed by startActivity; confirm and back both set RESULT_OK before leaving.
     */
    public static final int CHOOSE_MENU_CODE = 10;
    private ArrayList<DeviceButtonEntity> mDeviceButtons;
    /**
     * Copy of the top grid's list, taken each time edit mode is entered; restoreHomeScenes
     * rebuilds the top grid from it.
     */
    private ArrayList<DeviceButtonEntity> mHomeSnapshot;
    ActivityBgMusicMyScenceBinding mBinding;

    /**
     * The list is sent as a parcelable extra under key_scene_entity, which initData reads back; it
     * must hold at least one entry, since initData drops the last one.
     */
    public static void startActivity(Activity activity, ArrayList<DeviceButtonEntity> data) {
        Intent intent = new Intent(activity, BgMusicMyScenceActivity.class);
        intent.putExtra("key_scene_entity", data);
        activity.startActivityForResult(intent, CHOOSE_MENU_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_bg_music_my_scence);
        initAppBarLayout();
        // initData must run before setEvent and initView because both read the adapters it
        // installs on the two recycler views; setEvent also fills the adapterHead field that the
        // getSceneData callback uses.
        initData();
        initView();
        setEvent();
        getSceneData();
    }

    private BgMusicHomeMenuChooseHeadAdapter adapterHead;

    private void setEvent() {
        // Kept in a field because the getSceneData callback redraws the top grid through it.
        adapterHead = (BgMusicHomeMenuChooseHeadAdapter) mBinding.recyclerView.getAdapter();
        final BgMusicHomeMenuChoose1Adapter adapter = (BgMusicHomeMenuChoose1Adapter) mBinding.recyclerViewAll.getAdapter();


        adapterHead.setOnItemClickListener(new BgMusicHomeMenuChooseHeadAdapter.OnItemClickListener() {

            @Override
            public void onDeleteClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "onDelete =" + position);
            }

            @Override
            public void onItemClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "onItemClick =" + position);
                DeviceButtonEntity item = adapterHead.getItem(position);
                boolean edit = adapterHead.isEdit();
                // Outside edit mode the tap runs the scene only when Utils.isFastClick() returns
                // true; the new status is set on this entity, sent to the device, then copied to
                // the matching bottom entity when the bottom grid has one.
                if (!edit) {
                    //执行场景
                    if (Utils.isFastClick()) {
                        boolean status = !item.isStatus();
                        item.setStatus(status);
                        adapterHead.updateScene(item);
                        doSwitch(item, status);

                        DeviceButtonEntity item1 = adapter.getEntity(item);
                        if (null != item1) {
                            item1.setStatus(status);
                            adapter.updateScene(item);
                        }
                    }
                } else {
                    //删除场景
                    adapterHead.remove(position);
                    // The removed scene's matching bottom entity gets repeat set, so tapping it in
                    // edit mode can add it back.
                    DeviceButtonEntity item1 = adapter.getEntity(item);
                    LogUtils.d(TAG, "entity =" + item1);
                    if (null != item1) {
                        item1.setRepeat(true);
                    }

                }


            }
        });
        adapter.setOnItemClickListener(new BgMusicHomeMenuChoose1Adapter.OnItemClickListener() {
            @Override
            public void onAddClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "onAddClick =" + position);
            }

            @Override
            public void onItemClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "onItemClick =" + position);
                DeviceButtonEntity item = adapter.getItem(position);
                boolean edit = adapter.isEdit();
                // Same toggle as in the top grid, mirrored the other way; the top grid is
                // refreshed even when it holds no matching entity.
                if (!edit) {
                    if (Utils.isFastClick()) {
                        boolean status = !item.isStatus();
                        item.setStatus(status);
                        adapter.updateScene(item);
                        //执行场景
                        doSwitch(item, status);
                        DeviceButtonEntity item1 = adapterHead.getEntity(item);
                        if (null != item1) {
                            item1.setStatus(status);
                        }
                        adapterHead.updateScene(item);
                    }

                } else {
                    //添加场景
                    if (adapterHead.getItemCount() >= 7) {
                        // Reached when the top grid already holds 7 or more scenes, the home page
                        // limit; the tap only shows a toast and adds nothing.
                        ToastUtils.show(BgMusicMyScenceActivity.this, "首页场景最多7个");
                        return;
                    }
                    // Only entities with repeat set are added, and the flag is cleared at once, so
                    // a second tap on the same scene cannot add a duplicate; the scene is appended
                    // at the end.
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
        mTextView1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BgMusicHomeMenuChooseHeadAdapter adapter = (BgMusicHomeMenuChooseHeadAdapter) mBinding.recyclerView.getAdapter();
                // The text view toggles edit mode; when the screen was already in edit mode, this
                // tap is the confirm step that saves and closes.
                boolean edit = adapter.isEdit();
                setEdit(!edit);
                if (edit) {
                    setResult(RESULT_OK);
                    RcuDeviceEntity deviceInfo = DeviceCacheController.getDeviceInfo();
                    if (null != deviceInfo) {
                        // The cache entry is keyed by the current device number and holds a new
                        // list copied from the top grid; with no cached device nothing is saved,
                        // and the screen stays open in normal mode.
                        CacheDeviceSceneEntity cacheDeviceSceneEntity = new CacheDeviceSceneEntity();
                        cacheDeviceSceneEntity.setDeviceNum(deviceInfo.getDeviceNum());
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
                // Cancel leaves edit mode without saving and restores the home grid as it was
                // when edit mode began.
                setEdit(false);
                restoreHomeScenes();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BgMusicHomeMenuChooseHeadAdapter adapter = (BgMusicHomeMenuChooseHeadAdapter) mBinding.recyclerView.getAdapter();
                // Back is hidden during edit mode, so this saves what the top grid holds in normal
                // mode and then leaves through onBackPressed.
                setResult(RESULT_OK);
                RcuDeviceEntity deviceInfo = DeviceCacheController.getDeviceInfo();
                if (null != deviceInfo) {
                    CacheDeviceSceneEntity cacheDeviceSceneEntity = new CacheDeviceSceneEntity();
                    cacheDeviceSceneEntity.setDeviceNum(deviceInfo.getDeviceNum());
                    cacheDeviceSceneEntity.setButtonEntities(new ArrayList<DeviceButtonEntity>(adapter.getData()));
                    DeviceCacheController.saveSceneEntity(cacheDeviceSceneEntity);
                }
                onBackPressed();
            }
        });
    }

    /**
     * Switches both grids between normal and edit mode and swaps the app-bar controls: in edit
     * mode the right text becomes confirm, cancel shows and back is hidden.
     */
    public void setEdit(boolean isEdit) {
        BgMusicHomeMenuChoose1Adapter adapter = (BgMusicHomeMenuChoose1Adapter) mBinding.recyclerViewAll.getAdapter();
        BgMusicHomeMenuChooseHeadAdapter adapterHead = (BgMusicHomeMenuChooseHeadAdapter) mBinding.recyclerView.getAdapter();

        adapter.setEdit(isEdit);
        adapterHead.setEdit(isEdit);

        if (isEdit) {
            // The snapshot copies the list but shares its entities, so a restore undoes adds and
            // removes but not status or name changes made in the meantime.
            mHomeSnapshot = new ArrayList<DeviceButtonEntity>(adapterHead.getData());
            mTextView1.setText("确定");
            mTvCancel.setVisibility(View.VISIBLE);
            //隐藏返回键
            mIvBack.setVisibility(View.INVISIBLE);
        } else {
            mTextView1.setText("管理");
            mIvBack.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.INVISIBLE);
        }
    }

    private void restoreHomeScenes() {
        // Nothing to restore when edit mode was never entered.
        if (mHomeSnapshot == null) {
            return;
        }
        BgMusicHomeMenuChooseHeadAdapter head = (BgMusicHomeMenuChooseHeadAdapter) mBinding.recyclerView.getAdapter();
        BgMusicHomeMenuChoose1Adapter all = (BgMusicHomeMenuChoose1Adapter) mBinding.recyclerViewAll.getAdapter();
        // Empties the top grid one item at a time, then re-adds the snapshot in its original
        // order.
        while (head.getItemCount() > 0) {
            head.remove(0);
        }
        for (DeviceButtonEntity e : mHomeSnapshot) {
            head.add(e, head.getItemCount());
        }
        for (int i = 0; i < all.getItemCount(); i++) {
            DeviceButtonEntity e = all.getItem(i);
            // Recomputes which scenes can be added: a bottom scene gets repeat true only when the
            // top grid has no matching entity; with home B and server A, B, C, for example, A and
            // C become addable and B does not.
            e.setRepeat(head.getEntity(e) == null);
        }
        all.notifyDataSetChanged();
    }

    private void initData() {
        // The caller's list minus its last entry becomes the top grid's data; the bottom grid
        // starts empty until getSceneData fills it.
        mDeviceButtons = getIntent().getParcelableArrayListExtra("key_scene_entity");
        mDeviceButtons.remove(mDeviceButtons.size() - 1);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mBinding.recyclerView.setAdapter(new BgMusicHomeMenuChooseHeadAdapter(getContext(), mDeviceButtons));
        mBinding.recyclerViewAll.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mBinding.recyclerViewAll.setAdapter(new BgMusicHomeMenuChoose1Adapter(getContext(), new ArrayList<DeviceButtonEntity>()));


    }


    private void getSceneData() {
        CommonUtils.isCloud(getContext());
        LogUtils.d(TAG, "getSceneData  start =");
        // Fetches scenes of type vScene with the saved token; the callback marks the load view
        // complete with 1 on success, or with 2 and the error message on failure, where a null
        // response gives an empty message.
        MiddleController1.getBgMusicSceneButton(getContext(), "vScene", null, CommonUtils.getToken(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {

            @Override
            public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                if (entity != null && entity.isSuccess()) {
                    mBinding.loadView.loadComplete(1, "");
                    // A successful response with no result or no scenes leaves the bottom grid as
                    // it is.
                    if (entity.getResult() == null) {
                        return;
                    }
                    List<DeviceButtonEntity> keys = entity.getResult().getScenes();
                    if (keys == null || keys.isEmpty())
                        return;

                    BgMusicHomeMenuChoose1Adapter adapter = (BgMusicHomeMenuChoose1Adapter) mBinding.recyclerViewAll.getAdapter();
                    // Clearing first keeps a repeated fetch from duplicating entries.
                    adapter.clear();

                    //判断重复数据
                    ArrayList<DeviceButtonEntity> resultData = new ArrayList<>();
                    ArrayList<DeviceButtonEntity> sameData = new ArrayList<>();
                    // Each server scene is matched by id against the top grid's entries. A match
                    // puts the top grid's own entity, renamed to the server's name, in sameData,
                    // and no match marks the server entity repeat and puts it in resultData. With
                    // home B and server A, B, C, for example, the bottom order is B, A, C, and
                    // only A and C can be added.
                    for (int i = 0; i < keys.size(); i++) {
                        DeviceButtonEntity deviceButtonEntity = keys.get(i);
                        String id = deviceButtonEntity.getId();
                        boolean isDifferent = true;
                        for (int j = 0; j < mDeviceButtons.size(); j++) {
                            DeviceButtonEntity entity1 = mDeviceButtons.get(j);
                            String id1 = entity1.getId();
                            //数据相同
                            if (TextUtils.equals(id, id1)) {
                                isDifferent = false;
                                //更新名字
                                entity1.setSceneName(deviceButtonEntity.getSceneName());
                                sameData.add(entity1);
                                break;
                            }
                        }
                        if (isDifferent) {
                            //不同
                            deviceButtonEntity.setRepeat(true);
                            resultData.add(deviceButtonEntity);

                        }
                    }
                    // Entries shared with the top grid are listed first; the top grid is then
                    // redrawn because names on its entities may have changed.
                    adapter.addAll(sameData);
                    adapter.addAll(resultData);
                    adapterHead.notifyDataSetChanged();


                } else {
                    mBinding.loadView.loadComplete(2, entity != null ? entity.getErrorMessage(getContext()) : "");
                }
            }
        });
    }

    /**
     * 控制开关
     *
     * @param open
     */
    private void doSwitch(final DeviceButtonEntity info, boolean open) {
        // Sends the scene on/off request, using the cloud path when CommonUtils.isCloud reports
        // it; the response is ignored once the activity is destroyed.
        DeviceController.changeScene(getContext(), CommonUtils.isCloud(getContext()), info.getId(), open, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {

            @Override
            public void done(HttpResponseEntity<ResponseInfo> entity) {
                // 界面已销毁
                if (isDestroyed()) {
                    return;
                }
                if (entity.isSuccess()) {
                    showToast("操作成功");
                } else {
                    String error = entity.getErrorMessage(getContext());
                    if (!TextUtils.isEmpty(error)) {
                        // One exact failure text from the controller is shown as a
                        // scene-does-not-exist toast; any other non-empty error is shown as it is,
                        // and an empty one shows nothing.
                        if (error.equals("pdmm: excute_Scene failed\n")) {
                            showToast("场景不存在");
                        } else {
                            showToast(error);
                        }
                    }
                }

            }
        });


    }


}
