/*
 * Lets the user switch between cloud and local-network mode and edit the device serial number. The
 * mode is a boolean kept through CommonUtils: initView reads it and setSwitchView draws it. A tap
 * on either switch flips the stored flag and redraws both switches. A tap on the serial number row
 * opens an input dialog prefilled with the current SN; saving non-empty text stores it and shows
 * it.
 */
package cn.lanberen.rcuclient.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.fragment.SimpleInputDialogFragment;
import cn.lanberen.rcuclient.utils.CommonUtils;

/**
 * 切换网络模式
 * 局域网模式和外网模式
 */

public class NetWorkManageActivity extends BaseActivity {

    private static final String TAG = "NetWorkManageActivity";
    @BindView(id = R.id.local_setting)
    private ImageView mLocalSetting;
    @BindView(id = R.id.mobile_setting)
    private ImageView mMobileSetting;

    @BindView(id = R.id.tv_sn)
    private TextView mTvSn;

    public static void startActivity(Context context) {
        Intent starter = new Intent(context, NetWorkManageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_manage);
        initAppBarLayout();
        initView();
        setEvent();
    }

    private void setEvent() {

    }

    private void initView() {
        setTitle("网络设置");
        //true 代表 外网切换 ; false 代表 局域网切换
        boolean isCloud = CommonUtils.isCloud(getContext());
        LogUtils.d(TAG, "isCloud = " + isCloud);
        setSwitchView(isCloud);
    }


    /**
     * The two switch images are always opposite: true turns the mobile (cloud) switch on and the
     * local one off, false does the reverse.
     */
    public void setSwitchView(boolean isCloud) {
        if (isCloud) {// 外网
            mMobileSetting.setImageResource(R.mipmap.icon_switch_on);
            mLocalSetting.setImageResource(R.mipmap.icon_switch_off);
        } else {// 局域网
            mLocalSetting.setImageResource(R.mipmap.icon_switch_on);
            mMobileSetting.setImageResource(R.mipmap.icon_switch_off);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both switches run the same steps: read the flag, redraw with its inverse, then store
            // the inverse. So tapping the switch that is already on turns it off and the other one
            // on.
            case R.id.mobile_setting:
                boolean isCloud = CommonUtils.isCloud(getContext());
                LogUtils.d(TAG, "isCloud  onClick  = " + isCloud);
                setSwitchView(!isCloud);
                CommonUtils.putCloud(getContext(), !isCloud);
                break;
            case R.id.local_setting:
                isCloud = CommonUtils.isCloud(getContext());
                LogUtils.d(TAG, "isCloud  onClick  = " + isCloud);
                setSwitchView(!isCloud);
                CommonUtils.putCloud(getContext(), !isCloud);
                break;
            case R.id.lly_sn:
                // The SN is read again on each tap, so the dialog opens with the last saved value.
                String sn = CommonUtils.getDeviceSn();
                final SimpleInputDialogFragment defaultInputDialogFragment = getFragment(sn);
                defaultInputDialogFragment.show(getSupportFragmentManager(), "edit_sn");
                break;
            default:
                break;
        }
    }

    /**
     * Builds the serial number dialog with cancel on the left and save on the right, prefilled
     * with content.
     */
    public SimpleInputDialogFragment getFragment(String content) {
        final SimpleInputDialogFragment
                defaultInputDialogFragment =
                new SimpleInputDialogFragment();
        defaultInputDialogFragment.setText("SN码", "请输入SN码", InputType.TYPE_CLASS_TEXT, "取消",
                "保存",
                content);
        defaultInputDialogFragment.setOnClickListener(new SimpleInputDialogFragment
                .OnClickListener() {
            @Override
            public void onLeftClick(String content) {
                defaultInputDialogFragment.dismiss();
            }

            @Override
            public void onRightClick(String content) {
                defaultInputDialogFragment.dismiss();
                if (!TextUtils.isEmpty(content)) {

                    CommonUtils.putDeviceSn(content);
                    mTvSn.setText(content);
                }
            }
        });
        return defaultInputDialogFragment;
    }
}
