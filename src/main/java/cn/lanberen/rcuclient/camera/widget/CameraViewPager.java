/*
 * Pages through camera views, one fragment per camera, and forwards playback, sound, talk,
 * recording, snapshot and video-mode commands to the fragment on screen. setCameras must run
 * first: it stores the fragment manager, removes the fragments already in it, then installs a new
 * CameraFragmentPageAdapter and reopens the last selected page. getCurrentCamera finds the page on
 * screen by matching each BaseCameraFragment's getCurrentPosition to the pager's current item.
 * Every forwarding method does nothing, or returns a default, when no match is found. A
 * page-change listener keeps mCurrentPosition and a no-wifi flag and pushes both into the
 * fragments.
 */
package cn.lanberen.rcuclient.camera.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.lanberen.lib.base.BaseActivity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.camera.adapter.CameraFragmentPageAdapter;
import cn.lanberen.rcuclient.camera.base.BaseCameraFragment;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.camera.fragment.DHMediaFragment;
import cn.lanberen.rcuclient.widget.CustomScrollViewPager;

import java.util.List;

public class CameraViewPager extends CustomScrollViewPager implements Handler.Callback {

    private static final String TAG = CameraViewPager.class.getSimpleName();
    private CameraFragmentPageAdapter mAdapter;

    private FragmentManager mFragmentManager;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Last selected page, starting at 0; it is kept across setCameras calls so a rebuilt adapter
     * opens at the same index.
     */
    private int mCurrentPosition;
    private List<CameraEntity1> cameras;

    public CameraViewPager(Context context) {
        super(context);
        init();
    }

    public CameraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mOnPageChangeListener = new OnPageChangeListener() {

            // Only ever set to true: once any camera fragment reports no-wifi play during a
            // scroll-state change, it stays true for the life of this listener.
            private boolean isNoWifiPlay = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                LogUtils.d(TAG, "onPageSelected");
                // The position is recorded before the context and manager checks, so it is kept
                // for the next setCameras even when the method returns early.
                mCurrentPosition = position;
                //position 当前位置
                if (!(getContext() instanceof BaseActivity)) {
                    LogUtils.d(TAG, "onPageSelected ! on instanceof");
                    return;
                }
                if (mFragmentManager == null) {
                    LogUtils.d(TAG, "mFragmentManager is null");
                    return;
                }
                List<Fragment> fragmentList = mFragmentManager.getFragments();
                if (fragmentList == null) {
                    return;
                }

                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof BaseCameraFragment) {
                        BaseCameraFragment cameraFragment = (BaseCameraFragment) fragment;
                        cameraFragment.setNoWifiPlay(isNoWifiPlay);
                        // Only the attached fragment whose stored position equals the new page
                        // gets setSelected(true), and every other camera fragment gets false. For
                        // example, moving to page 2 selects the fragment built for position 2 and
                        // deselects the one for position 1.
                        cameraFragment.setSelected((cameraFragment.getCurrentPosition() == mCurrentPosition) && cameraFragment.isAdded());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Gathers the no-wifi state from the fragments so that the next onPageSelected can
                // hand it to every page.
                List<Fragment> fragmentList = mFragmentManager.getFragments();
                if (fragmentList == null) {
                    return;
                }

                for (Fragment fragment : fragmentList) {
                    if (fragment instanceof BaseCameraFragment) {
                        BaseCameraFragment cameraFragment = (BaseCameraFragment) fragment;
                        if (cameraFragment.isNoWifiPlay() && !isNoWifiPlay) {
                            isNoWifiPlay = cameraFragment.isNoWifiPlay();
                        }
                    }
                }

            }
        };
        addOnPageChangeListener(mOnPageChangeListener);
    }

    /**
     * Activity overload: pages live in the activity's support fragment manager, and the old
     * fragments are removed before the new adapter is set.
     */
    public void setCameras(BaseActivity activity, List<CameraEntity1> cameras, Handler handler, boolean siso) {
        this.cameras = cameras;
        mFragmentManager = activity.getSupportFragmentManager();
        clear();
        mAdapter = new CameraFragmentPageAdapter(mFragmentManager, cameras, handler, mCurrentPosition, siso);
        LogUtils.d("xiaode", "cameras" + cameras);
        setAdapter(mAdapter);
        setCurrentItem(mCurrentPosition);
    }
    /**
     * Same steps as the activity overload, but the pages are hosted in the given fragment's child
     * fragment manager.
     */
    public void setCameras(Fragment activity, List<CameraEntity1> cameras, Handler handler, boolean siso) {
        this.cameras = cameras;
        mFragmentManager = activity.getChildFragmentManager();
        clear();
        mAdapter = new CameraFragmentPageAdapter(mFragmentManager, cameras, handler, mCurrentPosition, siso);
        LogUtils.d("xiaode", "cameras" + cameras);
        setAdapter(mAdapter);
        LogUtils.d("xiaode", "mCurrentPosition" + mCurrentPosition);
        setCurrentItem(mCurrentPosition);
    }


    /**
     * Removes every fragment held by the current manager, not only camera pages. It does this only
     * when the context is a BaseActivity and a manager has been set.
     */
    public void clear() {
        if (!(getContext() instanceof BaseActivity)) {
            return;
        }
        int currentItem = getCurrentItem();

        if (mFragmentManager == null) {
            return;
        }
        List<Fragment> fragmentList = mFragmentManager.getFragments();
        if (fragmentList == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        boolean needCommit = false;

        for (Fragment fragment : fragmentList) {
            LogUtils.d("xiaode", "fragment " + fragment);
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
            }
            needCommit = true;
        }
        if (needCommit) {
            try {
                // commitAllowingStateLoss lets the removal go through even after the host has
                // saved its state.
                fragmentTransaction.commitAllowingStateLoss();
                // Run at once, so that the next adapter does not find the old pages by their tags.
                mFragmentManager.executePendingTransactions();
            } catch (Exception e) {
                // 无处理
            }
        }
    }

    /**
     * Returning false leaves every message unhandled, so a Handler using this callback falls
     * through to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message message) {

        return false;
    }

    /**
     * 当前是否是大华摄像机
     */
    public boolean isDhCamera(){
        // False when no page on screen is found.
        final BaseCameraFragment currentCamera = getCurrentCamera();
        return currentCamera != null? (currentCamera instanceof DHMediaFragment):false;
    }

    public void startVoiceTalk() {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera != null) {
            currentCamera.startVoiceTalk();
        }
    }

    public void openSound() {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera != null) {
            currentCamera.openSound();
            LogUtils.d(TAG, "openSound : ");
        }
    }

    public void closeSound() {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera != null) {
            currentCamera.closeSound();
        }
    }

    /**
     * Returns 0 when no camera page is on screen.
     */
    public int getVideoLevel() {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera != null) {
            return currentCamera.getVideoLevel();
        }
        return 0;
    }

    public void stopVoiceTalk() {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera != null) {
            currentCamera.stopVoiceTalk();
        }
    }

    public void startLocalRecord() {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera != null) {
            currentCamera.startLocalRecord();
        }
    }

    public void stopLocalRecord() {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera != null) {
            currentCamera.stopLocalRecord();
        }
    }

    /**
     * Returns false when no camera page is on screen, and otherwise the fragment's own result.
     */
    public boolean capturePicture() {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera != null) {
            return currentCamera.capturePicture();
        }
        return false;
    }

    public void setVideoModel(BaseActivity baseActivity, int videoMode) {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera != null) {
            currentCamera.setVideoModel(baseActivity,videoMode);
        }
    }



    public void startRealPlay() {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera == null) {
            return;
        }
        // The start is passed to the fragment only when isPlayer reports false.
        if (!currentCamera.isPlayer()) {
            LogUtils.d(TAG,"startRealPlay isPlayer false");
            currentCamera.startRealPlay();
        }
    }

    public void stopRealPlay() {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera != null) {
            currentCamera.stopRealPlay();
        }
    }

    public void releasePlayer() {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera != null) {
            currentCamera.releasePlayer();
        }
    }


    /**
     * Returns the first BaseCameraFragment whose getCurrentPosition equals getCurrentItem,
     * skipping fragments of other types. It returns null when the context is not a BaseActivity,
     * when setCameras has not yet set a manager, or when no fragment matches.
     */
    public BaseCameraFragment getCurrentCamera() {
        BaseCameraFragment currentCamera = null;
        if (!(getContext() instanceof BaseActivity)) {
            return currentCamera;
        }
        int currentItem = getCurrentItem();
        if (mFragmentManager == null) {
            return currentCamera;
        }
        List<Fragment> fragmentList = mFragmentManager.getFragments();
        if (fragmentList == null) {
            return currentCamera;
        }
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseCameraFragment) {
                BaseCameraFragment baseCameraFragment = (BaseCameraFragment) fragment;
                if (currentItem == baseCameraFragment.getCurrentPosition()) {
                    currentCamera = baseCameraFragment;
                    break;
                }
            }
        }
        return currentCamera;
    }

    /**
     * Passes the talk state to the page on screen; nothing happens when none is found.
     */
    public void setVoiceTalkStatus(boolean status) {
        final BaseCameraFragment currentCamera = getCurrentCamera();
        if (currentCamera != null) {
            currentCamera.setVoiceTalkStatus(status);
        }
    }

}
