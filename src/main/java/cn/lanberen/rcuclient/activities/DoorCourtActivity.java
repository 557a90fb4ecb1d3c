package cn.lanberen.rcuclient.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.entities.GateWayEntity;

/**
 * 门锁界面
 *
 */
public class DoorCourtActivity extends BaseActivity {

    @BindView(id = R.id.load_view)
    private LoadView mLoadView;
    @BindView(id = R.id.rly_lock)
    private RelativeLayout mRlyLock;
    @BindView(id = R.id.rly_alarm)
    private RelativeLayout mRlyAlarm;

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
    }

    public void openAlarm(String deviceSn) {
    }
}
