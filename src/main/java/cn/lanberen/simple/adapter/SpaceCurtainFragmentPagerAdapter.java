/*
 * Supplies one SpaceCurtainFragment page per DeviceInfo in the list passed in, so the pager has
 * exactly as many pages as the list has entries.
 */
package cn.lanberen.simple.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.simple.fragment.SpaceCurtainFragment;

import java.util.List;

/**
 * 窗帘viewpager adapter
 */

public class SpaceCurtainFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied; after the list changes, notifyDataSetChanged is needed before
     * the pager sees the new count.
     */
    private List<DeviceInfo> mDeviceInfo;

    public SpaceCurtainFragmentPagerAdapter(FragmentManager fm, List<DeviceInfo> deviceInfo) {
        super(fm);
        this.mDeviceInfo = deviceInfo;
    }

    @Override
    public Fragment getItem(int position) {
        return SpaceCurtainFragment.getInstance(mDeviceInfo.get(position));
    }

    @Override
    public int getCount() {
        return mDeviceInfo.size();
    }
}
