/*
 * Loads the areas that hold one device type from the server and shows them in one of two
 * fragments. onCreate reads the DeviceTypeEntity from the intent and then calls onReloadData.
 * onReloadData disables the mode toggle and sends an area request or a floor-area request,
 * depending on mIsOnlyShowArea. Both requests report to the shared callback, which refills mAreas,
 * re-enables the toggle, and then either puts the load view into its empty or error state or swaps
 * in the matching fragment. Tapping the toggle flips the flag and repeats the whole load.
 */
package cn.lanberen.simple.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.FloorAreaController;
import cn.lanberen.rcuclient.databinding.ActivityMyDeviceDetailBinding;
import cn.lanberen.rcuclient.entities.AreaEntity;
import cn.lanberen.rcuclient.entities.AreaRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.fragment.MyDeviceFloorModeFragment;
import cn.lanberen.simple.fragment.MyDeviceHomeModeFragment;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceDetailActivity extends BaseActivity implements LoadView.OnReloadListener {

    private static final String TAG = MyDeviceDetailActivity.class.getSimpleName();
    ActivityMyDeviceDetailBinding mBinding;

    private String mTitle;
    private DeviceTypeEntity mDeviceTypeEntity;
    /**
     * Starts true, so the first load uses the area request and shows MyDeviceHomeModeFragment.
     */
    private boolean mIsOnlyShowArea = true;
    private BaseFragment mHomeMode;
    private BaseFragment mFloorMode;

    private ArrayList<AreaEntity> mAreas = new ArrayList<>();


    /**
     * The device type goes in as a parcelable under "key_device_type", the key that initData reads
     * back.
     */
    public static void startActivity(Context context, DeviceTypeEntity deviceType) {

        Intent intent = new Intent(context, MyDeviceDetailActivity.class);
        intent.putExtra("key_device_type", deviceType);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_my_device_detail);

        initAppBarLayout();
        initData();

        initView();
        setEvent();

        // Must run after initData, because onReloadData calls mDeviceTypeEntity.getType().
        onReloadData();

    }

    private void setEvent() {
        mBinding.loadView.setOnReloadListener(this);
    }

    private void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            mDeviceTypeEntity = intent.getParcelableExtra("key_device_type");
        }

        // If the extra is absent, the title is left as it was.
        if (mDeviceTypeEntity != null) {
            setTitle(mDeviceTypeEntity.getName());
        }
    }

    /**
     * Shared by both request kinds, so it must not assume which mode produced the response.
     */
    OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>> callback = new OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>>() {
        @Override
        public void done(HttpResponseEntity<AreaRCUInfo> entity) {
            // The response can arrive after the activity is gone, so all view work is skipped in
            // that case.
            if (!isDestroyed()) {
                // Re-enables the toggle that onReloadData disabled, which lets only one request
                // run at a time from the toggle.
                mTextView1.setEnabled(true);

                if (entity != null && entity.isSuccess()) {
                    AreaRCUInfo areaRCUInfo = entity.getResult();

                    // Cleared before filling so repeated loads do not pile up entries; a
                    // successful response with a null result leaves the list empty and shows the
                    // empty state.
                    mAreas.clear();
                    if (areaRCUInfo != null) {
                        List<AreaEntity> areas = areaRCUInfo.getAreaEntity();
                        mAreas.addAll(areas);
                    }

                    if (mAreas.size() == 0) {
                        mBinding.loadView.loadComplete(2, "暂无设备的相关区域");
                    } else {
                        // Shows the fragment for the current flag before the load view reports
                        // completion with code 1.
                        changeFragment(mIsOnlyShowArea);
                        mBinding.loadView.loadComplete(1, "");
                    }

                } else {
                    mBinding.loadView.loadComplete(2,
                            entity.getErrorMessage(getContext()));
                }
            }
        }
    };


    private void initView() {

        // The app bar's text view is reused as the mode toggle, and the person-centre icon is
        // hidden.
        mIvPersonCenter.setVisibility(View.INVISIBLE);
        mTextView1.setText(mIsOnlyShowArea ? "楼层模式" : "家庭模式");

        mTvTitle.setTextColor(getResources().getColor(cn.lanberen.lib.R.color.white));
        mTextView1.setTextColor(getResources().getColor(cn.lanberen.lib.R.color.white));

        mTextView1.setVisibility(View.VISIBLE);

        mTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode, relabels the toggle and shows the loading state before
                // refetching; the fragment for the new mode is swapped in only when the response
                // arrives.
                mIsOnlyShowArea = !mIsOnlyShowArea;
                mTextView1.setText(mIsOnlyShowArea ? "楼层模式" : "家庭模式");

                mBinding.loadView.startLoading();
                onReloadData();
            }
        });

    }

    /**
     * Each fragment is built on first use from mDeviceTypeEntity and mAreas and then reused on
     * later loads. commitAllowingStateLoss lets the swap go through even if the callback arrives
     * after the state was saved.
     */
    public void changeFragment(boolean isOnlyShowArea) {

        if (isOnlyShowArea) {

            if (mHomeMode == null) {
                mHomeMode = MyDeviceHomeModeFragment.getInstance(mDeviceTypeEntity, mAreas);
            }

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fly_container, mHomeMode).commitAllowingStateLoss();


        } else {

            if (mFloorMode == null) {
                mFloorMode = MyDeviceFloorModeFragment.getInstance(mDeviceTypeEntity, mAreas);
            }

            getSupportFragmentManager().
                    beginTransaction().replace(R.id.fly_container, mFloorMode)
                    .commitAllowingStateLoss();
        }

    }

    @Override
    public void onReloadData() {
        // Blocks mode switches until the callback re-enables the toggle.
        mTextView1.setEnabled(false);
        String mType = mDeviceTypeEntity.getType();
        LogUtils.d(TAG, "mType =" + mType);

        // true requests areas only, false requests areas grouped by floor.
        if (mIsOnlyShowArea) {
            FloorAreaController.getAreaForDeviceType(getContext(),
                    CommonUtils.isCloud(getContext()), mType, callback);
        } else {
            FloorAreaController.getFloorAreaForDeviceType(getContext(),
                    CommonUtils.isCloud(getContext()), mType, callback);
        }
    }
}
