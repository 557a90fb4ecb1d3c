/*
 * Opens a detail screen for one device type in one area and fills it with a single fragment picked
 * by that type. The static starter packs the type, area name and title into the Intent. onCreate
 * sets the layout and app bar, then initView reads the extras back, shows the area name as the
 * title and adds the chosen fragment to the frame layout. Types that have no screen resolve to
 * null, and addFragment then shows a toast instead of a fragment.
 */
package cn.lanberen.simple.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.fragment.AirConditionerFragment;
import cn.lanberen.rcuclient.fragment.BackgroundMusicFragment;
import cn.lanberen.rcuclient.fragment.EmptyFragment;
import cn.lanberen.rcuclient.fragment.STBFragment;
import cn.lanberen.rcuclient.fragment.SpaceViewPagerItemFragment;
import cn.lanberen.rcuclient.fragment.TVFragment;
import cn.lanberen.simple.fragment.SimpleDeviceTypeRoutineFragment;

public class SimpleDeviceDetailActivity extends BaseActivity {

    private String mType;
    private String mAreaName;
    private String mTitle;
    private String mFloorId;

    /**
     * The extra keys here must match the ones initView reads back. The title extra is stored in
     * mTitle, but the visible title comes from the area name.
     */
    public static void startActivity(Context context, String deviceType, String areaName, String title) {

        Intent intent = new Intent(context, SimpleDeviceDetailActivity.class);
        intent.putExtra("key_device_type", deviceType);
        intent.putExtra("key_area_name", areaName);
        intent.putExtra("key_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned binding is not kept. The layout only has to provide frame_layout, which
        // initView fills.
        DataBindingUtil.setContentView(this, R.layout.activity_simple_device_title_frame_layout);
        initAppBarLayout();
        initView();
    }

    private void initView() {

        mType = getIntent().getStringExtra("key_device_type");
        mAreaName = getIntent().getStringExtra("key_area_name");
        mTitle = getIntent().getStringExtra("key_title");

        setTitle(mAreaName);

        // After a configuration change the fragment manager restores the earlier fragment into
        // frame_layout, so adding only when it is empty avoids stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) == null) {
            Fragment fragment = getFragmentForType(mType);
            addFragment(fragment);
        }
    }

    /**
     * TextUtils.equals accepts null, so a null or unknown type falls through to EmptyFragment. Six
     * types share SimpleDeviceTypeRoutineFragment, and IR_PA reuses STBFragment. For example,
     * "IR_TV" gives a TVFragment, "xyz" gives an EmptyFragment, and "IR_KTV" gives null.
     */
    public Fragment getFragmentForType(String type) {
        Fragment fragment = null;
        if (TextUtils.equals("light", type)) {
            fragment = SimpleDeviceTypeRoutineFragment.newInstant(type, mAreaName);
        } else if (TextUtils.equals("dimmer", type)) {
            fragment = SimpleDeviceTypeRoutineFragment.newInstant(type, mAreaName);
        } else if (TextUtils.equals("curtain", type)) {
            fragment = SimpleDeviceTypeRoutineFragment.newInstant(type, mAreaName);
        } else if (TextUtils.equals("takePowerSwitch", type)) {
            fragment = SimpleDeviceTypeRoutineFragment.newInstant(type, mAreaName);
        } else if (TextUtils.equals("doorbell", type)) {
            fragment = SimpleDeviceTypeRoutineFragment.newInstant(type, mAreaName);
        } else if (TextUtils.equals("GW", type)) {
            fragment = SimpleDeviceTypeRoutineFragment.newInstant(type, mAreaName);
        } else if (TextUtils.equals("backgroudMusic", type)) {
            fragment = BackgroundMusicFragment.getInstance(type, mFloorId, mAreaName);
        } else if (TextUtils.equals("IR_TV", type)) {
            fragment = TVFragment.getInstance(type, mFloorId, mAreaName);
        } else if (TextUtils.equals("IR_A/C", type)) {
            fragment = AirConditionerFragment.getInstance(type, mFloorId, mAreaName);
        } else if (TextUtils.equals("IR_STB", type)) {
            fragment = STBFragment.getInstance(type, mFloorId, mAreaName);
        } else if (TextUtils.equals("IR_KTV", type) || TextUtils.equals("HD_PLAYBACK", type) || TextUtils.equals("IR_PJTR", type)) {
            // no fragment for these types; addFragment shows a "developing" toast
        } else if (TextUtils.equals("SWITCH", type)) {
            // SWITCH is the only case that passes neither the area name nor the floor id, only the
            // type and a fixed 1.
            fragment = SpaceViewPagerItemFragment.newInstant(type, 1);
        }else if(TextUtils.equals("IR_PA",type)){
            fragment = STBFragment.getInstance(type, mFloorId, mAreaName);
        }else {
            fragment = new EmptyFragment();
        }
        return fragment;
    }

    /**
     * commitAllowingStateLoss lets the transaction run even after the activity state has been
     * saved; such a commit can be lost if the activity is later restored.
     */
    public void addFragment(Fragment baseFragment) {

        if (baseFragment == null) {
            showToast(R.string.wait_developing);
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, baseFragment).commitAllowingStateLoss();
        }
    }
}
