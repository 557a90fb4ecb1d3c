/*
 * Shows the controls for one device type as one page per area, with the tab strip linked to the
 * view pager. getInstance stores the device-type entity and the area list in the arguments.
 * onCreateView binds the views and reads those arguments into mType and mAreas in initData.
 * initView then asks getItem for one child fragment per area and passes them, with the area names,
 * to the pager adapter. getItem picks the page's fragment class from mType alone, while the area
 * only sets which area that page shows.
 */
package cn.lanberen.simple.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.CustomScrollViewPager;
import cn.lanberen.lib.view.PagerSlidingTabStrip;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.entities.AreaEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;
import cn.lanberen.rcuclient.fragment.EmptyFragment;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.adapter.MyDeviceHomeFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 按区域分页显示某类设备的控制页面
 */
public class MyDeviceHomeModeFragment extends BaseFragment {
    private static final String TAG = "MyDeviceHomeModeFragment";

    /**
     * Annotated with the layout id; ViewUtils.findView in onCreateView is called with this
     * fragment before the field is used.
     */
    @BindView(id = R.id.view_pager)
    private CustomScrollViewPager mViewPager;
    @BindView(id = R.id.pager_tab_strip)
    PagerSlidingTabStrip mPagerTabStrip;
    /**
     * Index i of this list is page i of the pager, for both the fragment and its tab title.
     */
    private List<AreaEntity> mAreas;
    /**
     * The only input getItem uses to choose the fragment class; it stays null when the arguments
     * carry no device-type entity.
     */
    private String mType;
    private DeviceTypeEntity deviceTypes;

    /**
     * The bundle keys must match the ones initData reads.
     */
    public static MyDeviceHomeModeFragment getInstance(DeviceTypeEntity deviceTypes, ArrayList<AreaEntity> mAreas) {
        MyDeviceHomeModeFragment fragment = new MyDeviceHomeModeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_device_types", deviceTypes);
        bundle.putParcelableArrayList("key_area_entity", mAreas);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_control, container, false);
        ViewUtils.findView(this, view);
        // initData must run before initView, because initView and getItem read mAreas and mType.
        initData();
        initView();
        setEvent();
        return view;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            deviceTypes = bundle.getParcelable("key_device_types");
            if (null != deviceTypes) {
                mType = deviceTypes.getType();
            }
            mAreas = bundle.getParcelableArrayList("key_area_entity");
        }
    }

    private void initView() {
        mViewPager.setNoScroll(true);
        List<Fragment> mFragments = new ArrayList<>();
        List<String> mAreaNames = new ArrayList<>();
        // Every page is built up front, and the two lists are filled in step; for example, areas
        // [A, B] give fragments [page(A), page(B)] and titles ["A", "B"].
        for (int i = 0; i < mAreas.size(); i++) {
            Fragment item = getItem(i);
            mFragments.add(item);
            mAreaNames.add(mAreas.get(i).getName());
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        mViewPager.setAdapter(new MyDeviceHomeFragmentPagerAdapter(getContext(), getChildFragmentManager(), mAreaNames, mType, mFragments));
        mPagerTabStrip.setShouldExpand(false);
        mPagerTabStrip.setViewPager(mViewPager);

    }

    private void setEvent() {
    }

    /**
     * The chained conditions are tested top to bottom and the first match wins. For example,
     * "IR_STB" reaches TvFragment unless one of the CommonUtils checks above matches it first.
     * "IR_A/C" and "ACControlor" both give AirConditioningFragment1, with the flag false and true
     * respectively. A type that matches nothing gets an EmptyFragment. The position must be a
     * valid index into mAreas.
     */
    public Fragment getItem(int position) {

        String areaName = mAreas.get(position).getName();
        LogUtils.d(TAG, "areaName =" + areaName);

        return CommonUtils.isLightType2(mType)
                ? LightListFragment.getInstance(areaName,mType)
                : CommonUtils.isCurtainType(mType)
                ? CurtainListFragment.getInstance(areaName,mType) :
                CommonUtils.isDimmerType(mType) ?
                        DimmingListFragment.getInstance(areaName, mType) :
                        ("IR_TV".equals(mType) ||
                                "IR_STB".equals(mType))
                                ? TvFragment.getInstance(areaName) :
                                "IR_A/C".equals(mType)
                                        ? AirConditioningFragment1.getInstance(areaName,false) :
                                "ACControlor".equals(mType)
                                        ? AirConditioningFragment1.getInstance(areaName,true) :
                                        "backgroudMusic".equals(mType) ?
                                                BackgroundMusicFragment1.getInstance(areaName) : new EmptyFragment();

    }

}
