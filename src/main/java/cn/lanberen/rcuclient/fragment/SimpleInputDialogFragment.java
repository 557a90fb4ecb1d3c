/*
 * Keeps the texts, InputType and starting content set through setText, and fills the layout with
 * them in onCreateView. On either button it hands the field's current text to the listener. Both
 * callbacks receive the same kind of string, so the caller decides what each button means. The
 * values are read only when the view is built, so setText must be called before the dialog is
 * shown.
 */
package cn.lanberen.rcuclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanberen.lib.base.BaseDialogFragment;
import cn.lanberen.rcuclient.R;

/**
 * Dialog with a title, one input field and a left and a right button. The buttons pass the
 * current input to the listener; the caller dismisses the dialog.
 */
public class SimpleInputDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private String mTitle;
    private String mHint;
    /**
     * Handed to setInputType as it is; it stays 0 when setText was never called.
     */
    private int mInputType;
    private String mLeftText;
    private String mRightText;
    private String mContent;
    private EditText mEtInput;
    private Button mBtnLeft;
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onLeftClick(String content);

        void onRightClick(String content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_simple_input_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(mTitle);
        mEtInput = (EditText) view.findViewById(R.id.et_input);
        mEtInput.setInputType(mInputType);
        mEtInput.setHint(mHint);
        // Pre-fills the field with the caller's starting text; a null content leaves the field
        // empty.
        mEtInput.setText(mContent);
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
        if (mOnClickListener == null) {
            return;
        }
        // Taken before the branch, so either button reports the text exactly as it stands at the
        // moment of the press.
        String content = mEtInput.getText().toString();
        if (v == mBtnLeft) {
            mOnClickListener.onLeftClick(content);
        } else {
            mOnClickListener.onRightClick(content);
        }
    }

    /**
     * The title, the input's hint and InputType, the button texts and the starting input.
     */
    public void setText(String title, String hint, int inputType, String leftText, String rightText, String content) {
        mTitle = title;
        mHint = hint;
        mInputType = inputType;
        mLeftText = leftText;
        mRightText = rightText;
        mContent = content;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
