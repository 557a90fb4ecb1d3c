/*
 * Lists a camera's alarm plans fetched from the server and opens CameraAlarmPlanAddActivity to add
 * or edit one. The device number and owner mobile come from the intent; initView checks them and
 * builds the list and adapter. getData then refills that same list in place and calls
 * notifyDataSetChanged. getData runs again on pull-to-refresh, on the load view's reload, and when
 * the add or edit screen returns RESULT_OK. Leaving by the back icon or the back key returns
 * RESULT_OK with a "count" extra: the number of plans whose enable value is 1.
 */
package cn.lanberen.rcuclient.camera.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.lib.view.NetworkErrorView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.camera.adapter.CameraAlarmPlanSettingAdapter;
import cn.lanberen.rcuclient.camera.controller.AlarmPlanController;
import cn.lanberen.rcuclient.camera.entities.AlarmPlanEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class CameraAlarmPlanSettingActivity extends BaseActivity {

    private static final String TAG = CameraAlarmPlanSettingActivity.class.getSimpleName();

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int GO_ADD_ALARM_PLAN = 1;//去添加计划
    public static final int GO_EDIT_ALARM_PLAN = 2;//去修改计划
    /**
     * Extra key under which the tapped plan is handed to the edit screen.
     */
    public static final String DATA_ALARM_PLAN = "data_alarm_plan";
    @BindView(id = R.id.load_view)
    private LoadView mLoadView;
    @BindView(id = R.id.refresh_layout)
    private SwipyRefreshLayout mRefreshLayout;
    @BindView(id = R.id.recycler_view)
    private RecyclerView mRecyclerView;

    //intent
    private String mDeviceNum;
    private String mOwnerMobile;

    /**
     * The same list instance is shared with mAdapter, so it is only cleared and refilled, never
     * reassigned, after initView.
     */
    private List<AlarmPlanEntity> mAlarmPlanList;
    private CameraAlarmPlanSettingAdapter mAdapter;
    private AlarmPlanController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_alarm_plan_setting);
        initAppBarLayout();
        initView();
        // initView finishes the activity when an extra is missing, and mAdapter is then still
        // null; returning here keeps getData and setEvent from touching it.
        if (isFinishing()) {
            return;
        }
        getData();
        setEvent();

    }

    private void initView() {
        setTitle(R.string.alarm_plan_setting);
        mIvPersonCenter.setVisibility(View.VISIBLE);
        mIvPersonCenter.setImageResource(R.mipmap.icon_add_1);

        Intent intent = getIntent();
        if (intent != null) {
            mDeviceNum = intent.getStringExtra("device_num");
            mOwnerMobile = intent.getStringExtra("owner_mobile");
        }
        // Both the device number and the owner mobile are needed for every server call and for the
        // add and edit screens, so either one being null or empty closes the screen.
        if (TextUtils.isEmpty(mDeviceNum) || TextUtils.isEmpty(mOwnerMobile)) {
            finish();
        } else {
            mAlarmPlanList = new ArrayList<>();
            mAdapter = new CameraAlarmPlanSettingAdapter(this, mAlarmPlanList, mDeviceNum, mOwnerMobile);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mAdapter);
        }
    }


    /**
     * Shows the refresh spinner and lazily creates one controller reused by later refreshes. The
     * callback always stops the spinner, then picks one of three outcomes: rows found, an empty
     * result, or a failure.
     */
    private void getData() {
        mRefreshLayout.setRefreshing(true);
        if (mController == null) {
            mController = new AlarmPlanController();
        }

        mController.getAlarmPlan(mOwnerMobile, mDeviceNum, new FunctionCallback<AVBaseInfo<List<AlarmPlanEntity>>>() {
            @Override
            public void done(AVBaseInfo<List<AlarmPlanEntity>> res, AVException e) {
                mRefreshLayout.setRefreshing(false);
                if (res != null && res.isSuccess()) {
                    // The load view is completed with 1 when rows exist and with 2 for both the
                    // empty and the error cases.
                    if (res.getResult() != null && res.getResult().size() > 0) {
                        mLoadView.loadComplete(1, "");
                        // Clearing before addAll replaces the old rows instead of appending
                        // duplicates on each refresh.
                        mAlarmPlanList.clear();
                        mAlarmPlanList.addAll(res.getResult());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Clears even when the server returns nothing, so plans shown by an
                        // earlier load do not linger, for example after the last plan was removed
                        // on the edit screen.
                        mAlarmPlanList.clear();
                        mAdapter.notifyDataSetChanged();
                        mLoadView.loadComplete(2, "暂无数据");
                    }
                } else {
                    // A network error shows NetworkErrorView inside the load view; any other
                    // failure shows the text produced by LeanCloudUtils from the response and the
                    // exception.
                    if (LeanCloudUtils.isNetworkError(e)) {
                        mLoadView.loadComplete(2, new NetworkErrorView(getContext(), mLoadView), false);
                    } else {
                        String error = LeanCloudUtils.getErrorMessage(CameraAlarmPlanSettingActivity.this, res, e);
                        mLoadView.loadComplete(2, error);
                    }
                }
            }
        });
    }

    private void setEvent() {
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                getData();
            }
        });

        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {

            @Override
            public void onReloadData() {
                getData();
            }
        });

        mIvPersonCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(CameraAlarmPlanSettingActivity.this, CameraAlarmPlanAddActivity.class);
                intent.putExtra("device_num", mDeviceNum);
                intent.putExtra("owner_mobile", mOwnerMobile);
                startActivityForResult(intent, GO_ADD_ALARM_PLAN);
            }
        });

        mAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                Intent intent = new Intent(CameraAlarmPlanSettingActivity.this, CameraAlarmPlanAddActivity.class);
                // position indexes mAlarmPlanList, which is the adapter's backing list, so the
                // tapped row's entity is cast to Parcelable and sent along with the same two
                // extras the add screen gets.
                intent.putExtra(DATA_ALARM_PLAN, (Parcelable) mAlarmPlanList.get(position));
                intent.putExtra("device_num", mDeviceNum);
                intent.putExtra("owner_mobile", mOwnerMobile);
                startActivityForResult(intent, GO_EDIT_ALARM_PLAN);
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts enabled plans for the caller. For example, plans with enable values 1, 0
                // and 1 give count 2.
                int count = 0;
                if (mAlarmPlanList != null) {
                    for (AlarmPlanEntity entity : mAlarmPlanList) {
                        if (entity.getEnable() == 1) {
                            count++;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("count", count);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the add and the edit result reload only on RESULT_OK; a cancelled screen leaves the
        // list as it is.
        switch (requestCode) {
            case GO_ADD_ALARM_PLAN:
                if (resultCode == RESULT_OK) {
                    getData();
                }
                break;
            case GO_EDIT_ALARM_PLAN:
                if (resultCode == RESULT_OK) {
                    getData();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key builds the same "count" result as the back icon, so the caller
            // gets the enabled-plan count whichever way the user leaves.
            case KeyEvent.KEYCODE_BACK:
                int count = 0;
                if (mAlarmPlanList != null) {
                    for (AlarmPlanEntity entity : mAlarmPlanList) {
                        if (entity.getEnable() == 1) {
                            count++;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("count", count); //设置返回数据
                setResult(RESULT_OK, intent);
                onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
