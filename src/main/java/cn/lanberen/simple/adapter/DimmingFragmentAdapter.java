/*
 * Pages through a list of devices, creating one dimmer fragment per device. Before creating the
 * fragment, getItem looks at the device's key list: a device with exactly one key is passed on as
 * a single-key dimmer together with that key's id. Any other device is passed with the flag false
 * and a key id of 0. getCount returns zero for a null or empty list.
 */
package cn.lanberen.simple.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.lanberen.lib.adapter.CustomFragmentPagerAdapter;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.simple.fragment.SpaceDimmerFragment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

public class DimmingFragmentAdapter extends CustomFragmentPagerAdapter {
    private ArrayList<DeviceInfo> mList;
    private boolean mIsGateway;
    private InetSocketAddress mInetSocketAddress;

    public DimmingFragmentAdapter(FragmentManager fm, ArrayList<DeviceInfo> list) {
        this(fm, list, false, null);
    }

    public DimmingFragmentAdapter(FragmentManager fm, ArrayList<DeviceInfo> list, boolean isGateway, InetSocketAddress inetSocketAddress) {
        super(fm);
        mList = list;
        mIsGateway = isGateway;
        mInetSocketAddress = inetSocketAddress;
    }

    @Override
    public Fragment getItem(int position) {
        DeviceInfo deviceInfo = mList.get(position);
        int keyId = 0;
        boolean isW2Dimmer = false;
        List<KeyInfo> keyInfoList = deviceInfo.getKeys();
        // Example: keys [id 5] gives (true, 5); keys [id 3, id 4] or no keys leave the defaults
        // (false, 0).
        if (keyInfoList.size() == 1) {//w2调光
            isW2Dimmer = true;
            keyId = keyInfoList.get(0).getId();
        }

        return SpaceDimmerFragment.getInstance(deviceInfo, isW2Dimmer, keyId);
    }

    @Override
    public int getCount() {
        return mList != null && !mList.isEmpty() ? mList.size() : 0;
    }
}
