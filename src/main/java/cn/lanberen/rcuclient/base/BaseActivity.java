package cn.lanberen.rcuclient.base;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.lib.receiver.NetworkChangeReceiver;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.app.RcuClientApplication;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.VibratorUtil;

/**
 * Base of the phone app's activities: the toolbar views, title, snackbar, vibration, the delete
 * confirmation, runtime permissions, double back to exit, and a refresh of the device list when
 * the network comes back.
 */
public class BaseActivity extends cn.lanberen.lib.base.BaseActivity {

    /**
     * Two back presses within this time close the activity when double back is on.
     */
    private static final long DOUBLE_CLICK_BACK_TIME = 2000L;

    protected AppBarLayout mAppBarLayout;
    protected ImageView mIvBack;
    protected ImageView mIvPersonCenter;
    protected ImageView mIvMessage;
    protected TextView mTvTitle;
    protected Toolbar mToolbar;
    protected TextView mTextView1;
    protected TextView mTvCancel;

    private boolean mDoubleClickBack;
    private long mLastBackTime;

    /**
     * Call after setContentView. The layout must hold iv_back (it closes the page); the other
     * toolbar views are optional and stay null when missing.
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
        mIvPersonCenter = (ImageView) findViewById(R.id.iv_person_center);
        mIvMessage = (ImageView) findViewById(R.id.iv_message);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mTextView1 = (TextView) findViewById(R.id.text_view1);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    /**
     * The receiver is registered only while in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(mNetworkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkChangeReceiver);
    }

    /**
     * When the network returns, the app goes back to the local channel and the device lists reload.
     */
    private BroadcastReceiver mNetworkChangeReceiver = new NetworkChangeReceiver() {

        @Override
        public void onNetworkChange(boolean networkAvailable) {
            if (networkAvailable) {
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                CommonUtils.putCloud(RcuClientApplication.getInstance().getApplicationContext(), false);
            }
        }
    };

    /**
     * Both overrides write to the toolbar title, so initAppBarLayout must have run.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        mTvTitle.setText(titleId);
    }

    public void showSnake(String content) {
        Snackbar.make(getWindow().getDecorView(), content, Snackbar.LENGTH_SHORT).show();
    }

    public void showSnake(@StringRes int resId) {
        Snackbar.make(getWindow().getDecorView(), resId, Snackbar.LENGTH_SHORT).show();
    }

    public void performVibrate() {
        VibratorUtil.vibrate(this, 100L);
    }

    /**
     * Hook for activities with a pager that fragments may lock; nothing to do by default.
     */
    public void setViewPageScroll(boolean isScroll) {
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

    /**
     * When on, the first back press only shows a hint and a second one within two seconds leaves.
     */
    public void setDoubleClickBack(boolean doubleClickBack) {
        mDoubleClickBack = doubleClickBack;
    }

    @Override
    public void onBackPressed() {
        if (mDoubleClickBack) {
            long now = System.currentTimeMillis();
            if (now - mLastBackTime > DOUBLE_CLICK_BACK_TIME) {
                mLastBackTime = now;
                showToast(R.string.rcu_base_press_again_exit);
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Asks for runtime permissions. When all are granted, onRequestPermissionsResult is called at
     * once with the granted results. Otherwise the system request is shown, after a dialog with the
     * message when showMessage is true.
     */
    public void checkPermission(boolean cancelable, boolean showMessage, final String[] permissions, String message, final int requestCode) {
        int[] grantResults = new int[permissions.length];
        boolean granted = true;
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (showMessage) {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setCancelable(cancelable)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Opens the system settings page of this app, where denied permissions can be granted.
     */
    public void startAppInfo() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null)));
    }
}
