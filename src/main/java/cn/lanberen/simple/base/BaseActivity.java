/*
 * Base activity that wires a shared app-bar layout and watches connectivity while it is in the
 * foreground. initAppBarLayout must run after the content view is set, because it finds the back,
 * title, person-center, message, toolbar and cancel views by id. setTitle writes to the title view
 * found there. A network receiver is registered in onResume and removed in onPause; when
 * connectivity returns, it sends a local device-list-change broadcast and stores a flag through
 * CommonUtils.putCloud. The class also offers snackbar, vibration and delete-confirmation helpers.
 */
package cn.lanberen.simple.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.lib.receiver.NetworkChangeReceiver;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.app.RcuClientApplication;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.VibratorUtil;

public class BaseActivity extends cn.lanberen.lib.base.BaseActivity {

    private String TAG = BaseActivity.class.getSimpleName();
    protected AppBarLayout mAppBarLayout;
    protected ImageView mIvBack;
    protected ImageView mIvPersonCenter;
    protected ImageView mIvMessage;
    protected TextView mTvTitle;
    protected Toolbar mToolbar;
    protected TextView mTextView1;
    protected TextView mTvCancel;

    /**
     * Any view id missing from the subclass layout leaves its field null. mIvBack is used at once,
     * so the layout must contain iv_back or this call throws.
     */
    protected void initAppBarLayout() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTvTitle = (TextView) findViewById(cn.lanberen.jpush.R.id.tv_title);
        mIvPersonCenter = (ImageView) findViewById(R.id.iv_person_center);
        mIvMessage = (ImageView) findViewById(R.id.iv_message);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
        }
        mTextView1 = (TextView) findViewById(R.id.text_view1);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onResume() {
        // Registering here and unregistering in onPause keeps the pair balanced; unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        super.onResume();
        // network change
        registerReceiver(mNetworkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // network change
        unregisterReceiver(mNetworkChangeReceiver);
    }

    /**
     * Acts only when the network becomes available; a loss of connectivity is ignored.
     */
    private BroadcastReceiver mNetworkChangeReceiver = new NetworkChangeReceiver() {

        @Override
        public void onNetworkChange(boolean networkAvailable) {
            if (networkAvailable) {
                // Sent through LocalBroadcastManager, so only receivers registered locally in this
                // app for that action are notified.
                LocalBroadcastManager.getInstance(BaseActivity.this.getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                // Uses the application context rather than this activity, so the call does not
                // hold a reference to an activity that may be paused or finishing.
                CommonUtils.putCloud(RcuClientApplication.getInstance().getApplicationContext(), false);
            }
        }
    };

    /**
     * Writes to the custom tv_title view instead of the framework title; calling it before
     * initAppBarLayout throws because mTvTitle is still null.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTvTitle.setText(titleId);
    }

    /**
     * Anchors a short snackbar on the window's decor view, so it works whatever layout the
     * subclass uses.
     */
    public void showSnake(String content) {
        Snackbar.make(getWindow().getDecorView(), content, Snackbar.LENGTH_SHORT).show();
    }

    public void showSnake(@StringRes int resId) {
        Snackbar.make(getWindow().getDecorView(), resId, Snackbar.LENGTH_SHORT).show();
    }

    public void performVibrate() {
        // Vibrates for 100 milliseconds through VibratorUtil.
        VibratorUtil.vibrate(this, 100L);
    }

    /**
     * Does nothing here; a subclass may override it.
     */
    public void setViewPageScroll(boolean isScroll) {
    }

    /**
     * Shows the confirmation dialog under the tag showDeleteDialog with reminder, delete-prompt,
     * cancel and confirm texts, and returns it so the caller can keep working with the same
     * instance.
     */
    public DefaultConfirmFragment showDeleteDialog() {
        DefaultConfirmFragment dialogFragment = new DefaultConfirmFragment();
        dialogFragment.setText(getString(cn.lanberen.jpush.R.string.reminder), getString(R.string.delete_prompt), getString(cn.lanberen.jpush.R.string.cancel), getString(cn.lanberen.jpush.R.string.confirm));
        dialogFragment.show(this, "showDeleteDialog");
        return dialogFragment;
    }
}
