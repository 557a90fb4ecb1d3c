/*
 * Hosts a tab strip over a view pager, with one page per device type passed in through the
 * arguments, and a different control page for each kind of type. onCreateView binds the annotated
 * views, then initData reads the type list from the arguments and the room name from the host
 * activity's intent. initView then attaches the pager adapter. The adapter reads mRoomName when it
 * builds pages, so initData runs before initView.
 */
package cn.lanberen.simple.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.CustomScrollViewPager;
import cn.lanberen.lib.view.PagerSlidingTabStrip;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.databinding.ItemDeviceTypeBinding;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;

import java.util.ArrayList;
import java.util.List;

public class SmartControlFragment extends BaseFragment {
    /**
     * These annotated fields are filled by ViewUtils.findView in onCreateView and are null until
     * that call.
     */
    @BindView(id = R.id.view_pager)
    private CustomScrollViewPager mViewPager;
    @BindView(id = R.id.pager_tab_strip)
    PagerSlidingTabStrip mPagerTabStrip;
    @BindView(id = R.id.iv_back)
    private ImageView mIvBack;
    @BindView(id = cn.lanberen.jpush.R.id.tv_title)
    private TextView mTvTitle;

    private List<DeviceTypeEntity> deviceTypes;
    private String mRcuID;
    private String mRoomName;

    /**
     * 获取 SmartControlFragment 实例
     */
    public static SmartControlFragment getInstance(ArrayList<DeviceTypeEntity> deviceTypes) {
        // The list is stored as a parcelable array list, so it is written into the arguments
        // bundle and is available again when the fragment is recreated.
        SmartControlFragment smartControlFragment = new SmartControlFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("key_device_types", deviceTypes);
        smartControlFragment.setArguments(bundle);
        return smartControlFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_control, container, false);
        ViewUtils.findView(this, view);

        initData();
        initView();
        setEvent();
        return view;
    }

    private void initData() {
        if (getArguments() != null) {
            deviceTypes = getArguments().getParcelableArrayList("key_device_types");
        }

        // The room name comes from the activity's intent, not from this fragment's arguments, so
        // every page shares the room of the hosting screen.
        Intent intent = mBaseActivity.getIntent();
        if (intent != null) {
            mRoomName = intent.getStringExtra("key_area_name");
        }

    }

    private void initView() {
        mViewPager.setNoScroll(true);
        // Uses the child fragment manager so the pages are nested in this fragment and follow its
        // lifecycle.
        mViewPager.setAdapter(new MyFragmentPagerAdapter(getContext(), getChildFragmentManager(), deviceTypes));

        mPagerTabStrip.setShouldExpand(false);

        // Called after the adapter is set, because the strip builds its tabs from the pager's
        // adapter through getCount and getPageTab.
        mPagerTabStrip.setViewPager(mViewPager);
    }


    private void setEvent() {

    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {

        private int position = 0;
        private List<DeviceTypeEntity> deviceTypes;
        private Context mContext;

        public MyFragmentPagerAdapter(Context context, FragmentManager fm, List<DeviceTypeEntity> deviceTypes) {
            super(fm);
            this.deviceTypes = deviceTypes;
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            // Chooses a page by type string: IR_TV and IR_STB share the TV page, IR_A/C and
            // ACControlor share one air-conditioning page with a false or true flag (the IR
            // variant also gets its position), backgroudMusic opens the music page, and any other
            // type gets a blank Fragment.
            DeviceTypeEntity deviceType = deviceTypes.get(position);
            String deviceModel = deviceType.getType();
            if ("IR_TV".equals(deviceModel) || "IR_STB".equals(deviceModel)) {
                return TvFragment.getInstance(mRoomName);
            } else if ("IR_A/C".equals(deviceModel)) {
                return AirConditioningFragment1.getInstance(mRoomName, false, position);
            } else if ("ACControlor".equals(deviceModel)) {
                return AirConditioningFragment1.getInstance(mRoomName, true);
            } else if ("backgroudMusic".equals(deviceModel)) {
                return BackgroundMusicFragment1.getInstance(mRoomName);
            }
            return new Fragment();

        }

        @Override
        public int getCount() {
            // A missing argument list gives zero pages instead of an exception.
            return deviceTypes != null ? deviceTypes.size() : 0;
        }

        @Override
        public View getPageTab(int position) {
            // Inflated without a parent, so the tab strip sets the layout when it adds the view;
            // each tab shows only the type's name.
            ItemDeviceTypeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_device_type, null, false);
            binding.setName(deviceTypes.get(position).getName());
            return binding.getRoot();
        }
    }

}
