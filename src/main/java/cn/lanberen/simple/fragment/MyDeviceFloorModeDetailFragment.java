/*
 * Shows one floor's areas as tabs over a non-swiping pager, with a header that expands or
 * collapses the content. getInstance packs the device type, the area list and the floor name into
 * arguments. onCreateView inflates the binding, unpacks the arguments, and builds the pager
 * adapter from the area list and type. The content starts hidden, and each click on the header
 * flips both its visibility and the header's selected state.
 */
package cn.lanberen.simple.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.view.CustomScrollViewPager;
import cn.lanberen.lib.view.PagerSlidingTabStrip;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.databinding.FragmentMyDeviceFloorDetailBinding;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;
import cn.lanberen.rcuclient.entities.FloorEntity;
import cn.lanberen.simple.adapter.MyDeviceFloorFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceFloorModeDetailFragment extends BaseFragment {
    private final static String TAG = "MyDeviceFloorModeDetailFragment";

    private FragmentMyDeviceFloorDetailBinding mBinding;

    private List<FloorEntity> mFloors;

    private DeviceTypeEntity deviceTypes;

    private String mType;

    private String mFloorName;

    public static MyDeviceFloorModeDetailFragment getInstance(DeviceTypeEntity deviceTypes, ArrayList<FloorEntity> mAreas, String floorName) {

        MyDeviceFloorModeDetailFragment fragment = new MyDeviceFloorModeDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_device_types", deviceTypes);

        bundle.putParcelableArrayList("floor_entity", mAreas);

        bundle.putString("key_floor_name", floorName);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initData, which writes the floor name into it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_device_floor_detail, null, false);

        initData();

        initView();

        setEvent();

        return mBinding.getRoot();
    }

    private void initData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            deviceTypes = bundle.getParcelable("key_device_types");
            if (deviceTypes != null) {
                // mType stays null when no device type was passed, and that null is handed to the
                // pager adapter.
                mType = deviceTypes.getType();
            }

            mFloors = bundle.getParcelableArrayList("floor_entity");

            mFloorName = bundle.getString("key_floor_name");

            LogUtils.d(TAG, "mFloors =" + mFloors);

        }
        // This is set even without arguments, in which case the floor text is bound to null.
        mBinding.setFloor(mFloorName);
    }

    private void initView() {


        CustomScrollViewPager mViewPager = mBinding.viewPager;

        mViewPager.setNoScroll(true); //禁止滑动

        MyDeviceFloorFragmentPagerAdapter adapter = new MyDeviceFloorFragmentPagerAdapter(getContext(), getChildFragmentManager(), mFloors,mType);

        adapter.notifyDataSetChanged();

        mViewPager.setAdapter(adapter);

        PagerSlidingTabStrip mPagerTabStrip = mBinding.pagerTabStrip;

        mPagerTabStrip.setShouldExpand(false);

        mPagerTabStrip.setViewPager(mViewPager);

        // The starting pair is an unselected header with hidden content, and the click handler
        // relies on these two matching.
        mBinding.llyHead.setSelected(false);

        mBinding.rlyContent.setVisibility(View.GONE);

    }

    private void setEvent() {

        mBinding.llyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility follows the old selection: unselected shows the content and selected
                // hides it. The selection is then inverted, so two clicks return to the collapsed
                // state.
                if (v.isSelected()) {
                    mBinding.rlyContent.setVisibility(View.GONE);
                } else {
                    mBinding.rlyContent.setVisibility(View.VISIBLE);
                }
                v.setSelected(!v.isSelected());
            }


        });
    }
}
