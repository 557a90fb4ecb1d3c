/*
 * Drives the home screen for the currently selected gateway device. It loads three cards, each
 * shown or hidden from what the server returns: a scene grid, a three-position security arming
 * slider and a smart-lock card. onReloadData is the hub: it fetches the user's device list,
 * resolves the current device from the cache, points the MQTT subscription and DeviceConfig at it,
 * and then starts getSceneData, getArmingData and getSmartHomeData independently. A local
 * broadcast receiver, registered in onCreate and removed in onDestroy, either pushes a new arming
 * state into the slider or sets isUpdate so that onResume reloads. The arming state lives in
 * mArmState and is saved to the "settings" preferences, which initView reads back.
 */
package cn.lanberen.simple.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.DividerItemDecoration;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.FullyLinearLayoutManager;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.activities.ArmingActivity;
import cn.lanberen.rcuclient.activities.DeviceConfigureActivity;
import cn.lanberen.rcuclient.activities.LoginNewActivity;
import cn.lanberen.rcuclient.activities.MyDingDongActivity;
import cn.lanberen.rcuclient.adapter.AreaAdapter;
import cn.lanberen.rcuclient.adapter.ChoiceDeviceAdapter;
import cn.lanberen.rcuclient.adapter.SceneAdapter;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.DeviceConfig;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.LockGWController;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.entities.CacheDeviceSceneEntity;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.GateWayEntity;
import cn.lanberen.rcuclient.entities.GateWayInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.message.NewMessageActivity;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.MqttManager;
import cn.lanberen.rcuclient.widget.ThridSwitchSeekBar;
import cn.lanberen.simple.activities.HomeMenuChooseActivity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for header clicks, scene and area adapter callbacks, and the slider's
 * three touch positions, so all user input on the page arrives at methods of this class.
 */
public class SimpleHomeFragment extends BaseFragment implements LoadView.OnReloadListener, View
        .OnClickListener ,SceneAdapter.OnItemClickListener,BaseAdapter1.OnItemClickListener,ThridSwitchSeekBar.SeekTouchListener {
    private static final String TAG = "SimpleHomeFragment";
    /**
     * Created in initView and given this fragment as its item-click listener in setEvent; its
     * clicks arrive at the same onItemClick as the scene adapter's.
     */
    private AreaAdapter mAreaAdapter;
    /**
     * Holds the scene buttons followed by one blank DeviceButtonEntity with no id, which acts as
     * the "add" tile; onIconClick tells the two apart by checking whether the id is empty.
     */
    private SceneAdapter mSceneAdapter;
    /**
     * Unlike the annotated fields, this and the next two layouts are looked up by hand in
     * findView.
     */
    private LinearLayout mLlySceneHead;
    private LinearLayout mLlySceneContent;
    private LinearLayout mLlyAreaHead;
    /**
     * Header row of the security card; setSafeHeadVisibility shows it only when getArmingData
     * finds a security device.
     */
    @BindView(id = R.id.lly_safe_head)
    private LinearLayout mLlySafeHead;
    /**
     * Filled by annotation binding, with a manual lookup in findView if that left it null.
     */
    @BindView(id = R.id.iv_arrow_icon)
    private ImageView mIvArrowIcon;
    @BindView(id = R.id.refresh_layout)
    private SwipyRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerViewScene;
    @BindView(id = R.id.divider_smart)
    private View mDividerSmart;
    @BindView(id = R.id.divider_safe_top)
    private View mDividerSafeTop;
    @BindView(id = R.id.cardview_safe)
    private CardView cardViewSafe;
    @BindView(id = R.id.cardview_smarthome)
    private CardView cardViewSmartHome;
    @BindView(id = R.id.cardview_scene)
    private CardView cardViewScene;
    /**
     * Set only at the end of onCreateView, so setUserVisibleHint does not forward lifecycle calls
     * before the views exist.
     */
    private boolean isOnCreateView = false;
    /**
     * Set by the receiver for login and gateway-change broadcasts. onResume clears it before
     * reloading, so one broadcast causes at most one reload however many resumes follow.
     */
    private boolean isUpdate = false;
    @BindView(id = R.id.iv_dingdong_lock)
    private ImageView ivDingDongLock;
    @BindView(id = R.id.tv_dingdong_online)
    private TextView tvDingDongOnline;
    /**
     * First gateway returned by getSmartHomeData, or null when there is none or the request
     * failed; the lock icon and area header both read it.
     */
    private GateWayEntity mGateWayEntity;
    /**
     * Guard against repeat taps: true from the moment openLock sends a request until its callback
     * runs, so only one lock request is in flight at a time.
     */
    private boolean isLocked;

    @BindView(id = R.id.tv_leave_home_protect)
    private TextView tvLeaveHomeProtect;
    @BindView(id = R.id.tv_no_protect)
    private TextView tvNoProtect;
    @BindView(id = R.id.tv_at_home_protect)
    private TextView tvAtHomeProtect;
    @BindView(id = R.id.third_switch_seekBar)
    private ThridSwitchSeekBar thirdSwitchSeekBar;
    /**
     * First device of type "SECURITY". The touch handlers need at least three keys on it, using
     * index 0 for leave-home, 1 for at-home and 2 for disarm.
     */
    private DeviceInfo mArmInfo;
    /**
     * Request code passed to ArmingActivity; onActivityResult matches it to read the "arm_second"
     * extra.
     */
    private static final int REQUEST_CODE_SECOND = 5;
    /**
     * 0 means disarmed (slider middle), 1 at-home armed (slider end), 2 leave-home armed (slider
     * top), as used by showArmingState, changeSeekBar and the touch handlers.
     */
    private int mArmState;
    /**
     * Delay value handed to ArmingActivity and replaced by whatever that screen returns; 0 until a
     * result arrives.
     */
    private long mArmSecond;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("com.lanberen.rcuclient.user.login");
        intentFilter.addAction("home.arming.state.change");
        intentFilter.addAction("com.lanberen.rcuclient.gateway.change");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateUserReceiver
                , intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        LogUtils.d(TAG,"onCreateView");
        View view = inflater.inflate(R.layout.fragment_simple_home, container, false);
        initAppBarLayout(view);
        ViewUtils.findView(this, view);
        findView(view);
        initView();
        setEvent();
        onReloadData();
        // Raised last so any visibility callbacks before this point are ignored.
        isOnCreateView = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(TAG,"isVisibleToUser =" +isVisibleToUser);
        if(isOnCreateView){
            if(isVisibleToUser){
                onStart();
            }else{
                onStop();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG,"onResume");
        if(isUpdate){
            isUpdate = false;
            onReloadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG,"onPause");
    }

    /**
     * Depends on ViewUtils.findView having already bound mLlySafeHead and ivDingDongLock, since it
     * registers this fragment as their click listener.
     */
    private void findView(View view) {
        mRecyclerViewScene = (RecyclerView) view.findViewById(R.id.recycler_view_scene);
        mLlySceneHead = (LinearLayout) view.findViewById(R.id.lly_scene_head);
        mLlySceneContent = (LinearLayout) view.findViewById(R.id.lly_scene_content);
        mLlyAreaHead = (LinearLayout) view.findViewById(R.id.lly_area_head);
        ViewUtils.setOnClickListener(this, mLlySafeHead,ivDingDongLock);
        // Fallback lookup in case annotation binding left the arrow icon unset; later lines call
        // methods on it.
        if (mIvArrowIcon == null) {
            mIvArrowIcon = (ImageView) view.findViewById(R.id.iv_arrow_icon);
        }
    }

    /**
     * All three cards start hidden, and each loader reveals its own card only when it gets usable
     * data.
     */
    private void initView() {
        showScene(false);
        setSmartVisibility(View.GONE);
        setSafeHeadVisibility(false);
        mIvArrowIcon.setVisibility(View.VISIBLE);
        setTitle(cn.lanberen.jpush.R.string.app_name);
        // Title text and arrow share one listener that opens the device chooser popup.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeviceChooseDialog();
            }
        };
        mTvTitle.setOnClickListener(onClickListener);
        mIvArrowIcon.setOnClickListener(onClickListener);
        ViewUtils.setImageResource(mIvPersonCenter, R.mipmap.ic_home_add);
        mIvBack.setImageResource(R.mipmap.ic_message);
        // The message icon sends a user with no current account session to the login screen
        // instead of the message list.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AVUser.getCurrentUser() == null){
                    startActivity(new Intent(getContext(), LoginNewActivity.class));
                }else{
                    NewMessageActivity.startActivity(getContext());
                }
            }
        });
        // Four-column grid. With nested scrolling off, the grid does not scroll on its own and
        // moves with the page around it.
        mRecyclerViewScene.setNestedScrollingEnabled(false);
        mRecyclerViewScene.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerViewScene.addItemDecoration(new DividerItemDecoration(2, 0,
                DisplayUtil.dip2px(getContext(), 8), 0, 0));
        // Starts empty; getSceneData or onActivityResult fill it.
        mSceneAdapter = new SceneAdapter(getContext(), new ArrayList<DeviceButtonEntity>());
        mRecyclerViewScene.setAdapter(mSceneAdapter);
        mAreaAdapter = new AreaAdapter(getContext(), new ArrayList<>());
        thirdSwitchSeekBar.setSeekTouchListenr(this);
        thirdSwitchSeekBar.setThumb( getResources().getDrawable(R.mipmap.ic_protect_normal));
        // Restores the last saved arming state, which defaults to 0 (disarmed) when nothing has
        // been saved yet.
        int armingState = PreferenceUtils.getInt(getContext(), "settings", "key_armming_status", 0);
        mArmState = armingState;
        showArmingState(armingState);
    }

    /**
     * Moves only the slider thumb: 0 goes to the middle, 1 to the end, and any other value,
     * including 2, to the top. Label selection is left to changeSeekBar and the touch handlers.
     */
    private void showArmingState(int armingState){
        if(armingState == 0){
            thirdSwitchSeekBar.setMiddle();
        }else if(armingState == 1){
            thirdSwitchSeekBar.setEnd();
        }else{
            thirdSwitchSeekBar.setTop();
        }
    }

    /**
     * Pull-to-refresh in either direction reruns the full load; onReloadData's callback stops the
     * spinner.
     */
    private void setEvent() {
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                onReloadData();
            }
        });
        // Clicks on the scene content have no case in onClick and fall through to default; the
        // scene and area headers open their screens.
        ViewUtils.setOnClickListener(this, mLlySceneContent, mLlySceneHead, mLlyAreaHead);
        mSceneAdapter.setOnItemClickListener(this);
        mAreaAdapter.setOnItemClickListener(this);
        // The add icon on the app bar opens device configuration, replacing any listener set
        // earlier.
        mIvPersonCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), DeviceConfigureActivity.class));
            }
        });
    }

    /**
     * For "home.arming.state.change", the new state is applied at once: for example, arm_state 2
     * sets mArmState to 2 and changeSeekBar selects leave-home and moves the thumb to the top. A
     * missing extra counts as 0. Login and gateway changes reset the state to 0 and defer the
     * reload to the next onResume.
     */
    private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("home.arming.state.change")){
                int armState = intent.getIntExtra("arm_state",0);
                LogUtils.d(TAG,"onReceive =" + armState);
                mArmState = armState;
                changeSeekBar(armState);
            }else{
                mArmState = 0;
                isUpdate = true;
            }

        }
    };


    /**
     * Requests devices of type "SECURITY". The first one becomes mArmInfo and the security card is
     * shown. A null response, a failure, a null result or an empty list hides the card instead.
     */
    private void getArmingData(){
        MiddleController1.getDevice(getContext(), CommonUtils.isCloud
                (getContext()), null, "SECURITY", null, "", new
                OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<DevRCUInfo> entity) {
                        if(entity != null && entity.isSuccess()){
                            DevRCUInfo result = entity.getResult();
                            if(result != null){
                                List<DeviceInfo> list = result.getDevices();
                                if(list != null && list.size() > 0){
                                    mArmInfo = list.get(0);
                                    setSafeHeadVisibility(true);
                                }else{
                                    setSafeHeadVisibility(false);
                                }
                            }else{
                                setSafeHeadVisibility(false);
                            }
                        }else{
                            setSafeHeadVisibility(false);
                        }
                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult" + requestCode);
        LogUtils.d(TAG,"resultCode ="+resultCode);
        if(requestCode == REQUEST_CODE_SECOND && data != null){
            mArmSecond = data.getLongExtra("arm_second",0);
            LogUtils.d(TAG,"mArmSecond ="+mArmSecond);
        }else if(resultCode == Activity.RESULT_OK){
            CacheDeviceSceneEntity sceneEntity = DeviceCacheController.getLocalSceneEntity();
            if(sceneEntity != null){
                LogUtils.d(TAG,"sceneEntity = " +sceneEntity.getButtonEntities());
                mSceneAdapter.clear();
                mSceneAdapter.addAll(sceneEntity.getButtonEntities());
                DeviceButtonEntity deviceButtonEntity = new DeviceButtonEntity();
                mSceneAdapter.add(deviceButtonEntity,mSceneAdapter.getItemCount());
            }
        }
    }

    @Override
    public void onClick(View v) {
        LogUtils.d(TAG,"v.getId() = "+v.getId());
        switch (v.getId()) {
            case R.id.lly_scene_head:
                jumpToHomeMenuChoose();
                break;
            case R.id.lly_area_head:
                MyDingDongActivity.startActivity(this, mGateWayEntity);
                break;
            case R.id.lly_safe_head:
                // Hands over the current state and delay so the arming screen starts from them;
                // the result returns under REQUEST_CODE_SECOND.
                ArmingActivity.startActivity(this,mArmState,mArmSecond,REQUEST_CODE_SECOND);
                break;
            case R.id.iv_dingdong_lock:
                // The lock needs the gateway found by getSmartHomeData; without one, a toast
                // explains instead.
                if(mGateWayEntity == null){
                    showToast(R.string.smarthome_gataway_info);
                }else{
                    openLock(mGateWayEntity.getDeviceSn());
                }
                break;
            default:
                break;
        }
    }
    /**
     * Sends a lock status change with the flag true for the given serial number. A request is
     * skipped while a previous one is still pending.
     */
    public void openLock(String deviceSn){
        if(!isLocked) {
            isLocked = true;
            LockGWController.changeLockStatus(getContext(),CommonUtils.isCloud(getContext()),deviceSn,true,new
                    OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>(){
                        @Override
                        public void done(HttpResponseEntity<ResponseInfo> entity) {
                            // The guard is cleared before the result is checked, so a failed
                            // request still allows another tap.
                            isLocked = false;
                            if (entity.isSuccess()) {
                                showToast(R.string.operation_success);
                            }else{
                                showToast(entity.getErrorMessage(getContext()));
                            }
                        }
                    });
        }
    }
    /**
     * Header, card and top divider always change together.
     */
    public void setSafeHeadVisibility(boolean visibility){
        ViewUtils.setVisibility(visibility ? View.VISIBLE : View.GONE, mLlySafeHead, cardViewSafe,mDividerSafeTop);
    }

    /**
     * Takes a raw View visibility constant, unlike the boolean setters around it.
     */
    public void setSmartVisibility(int visibility){
        mDividerSmart.setVisibility(visibility);
        cardViewSmartHome.setVisibility(visibility);
    }

    /**
     * The scene content row and its card change together.
     */
    public void showScene(boolean isVisible) {
        ViewUtils.setVisibility(isVisible ? View.VISIBLE : View.GONE, mLlySceneContent);
        ViewUtils.setVisibility(isVisible ? View.VISIBLE : View.GONE, cardViewScene);
    }

    private void getSceneData() {
        CacheDeviceSceneEntity localSceneEntity = DeviceCacheController.getLocalSceneEntity();
        // A cached scene list takes priority, and the server is asked only when no cache exists.
        // Cached entries are added as they are, without the seven-scene cap used below, and the
        // card is shown with them.
        if(localSceneEntity != null){
            mSceneAdapter.clear();
            mSceneAdapter.addAll(localSceneEntity.getButtonEntities());
            DeviceButtonEntity deviceButtonEntity = new DeviceButtonEntity();
            mSceneAdapter.add(deviceButtonEntity,mSceneAdapter.getItemCount());
            showScene(true);
        }else{
            MiddleController1.getSceneButton(getContext(), CommonUtils.isCloud
                    (getContext()), "vScene", null, CommonUtils.getToken(), new
                    OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
                        @Override
                        public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
                            // Responses that arrive after the fragment is destroyed are dropped,
                            // so no views are touched.
                            if (!isDestroy()) {
                                boolean inVisibility = false;
                                if (entity != null && entity.isSuccess()) {
                                    if (entity.getResult() != null) {
                                        List<DeviceButtonEntity> keys = entity.getResult().getScenes();
                                        // Cleared before adding, so repeated loads never duplicate
                                        // entries; it is also cleared when the server returns no
                                        // scenes.
                                        mSceneAdapter.clear();
                                        if(keys != null && !keys.isEmpty()){
                                            // at most seven scenes, followed by the "add" entry
                                            for(int i = 0 ; i < keys.size() && i <= 6;i++){
                                                DeviceButtonEntity deviceButtonEntity = keys.get(i);
                                                mSceneAdapter.add(deviceButtonEntity,mSceneAdapter.getItemCount());
                                            }
                                            // The trailing entry has no id, which is how
                                            // onIconClick recognizes it as the add tile.
                                            DeviceButtonEntity deviceButtonEntity = new DeviceButtonEntity();
                                            mSceneAdapter.add(deviceButtonEntity,mSceneAdapter.getItemCount());
                                        }else{
                                            inVisibility = true;
                                        }
                                    } else {
                                        inVisibility = true;
                                    }
                                } else {
                                    inVisibility = true;
                                    showToast(entity.getErrorMessage(getContext()));
                                }
                                // The card is shown only when at least one scene was added; every
                                // empty or failed case hides it.
                                if(inVisibility){
                                    showScene(false);
                                }else {
                                    showScene(true);
                                }

                            }
                        }
                    });
        }

    }

    /**
     * Toggles a scene on the server. Only on success is the new status written into the item and
     * the row refreshed through updateScene, so the grid never shows a state the server rejected.
     * The update is skipped if the host activity is already destroyed.
     */
    private void doSwitch(DeviceButtonEntity item, boolean status) {
        DeviceController.changeScene(getContext(), CommonUtils.isCloud(getContext
                ()), item.getId(), status, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
            @Override
            public void done(HttpResponseEntity<ResponseInfo> entity) {
                if (!mBaseActivity.isDestroyed()) {
                    if (entity.isSuccess()) {
                        showToast("操作成功");
                        item.setStatus(status);
                        mSceneAdapter.updateScene(item);
                    } else {
                        showToast(entity.getErrorMessage(getContext()));
                    }
                }
            }

        });
    }

    @Override
    public void onItemClick(ViewHolder holder, int position) {
    }

    @Override
    public void onIconClick(int position) {
        DeviceButtonEntity item = mSceneAdapter.getItem(position);
        if(!TextUtils.isEmpty(item.getId())){
            doSwitch(item,!item.isStatus());
        }else{
            jumpToHomeMenuChoose();
        }
    }

    /**
     * Passes a copy of the adapter's list, add tile included, so the chooser works on its own
     * list. The grid changes only when onActivityResult rebuilds it from the cache.
     */
    private void jumpToHomeMenuChoose() {
        List<DeviceButtonEntity> data = mSceneAdapter.getData();
        HomeMenuChooseActivity.startActivity(this, new ArrayList<DeviceButtonEntity>(data));
    }

    @Override
    public void onTextViewClick(int position) {
    }

    /**
     * Switches one key of a device and leaves the response to the caller's callback; the slider
     * handlers use it with the security device's keys.
     */
    private void doSwitch(String deviceId, String keyId, boolean status, OkHttpUtils
            .OkHttpCallback<HttpResponseEntity<ResponseInfo>> callback) {
        DeviceController.changeSwitch(getContext(), CommonUtils.isCloud(getContext()), deviceId,
                keyId, status, callback);
    }

    @Override
    public void onReloadData() {
        showDialog();
        WeatherController.getMyRcu(new FunctionCallback<AVBaseInfo<List<RcuDeviceEntity>>>() {
            @Override
            public void done(AVBaseInfo<List<RcuDeviceEntity>> baseInfo, AVException e) {
                // Both the loading dialog and the refresh spinner are ended first, so they stop
                // whatever the outcome.
                dismissDialog();
                mRefreshLayout.setRefreshing(false);
                RcuDeviceEntity currentDevice = DeviceCacheController
                        .getDeviceInfo();
                if (baseInfo != null && baseInfo.isSuccess()) {
                    // Stays null when the server list is empty, which is the case the later
                    // emptiness check guards against.
                    List<RcuDeviceEntity> allDevice = null;
                    if (!CommonUtils.isListEmpty(baseInfo.getResult())) {
                        allDevice = baseInfo.getResult();
                    }
                    List<RcuDeviceEntity> localRcuDeviceData = DeviceCacheController
                            .getLocalRcuDeviceData();
                    RcuDeviceEntity current = null;
                    if (currentDevice != null) {
                        // A local gateway is searched for in the cached local devices rather than
                        // in the server list.
                        if (currentDevice.isLocalGateway ()&&!CommonUtils.isListEmpty(localRcuDeviceData)) {
                            int deleteIndex = DeviceCacheController.getSameDeviceNum
                                    (currentDevice, localRcuDeviceData);
                            // getSameDeviceNum returns -1 when no entry matches, and current then
                            // stays null.
                            if(deleteIndex > -1){
                                current = localRcuDeviceData.get(deleteIndex);
                            }
                        } else if(!CommonUtils.isListEmpty(baseInfo.getResult())){
                            int deleteIndex = DeviceCacheController.getSameDeviceNum
                                    (currentDevice, allDevice);
                            if(deleteIndex > -1){
                                current = baseInfo.getResult().get(deleteIndex);
                            }
                        }
                    }
                    if (current != null) {
                        MqttManager.getInstance(mBaseActivity, current.getDeviceNum()).subscribe();
                        // An empty nickname falls back to the fixed default title text.
                        setTitle(TextUtils.isEmpty(current.getNickName()) ? "智慧管家" : current
                                .getNickName());
                        mIvBack.setImageResource(R.mipmap.ic_message);
                        // Sets the connection endpoints from the matched device's local host and
                        // port, together with a fixed host and port and the device number, before
                        // the card loaders start.
                        DeviceConfig.setLocalHost(current.getLocalHost(), current.getHttpPort(),
                                "203.0.113.26", 12121,
                                false, current.getDeviceNum());
                        getSceneData();
                        getArmingData();
                        getSmartHomeData();
                    } else {
                        setTitle("智慧管家");
                        mIvBack.setImageResource(R.mipmap.ic_message);
                        mSceneAdapter.clear();
                        setSafeHeadVisibility(false);
                        showScene(false);
                        setSmartVisibility(View.GONE);
                    }
                } else {
                    // Server failure: the cached selection is used as it is, and the loaders still
                    // run even when no device is cached.
                    if(currentDevice != null){
                        MqttManager.getInstance(mBaseActivity, currentDevice.getDeviceNum()).subscribe();
                        // Unlike the success path, no default title is substituted for an empty
                        // nickname here.
                        setTitle(currentDevice.getNickName());
                        mIvBack.setImageResource(R.mipmap.ic_message);
                        DeviceConfig.setLocalHost(currentDevice.getLocalHost(), currentDevice.getHttpPort(),
                                "203.0.113.26", 12121,
                                false, currentDevice.getDeviceNum());
                    }
                    getSceneData();
                    getArmingData();
                    getSmartHomeData();
                }
            }
        });
    }

    /**
     * Loads the lock gateway list. The first gateway is kept for the lock and area actions, and
     * its connection flag picks the online or offline text; no gateways or a failed request clears
     * mGateWayEntity and hides the card.
     */
    public void getSmartHomeData(){
        LockGWController.getLock(getContext(),CommonUtils.isCloud(getContext()),new
                OkHttpUtils.OkHttpCallback<HttpResponseEntity<GateWayInfo>>(){
                    @Override
                    public void done(HttpResponseEntity<GateWayInfo> entity) {
                        if(entity.isSuccess()){
                            GateWayInfo result = entity.getResult();
                            if(result !=null && result.getGateways() != null && !result.getGateways().isEmpty()){
                                ArrayList<GateWayEntity> gateways = result.getGateways();
                                mGateWayEntity = gateways.get(0);
                                boolean isConnect = mGateWayEntity.isConnect();
                                if(isConnect){
                                    tvDingDongOnline.setText("当前设备已在线");
                                }else {
                                    tvDingDongOnline.setText("当前设备已离线");
                                }
                                setSmartVisibility(View.VISIBLE);
                            }else{
                                mGateWayEntity = null;
                                setSmartVisibility(View.GONE);
                            }
                        }else{
                            mGateWayEntity = null;
                            setSmartVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Does nothing without a current user. Otherwise it fetches the user's devices, merges in
     * cached local gateways not already listed, flags the current device, and shows the merged
     * list in a popup under the app bar.
     */
    private void showDeviceChooseDialog() {
        if (AVUser.getCurrentUser() != null) {
            showDialog();
            WeatherController.getMyRcu(new FunctionCallback<AVBaseInfo<List<RcuDeviceEntity>>>() {
                @Override
                public void done(AVBaseInfo<List<RcuDeviceEntity>> baseInfo, AVException e) {
                    dismissDialog();
                    if (baseInfo != null && baseInfo.isSuccess()) {
                        RcuDeviceEntity currentDevice = DeviceCacheController
                                .getDeviceInfo();
                        // Stays empty when nothing is cached, so the adapter receives no current
                        // device number to highlight.
                        String deviceNum = "";
                        if (currentDevice != null) {
                            deviceNum = currentDevice.getDeviceNum();
                        }
                        List<RcuDeviceEntity> allDevice = new ArrayList<>();
                        if (!CommonUtils.isListEmpty(baseInfo.getResult())) {
                            allDevice = baseInfo.getResult();
                        }
                        List<RcuDeviceEntity> localRcuDeviceData = DeviceCacheController
                                .getLocalRcuDeviceData();
                        // The current device is flagged in the local list if it is a local gateway
                        // and that list is non-empty, otherwise in the server list if that is
                        // non-empty. With both lists empty, only the cached object itself is
                        // flagged.
                        if (currentDevice != null) {
                            if (currentDevice.isLocalGateway() &&!CommonUtils.isListEmpty(localRcuDeviceData) ) {
                                int deleteIndex = DeviceCacheController.getSameDeviceNum
                                        (currentDevice, localRcuDeviceData);
                                if(deleteIndex > -1){
                                    RcuDeviceEntity current = localRcuDeviceData.get(deleteIndex);
                                    current.setCurrentDevice(true);
                                }
                            } else if(!CommonUtils.isListEmpty(allDevice)){
                                int deleteIndex = DeviceCacheController.getSameDeviceNum
                                        (currentDevice, allDevice);
                                if(deleteIndex > -1){
                                    RcuDeviceEntity current = allDevice.get(deleteIndex);
                                    current.setCurrentDevice(true);
                                }
                            }else{
                                currentDevice.setCurrentDevice(true);
                            }
                        }
                        // Drops local entries already present on the server. Example: server [A,
                        // B] and local [B, C] collect [B], local becomes [C], and the merged list
                        // is [A, B, C].
                        if (!CommonUtils.isListEmpty(allDevice) && !CommonUtils.isListEmpty(localRcuDeviceData)){
                            ArrayList<RcuDeviceEntity> removeGateWay = new ArrayList<RcuDeviceEntity>();
                            for(RcuDeviceEntity entity: allDevice){
                                String entityDeviceNum = entity.getDeviceNum();
                                for(RcuDeviceEntity localEntity: localRcuDeviceData){
                                    if(TextUtils.equals(entityDeviceNum,localEntity.getDeviceNum())){
                                        removeGateWay.add(localEntity);
                                    }
                                }
                            }
                            localRcuDeviceData.removeAll(removeGateWay);
                        }
                        // When the server result was non-empty, allDevice is that same list
                        // object, so the local devices are appended to it directly.
                        if(localRcuDeviceData != null){
                            allDevice.addAll(localRcuDeviceData);
                        }
                        if (!CommonUtils.isListEmpty(allDevice)) {
                            View view = LayoutInflater.from(getContext()).inflate(R.layout
                                    .popup_choose_device, null);
                            RecyclerView recyclerView = (RecyclerView) view.findViewById(cn
                                    .lanberen.jpush.R.id.recycler_view);
                            recyclerView.setLayoutManager(new FullyLinearLayoutManager
                                    (getContext()));
                            // The popup is focusable because of the last argument, and spans the
                            // full width with its height fitted to the list.
                            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup
                                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                                    .WRAP_CONTENT, true);
                            ChoiceDeviceAdapter choiceDeviceAdapter = new ChoiceDeviceAdapter
                                    (mBaseActivity, allDevice, deviceNum);
                            final String currentDeviceNum = deviceNum;
                            choiceDeviceAdapter.setOnItemClickListener(new BaseAdapter1
                                    .OnItemClickListener() {
                                @Override
                                public void onItemClick(ViewHolder holder, int position) {
                                    RcuDeviceEntity item = choiceDeviceAdapter.getItem
                                            (position);
                                    // Choosing the device that is already current just closes the
                                    // popup. Otherwise the "configure_device_key" flag is reset
                                    // when a device was cached, and the choice is saved as the
                                    // current device.
                                    if (!TextUtils.equals(currentDeviceNum, item.getDeviceNum())) {
                                        RcuDeviceEntity deviceInfo = DeviceCacheController.getDeviceInfo();
                                        if(deviceInfo != null){
                                            PreferenceUtils.putBoolean(getContext(), "settings","configure_device_key",false);
                                        }
                                        DeviceCacheController.saveDeviceInfo(getContext(),item);
                                    }
                                    popupWindow.dismiss();
                                }
                            });
                            recyclerView.setAdapter(choiceDeviceAdapter);
                            // A background drawable is set so the focusable popup is dismissed by
                            // touches outside it.
                            popupWindow.setBackgroundDrawable(new BitmapDrawable());
                            popupWindow.showAsDropDown(mAppBarLayout);
                        }
                    } else {
                        showToast(LeanCloudUtils.getErrorMessage(getContext(), baseInfo, e));
                    }
                }
            });
        }
    }


    @Override
    public void touchTop(SeekBar seekBar) {
        setLeaveHomeSelect();
        seekBar.setThumb( getResources().getDrawable(R.mipmap.ic_protect_normal));
        if(mArmInfo != null && mArmInfo.getKeys() != null && mArmInfo.getKeys().size() >=3) {
            List<KeyInfo> keys = mArmInfo.getKeys();
            mArmState = 2;
            doSwitch(mArmInfo.getId(), String.valueOf(keys.get(0).getId()), true,
                    new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                        @Override
                        public void done(HttpResponseEntity<ResponseInfo> entity) {
                            dismissDialog();
                            if (entity != null && entity.isSuccess()) {
                                showToast("60秒后离家布防启动");
                            } else {
                                showToast(entity.getErrorMessage(getContext()));
                            }
                        }
                    });
        }
    }

    /**
     * Exactly one of the three labels is selected at a time.
     */
    private void setLeaveHomeSelect(){
        tvLeaveHomeProtect.setSelected(true);
        tvNoProtect.setSelected(false);
        tvAtHomeProtect.setSelected(false);
    }

    private void setNoProtectSelect(){
        tvLeaveHomeProtect.setSelected(false);
        tvNoProtect.setSelected(true);
        tvAtHomeProtect.setSelected(false);
    }

    private void setAtHomeSelect(){
        tvLeaveHomeProtect.setSelected(false);
        tvNoProtect.setSelected(false);
        tvAtHomeProtect.setSelected(true);
    }
    @Override
    public void touchMiddle(SeekBar seekBar) {
        setNoProtectSelect();
        seekBar.setThumb(getResources().getDrawable(R.mipmap.ic_no_protect_normal));
        if(mArmInfo != null && mArmInfo.getKeys() != null && mArmInfo.getKeys().size() >=3) {
            List<KeyInfo> keys = mArmInfo.getKeys();
            mArmState = 0;
            doSwitch(mArmInfo.getId(), String.valueOf(keys.get(2).getId()), true,
                    new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                        @Override
                        public void done(HttpResponseEntity<ResponseInfo> entity) {
                            dismissDialog();
                            if (entity != null && entity.isSuccess()) {
                                showToast("撤防成功");
                            } else {
                                showToast(entity.getErrorMessage(getContext()));
                            }
                        }
                    });
        }
    }

    @Override
    public void touchEnd(SeekBar seekBar) {
        setAtHomeSelect();
        seekBar.setThumb( getResources().getDrawable(R.mipmap.ic_protect_normal));
        if(mArmInfo != null && mArmInfo.getKeys() != null && mArmInfo.getKeys().size() >=3) {
            List<KeyInfo> keys = mArmInfo.getKeys();
            mArmState = 1;
            doSwitch(mArmInfo.getId(), String.valueOf(keys.get(1).getId()), true,
                    new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                        @Override
                        public void done(HttpResponseEntity<ResponseInfo> entity) {
                            dismissDialog();
                            if (entity != null && entity.isSuccess()) {
                                showToast("60秒后在家布防成功");
                            } else {
                                showToast(entity.getErrorMessage(getContext()));
                            }
                        }
                    });
        }
    }

    /**
     * Used for broadcast updates: it sets both labels and slider for states 0, 1 and 2, and leaves
     * both unchanged for any other value.
     */
    private void changeSeekBar(int armState) {
        switch (armState){
            case 0:
                setNoProtectSelect();
                thirdSwitchSeekBar.setMiddle();
                break;
            case 1:
                setAtHomeSelect();
                thirdSwitchSeekBar.setEnd();
                break;
            case 2:
                setLeaveHomeSelect();
                thirdSwitchSeekBar.setTop();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateUserReceiver);
        PreferenceUtils.putInt(getContext(), "settings", "key_armming_status", mArmState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        PreferenceUtils.putInt(getContext(), "settings", "key_armming_status", mArmState);
    }

}
