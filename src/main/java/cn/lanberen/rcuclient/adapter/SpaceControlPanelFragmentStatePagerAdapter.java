/*
 * Pages through a list of DeviceInfo, building one SpaceControlPanelFragment per entry and giving
 * every page the same type string. Only the three-argument constructor sets the list, and getCount
 * reads it without a null check.
 */
package cn.lanberen.rcuclient.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.fragment.SpaceControlPanelFragment;

import java.util.List;

public class SpaceControlPanelFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<DeviceInfo> mDeviceInfo;
    private String mType;

    public SpaceControlPanelFragmentStatePagerAdapter(FragmentManager fm, List<DeviceInfo> types, String type) {
        this(fm);
        mDeviceInfo = types;
        mType = type;
    }

    public SpaceControlPanelFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public SpaceControlPanelFragment getItem(int position) {
        SpaceControlPanelFragment spaceControlPanelFragment = SpaceControlPanelFragment.getInstance(mDeviceInfo.get(position), mType);
        return spaceControlPanelFragment;
    }

    @Override
    public int getCount() {
        return mDeviceInfo.size();
    }
}
