/*
 * Stores two button texts and a listener before the dialog is shown, inflates its layout with
 * those texts in onCreateView, and reports which button was pressed. Texts set after the view
 * exists are not applied, since only onCreateView reads them.
 */
package cn.lanberen.rcuclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import cn.lanberen.lib.base.BaseDialogFragment;
import cn.lanberen.rcuclient.R;

/**
 * Dialog of the background-music screens offering two places to go, one per button. The buttons
 * only call the listener; the caller dismisses the dialog.
 */
public class BgMusicJumpConfirmFragment extends BaseDialogFragment implements View.OnClickListener {

    private String mLeftText;
    private String mRightText;
    private Button mBtnLeft;
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_bg_music_jump_confirm, container, false);
        // Kept in a field so onClick can recognise it by identity; any other clicked view is
        // treated as the right button.
        mBtnLeft = (Button) view.findViewById(R.id.btn_left);
        mBtnLeft.setText(mLeftText);
        mBtnLeft.setOnClickListener(this);
        Button btnRight = (Button) view.findViewById(R.id.btn_right);
        btnRight.setText(mRightText);
        btnRight.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // No listener set, so the press is ignored and the dialog is left as it is.
        if (mOnClickListener == null) {
            return;
        }
        if (v == mBtnLeft) {
            mOnClickListener.onLeftClick();
        } else {
            mOnClickListener.onRightClick();
        }
    }

    public void setText(String leftText, String rightText) {
        mLeftText = leftText;
        mRightText = rightText;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
