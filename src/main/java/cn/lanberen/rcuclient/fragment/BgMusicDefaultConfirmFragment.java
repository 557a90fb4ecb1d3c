/*
 * Holds the texts, the hide-title flag and a listener that the caller sets before showing the
 * dialog. It builds the view from them in onCreateView and sends each button press back through
 * the listener. The setters only store fields and only onCreateView reads them, so a setter called
 * after the view exists changes nothing on screen. Clicks are told apart by comparing the clicked
 * view with the stored left button, so any other click counts as the right one.
 */
package cn.lanberen.rcuclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.lanberen.lib.base.BaseDialogFragment;
import cn.lanberen.rcuclient.R;

/**
 * Confirm dialog of the background-music screens: a title (can be hidden), a content text and a
 * left and a right button. The buttons only call the listener; the caller dismisses the dialog.
 */
public class BgMusicDefaultConfirmFragment extends BaseDialogFragment implements View.OnClickListener {

    private String mTitle;
    private String mContent;
    private String mLeftText;
    private String mRightText;
    private boolean mHideTitle;
    private Button mBtnLeft;
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onLeftClick();

        void onRightClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the window's own title bar so the layout's tv_title is the only title shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_bg_music_default_confirm, container, false);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(mTitle);
        // GONE rather than INVISIBLE, so a hidden title takes up no space in the layout.
        tvTitle.setVisibility(mHideTitle ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_content)).setText(mContent);
        // Kept in a field because onClick identifies the left button by reference; the right
        // button needs no field.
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
        // With no listener a press does nothing, and since onClick never dismisses, the dialog
        // stays up.
        if (mOnClickListener == null) {
            return;
        }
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

    public void setHideTitle(boolean hideTitle) {
        mHideTitle = hideTitle;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
