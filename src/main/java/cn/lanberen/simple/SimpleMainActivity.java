/*
 * Hosts the main screen as a four-page pager that cannot be swiped, with a bottom row of four tab
 * layouts that both drive and mirror the current page. Tab clicks go through onClick to
 * setCurrentItem, and the pager's page-change callback comes back to onPageSelected, which marks
 * exactly one tab as selected. The home page fragment is held in a field so the activity can reach
 * it, and getHomeFragment looks it up in the fragment manager when the field is empty. On resume
 * the screen may open a device configuration screen once, and on destroy it disconnects the shared
 * MQTT manager.
 */
package cn.lanberen.simple;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.activities.DeviceConfigureActivity;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.fragment.HomeFragment;
import cn.lanberen.rcuclient.fragment.UserCenterFragment;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.MqttManager;
import cn.lanberen.rcuclient.widget.CustomScrollViewPager;
import cn.lanberen.simple.fragment.SimpleDeviceFragment;
import cn.lanberen.simple.fragment.SimpleHomeFragment;
import cn.lanberen.simple.fragment.SpaceFragment;

import java.util.List;

public class SimpleMainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private static final String TAG = "SimpleMainActivity";
    /**
     * Number of pages, used both as the adapter count and as the offscreen limit, so every page
     * stays alive once it has been created.
     */
    private static final int MAX_SIZE = 4;
    public static final String TOKEN_EXTRA = "token_extra";

    private CustomScrollViewPager mViewPager;
    private LinearLayout mLlyHomePage;
    private LinearLayout mLlySpace;
    private LinearLayout mLlyDevice;
    private LinearLayout mLlyAccount;
    private SimpleHomeFragment mHomeFragment;
    @BindView(id = R.id.rly_menu_container)
    private RelativeLayout mRlyMenuContainer;
    /**
     * Cleared on the first resume that opens device configuration, so that screen is launched at
     * most once per activity instance.
     */
    private boolean isFirstStart = true;
    /**
     * Starts this activity with the token stored under TOKEN_EXTRA.
     */
    public static void newInstant(Context context, String token) {
        Intent intent = new Intent(context, SimpleMainActivity.class);
        intent.putExtra(TOKEN_EXTRA, token);
        context.startActivity(intent);
    }

    private void setEvent() {
        setDoubleClickBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_main);

        // findView must run before initView, which configures the pager and tab views that
        // findView looks up.
        findView();
        initView();
        setEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // DeviceConfigureActivity is started with type 1 only when CommonUtils.getDeviceConfig()
        // is true on the first qualifying resume; later resumes, including the return from that
        // screen, skip this.
        if (CommonUtils.getDeviceConfig()) {
            if (isFirstStart) {
                isFirstStart = false;
                DeviceConfigureActivity.startActivityByType(this, 1);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnects the MQTT manager singleton when this screen is destroyed; the null second
        // argument is passed straight to getInstance.
        MqttManager.getInstance(getContext(), null).disconnect();
    }

    private void findView() {
        mViewPager = (CustomScrollViewPager) findViewById(R.id.view_pager);
        mLlyHomePage = (LinearLayout) findViewById(R.id.lly_home_page);
        mLlySpace = (LinearLayout) findViewById(R.id.lly_space);
        mLlyDevice = (LinearLayout) findViewById(R.id.lly_device);
        mLlyAccount = (LinearLayout) findViewById(R.id.lly_account);
    }

    private void initView() {
        // Writes true under key_is_cloud in the settings preferences each time the screen is
        // built.
        PreferenceUtils.putBoolean(getContext(), "settings", "key_is_cloud", true);
        // Swiping is turned off, so pages change only through the tab clicks handled in onClick.
        mViewPager.setNoScroll(true);
        mViewPager.setOffscreenPageLimit(MAX_SIZE);
        mHomeFragment = new SimpleHomeFragment();
        // FragmentPagerAdapter calls getItem only for pages it has not yet created and then reuses
        // them, so each case runs once per page while those fragments live.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BaseFragment fragment;
                switch (position) {
                    case 0:
                        // Page 0 returns the held instance, so mHomeFragment refers to the home
                        // page the adapter shows; the other pages get new fragments.
                        fragment = mHomeFragment;
                        break;
                    case 1:
                        fragment = new SpaceFragment();
                        break;
                    case 2:
                        fragment = new SimpleDeviceFragment();
                        break;
                    case 3:
                        fragment = new UserCenterFragment();
                        break;
                    default:
                        fragment = new HomeFragment();
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return MAX_SIZE;
            }
        });

        mViewPager.addOnPageChangeListener(this);
        // Tab states are set by hand here because adding the listener does not fire onPageSelected
        // for the current page; the call with 0 then leaves the first tab marked as selected.
        onPageSelected(mViewPager.getCurrentItem());

        onPageSelected(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lly_home_page:
                // Each tab switches the page only when it is not already current; a real switch
                // makes the pager call onPageSelected, which updates the tab highlights.
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.lly_space:
                if (mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(1);
                }
                break;
            case R.id.lly_device:
                if (mViewPager.getCurrentItem() != 2) {
                    mViewPager.setCurrentItem(2);
                }
                break;
            case R.id.lly_account:
                if (mViewPager.getCurrentItem() != 3) {
                    mViewPager.setCurrentItem(3);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each tab is selected only for its own index, so positions 0 to 3 each highlight exactly
        // one tab.
        mLlyHomePage.setSelected(position == 0);
        mLlySpace.setSelected(position == 1);
        mLlyDevice.setSelected(position == 2);
        mLlyAccount.setSelected(position == 3);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 切换菜单界面显示状态
     *
     * @param show true为显示，false为隐藏
     */
    public void setMenuContainerView(boolean show) {
        // Hiding uses GONE and removes the pager's bottom padding; showing adds a 50dp bottom
        // padding, converted to pixels, keeping that strip at the bottom of the pages clear.
        mRlyMenuContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        if (mViewPager != null) {
            int padding = show ? DisplayUtil.dip2px(getContext(), 50.0F) : 0;
            mViewPager.setPadding(0, 0, 0, padding);
        }
    }

    public void getHomeFragment() {
        // Scans the fragments the support fragment manager currently holds and keeps the last
        // SimpleHomeFragment found; a null list leaves mHomeFragment unchanged.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SimpleHomeFragment) {
                    mHomeFragment = (SimpleHomeFragment) fragment;
                }
            }
        }
    }

    @Override
    public void setViewPageScroll(boolean b) {
        // The flag is only logged; the method's only other effect is to look up the home fragment
        // when the field is null.
        LogUtils.d(TAG, "isScroll =" + b);
        if (null == mHomeFragment) {
            getHomeFragment();
        }
    }

}
