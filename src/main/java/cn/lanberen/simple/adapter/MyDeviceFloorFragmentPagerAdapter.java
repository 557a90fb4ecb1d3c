/*
 * Builds one page per floor, where every page shows the same device category filtered by that
 * floor's name. The type string given at construction selects which list or control fragment each
 * page gets, and getPageTab supplies a tab view labelled with the floor name. Page count follows
 * the floor list, with a null list giving no pages.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.view.PagerSlidingTabStrip;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.databinding.ItemDeviceTypeBinding;
import cn.lanberen.rcuclient.entities.FloorEntity;
import cn.lanberen.rcuclient.fragment.EmptyFragment;
import cn.lanberen.simple.fragment.AirConditioningFragment1;
import cn.lanberen.simple.fragment.BackgroundMusicFragment1;
import cn.lanberen.simple.fragment.CurtainListFragment;
import cn.lanberen.simple.fragment.DimmingListFragment;
import cn.lanberen.simple.fragment.LightListFragment;
import cn.lanberen.simple.fragment.TvFragment;

import java.util.List;

public class MyDeviceFloorFragmentPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {

    private List<FloorEntity> mAreas;
    private Context mContext;
    private static final String TAG = "MyDeviceFloorFragmentPagerAdapter";

    private String mType;

    public MyDeviceFloorFragmentPagerAdapter(Context context, FragmentManager fm, List<FloorEntity> areas, String type) {
        super(fm);
        mAreas = areas;
        mContext = context;
        mType=type;
    }

    @Override
    public Fragment getItem(int position) {
        String areaName = mAreas.get(position).getName();
        LogUtils.d(TAG, "areaName =" + areaName);
        // These flags fold the W2 variants and several other type strings into the matching
        // category tests of the chain below.
        boolean isW2Dimming= "W2Dimmer".equals(mType);
        boolean isW2Curtain="W2Curtain".equals(mType);
        boolean isW2ControlGatway="W2Gateway".equals(mType);
        boolean isW2Light="W2Light".equals(mType);
        boolean isW2ControlLigth="doorbell".equals(mType)||"takePowerSwitch".equals(mType)||"".equals(mType)||isW2ControlGatway||isW2Light;
        // The first match in this chain wins: light or W2Dimmer goes to the light list, curtain or
        // W2Curtain to the curtain list, dimmer and the grouped types to the dimming list, IR_TV
        // and IR_STB to TV, IR_A/C and ACControlor to the air-conditioning fragment with false and
        // true, and backgroudMusic to background music. Any other type, including null, gets an
        // EmptyFragment.
        return "light".equals(mType)||isW2Dimming ? LightListFragment.getInstance(areaName,mType) :
                "curtain".equals(mType)||isW2Curtain ? CurtainListFragment.getInstance(areaName,mType) :
                "dimmer".equals(mType)||isW2ControlLigth ? DimmingListFragment.getInstance(areaName,mType):
                "IR_TV".equals(mType)||"IR_STB".equals(mType)?TvFragment.getInstance(areaName)
                        :"IR_A/C".equals(mType)?AirConditioningFragment1.getInstance(areaName,false)
                        :"ACControlor".equals(mType) ? AirConditioningFragment1.getInstance(areaName,true)
                        :"backgroudMusic".equals(mType) ? BackgroundMusicFragment1.getInstance(areaName)
                        :new EmptyFragment();
    }

    @Override
    public int getCount() {
        // Example: three floors give three pages; a null list gives zero.
        return this.mAreas == null ? 0 : this.mAreas.size();
    }

    @Override
    public View getPageTab(int position) {
        // A fresh tab view is inflated on each call, with no parent and no attachment, and
        // labelled with the floor at the same index.
        ItemDeviceTypeBinding typeBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_device_type, null, false);
        typeBinding.setName(mAreas.get(position).getName());
        return typeBinding.getRoot();
    }
}
