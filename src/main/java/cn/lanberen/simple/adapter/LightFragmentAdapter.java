/*
 * Pages through a list of light devices, creating one light fragment per device. getItem passes
 * the page position, the device and the type string given at construction to that fragment, and
 * getCount returns zero for a null or empty list.
 */
package cn.lanberen.simple.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.lanberen.lib.adapter.CustomFragmentPagerAdapter;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.simple.fragment.SpaceLightFragment;

import java.util.ArrayList;

public class LightFragmentAdapter extends CustomFragmentPagerAdapter {
    private ArrayList<DeviceInfo> mList;

    private String mType;
    private static final String TAG = "LightFragmentAdapter";
    public LightFragmentAdapter(FragmentManager fm, ArrayList<DeviceInfo> list, String type) {
        super(fm);
        mList = list;
        mType=type;
    }

    @Override
    public Fragment getItem(int position) {
        LogUtils.d(TAG, "LightFragmentAdapter ="+mList.get(position));
        // Each page fragment receives its own position and device, an empty string, and the shared
        // type.
        return SpaceLightFragment.getInstance(position, mList.get(position), "",mType);
    }

    @Override
    public int getCount() {
        return mList != null && !mList.isEmpty() ? mList.size() : 0;
    }
}
