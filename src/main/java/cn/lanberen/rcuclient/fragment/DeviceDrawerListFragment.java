/*
 * Hosts a two-tab pager. The first page is a DeviceDrawerFragment in type mode and the second is
 * one in floor mode, both created through the child fragment manager. After the pager is linked to
 * the TabLayout, each tab gets a custom TextView with its label and its initial selected state.
 */
package cn.lanberen.rcuclient.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.rcuclient.R;

/**
 * 设备分类
 */

public class DeviceDrawerListFragment extends BaseFragment implements View.OnClickListener {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private final String TAG = DeviceDrawerListFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_list, null);
        findView(view);
        initView();
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    private void findView(View view) {
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
    }

    private void initView() {

        // The child fragment manager nests the two pages inside this fragment.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                DeviceDrawerFragment fragment = null;
                // getCount returns 2, so only positions 0 and 1 are asked for; any other position
                // would give null.
                switch (position) {
                    case 0:
                        fragment = DeviceDrawerFragment.getInstance(DeviceDrawerFragment.TYPE_DEVICE_TYPE);
                        break;
                    case 1:
                        fragment = DeviceDrawerFragment.getInstance(DeviceDrawerFragment.TYPE_FLOOR_LIST);
                        break;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        mViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewPager);
        // The selected position is read after setupWithViewPager, so it reflects the current item
        // set just before, which is position 0.
        int currentItem = mTabLayout.getSelectedTabPosition();
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            // The custom view replaces the default tab title, and its selected state is set once,
            // when the view is built.
            tab.setCustomView(buildTabView(i, currentItem == i));
        }
    }


    /**
     * 构建Tab
     *
     * @param index
     * @param isChecked
     * @return
     */
    private View buildTabView(int index, boolean isChecked) {
        // The color state list changes the text color with the selected state, and the size comes
        // from a dimension resource given in pixels. An index other than 0 or 1 gets no text.
        TextView textView = new TextView(mBaseActivity);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColorStateList(R.color.text_color_a6bd41_gray80));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_size_42px));
        if (index == 0) {
            textView.setText("设备");
        } else if (index == 1) {
            textView.setText("楼层");
        }
        textView.setSelected(isChecked);
        return textView;
    }
}
