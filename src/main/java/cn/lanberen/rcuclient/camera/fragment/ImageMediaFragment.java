/*
 * Shows one tab of media as a two-column grid, chosen by the int argument that getInstance stores:
 * 0 loads local images and 1 loads local videos through MediaController, and 2 requests cloud
 * records for cached cameras. A load runs on every onResume and whenever a local
 * MEDIA_CACHE_CHANGE broadcast arrives. That broadcast also sets the day, camera serial and camera
 * kind that later loads and deletes reuse. Local loads report back through onLoadComplete, which
 * refills the adapter and sets the LoadView state. The host drives edit mode through setEditor,
 * onSelectClick and onDeleteClick, and a finished delete broadcasts a reload.
 */
package cn.lanberen.rcuclient.camera.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.camera_base.FunctionCallback;
import cn.lanberen.camera_base.entities.CameraRecordEntity;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.lib.utils.ActionUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.camera.adapter.MediaAdapter;
import cn.lanberen.rcuclient.camera.controller.MediaController;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.camera.entities.MediaEntity;
import cn.lanberen.rcuclient.controller.EZCloudRecordManager;
import cn.lanberen.rcuclient.databinding.FragmentImageMediaBinding;
import cn.lanberen.rcuclient.entities.EZCloudRecordEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Serves as MediaController's load listener and as LoadView's retry listener, and both routes end
 * in onLoadComplete.
 */
public class ImageMediaFragment extends BaseFragment implements MediaController.OnLoadMediaListener,
        LoadView.OnReloadListener {
    private static final String TAG = ImageMediaFragment.class.getSimpleName();

    /**
     * Argument key for the tab type read by loadData and getCurrentPosition; 0, 1 and 2 pick
     * images, videos and cloud records, and any other value loads nothing.
     */
    private static final String KEY_TYPE = "type";

    /**
     * setArguments runs before putInt, which still works because the fragment holds the same
     * Bundle object, so the type is there when loadData reads it.
     */
    public static ImageMediaFragment getInstance(int type) {
        ImageMediaFragment cameraListFragment = new ImageMediaFragment();
        Bundle b = new Bundle();
        cameraListFragment.setArguments(b);
        b.putInt(KEY_TYPE, type);
        return cameraListFragment;
    }


    private FragmentImageMediaBinding mBinding;
    private MediaAdapter mMediaAdapter;
    /**
     * Holds the last-modified time that loadData read before starting the latest local load.
     */
    private long mLastModifyTime =0;
    /**
     * Day to load in epoch milliseconds; it stays 0 until a broadcast supplies one, and
     * loadCloudData then uses the current time instead.
     */
    private long oneDay=0;
    /**
     * Camera serial from the latest broadcast, passed to the local loaders; null until a broadcast
     * arrives.
     */
    private String cameraSN;
    /**
     * Camera kind from the latest broadcast; it is only forwarded in the delete broadcast.
     */
    private int mCameraKindNum;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating with no parent in onCreate rather than in onCreateView means the binding and
        // adapter already exist before any view is requested, so early setEditor or onSelectClick
        // calls from the host reach the adapter.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_image_media, null, false);

        initView();
        setEvent();
    }

    @Override
    public void onReloadData() {
        onLoadComplete(new ArrayList<MediaEntity>());
    }

    private void setEvent() {
        mBinding.loadView.setOnReloadListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Paired with the unregister in onDestroyView: each view creation registers once, so
        // moving either call breaks the pairing.
        LocalBroadcastManager.getInstance(mBaseActivity).registerReceiver(mBroadcast,
                new IntentFilter("cn.lanberen.rcuclient.MEDIA_CACHE_CHANGE"));
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the fragment resumes, using the filter fields as they stand, so a day
        // chosen by an earlier broadcast is kept.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(mBaseActivity).unregisterReceiver(mBroadcast);
    }

    private void initView() {

        mMediaAdapter = new MediaAdapter(mBaseActivity, new ArrayList<MediaEntity>());
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(mBaseActivity, 2));
        mMediaAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder view, int position) {
                MediaEntity entity = mMediaAdapter.getItem(position);
                // Items with an empty file path ignore clicks in both modes.
                if (!TextUtils.isEmpty(entity.getFilePath())) {
                    if (mMediaAdapter.isEditor()) {
                        // In edit mode a click toggles the check flag and updates iv_check
                        // directly, so the cell shows the change without rebinding.
                        entity.setChecked(!entity.isChecked());

                        View ivCheck = view.getView(R.id.iv_check);
                        ivCheck.setSelected(entity.isChecked());

                    } else {
                        // Outside edit mode the file goes to an external viewer with the item's
                        // MIME type.
                        ActionUtils.startActionView(getContext(), new File(entity.getFilePath()), entity.getMimeType());

                    }
                }
            }
        });
    }

    private BroadcastReceiver mBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back to 0, null and 0, so a broadcast without extras resets the
            // day, serial and kind before reloading.
            oneDay = intent.getLongExtra("one_day_time",0);
            cameraSN = intent.getStringExtra("camera_sn");
            mCameraKindNum = intent.getIntExtra("camera_type", 0);
            LogUtils.d(TAG," oneDay ="+oneDay+","+cameraSN);
            loadData();
        }
    };


    private void loadData() {
        MediaController mediaController = new MediaController();
        // Requires the arguments set by getInstance.
        int type = getArguments().getInt(KEY_TYPE);
        LogUtils.d(TAG, "start loadData = " + type);
        if (type == 0) {
            long time = mediaController.getImageLastModified();
            // A last-modified time of 0 is taken as having no media, so the empty state is shown
            // without calling the loader; the video branch below follows the same rule.
            if (time == 0) {
                onLoadComplete(new ArrayList<MediaEntity>());
            } else {
                mLastModifyTime = time;
                // Passes the current serial and day filter; the results come back through
                // onLoadComplete on this listener.
                mediaController.loadImage(cameraSN,oneDay,this);
            }
        } else if (type == 1) {
            long time = mediaController.getVideoLastModified();
            if (time == 0) {
                onLoadComplete(new ArrayList<MediaEntity>());
            } else {
                mLastModifyTime = time;
                mediaController.loadVideo(cameraSN, oneDay, this);
            }
        }
        else if (type == 2) {
            // The cloud path never calls onLoadComplete, so the grid keeps whatever it showed
            // before.
            loadCloudData();
        }
    }

    private void loadCloudData() {
        List<CameraEntity1> cloudRcuDeviceDatas = DeviceCacheController.getCameraEntityData(); //从本地获取云摄像头设备
        // Nothing is requested when no cameras are cached.
        if (!CommonUtils.isListEmpty(cloudRcuDeviceDatas)){
            EZCloudRecordManager mEzCloudRecordManager = EZCloudRecordManager.getInstance(getContext().getApplicationContext());
            // Runs before any task is added, so tasks queued by an earlier load are cancelled
            // first.
            mEzCloudRecordManager.cancelAllTask();
            // The range covers the local calendar day of timeInMillis in the default time zone.
            // MILLISECOND is set as well, so the range is 00:00:00.000 to 23:59:59.999.
            long timeInMillis = oneDay>0? oneDay : System.currentTimeMillis();
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(timeInMillis);

            instance.set(Calendar.HOUR_OF_DAY,0);
            instance.set(Calendar.MINUTE,0);
            instance.set(Calendar.SECOND,0);
            instance.set(Calendar.MILLISECOND,0);
            long minTime = instance.getTimeInMillis();
            instance.set(Calendar.HOUR_OF_DAY,23);
            instance.set(Calendar.MINUTE,59);
            instance.set(Calendar.SECOND,59);
            instance.set(Calendar.MILLISECOND,999);
            long maxTime = instance.getTimeInMillis();
            LogUtils.d(TAG,minTime+","+maxTime);

            for(CameraEntity1 cloudRcuDeviceData : cloudRcuDeviceDatas){
                // Adds one task per cached camera whose isLcCamera is false; the other cameras get
                // no request.
                if (!cloudRcuDeviceData.isLcCamera()){
                    EZCloudRecordEntity entity = new EZCloudRecordEntity(cloudRcuDeviceData.getDeviceNum(), minTime, maxTime);
                    mEzCloudRecordManager.addTask(entity, new FunctionCallback<AVBaseInfo<List<CameraRecordEntity>>>() {
                        @Override
                        public void done(AVBaseInfo<List<CameraRecordEntity>> baseInfo, Object extend) {
                            // Results are only logged; failures and null replies are ignored.
                            if (baseInfo != null && baseInfo.isSuccess()) {
                                List<CameraRecordEntity> data = baseInfo.getResult();
                                LogUtils.d(TAG,"-------------------------");
                                LogUtils.d(TAG,"result ="+data);
                                LogUtils.d(TAG,"-------------------------");
                            }

                        }
                    });
                }

            }


        }

    }


    @Override
    public void onLoadComplete(ArrayList<MediaEntity> list) {
        LogUtils.d(TAG, "list = " + list);
        mMediaAdapter.clear();
        // An empty list puts LoadView in state 2 with the no-data text, while a non-empty one uses
        // state 1 and attaches the adapter, which happens only here.
        if (list.isEmpty()) {
            mBinding.loadView.loadComplete(2, mBaseActivity.getString(R.string.no_data));
        } else {
            mBinding.loadView.loadComplete(1, "");
            mMediaAdapter.addAll(list);
            mBinding.recyclerView.setAdapter(mMediaAdapter);
        }
    }


    /**
     * Needs at least one checked item; with none, or with a null list, it only shows a prompt.
     * After confirmation MediaController deletes using the adapter's list, and the fragment then
     * broadcasts a reload and steps back.
     */
    public void onDeleteClick() {

        Boolean isDoDelete = false;
        List<MediaEntity> list = mMediaAdapter.getList();
        if (list != null) {
            for (MediaEntity entity : list) {
                if (entity.isChecked()) {
                    isDoDelete = true;
                    break;
                }
            }
        }
        if (!isDoDelete) {
            showToast(getString(R.string.no_choice_delete_prompt));
        } else {
            // The cast requires the host activity to be a BaseActivity.
            DefaultConfirmFragment fragment = ((BaseActivity) mBaseActivity).showDeleteDialog();
            fragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
                @Override
                public void onLeftClick() {
                    // Cancel only closes the dialog and keeps the selection.
                    fragment.dismiss();
                }

                @Override
                public void onRightClick() {
                    fragment.dismiss();
                    // Shows a progress dialog that onDeleteComplete dismisses.
                    showDialog(false);

                    MediaController mediaController = new MediaController();
                    // Passes the whole list, not only the checked items.
                    mediaController.deleteCheck(mBaseActivity, mMediaAdapter.getList(), new MediaController.OnDeleteListener() {
                        @Override
                        public void onDeleteComplete() {
                            dismissDialog();
                            // This tells every registered media fragment to reload, then leaves
                            // edit mode (the activity hands the back press to DynamicsFragment).
                            Intent intent = new Intent("cn.lanberen.rcuclient.MEDIA_CACHE_CHANGE");
                            // Carries the current filter, so each receiver, this fragment
                            // included, reloads the same day and camera.
                            intent.putExtra("one_day_time", oneDay);
                            intent.putExtra("camera_sn", cameraSN);
                            intent.putExtra("camera_type", mCameraKindNum);
                            LocalBroadcastManager.getInstance(mBaseActivity).sendBroadcast(intent);
                            // sendBroadcast on LocalBroadcastManager only queues delivery, so this
                            // back press is handled before the receivers reload.
                            mBaseActivity.onBackPressed();
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns the tab type from the arguments rather than a list position: 0 for images, 1 for
     * videos, 2 for cloud.
     */
    public int getCurrentPosition() {
        return getArguments().getInt(KEY_TYPE);
    }

    public void setEditor(boolean isEditor) {

        // Guarded because the adapter does not exist until onCreate.
        if (mMediaAdapter != null) {
            mMediaAdapter.setEditor(isEditor);
        }
    }

    public void onSelectClick(boolean isChecked) {
        // Selects or clears every item through the adapter; the call is ignored before onCreate.
        if (mMediaAdapter != null) {
            mMediaAdapter.onSelectClick(isChecked);
        }
    }

    public boolean isEditor() {

        // Reports false until the adapter exists.
        if (mMediaAdapter != null) {
            return mMediaAdapter.isEditor();
        }
        return false;
    }

}
