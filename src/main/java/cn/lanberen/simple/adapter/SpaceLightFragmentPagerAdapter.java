/*
 * Supplies one SpaceLightFragment page per DeviceInfo. Each page gets its index, its device, null
 * as the third argument and the type string given to the constructor, so every page shares the
 * same type.
 */
package cn.lanberen.simple.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.simple.fragment.SpaceLightFragment;

import java.util.List;

/**
 * 灯光viewpager adapter
 */
public class SpaceLightFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<DeviceInfo> mDeviceInfo;
    /**
     * Set once in the constructor and passed unchanged to every page.
     */
    private String mType;

    public SpaceLightFragmentPagerAdapter(FragmentManager fm, List<DeviceInfo> deviceInfo,String type) {
        super(fm);
        this.mDeviceInfo = deviceInfo;
        this.mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        return SpaceLightFragment.getInstance(position,mDeviceInfo.get(position),null,mType);
    }

    @Override
    public int getCount() {
        return mDeviceInfo.size();
    }
}
