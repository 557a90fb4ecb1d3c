/*
 * Shows the user's controller devices, merging the cloud account's list with locally cached
 * gateways, and lists cameras not yet bound to a gateway. onCreate installs empty adapters, wires
 * listeners and loads data; any of four local broadcasts reloads everything. When logged in, a
 * reload first pings a public host on a background task, then fetches the cloud list and cameras.
 * bindDataView then merges cloud and local devices and moves the current device into place. Item
 * callbacks switch the current device, open details, bind a device to the cloud account, and add
 * or bind cameras; their successes broadcast changes that feed back into the reload.
 */
package cn.lanberen.rcuclient.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.entities.AVDeviceInfo;
import cn.lanberen.leancloud.entities.AVDeviceKind;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.NetworkUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.DeviceListAdapter;
import cn.lanberen.rcuclient.adapter.UnBindCameraAdapter;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.camera.activities.RealPlayActivity;
import cn.lanberen.rcuclient.camera.constant.CameraConstant;
import cn.lanberen.rcuclient.camera.controller.DeviceController;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.camera.fragment.SimpleEditTextFragment4;
import cn.lanberen.rcuclient.controller.CameraController;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.databinding.ActivityDeviceListBinding;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.NetUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备列表
 */
public class DeviceListActivity extends BaseActivity implements LoadView.OnReloadListener, View.OnClickListener {

    /**
     * Log tag shared by the activity and its static nested ping tasks.
     */
    private static final String TAG = "DeviceListActivity";

    /**
     * Owns the load view, refresh layout and both recycler views; later code gets the adapters
     * back by casting getAdapter(), so initView must run before setEvent or any binding.
     */
    private ActivityDeviceListBinding mBinding;

    //显示本地设备列表
    public static final int DISPLAY_LOCAL_DEVICE = 1;

    //显示云端设备
    public static final int DISPLAY_CLOUD_DEVICE = 2;

    //显示所有设备
    public static final int DISPLAY_ALL_DEVICE = 3;

    /**
     * Reset to false only on the logged-out reload path.
     */
    private boolean isRefreash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps run in order: initView installs the adapters, setEvent casts them and attaches
        // listeners, then the first load starts.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_list);
        initAppBarLayout();
        initView();
        setEvent();
        onReloadData();

        // Every one of these four actions, for camera changes, device list changes, connectivity
        // and login, ends in the same full reload. Because the receiver is registered with
        // LocalBroadcastManager, it only gets intents sent through that manager inside this app.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanberen.rcuclient.camera.change");
        intentFilter.addAction("com.lanberen.rcuclient.device.list.change");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("com.lanberen.rcuclient.user.login");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateUserReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so later broadcasts no longer reload a
        // destroyed screen.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateUserReceiver);
    }

    /**
     * Ignores which action arrived; each one rebuilds both lists from scratch.
     */
    private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
            onReloadData();
        }
    };

    private void setEvent() {
        mBinding.loadView.setOnReloadListener(this);
        // Only a pull from the top reloads; any other direction is ignored.
        mBinding.refreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    onReloadData();
                }
            }
        });
        // The adapter is fetched once and captured by every callback; initView sets it only once,
        // so it stays the same instance.
        final DeviceListAdapter adapter = (DeviceListAdapter) mBinding.recyclerView.getAdapter();
        adapter.setOnItemClickListener(new DeviceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder vh, int position) {

            }

            @Override
            public void onChangeDevice(ViewHolder vh, int position) {
                RcuDeviceEntity device = adapter.getItem(position);
                if (device.isCurrentDevice()) {
                    return;
                }
                RcuDeviceEntity checkedEntity = adapter.getChecked();
                if (checkedEntity != null) {
                    checkedEntity.setCurrentDevice(false);
                }
                device.setCurrentDevice(true);
                adapter.setChecked(device);
                //更换当前控制设备
                RcuDeviceEntity rcuDeviceEntity = DeviceCacheController.getDeviceInfo();
                if (rcuDeviceEntity != null) {
                    PreferenceUtils.putBoolean(getContext(), "settings", "configure_device_key", false);
                }
                DeviceCacheController.saveDeviceInfo(getContext(), device);
            }

            @Override
            public void onDeviceClick(ViewHolder vh, int position) {

                RcuDeviceEntity deviceEntity = adapter.getItem(position);
                //不是本地连接情况下 ，判断是否登录 ，登录后进入到设备详情
                if (!deviceEntity.isLocalGateway() && AVUser.getCurrentUser() == null) {
                    startActivity(new Intent(getContext(), LoginNewActivity.class));
                    return;
                }
                if (adapter.getItemCount() == 1) {
                    DeviceDetailActivity.startActivity(getContext(), deviceEntity, false);
                } else {
                    DeviceDetailActivity.startActivity(getContext(), deviceEntity, deviceEntity.isCurrentDevice());
                }
            }

            @Override
            public void onAddCloudClick(ViewHolder vh, int position) {
                if (AVUser.getCurrentUser() == null) {
                    startActivity(new Intent(getContext(), LoginNewActivity.class));
                    return;
                }
                LogUtils.d(TAG, "onAddCloudClick = " + position);

                RcuDeviceEntity deviceEntity = adapter.getItem(position);
                bindCloudDevice(deviceEntity.getDeviceNum());
            }

            @Override
            public void onAddCameraClick(ViewHolder vh, int position) {
                if (AVUser.getCurrentUser() == null) {
                    startActivity(new Intent(getContext(), LoginNewActivity.class));
                    return;
                }
                LogUtils.d(TAG, "position = " + position);
                choiceDeviceTypeDialog(position);
            }

            @Override
            public void onCameraClick(CameraEntity1 cameraEntity1, int position) {
                if (AVUser.getCurrentUser() == null) {
                    startActivity(new Intent(getContext(), LoginNewActivity.class));
                    return;
                }
                if (cameraEntity1 != null) {
                    LogUtils.d(TAG, "cameraEntity1 = " + cameraEntity1);
                    RcuDeviceEntity deviceEntity = adapter.getItem(position);
                    RealPlayActivity.startActivity(getContext(), cameraEntity1, cameraEntity1.getNickName());
                }
            }

            // Shows the progress dialog and dismisses it in the callback whatever the outcome. On
            // success, the returned entity becomes current only when no current device is cached
            // yet, and a list-change broadcast is sent. On failure, a toast is built from the
            // result and the exception.
            private void bindCloudDevice(String deviceNum) {
                DeviceListActivity.this.showDialog();
                WeatherController.addRcu(deviceNum, new FunctionCallback<AVBaseInfo<RcuDeviceEntity>>() {
                    @Override
                    public void done(AVBaseInfo<RcuDeviceEntity> avBaseInfo, AVException e) {
                        DeviceListActivity.this.dismissDialog();
                        if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                            if (DeviceCacheController.getDeviceInfo() == null)
                                DeviceCacheController.saveDeviceInfo(getContext(),avBaseInfo.getResult());
                            // This broadcast reaches this activity's own receiver, which reloads
                            // the list with the newly bound device.
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                        } else {
                            LeanCloudUtils.showToast(getContext(), avBaseInfo, e);
                        }
                    }
                });
            }

        });

        final UnBindCameraAdapter unBindCameraAdapter = (UnBindCameraAdapter) mBinding.recyclerViewCamera.getAdapter();
        // Tapping an unbound camera opens live view directly, with no login check in this
        // listener.
        unBindCameraAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder vh, int position) {

                CameraEntity1 cameraEntity1 = unBindCameraAdapter.getItem(position);
                RealPlayActivity.startActivity(getContext(), cameraEntity1, cameraEntity1.getNickName());
            }
        });

    }

    /**
     * Both lists start empty and are filled only by later reloads.
     */
    private void initView() {
        setTitle("我的设备");
        mIvBack.setImageResource(R.mipmap.icon_left);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setAdapter(new DeviceListAdapter(getContext(), new ArrayList<RcuDeviceEntity>()));

        mBinding.recyclerViewCamera.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerViewCamera.setAdapter(new UnBindCameraAdapter(getContext(), new ArrayList<CameraEntity1>()));
        // Both lists stop acting as nested-scrolling children, so they do not handle nested scroll
        // themselves.
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        mBinding.recyclerViewCamera.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_device:
                DeviceConfigureActivity.startActivityByType(this, 0);
                break;
        }
    }

    @Override
    public void onReloadData() {
        // Logged out: the spinner stops, and on Wi-Fi only the cached local devices are shown (1
        // is DISPLAY_LOCAL_DEVICE with no cloud list). Without Wi-Fi, status 2 is shown with a
        // message that no controller device was found.
        if (AVUser.getCurrentUser() == null) {
            mBinding.refreshLayout.setRefreshing(false);
            if (NetworkUtils.isWifiConnected(getContext())) {
                bindDataView(null, 1);
            } else {
                mBinding.loadView.loadComplete(2, "暂未发现中控设备.");
            }
            isRefreash = false;
        } else {
            // Runs the reachability ping on the thread-pool executor instead of the serial
            // default, so it does not wait behind other AsyncTasks; the result continues in
            // getDataAfterPingBaidu.
            new PingBaiduTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }


    public void getDataAfterPingBaidu(boolean isCan) {

        // isCan is the ping result. When it is true, the cloud devices and the cameras are
        // fetched; when it is false, the device list is rebuilt from local data only.
        if (isCan) {
            WeatherController.getMyRcu(new FunctionCallback<AVBaseInfo<List<RcuDeviceEntity>>>() {
                @Override
                public void done(final AVBaseInfo<List<RcuDeviceEntity>> avBaseInfo, AVException e) {
                    // The spinner stops when the cloud answer arrives, whether or not it
                    // succeeded.
                    mBinding.refreshLayout.setRefreshing(false);
                    //刷新远程中控列表
                    DeviceListAdapter adapter = (DeviceListAdapter) mBinding.recyclerView.getAdapter();
                    adapter.clear();
                    if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                        // Each cloud device starts marked online and is then checked with
                        // getRcuInfo. Each answer finds its row by device number, not by index, so
                        // the arrival order does not matter. A row not yet in the adapter is
                        // simply not found, and the search stops at the first match.
                        for (final RcuDeviceEntity rcuDeviceEntity : avBaseInfo.getResult()) {
                            rcuDeviceEntity.setOnline(true);
                            MiddleController1.getRcuInfo(getContext(), rcuDeviceEntity, false, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<RcuDeviceEntity>>() {

                                @Override
                                public void done(HttpResponseEntity<RcuDeviceEntity> rcuDeviceEntityHttpResponseEntity) {
                                    DeviceListAdapter adapter = (DeviceListAdapter) mBinding.recyclerView.getAdapter();
                                    // A missing response or a missing result marks the matching
                                    // row offline; any result marks it online.
                                    if (rcuDeviceEntityHttpResponseEntity == null || rcuDeviceEntityHttpResponseEntity.getResult() == null) {
                                        for (int i = 0; i < adapter.getItemCount(); i++) {
                                            if (TextUtils.equals(adapter.getItem(i).getDeviceNum(), rcuDeviceEntity.getDeviceNum())) {
                                                adapter.getItem(i).setOnline(false);
                                                adapter.notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                        return;
                                    }
                                    for (int i = 0; i < adapter.getItemCount(); i++) {
                                        if (TextUtils.equals(adapter.getItem(i).getDeviceNum(), rcuDeviceEntity.getDeviceNum())) {
                                            adapter.getItem(i).setOnline(true);
                                            adapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                }
                            });
                        }
                        // Binds after the loop and hands over the same list object, which
                        // bindDataView may shorten by taking out the current device.
                        bindDataViewThroughWifi(avBaseInfo.getResult());
                    } else {
                        // On failure the local devices are still shown, and the error message is
                        // shown as a toast.
                        bindDataViewThroughWifi(null);
                        DeviceListActivity.this.showToast(LeanCloudUtils.getErrorMessage(getContext(), avBaseInfo, e));
                    }
                }
            });
            // Cameras are refreshed only when the ping succeeded, and that request runs alongside
            // the device request.
            getCameras();
        } else {
            // Unreachable network: the spinner stops, and the list is rebuilt with no cloud
            // devices.
            mBinding.refreshLayout.setRefreshing(false);
            //清除远程中控列表
            DeviceListAdapter adapter = (DeviceListAdapter) mBinding.recyclerView.getAdapter();
            adapter.clear();
            bindDataViewThroughWifi(null);
        }

    }

    /**
     * Wi-Fi picks DISPLAY_ALL_DEVICE, otherwise DISPLAY_CLOUD_DEVICE. Both of these take the same
     * else-branch in bindDataView, so only DISPLAY_LOCAL_DEVICE changes the layout there.
     */
    public void bindDataViewThroughWifi(List<RcuDeviceEntity> rcuDeviceEntityList) {

        if (NetworkUtils.isWifiConnected(getContext())) {
            bindDataView(rcuDeviceEntityList, DISPLAY_ALL_DEVICE);
        } else {
            bindDataView(rcuDeviceEntityList, DISPLAY_CLOUD_DEVICE);
        }
    }

    /**
     * Clears the adapter again and rebuilds it, so repeated reloads never stack rows. Cached local
     * devices are all marked online before merging.
     */
    private void bindDataView(List<RcuDeviceEntity> rcuDeviceEntityList, int displayAll) {
        DeviceListAdapter adapter = (DeviceListAdapter) mBinding.recyclerView.getAdapter();
        adapter.clear();
        //获取本地的rcu列表
        List<RcuDeviceEntity> localDevice = DeviceCacheController.getLocalRcuDeviceData();
        if (localDevice != null) {
            for (RcuDeviceEntity entity : localDevice) {
                entity.setOnline(true);
            }
        }
        //判断是本地连接，同时远程连接的设备，删除其中一个
        if (!CommonUtils.isListEmpty(rcuDeviceEntityList) && !CommonUtils.isListEmpty(localDevice)) {
            //获取到重复的设备
            ArrayList<RcuDeviceEntity> repeatDevices = new ArrayList<>();

            String deviceNum;
            for (RcuDeviceEntity entity : rcuDeviceEntityList) {
                deviceNum = entity.getDeviceNum();
                for (RcuDeviceEntity entityLocal : localDevice) {
                    if (TextUtils.equals(deviceNum, entityLocal.getDeviceNum())) {
                        repeatDevices.add(entityLocal);
                    }
                }
            }
            localDevice.removeAll(repeatDevices);

        }
        //当前设备,最优先判断
        RcuDeviceEntity temp = DeviceCacheController.getDeviceInfo();
        int checkId = -1;
        RcuDeviceEntity checkE = null;
        if (temp != null) {
            checkId = DeviceCacheController.getSameDeviceNum(temp, rcuDeviceEntityList);
            if (checkId > -1) {//设备为远程连接设备
                checkE = rcuDeviceEntityList.get(checkId);
                rcuDeviceEntityList.remove(checkId);
                checkE.setCurrentDevice(true);
            } else if (!CommonUtils.isListEmpty(localDevice)) {
                checkId = DeviceCacheController.getSameDeviceNum(temp, localDevice);
                if (checkId > -1) {//设备为本地连接设备
                    checkE = localDevice.get(checkId);
                    localDevice.remove(checkId);
                    checkE.setCurrentDevice(true);
                }
            } else {
                temp.setCurrentDevice(true);
            }
        }
        // Local mode: the local devices are added, then the current device is inserted at the top.
        if (DISPLAY_LOCAL_DEVICE == displayAll) {
            if (!CommonUtils.isListEmpty(localDevice)) {
                adapter.addAll(localDevice);
            }
            if (checkE != null) {
                adapter.add(checkE, 0);
            }
        } else {
            //远程连接的设备
            adapter.addAll(rcuDeviceEntityList);
            if (checkE != null) {
                if (checkE.isLocalGateway()) {
                    checkE.setDisPlayType(true);
                    adapter.add(checkE, adapter.getItemCount());
                } else {
                    adapter.add(checkE, 0);
                }
            }

            // Only the flag is guarded by this braceless if; addAll on the next line always runs.
            if (!CommonUtils.isListEmpty(localDevice))
                localDevice.get(0).setDisPlayType(true);
            adapter.addAll(localDevice);

        }

        // The adapter remembers the current row so that onChangeDevice can clear it later; this is
        // null when the current device was in neither list.
        adapter.setChecked(checkE);
        // Status 1 with empty text is reported after every rebuild.
        mBinding.loadView.loadComplete(1, "");


    }

    /**
     * Appends to the end of the device list without re-sorting or checking for duplicates.
     */
    public void addDevice(RcuDeviceEntity entity) {
        DeviceListAdapter adapter = (DeviceListAdapter) mBinding.recyclerView.getAdapter();
        adapter.add(entity, adapter.getItemCount());
    }

    /**
     * Pings a device's local host off the main thread. If it answers, or if it does not answer but
     * isCurrent was set, the entity gets its display flag, and it is appended when isNeedAdd is
     * true. The weak reference lets a destroyed activity be collected; the result is dropped if it
     * is gone.
     */
    public static class PingTask extends AsyncTask<Void, Void, Boolean> {
        private WeakReference<DeviceListActivity> mWeakReference;
        private RcuDeviceEntity entity;
        /**
         * Defaults to false; setCurrent must be called before execute for it to affect
         * onPostExecute.
         */
        private boolean isCurrent;
        /*
        是否进行添加
         */
        private boolean isNeedAdd;

        public PingTask(DeviceListActivity activity, RcuDeviceEntity rcuDeviceEntity, boolean isNeedAdd) {
            mWeakReference = new WeakReference<>(activity);
            this.entity = rcuDeviceEntity;
            this.isNeedAdd = isNeedAdd;
        }

        public void setCurrent(boolean current) {
            isCurrent = current;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs on a worker thread; onPostExecute then gets the boolean on the main thread.
            return NetUtils.pingIpAddress(entity.getLocalHost());
        }

        @Override
        protected void onPostExecute(Boolean isEnable) {
            LogUtils.d(TAG, entity.getLocalHost() + ",onPostExecute =" + isEnable);
            if (isEnable) {
                DeviceListActivity activity = mWeakReference.get();
                if (activity != null) {
                    entity.setDisPlayType(true);
                    if (isNeedAdd) {
                        activity.addDevice(entity);
                    }
                }
            } else {
                if (isCurrent) {
                    DeviceListActivity activity = mWeakReference.get();
                    if (activity != null) {
                        entity.setDisPlayType(true);
                        if (isNeedAdd) {
                            activity.addDevice(entity);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks general internet reachability by pinging a public host. The result goes to
     * getDataAfterPingBaidu on the main thread, or is dropped if the activity has been collected.
     */
    public static class PingBaiduTask extends AsyncTask<Void, Void, Boolean> {
        private WeakReference<DeviceListActivity> mWeakReference;


        public PingBaiduTask(DeviceListActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }


        @Override
        protected Boolean doInBackground(Void... voids) {
            return NetUtils.pingIpAddress("www.baidu.com");
        }

        @Override
        protected void onPostExecute(Boolean isEnable) {
            LogUtils.d(TAG, "baidu ,onPostExecute =" + isEnable);
            DeviceListActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.getDataAfterPingBaidu(isEnable);
            }
        }
    }


    /**
     * 摄像头列表
     */
    private void getCameras() {
        // On success, keeps only cameras whose isHasRef is false and replaces the unbound list
        // with them. Example: [c1 with a reference, c2 without] gives [c2]. On failure the current
        // list stays as it is.
        CameraController.getRcuCameraList(new FunctionCallback<AVBaseInfo<List<CameraEntity1>>>() {
            @Override
            public void done(AVBaseInfo<List<CameraEntity1>> avBaseInfo, AVException e) {
                if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                    List<CameraEntity1> datas = new ArrayList<>();
                    List<CameraEntity1> t = avBaseInfo.getResult();
                    for (CameraEntity1 entity : t) {
                        if (!entity.isHasRef())
                            datas.add(entity);
                    }
                    UnBindCameraAdapter adapter = (UnBindCameraAdapter) mBinding.recyclerViewCamera.getAdapter();
                    adapter.clear();
                    adapter.addAll(datas);
                }
            }
        });
    }

    /**
     * position is the gateway row captured for both callbacks. The dialog offers two camera types
     * for adding a new camera, and the nicknames of unbound cameras for binding an existing one.
     */
    private void choiceDeviceTypeDialog(final int position) {
        final List<String> nameList = new ArrayList<>();
        nameList.add("萤石摄像机");
        nameList.add("乐橙摄像机");
        // The nicknames follow the adapter's order, so the index the dialog returns maps straight
        // back to adapter.getItem.
        final List<String> cameras = new ArrayList<String>();
        final UnBindCameraAdapter adapter = (UnBindCameraAdapter) mBinding.recyclerViewCamera.getAdapter();
        DeviceListAdapter gatewayAdapter = (DeviceListAdapter) mBinding.recyclerView.getAdapter();
        for (CameraEntity1 entity1 : adapter.getData()) {
            cameras.add(entity1.getNickName());
        }

        final SimpleEditTextFragment4 dialog = SimpleEditTextFragment4.getInstance(nameList, cameras, -1);
        dialog.show(this.getSupportFragmentManager(), "choiceCameraType1");
        dialog.setCanceledOnTouchOutside(true);
        // A final copy, so the anonymous listener can capture the gateway adapter.
        final DeviceListAdapter gatewayAdapter1 = gatewayAdapter;
        dialog.setOnClickListener(new SimpleEditTextFragment4.OnClickListener() {
            @Override
            public void onConfirmClick(int check) {
                dialog.dismissAllowingStateLoss();
                RcuDeviceEntity rcuDeviceEntity = gatewayAdapter1.getItem(position);
                CameraEntity cameraEntity = new CameraEntity();
                cameraEntity.setMobilePhoneNumber(AVUser.getCurrentUser().getMobilePhoneNumber());
                if (rcuDeviceEntity != null) {
                    cameraEntity.setGatewaySerialNumber(rcuDeviceEntity.getDeviceNum());
                    cameraEntity.setGatewayId(rcuDeviceEntity.getId());
                }
                if (check == 0) {
                    cameraEntity.setCameraType(CameraEntity1.TYPE_EZ_C2C);
                } else {
                    cameraEntity.setCameraType(CameraEntity1.TYPE_LC_TC1);
                }
                // The result of the scanner comes back with request code REQUEST_ADD_CAMERA.
                cn.lanberen.camera_base.activities.QRCodeScannerActivity.startActivityForResult(DeviceListActivity.this, cameraEntity, CameraConstant.REQUEST_ADD_CAMERA);
            }

            @Override
            public void onConfirmClick2(int position1) {
                dialog.dismissAllowingStateLoss();
                LogUtils.d(TAG, "position = " + position);
                int count = adapter.getItemCount();
                if (count > position1) {
                    bindCamera(adapter.getItem(position1), gatewayAdapter1.getItem(position));
                } else {
                    showToast("出现异常，请退出刷新！");
                }
            }
        });
    }


    private void bindCamera(CameraEntity1 cameraEntity, RcuDeviceEntity rcuDeviceEntity) {
        LogUtils.d(TAG, "entity = " + rcuDeviceEntity);
        // The progress dialog is shown once here and dismissed on every branch below, whether in a
        // callback or right away.
        showDialog();
        // Kind 4002 goes through addEzCamera, which needs the camera's device code; an empty code
        // ends at once with a toast and no request.
        if (cameraEntity.getDeviceKindNum() == 4002) {
            String code = cameraEntity.getDeviceCode();
            if (TextUtils.isEmpty(code)) {
                dismissDialog();
                showToast("获取萤石验证码出错");
            } else {
                DeviceController deviceController = new DeviceController();
                deviceController.addEzCamera(cameraEntity.getDeviceNum(),
                        code, rcuDeviceEntity.getId(), rcuDeviceEntity.getDeviceNum(),
                        new FunctionCallback<AVBaseInfo<AVDeviceInfo>>() {
                            @Override
                            public void done(AVBaseInfo<AVDeviceInfo> avBaseInfo, AVException e) {
                                dismissDialog();
                                // The exception is checked first. On success, a camera-change
                                // broadcast reloads this activity through its receiver and a
                                // success toast follows; otherwise the result's error message is
                                // shown, or null when there is no result.
                                if (e == null) {
                                    if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.camera.change"));
                                        showToast(R.string.gateway_relation_device_success);
                                    } else {
                                        showToast(null == avBaseInfo ? null : avBaseInfo.getErrorMessage());
                                        LogUtils.d(TAG, "" + (null != avBaseInfo ? avBaseInfo.getErrorMessage() : ""));
                                    }
                                } else {
                                    LeanCloudUtils.showToast(getContext(), e);
                                }
                            }
                        });
            }
        } else if (AVDeviceKind.isDhCamera(cameraEntity.getDeviceKindNum())) {
            DeviceController deviceController = new DeviceController();
            deviceController.addCamera(cameraEntity.getDeviceNum(),
                    cameraEntity.getDeviceKindNum(), rcuDeviceEntity.getId(), rcuDeviceEntity.getDeviceNum(),
                    new FunctionCallback<AVBaseInfo<AVDeviceInfo>>() {
                        @Override
                        public void done(AVBaseInfo<AVDeviceInfo> avBaseInfo, AVException e) {
                            dismissDialog();
                            if (e == null) {
                                if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.camera.change"));
                                    showToast(R.string.gateway_relation_device_success);
                                } else {
                                    showToast(null == avBaseInfo ? null : avBaseInfo.getErrorMessage());
                                    LogUtils.d(TAG, "" + (null != avBaseInfo ? avBaseInfo.getErrorMessage() : ""));
                                }
                            } else {
                                LeanCloudUtils.showToast(getContext(), e);
                            }
                        }
                    });
        } else {
            // Any other kind is rejected locally, so the dialog shown above is dismissed here.
            dismissDialog();
            showToast("未知设备类型");
        }
    }
}
