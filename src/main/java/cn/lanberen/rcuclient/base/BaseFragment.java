package cn.lanberen.rcuclient.base;

import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.utils.VibratorUtil;

/**
 * Base of the phone app's fragments: the lib fragment services plus the toolbar views of the
 * fragment's own layout, title, snackbar and vibration.
 */
public abstract class BaseFragment extends cn.lanberen.lib.base.BaseFragment {

    protected AppBarLayout mAppBarLayout;
    protected ImageView mIvBack;
    protected ImageView mIvPersonCenter;
    protected TextView mTvTitle;
    protected Toolbar mToolbar;
    protected TextView mTextView1;
    protected TextView mTvCancel;

    /**
     * Finds the toolbar views in root. root must hold iv_back (it closes the page); the other
     * views are optional and stay null when missing.
     */
    protected void initAppBarLayout(View root) {
        mIvBack = (ImageView) root.findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTvTitle = (TextView) root.findViewById(R.id.tv_title);
        mIvPersonCenter = (ImageView) root.findViewById(R.id.iv_person_center);
        mToolbar = (Toolbar) root.findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) root.findViewById(R.id.app_bar_layout);
        mTextView1 = (TextView) root.findViewById(R.id.text_view1);
        mTvCancel = (TextView) root.findViewById(R.id.tv_cancel);
    }

    /**
     * Both write to the toolbar title, so initAppBarLayout must have run.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(@StringRes int resId) {
        mTvTitle.setText(resId);
    }

    public Window getWindow() {
        return mBaseActivity.getWindow();
    }

    public void showDialog() {
        showDialog(true);
    }

    public void showSnake(String content) {
        Snackbar.make(getWindow().getDecorView(), content, Snackbar.LENGTH_SHORT).show();
    }

    public void showSnake(@StringRes int resId) {
        Snackbar.make(getWindow().getDecorView(), resId, Snackbar.LENGTH_SHORT).show();
    }

    public void performVibrate() {
        VibratorUtil.vibrate(mBaseActivity, 100L);
    }

    /**
     * Same as isDestroyed(); both names are in use.
     */
    public boolean isDestroy() {
        return isDestroyed();
    }
}
