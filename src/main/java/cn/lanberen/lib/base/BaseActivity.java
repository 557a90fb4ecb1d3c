package cn.lanberen.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import cn.lanberen.lib.R;
import cn.lanberen.lib.manager.ActivityStackManager;
import cn.lanberen.lib.utils.ViewUtils;

/**
 * Root of every activity: keeps itself on the activity stack, fills its @BindView fields when the
 * content is set, knows whether it is paused, offers a back press to its shown fragments, and
 * offers a progress dialog and toasts.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Dialog mProgressDialog;
    private boolean mIsPause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().pushActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ViewUtils.findView(this, getWindow().getDecorView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPause = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPause = true;
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        ActivityStackManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    /** The shown BaseFragments get the back press first; the activity goes back only when none consumes it. */
    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment && fragment.isVisible() && ((BaseFragment) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    public Context getContext() {
        return this;
    }

    /**
     * True from onPause until the next onResume.
     */
    public boolean isPause() {
        return mIsPause;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the progress dialog; the user can cancel it with back.
     */
    public void showDialog() {
        showDialog(true);
    }

    public void showDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this);
            mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mProgressDialog.setContentView(R.layout.lib_progress_dialog);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Click hook for views that use this activity as listener; subclasses override it.
     */
    @Override
    public void onClick(View view) {
    }
}
