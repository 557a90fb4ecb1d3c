/*
 * Holds the texts given through the setters in fields and copies them into the inflated layout
 * when the dialog builds its view, so setters take effect only if called before the view is
 * created; later calls leave a dialog that is already shown unchanged. One click handler serves
 * both buttons and forwards each tap to the listener interface.
 */
package cn.lanberen.lib.fragment;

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
 * Confirm dialog with a title, a content text and a left and a right button. The buttons only
 * call the listener; the caller dismisses the dialog.
 */
public class DefaultConfirmFragment extends BaseDialogFragment implements View.OnClickListener {

    private String mTitle;
    private String mContent;
    private String mLeftText;
    private String mRightText;
    /**
     * Kept from onCreateView so that onClick can tell the left button from the right one by
     * identity.
     */
    private Button mBtnLeft;
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the platform title bar, leaving only the layout's own title text; a window feature
        // has to be requested before content is set, so this comes before anything else.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.lib_fragment_default_confirm, container, false);
        ((TextView) view.findViewById(R.id.lib_tv_title)).setText(mTitle);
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
        // Any other view registered with this handler counts as the right button.
        if (v == mBtnLeft) {
            mOnClickListener.onLeftClick();
        } else {
            mOnClickListener.onRightClick();
        }
    }

    public void setText(String title, String content, String leftText, String rightText) {
        mTitle = title;
        mContent = content;
        mLeftText = leftText;
        mRightText = rightText;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setLeftButton(String text) {
        mLeftText = text;
    }

    public void setRightButton(String text) {
        mRightText = text;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
