/*
 * Builds one SpaceDimmerFragment page per DeviceInfo and decides for each device whether it is
 * treated as a single-key dimmer.
 */
package cn.lanberen.simple.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.simple.fragment.SpaceDimmerFragment;

import java.util.List;

/**
 * 调光viewpager adapter
 */
public class SpaceDimmerFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<DeviceInfo> mDeviceInfo;

    public SpaceDimmerFragmentPagerAdapter(FragmentManager fm, List<DeviceInfo> deviceInfo) {
        super(fm);
        this.mDeviceInfo = deviceInfo;
    }

    @Override
    public Fragment getItem(int position) {
        DeviceInfo deviceInfo = mDeviceInfo.get(position);
        List<KeyInfo> keyInfos = deviceInfo.getKeys();
        // Exactly one key gives isW2Dimmer true with that key's id, e.g. keys [id 5] gives (true,
        // 5). Zero keys, or two or more, give (false, 0). getKeys() must not return null.
        boolean isW2Dimmer = false;
        int keyId = 0;
        if (keyInfos.size() == 1) {
            isW2Dimmer = true;
            keyId = keyInfos.get(0).getId();
        }
        return SpaceDimmerFragment.getInstance(deviceInfo, isW2Dimmer, keyId);
    }

    @Override
    public int getCount() {
        return mDeviceInfo.size();
    }
}
