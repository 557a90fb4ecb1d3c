/*
 * Keeps the touch-outside choice in a field so it outlives any one dialog. onCreateDialog applies
 * the field to each new dialog, and setCanceledOnTouchOutside updates both the field and a dialog
 * that already exists, so it can be called before or after show.
 */
package cn.lanberen.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

/**
 * Dialog base: keeps the host activity and whether a touch outside closes the dialog (off until
 * setCanceledOnTouchOutside(true)).
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected FragmentActivity mBaseActivity;
    private boolean mCanceledOnTouchOutside;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            // Stays null until onAttach runs, and when the host is not a FragmentActivity.
            mBaseActivity = (FragmentActivity) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(cancel);
        }
    }

    public void show(FragmentActivity activity, String tag) {
        // Shows through the activity's support FragmentManager under tag.
        show(activity.getSupportFragmentManager(), tag);
    }
}
