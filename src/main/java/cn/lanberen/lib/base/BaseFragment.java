package cn.lanberen.lib.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

/**
 * Fragment base: keeps the host BaseActivity, a destroyed flag, a pager "selected" flag, and
 * offers the host's progress dialog, toasts and runtime permission requests.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mBaseActivity;
    private boolean mIsDestroyed;
    private boolean mIsSelected = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mBaseActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsDestroyed = true;
    }

    /**
     * True once onDestroy has run; async callbacks check it before touching views.
     */
    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Set by the pager owner when this page becomes (or stops being) the current one; a page
     * that no pager owns counts as selected.
     */
    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    /**
     * The host activity offers its back press here first. Subclasses override it and return true
     * when they consumed the press themselves; by default the host goes back.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Click hook; return true when the click was handled.
     */
    public boolean onViewClick(View view) {
        return false;
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(@StringRes int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showDialog(boolean cancelable) {
        mBaseActivity.showDialog(cancelable);
    }

    public void dismissDialog() {
        mBaseActivity.dismissDialog();
    }

    /**
     * Asks for a runtime permission. When it is already granted, onRequestPermissionsResult is
     * called at once with the granted result. Otherwise the system request is shown, after the
     * message dialog when showMessage is true.
     */
    public void checkPermission(boolean cancelable, boolean showMessage, String permission, String message, int requestCode) {
        String[] permissions = new String[]{permission};
        int[] grantResults = new int[]{ContextCompat.checkSelfPermission(getContext(), permission)};
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (showMessage) {
            showDialog(cancelable, permissions, message, grantResults, requestCode);
        } else {
            requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Explains why the permissions are needed. Confirming requests them; cancelling reports
     * onRequestPermissionsCanceled with the given results.
     */
    public void showDialog(boolean cancelable, final String[] permissions, String message, final int[] grantResults, final int requestCode) {
        new AlertDialog.Builder(getContext())
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(permissions, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onRequestPermissionsCanceled(requestCode, permissions, grantResults);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onRequestPermissionsCanceled(requestCode, permissions, grantResults);
                    }
                })
                .show();
    }

    /**
     * Called when the permission dialog of showDialog is cancelled.
     */
    protected void onRequestPermissionsCanceled(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Opens the system settings page of this app, where the user can grant denied permissions.
     */
    public void startAppInfo() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getContext().getPackageName(), null));
        startActivity(intent);
    }
}
