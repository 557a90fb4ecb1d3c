/*
 * Supplies one pager page per camera, choosing the fragment type from login and gateway state.
 * getItem and getCount agree on one extra trailing page: for an empty list, or for an owner with
 * fewer than two cameras, the index equal to the list size becomes a no-camera page. Camera pages
 * get a CameraEntity copied from the list entry and flags for whether a previous and a next page
 * exist. They also get the shared Handler and a selected mark for the start position.
 */
package cn.lanberen.rcuclient.camera.adapter;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.lib.adapter.CustomFragmentPagerAdapter;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.camera.base.BaseCameraFragment;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.camera.fragment.LocalCameraFragment;
import cn.lanberen.rcuclient.camera.fragment.NoCameraFragment;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：多个摄像机视频播放ViewPager适配器
 */

public class CameraFragmentPageAdapter extends CustomFragmentPagerAdapter {
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentManager mFragmentManager;
    private List<CameraEntity1> mList;
    private Handler mHandler;
    /**
     * The page to mark selected when it is built; it is fixed at construction.
     */
    private int mCurrentPosition;
    private boolean mIsOwner;

    public CameraFragmentPageAdapter(FragmentManager fm, List<CameraEntity1> list, Handler handler, int currentPosition, boolean isOwner) {
        super(fm);
        this.mFragmentManager = fm;
        mList = list;
        mHandler = handler;
        this.mCurrentPosition = currentPosition;
        this.mIsOwner = isOwner;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        final RcuDeviceEntity deviceInfo = DeviceCacheController.getDeviceInfo();
        // With no logged-in user, or a local-gateway device in the cache, every page is a local
        // camera page whatever the list holds.
        if (AVUser.getCurrentUser() == null || (deviceInfo != null && deviceInfo.isLocalGateway())) {
            fragment = new LocalCameraFragment();
        } else if (mList == null || mList.isEmpty() || mList.size() == position) {
            fragment = NoCameraFragment.getInstance(position == 0 ? false : true, mIsOwner);
        } else {
            CameraEntity1 avDeviceInfo = mList.get(position);
            int deviceKindNum = avDeviceInfo.getDeviceKindNum();
            CameraEntity cameraEntity = new CameraEntity();
            cameraEntity.setMobilePhoneNumber(avDeviceInfo.getOwnerMobile());
            cameraEntity.setSerialNumber(avDeviceInfo.getDeviceNum());
            cameraEntity.setCameraType(deviceKindNum);
            cameraEntity.setVerifyCode(avDeviceInfo.getDeviceCode());
            // A previous page exists unless this is page 0. A next page exists unless this is the
            // last page counted by getCount, so an owner's single camera still has a next page.
            BaseFragment instance = BaseCameraFragment.getInstance(cameraEntity, position, position != 0, position != getCount() - 1, mHandler);
            fragment = instance;
            LogUtils.d("xiaode", "mCurrentPosition" + position + "," + (mCurrentPosition == position));
            instance.setSelected(mCurrentPosition == position ? true : false);
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // Examples: an empty list gives 1 page; one camera gives 2 pages for an owner and 1
        // otherwise; two or more cameras give exactly their count.
        int count = 1;
        //已经添了2个，不需要再加没有摄像机界面
        if (mList != null && !mList.isEmpty()) {
            count = mList.size();
            if (count < 2 && mIsOwner) {
                count++;
            }
        }
        return count;
    }
}
