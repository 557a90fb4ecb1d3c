/*
 * Hosts the "my space" screen, which switches its content between a home view and a floor view.
 * Toolbar setup waits for a post to the window's decor view, so it runs on the UI thread after
 * onCreateView has returned the bound root. The right-hand text toggles mIsOnlyShowArea.
 * setRightTextView then swaps one of two lazily created child fragments into the container.
 */
package cn.lanberen.simple.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.databinding.FragmentSimpleSpaceBinding;
import cn.lanberen.simple.adapter.SimpleAreaAdapter;

/**
 * 空间
 */

public class SpaceFragment extends BaseFragment {

    private FragmentSimpleSpaceBinding mBinding;
    private SimpleAreaAdapter mAreaAdapter;
    private BaseFragment mHomeMode;
    private BaseFragment mFloorMode;
    /**
     * True shows the home child and false the floor child; the screen starts in home mode.
     */
    private boolean mIsOnlyShowArea = true;

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_simple_space, null, false);

        // Posted so the app-bar setup and toolbar fields are used only after the root view exists
        // in the hierarchy.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                initAppBarLayout(mBinding.getRoot());
                initView();
            }
        });

        return mBinding.getRoot();
    }

    private void initView() {
        setTitle("我的空间");
        mIvPersonCenter.setVisibility(View.INVISIBLE);
        setRightTextView(mIsOnlyShowArea);
        mIvBack.setVisibility(View.GONE);
        mTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsOnlyShowArea = !mIsOnlyShowArea;
                setRightTextView(mIsOnlyShowArea);
            }
        });

    }

    /**
     * 设置右侧的模式
     */
    public void setRightTextView(boolean isOnlyShowArea) {
        // Skips toolbar and fragment changes once the host is destroyed, since the posted setup or
        // a late tap could otherwise touch dead views.
        if (isDestroyed()) return;
        mTextView1.setTextColor(Color.WHITE);
        // The label names the other mode, the one a tap switches to. In home mode it reads floor
        // mode.
        mTextView1.setText(isOnlyShowArea ? "楼层模式" : "家庭模式");
        if (isOnlyShowArea) {
            // Each child is created once and then reused, so switching back shows the same
            // instance.
            if (mHomeMode == null) {
                mHomeMode = new SpaceChildHomeFragment();
            }
            // commitAllowingStateLoss lets the swap go through even after state has been saved,
            // rather than throwing.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fly_container, mHomeMode)
                    .commitAllowingStateLoss();
        } else {
            if (mFloorMode == null) {
                mFloorMode = new SpaceChildFloorFragment();
            }
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fly_container, mFloorMode)
                    .commitAllowingStateLoss();
        }

    }
}
