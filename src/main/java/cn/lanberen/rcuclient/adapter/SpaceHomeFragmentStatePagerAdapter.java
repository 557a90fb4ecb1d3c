/*
 * Builds one pager page per DeviceTypeEntity and picks the fragment class from the integer code
 * DeviceTypeEntity.getDeviceTypes returns for the entry's type string. Page titles come from the
 * entity names, and the page count equals the list size.
 */
package cn.lanberen.rcuclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.lanberen.rcuclient.entities.DeviceTypeEntity;
import cn.lanberen.rcuclient.fragment.AirConditionerFragment;
import cn.lanberen.rcuclient.fragment.BackgroundMusicFragment;
import cn.lanberen.rcuclient.fragment.EmptyFragment;
import cn.lanberen.rcuclient.fragment.STBFragment;
import cn.lanberen.rcuclient.fragment.SpaceViewPagerItemFragment;
import cn.lanberen.rcuclient.fragment.TVFragment;

import java.util.List;

public class SpaceHomeFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    private List<DeviceTypeEntity> mTypes;
    private String mFloorId;
    /**
     * Nothing in this class assigns this field, so the fragments receive whatever it holds, which
     * is null.
     */
    private String mAreaName;

    public SpaceHomeFragmentStatePagerAdapter(FragmentManager fm, List<DeviceTypeEntity> types, String floorId) {
        this(fm);
        mTypes = types;
        mFloorId = floorId;
    }

    public SpaceHomeFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        DeviceTypeEntity typeEntity = mTypes.get(position);
        String type = typeEntity.getType();
        // Code 0 gives the generic item fragment, 1 gives background music, 2 gives TV, 3 and 10
        // both give air conditioner, and 4 and 5 both give STB. Any other code falls through to an
        // EmptyFragment, so an unknown type still produces a page.
        int deviceTypes = DeviceTypeEntity.getDeviceTypes(type);

        if (deviceTypes == 0) {
            // This branch passes the page position and not the floor or area, unlike the other
            // branches.
            return SpaceViewPagerItemFragment.newInstant(type, position);
        }
        if (deviceTypes == 1) {
            return BackgroundMusicFragment.getInstance(type, mFloorId,mAreaName);
        }
        if (deviceTypes == 2) {
            return TVFragment.getInstance(type, mFloorId, mAreaName);

        }
        if (deviceTypes == 3) {
            return AirConditionerFragment.getInstance(type, mFloorId, mAreaName);

        }
        if (deviceTypes == 10) {
            return AirConditionerFragment.getInstance(type, mFloorId, mAreaName);

        }
        if (deviceTypes == 4) {
            return STBFragment.getInstance(type, mFloorId, mAreaName);
        }
        if (deviceTypes == 5) {
            return STBFragment.getInstance(type, mFloorId, mAreaName);
        }

        return new EmptyFragment();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // The state pager saves the fragment's state and removes it here, and getItem is called
        // again when the page comes back.
        super.destroyItem(container, position, object);

    }

    @Override
    public CharSequence getPageTitle(int position) {


        return mTypes.get(position).getName();
    }

    @Override
    public int getCount() {
        return mTypes.size();
    }
}
