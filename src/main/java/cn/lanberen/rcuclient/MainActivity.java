/*
 * Hosts the app's four main pages in a view pager and switches between them with the bottom tab
 * views, which are handled in onClick. A start-side drawer holds one of two fragments.
 * DrawerFragment is shown for the space page and DeviceDrawerListFragment for the device page, and
 * the drawer is locked closed on the other pages. Page changes reach onPageSelected, which
 * restyles the toolbar and the tab highlights. Titles go through setTitleByIndex, so a page's
 * title is applied only while that page is the current one. The drawer fragment calls back through
 * onDrawerClickListener, and the toolbar's left button either opens device configuration or
 * toggles the drawer.
 */
package cn.lanberen.rcuclient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.rcuclient.activities.DeviceConfigureActivity;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.fragment.DeviceDrawerListFragment;
import cn.lanberen.rcuclient.fragment.DeviceFragment;
import cn.lanberen.rcuclient.fragment.DrawerFragment;
import cn.lanberen.rcuclient.fragment.HomeFragment;
import cn.lanberen.rcuclient.fragment.SpaceFragment;
import cn.lanberen.rcuclient.fragment.UserCenterFragment;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.widget.CustomScrollViewPager;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, DrawerFragment.OnDrawerClickListener {
    /**
     * Intent extra key under which newInstant stores the token.
     */
    public static final String TOKEN_EXTRA = "token_extra";
    private static final String SMART_HOME_URI = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.lanberen.smarthome";
    /**
     * This is both the adapter's page count and the offscreen page limit. With 4 pages and a limit
     * of 4, every page stays attached once it is created, so the kept fragment references stay
     * usable from any tab.
     */
    private static final int MAX_SIZE = 4;
    private static final String TAG = "MainActivity";
    private CustomScrollViewPager mViewPager;
    //滑动Menu
    private DrawerLayout mDrawerLayout;
    private DrawerFragment mDrawerFragment;
    private DeviceDrawerListFragment mDeviceDrawerFragment;
    //底部视图
    private LinearLayout mLlyHomePage;
    private LinearLayout mLlySpace;
    private LinearLayout mLlyDevice;
    private LinearLayout mLlyAccount;
    /**
     * These start as fresh instances for getItem. instantiateItem then replaces them with the
     * fragment the adapter actually attached, which may be one the fragment manager restored, so
     * later calls reach the live page.
     */
    private SpaceFragment mSpaceFragment = new SpaceFragment();
    private DeviceFragment mDeviceFragment = new DeviceFragment();

    /**
     * 跳转到主页的静态方法
     */
    public static void newInstant(Context context, String token) {
        // The token travels as an extra under TOKEN_EXTRA.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(TOKEN_EXTRA, token);
        context.startActivity(intent);
    }

    @Override
    public void onDrawerClickListener(String placeName, String floorName, String type, String id) {
        LogUtils.d(TAG, "onDrawerClickListener placeName =" + placeName + "floorName =" + floorName);
        LogUtils.d(TAG, "type =" + type + "id =" + id);
        //如果当前为空间页
        if (mViewPager.getCurrentItem() == 1) {
            String title = placeName != null && floorName != null ? placeName + "（" + floorName + "）" : "";
            setTitleByIndex(title, 1);
        }
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    private void setEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the home page the button adds a device by opening configuration. On the other
                // pages it opens or closes the start drawer.
                if (mViewPager.getCurrentItem() == 0) {
                    startActivity(new Intent(getContext(), DeviceConfigureActivity.class));
                } else {
                    if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                        mDrawerLayout.closeDrawer(Gravity.START);
                    } else {
                        mDrawerLayout.openDrawer(Gravity.START);
                    }
                }
            }
        });
        setDoubleClickBack(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must run before initView and setEvent, which use mViewPager and mDrawerLayout.
        // initFragment must run before any tab click, because onClick reads mDrawerFragment.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initAppBarLayout();
        findView();
        initView();
        setEvent();
        initFragment(savedInstanceState);
        //设置首次进入界面，是否打开设备配置界面
        if (CommonUtils.getDeviceConfig()) {
            DeviceConfigureActivity.startActivityByType(this, 1);
        }
    }

    private void initFragment() {
        mDeviceDrawerFragment = new DeviceDrawerListFragment();
        mDrawerFragment = new DrawerFragment();
        if (mViewPager.getCurrentItem() == 3) {
            showDeviceDrawerFragment();
        } else {
            showDrawerFragment();
        }
    }

    private void initFragment(Bundle savedInstanceState) {
        // After recreation the fragment manager has already restored the drawer fragments under
        // their class-name tags. Both are reused, so a second copy is not added to the container.
        if (savedInstanceState != null) {
            mDeviceDrawerFragment = (DeviceDrawerListFragment) getSupportFragmentManager()
                    .findFragmentByTag(DeviceDrawerListFragment.class.getSimpleName());
            mDrawerFragment = (DrawerFragment) getSupportFragmentManager()
                    .findFragmentByTag(DrawerFragment.class.getSimpleName());
            if (mDeviceDrawerFragment != null && mDrawerFragment != null) {
                return;
            }
        }
        // On a fresh start both fragments are added to the same container, and the device list is
        // hidden, so DrawerFragment is the visible one at first.
        mDeviceDrawerFragment = new DeviceDrawerListFragment();
        mDrawerFragment = new DrawerFragment();
        getSupportFragmentManager().beginTransaction().
                add(R.id.container, mDeviceDrawerFragment, DeviceDrawerListFragment.class.getSimpleName()).
                add(R.id.container, mDrawerFragment, DrawerFragment.class.getSimpleName()).
                hide(mDeviceDrawerFragment).
                commitAllowingStateLoss();
    }

    private void showDrawerFragment() {
        // Only one drawer fragment is visible at a time. This pair suits the space page, and
        // showDeviceDrawerFragment does the reverse for the device page.
        getSupportFragmentManager().beginTransaction().show(mDrawerFragment).hide(mDeviceDrawerFragment).commitAllowingStateLoss();
    }

    private void showDeviceDrawerFragment() {
        getSupportFragmentManager().beginTransaction().show(mDeviceDrawerFragment).hide(mDrawerFragment).commitAllowingStateLoss();
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    private void findView() {
        mViewPager = (CustomScrollViewPager) findViewById(R.id.view_pager);
        //底部视图
        mLlyHomePage = (LinearLayout) findViewById(R.id.lly_home_page);
        mLlySpace = (LinearLayout) findViewById(R.id.lly_space);
        mLlyDevice = (LinearLayout) findViewById(R.id.lly_device);
        mLlyAccount = (LinearLayout) findViewById(R.id.lly_account);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    }

    private void initView() {
        // This writes true under key_is_cloud in the "settings" preferences on every creation,
        // whatever was stored there before.
        PreferenceUtils.putBoolean(getContext(), "settings", "key_is_cloud", true);
        // Paging is driven only by the bottom tabs, so swiping is turned off.
        mViewPager.setNoScroll(true);
        mViewPager.setOffscreenPageLimit(MAX_SIZE);
        mIvBack.setVisibility(View.VISIBLE);
        ViewUtils.setImageResource(mIvBack, R.mipmap.ic_home_add);
        //个人中心点击事件
        mIvPersonCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(R.string.wait_developing);
            }
        });
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it has no fragment for a position
                // yet. Positions 0 and 3 get new instances, while 1 and 2 hand over the kept
                // fields. The default case is unreachable because the count is 4.
                BaseFragment fragment;
                switch (position) {
                    case 0:
                        fragment = new HomeFragment();
                        break;
                    case 1:
                        fragment = mSpaceFragment;
                        break;
                    case 2:
                        fragment = mDeviceFragment;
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
            public Object instantiateItem(ViewGroup container, int position) {
                // The adapter may return a restored fragment rather than one from getItem, so the
                // fields are re-pointed at whatever is attached.
                Object item = super.instantiateItem(container, position);
                if (position == 1) {
                    mSpaceFragment = (SpaceFragment) item;
                } else if (position == 2) {
                    mDeviceFragment = (DeviceFragment) item;
                }
                return item;
            }

            @Override
            public int getCount() {
                return MAX_SIZE;
            }
        });
        mViewPager.addOnPageChangeListener(this);
        // Adding a listener does not report the page already showing. These calls apply the page
        // styling by hand, and the second call forces the home-page look.
        onPageSelected(mViewPager.getCurrentItem());
        onPageSelected(0);
        setTitle(R.string.title_home);
        // The home page has no drawer, so the drawer starts locked closed.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
    }

    @Override
    public void onClick(View view) {
        // floorName is read before the switch, but only the space case uses it.
        String floorName = mDrawerFragment.getFloorName();
        switch (view.getId()) {
            case R.id.lly_home_page:
                // Each case acts only when the tab changes, so tapping the current tab does
                // nothing. setCurrentItem fires onPageSelected, which restyles the toolbar.
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                    setTitle(R.string.title_home);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
                }
                break;
            case R.id.lly_space:
                if (mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(1);
                    // onPageSelected does not set an icon for the space page, so the drawer-menu
                    // icon is set here.
                    ViewUtils.setImageResource(mIvBack, R.mipmap.icon_drawer_menu);
                    String placeName = mDrawerFragment.getPlaceName();
                    String name = "";
                    if (floorName != null && placeName != null) {
                        // Here the title uses ASCII parentheses, for example "A(1F)". If either
                        // name is null, the title stays empty.
                        name = placeName + "(" + floorName + ")";
                    }
                    // setCurrentItem has already run, so index 1 matches and the title is applied.
                    setTitleByIndex(name, 1);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
                    showDrawerFragment();
                    // The drawer's first broadcast may have come before the space page was made.
                    mDrawerFragment.sendBroadcast();
                }
                break;
            case R.id.lly_device:
                if (mViewPager.getCurrentItem() != 2) {
                    mViewPager.setCurrentItem(2);
                    // The device page supplies its own title through the fragment reference that
                    // instantiateItem keeps current.
                    setTitleByIndex(mDeviceFragment.getTitleName(), 2);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
                    showDeviceDrawerFragment();
                }
                break;
            case R.id.lly_account:
                if (mViewPager.getCurrentItem() != 3) {
                    mViewPager.setCurrentItem(3);
                    // The account page hides the app bar through onPageSelected, and the drawer is
                    // locked here.
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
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
        // Page 0 has a green toolbar, so it gets the white message icon and white title text. The
        // other pages use a white toolbar with the dark icon and green title.
        if (position == 0) {
            mIvPersonCenter.setImageResource(R.mipmap.icon_messege_white);
        } else {
            mIvPersonCenter.setImageResource(R.mipmap.icon_message);
        }
        switch (position) {
            case 0:
                ViewUtils.setImageResource(mIvBack, R.mipmap.icon_add);
                mAppBarLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                mAppBarLayout.setVisibility(View.VISIBLE);
                mIvBack.setVisibility(View.VISIBLE);
                break;
            case 2:
                ViewUtils.setImageResource(mIvBack, R.mipmap.icon_drawer_menu);
                mAppBarLayout.setVisibility(View.VISIBLE);
                mIvBack.setVisibility(View.VISIBLE);
                break;
            case 3:
                mAppBarLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Exactly one bottom tab is marked selected, the one matching the page.
        mLlyHomePage.setSelected(position == 0);
        mLlySpace.setSelected(position == 1);
        mLlyDevice.setSelected(position == 2);
        mLlyAccount.setSelected(position == 3);
        if (position == 0) {
            mToolbar.setBackgroundResource(R.color.green_a6bd41);
            mTvTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            mToolbar.setBackgroundResource(R.color.white);
            mTvTitle.setTextColor(getResources().getColor(R.color.green_4f5b1c));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes whichever drawer is open, on either side. Only when no drawer is open
        // does it fall through to the default handling.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setTitleByIndex(String title, int index) {
        // Titles for pages that are not showing are dropped, so a drawer callback does not
        // overwrite another page's title. If both names in onClick are empty, the title comes out
        // as "()" and is shown as empty.
        if (mViewPager.getCurrentItem() == index) {
            setTitle(TextUtils.equals("()", title) ? "" : title);
        }
    }
}
