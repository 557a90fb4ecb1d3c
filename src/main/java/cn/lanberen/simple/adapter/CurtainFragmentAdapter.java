/*
 * Pages through a list of devices, building one curtain fragment for each device from its
 * DeviceInfo. getCount treats a null or empty list as zero pages.
 */
package cn.lanberen.simple.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.lanberen.lib.adapter.CustomFragmentPagerAdapter;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.simple.fragment.SpaceCurtainFragment;

import java.net.InetSocketAddress;
import java.util.ArrayList;

public class CurtainFragmentAdapter extends CustomFragmentPagerAdapter {
    private ArrayList<DeviceInfo> mList;
    private boolean mIsGateway;
    private InetSocketAddress mInetSocketAddress;

    public CurtainFragmentAdapter(FragmentManager fm, ArrayList<DeviceInfo> list) {
        // The short form passes isGateway false and no socket address.
        this(fm, list, false, null);
    }

    public CurtainFragmentAdapter(FragmentManager fm, ArrayList<DeviceInfo> list, boolean isGateway, InetSocketAddress inetSocketAddress) {
        super(fm);
        mList = list;
        mIsGateway = isGateway;
        mInetSocketAddress = inetSocketAddress;
    }

    @Override
    public Fragment getItem(int position) {
        DeviceInfo deviceInfo = mList.get(position);
        // A new fragment is built from the device at this index each time the pager asks for the
        // page.
        return SpaceCurtainFragment.getInstance(deviceInfo);
    }

    @Override
    public int getCount() {
        // Example: a list of 3 devices gives 3 pages; null or an empty list gives 0.
        return mList != null && !mList.isEmpty() ? mList.size() : 0;
    }
}
