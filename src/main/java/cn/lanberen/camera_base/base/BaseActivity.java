package cn.lanberen.camera_base.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.camera_base.R;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;

/**
 * Base of the camera screens: the toolbar views (back button, title, right text action), the
 * delete confirmation, and clicks of views that name onClick in their layout, handed to
 * onViewClick.
 */
public class BaseActivity extends cn.lanberen.lib.base.BaseActivity {

    protected ImageView mIvBack;
    protected TextView mTvTitle;
    protected TextView mTextView1;

    /**
     * Call after setContentView. The layout must hold iv_back (it closes the page); tv_title and
     * text_view1 are optional.
     */
    protected void initAppBarLayout() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTextView1 = (TextView) findViewById(R.id.text_view1);
    }

    /** Both write to the toolbar title, so initAppBarLayout must have run. */
    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTvTitle.setText(titleId);
    }

    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    /**
     * Click hook; by default the click goes to the page's fragments (their onViewClick) until one
     * handles it. Returns true when handled.
     */
    public boolean onViewClick(View view) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isAdded() && ((BaseFragment) fragment).onViewClick(view)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the delete confirmation under the tag "showDeleteDialog" and returns it, so the caller
     * can set its listener and dismiss it.
     */
    public DefaultConfirmFragment showDeleteDialog() {
        DefaultConfirmFragment dialogFragment = new DefaultConfirmFragment();
        dialogFragment.setText(getString(R.string.reminder), getString(R.string.delete_prompt), getString(R.string.cancel), getString(R.string.confirm));
        dialogFragment.show(this, "showDeleteDialog");
        return dialogFragment;
    }
}
