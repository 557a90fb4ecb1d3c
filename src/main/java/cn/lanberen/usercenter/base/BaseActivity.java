package cn.lanberen.usercenter.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.usercenter.R;

/**
 * Base of the user-centre activities: the toolbar's back button and title, and a click hook.
 * Views that name this activity as their click listener reach onViewClick.
 */
public class BaseActivity extends cn.lanberen.lib.base.BaseActivity {

    protected ImageView mIvBack;
    protected TextView mTvTitle;

    /**
     * Call after setContentView. The layout must hold iv_back (it closes the page) and tv_title.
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
    }

    /**
     * Both write to the toolbar title, so initAppBarLayout must have run.
     */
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
     * Click hook; return true when the click was handled.
     */
    public boolean onViewClick(View view) {
        return false;
    }
}
