/*
 * Pages through a list of fragments supplied by the caller, returning them by index. getPageTab
 * builds a tab view labelled with the area name at the same index as the fragment.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanberen.lib.view.PagerSlidingTabStrip;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.databinding.ItemDeviceTypeBinding;

import java.util.List;

public class MyDeviceHomeFragmentPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {

    private List<String> mAreas;
    private Context mContext;
    private static final String TAG = "MyDeviceHomeFragmentPagerAdapter";
    private final List<Fragment> mFragments;
    private String mType;

    /**
     * Areas and fragments are paired by index, so the areas list must be at least as long as the
     * fragments list; the fragments list must not be null.
     */
    public MyDeviceHomeFragmentPagerAdapter(Context context, FragmentManager fm, List<String> areas,String type,final List<Fragment> fragments) {
        super(fm);
        mAreas = areas;
        mContext = context;
        mType=type;
        mFragments=fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragments list, e.g. 4 fragments give 4 pages and 4
        // tabs, whatever size the areas list has.
        return this.mFragments.size();
    }

    @Override
    public View getPageTab(int position) {
        // Inflated anew each time the tab strip asks, without a parent view.
        ItemDeviceTypeBinding typeBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_device_type, null, false);
        typeBinding.setName(mAreas.get(position));
        return typeBinding.getRoot();
    }
}
