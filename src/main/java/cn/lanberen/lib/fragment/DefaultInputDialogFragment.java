package cn.lanberen.lib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanberen.lib.R;
import cn.lanberen.lib.base.BaseDialogFragment;

/**
 * Dialog with a title, a prompt, one input field and a left and a right button. The buttons pass
 * the current input to the listener; the caller dismisses the dialog. A layout given with
 * setLayoutId must hold the same view ids as lib_fragment_default_input.
 */
public class DefaultInputDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private int mLayoutId = R.layout.lib_fragment_default_input;
    private String mTitle;
    private String mContent;
    private String mInput;
    private String mHint;
    private int mInputType;
    private String mLeftText;
    private String mRightText;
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
        View view = inflater.inflate(mLayoutId, container, false);
        ((TextView) view.findViewById(R.id.lib_tv_title)).setText(mTitle);
        ((TextView) view.findViewById(R.id.lib_tv_content)).setText(mContent);
        mEtInput = (EditText) view.findViewById(R.id.lib_et_input);
        mEtInput.setInputType(mInputType);
        mEtInput.setText(mInput);
        mEtInput.setHint(mHint);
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
        if (mOnClickListener == null) {
            return;
        }
        String content = mEtInput.getText().toString();
        if (v == mBtnLeft) {
            mOnClickListener.onLeftClick(content);
        } else {
            mOnClickListener.onRightClick(content);
        }
    }

    public void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    /**
     * The starting input, its InputType and its hint.
     */
    public void setContent(String input, int inputType, String hint) {
        mInput = input;
        mInputType = inputType;
        mHint = hint;
    }

    /**
     * The title, the prompt above the input, the input's InputType and the button texts.
     */
    public void setText(String title, String content, int inputType, String leftText, String rightText) {
        mTitle = title;
        mContent = content;
        mInputType = inputType;
        mLeftText = leftText;
        mRightText = rightText;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
