/*
 * Stores the title, content and button text from the setters and writes them into
 * lib_fragment_default_confirm1 when the view is created, so they must be set before the dialog is
 * shown. The single button's anonymous listener forwards a tap to OnClickListener.onConfirmClick.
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
 * Confirm dialog with a title, a content text and one button, which only calls the listener.
 */
public class DefaultConfirmFragment1 extends BaseDialogFragment {

    private String mTitle;
    private String mContent;
    private String mConfirmText;
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onConfirmClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the dialog's own title bar so that only the layout's title text shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.lib_fragment_default_confirm1, container, false);
        ((TextView) view.findViewById(R.id.lib_tv_title)).setText(mTitle);
        ((TextView) view.findViewById(R.id.lib_tv_content)).setText(mContent);
        Button btnConfirm = (Button) view.findViewById(R.id.lib_btn_confirm);
        btnConfirm.setText(mConfirmText);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after the view exists still
                // receives clicks; with none, the tap does nothing and the dialog stays open.
                if (mOnClickListener != null) {
                    mOnClickListener.onConfirmClick();
                }
            }
        });
        return view;
    }

    /**
     * Sets every text in one call; like the single setters, it only affects a view created
     * afterwards.
     */
    public void setText(String title, String content, String confirmText) {
        mTitle = title;
        mContent = content;
        mConfirmText = confirmText;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setConfirmButtonText(String text) {
        mConfirmText = text;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
