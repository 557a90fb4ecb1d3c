package cn.lanberen.camera_base.base;

import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.camera_base.R;

/**
 * Base of the camera set-up pages: the lib fragment services plus the toolbar views of the
 * page's own layout.
 */
public abstract class BaseFragment extends cn.lanberen.lib.base.BaseFragment {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTextView1;

    /**
     * Finds the toolbar views in root. root must hold iv_back (it presses back in the host, which
     * offers the press to this page first); tv_title and text_view1 are optional.
     */
    protected void initAppBarLayout(View root) {
        mIvBack = (ImageView) root.findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBaseActivity.onBackPressed();
            }
        });
        mTvTitle = (TextView) root.findViewById(R.id.tv_title);
        mTextView1 = (TextView) root.findViewById(R.id.text_view1);
    }

    /** Writes to the toolbar title, so initAppBarLayout must have run. */
    public void setTitle(@StringRes int resId) {
        mTvTitle.setText(resId);
    }

    public void showDialog() {
        showDialog(true);
    }
}
