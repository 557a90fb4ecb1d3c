/*
 * Collects the content, the button texts, an optional window background and a listener through
 * setters, then applies them in onCreateView, so all must be set before the dialog creates its
 * view. Both buttons share one click handler that compares the clicked view with the stored left
 * button to choose the listener method.
 */
package cn.lanberen.lib.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.lanberen.lib.R;
import cn.lanberen.lib.base.BaseDialogFragment;

/**
 * Confirm dialog without a title: a content text and a left and a right button, which only call
 * the listener.
 */
public class DefaultConfirmHideTitleFragment extends BaseDialogFragment implements View.OnClickListener {

    private String mContent;
    private String mLeftText;
    private String mRightText;
    /**
     * Null by default, in which case the window keeps the background of the dialog theme.
     */
    private Drawable mBackgroundDrawable;
    private Button mBtnLeft;
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Applied to the dialog window rather than to the inflated layout, so it replaces the
        // frame drawn behind the content.
        if (mBackgroundDrawable != null) {
            getDialog().getWindow().setBackgroundDrawable(mBackgroundDrawable);
        }
        View view = inflater.inflate(R.layout.lib_fragment_default_confirm_hide_title, container, false);
        ((TextView) view.findViewById(R.id.lib_tv_content)).setText(mContent);
        mBtnLeft = (Button) view.findViewById(R.id.lib_btn_left);
        mBtnLeft.setText(mLeftText);
        mBtnLeft.setOnClickListener(this);
        Button btnRight = (Button) view.findViewById(R.id.lib_btn_right);
        btnRight.setText(mRightText);
        btnRight.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, taps are ignored and the dialog stays open.
        if (mOnClickListener == null) {
            return;
        }
        // This is an identity comparison with the stored left button; every other click, which
        // here means the right button, goes to onRightClick.
        if (v == mBtnLeft) {
            mOnClickListener.onLeftClick();
        } else {
            mOnClickListener.onRightClick();
        }
    }

    public void setText(String content, String leftText, String rightText) {
        mContent = content;
        mLeftText = leftText;
        mRightText = rightText;
    }

    /**
     * Background of the dialog window, applied when the dialog is created.
     */
    public void setBackgroundDrawable(Drawable drawable) {
        mBackgroundDrawable = drawable;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
