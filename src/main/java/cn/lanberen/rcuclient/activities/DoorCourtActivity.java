/*
 * Screen with two actions for the first lock gateway the account has: opening the lock and
 * triggering its alarm. onCreate fetches the gateway list through LockGWController, using
 * CommonUtils.isCloud to choose between cloud and local access, and keeps the first entry in
 * mGateWayEntity. The load view's reload hook repeats the same fetch. Both actions send that
 * gateway's serial number and share one callback that only toasts the outcome.
 */
package cn.lanberen.rcuclient.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.controller.LockGWController;
import cn.lanberen.rcuclient.entities.GateWayEntity;
import cn.lanberen.rcuclient.entities.GateWayInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;

/**
 * 门锁界面
 *
 */
public class DoorCourtActivity extends BaseActivity {

    /**
     * These views are bound by layout id through the BindView annotation rather than through
     * findViewById calls.
     */
    @BindView(id = R.id.load_view)
    private LoadView mLoadView;
    @BindView(id = R.id.rly_lock)
    private RelativeLayout mRlyLock;
    @BindView(id = R.id.rly_alarm)
    private RelativeLayout mRlyAlarm;

    /**
     * Stays null until a fetch returns at least one gateway. A later success with an empty or null
     * list keeps the previous value.
     */
    private GateWayEntity mGateWayEntity;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DoorCourtActivity.class);
        context.startActivity(intent);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_control);
        initAppBarLayout();
        initView();
        getData();
        setEvent();
    }

    private void setEvent() {
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
    }

    private void initView() {
        setTitle("门厅");
    }

    public void getData() {
        // The first lock gateway is the one the buttons work; none leaves them doing nothing.
        LockGWController.getLock(getContext(), CommonUtils.isCloud(getContext()), new
                OkHttpUtils.OkHttpCallback<HttpResponseEntity<GateWayInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<GateWayInfo> entity) {
                        if (entity.isSuccess()) {
                            // loadComplete gets 1 on success, and 2 with an error text on failure.
                            // Retrying from the error state goes through the reload listener set
                            // in setEvent.
                            mLoadView.loadComplete(1, "");
                            GateWayInfo result = entity.getResult();
                            if (result != null && result.getGateways() != null && !result.getGateways().isEmpty()) {
                                mGateWayEntity = result.getGateways().get(0);
                            }
                        } else {
                            mLoadView.loadComplete(2, entity.getErrorMessage(getContext()));
                        }
                    }
                });
    }



    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rly_alarm: {
                if (mGateWayEntity == null) {
                    return;
                }

                openAlarm(mGateWayEntity.getDeviceSn());
                break;

            }
            case R.id.rly_lock: {
                if (mGateWayEntity == null) {
                    return;
                }

                openLock(mGateWayEntity.getDeviceSn());
            }

            default:
                break;
        }

    }


    public void openLock(final String deviceId) {
        // The lock and alarm calls both pass true, and both send their reply to the shared
        // mCallback.
        LockGWController.changeLockStatus(getContext(), CommonUtils.isCloud(getContext()), deviceId, true, mCallback);
    }

    public void openAlarm(String deviceSn) {
        LockGWController.changeLockAlarm(getContext(), CommonUtils.isCloud(getContext()), deviceSn, true, mCallback);
    }

    /**
     * One callback serves both actions. It shows the same success toast whichever action was
     * taken, or the entity's error text on failure.
     */
    private OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> mCallback = new
            OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                @Override
                public void done(HttpResponseEntity<ResponseInfo> entity) {
                    if (entity.isSuccess()) {
                        showToast(R.string.operation_success);
                    } else {
                        showToast(entity.getErrorMessage(getContext()));
                    }
                }
            };
}
