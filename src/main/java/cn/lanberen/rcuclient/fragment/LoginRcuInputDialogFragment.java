/*
 * Stores the title, hint, input type and button texts through setText and applies them when
 * onCreateView inflates the layout. On a press it reads the fields' current text and hands it to
 * the listener. Only the user-name field takes the caller's InputType, while the password field
 * always gets a masked text type. setText has to come before the view is created, because only
 * onCreateView reads the stored values.
 */
package cn.lanberen.rcuclient.fragment;

import android.os.Bundle;
import android.text.InputType;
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
 * Login dialog of a gateway (RCU): a title, a user-name field, a password field and a left and a
 * right button. The left button passes the user name, the right one the user name and the
 * password; the caller dismisses the dialog.
 */
public class LoginRcuInputDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private String mTitle;
    private String mHint;
    /**
     * Passed straight to setInputType; it stays 0 (InputType.TYPE_NULL) if setText is never
     * called.
     */
    private int mInputType;
    private String mLeftText;
    private String mRightText;
    private EditText mEtUsername;
    private EditText mEtPassword;
    private Button mBtnLeft;
    private OnClickListener mOnClickListener;

    public interface OnClickListener {
        void onLeftClick(String content);

        void onRightClick(String username, String password);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_login_rcu_input_dialog, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(mTitle);
        mEtUsername = (EditText) view.findViewById(R.id.et_username);
        mEtUsername.setInputType(mInputType);
        mEtUsername.setHint(mHint);
        mEtPassword = (EditText) view.findViewById(R.id.et_password);
        // Set here regardless of mInputType, so the password is always typed masked.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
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
        // Read afresh on each press, so the listener gets what is in the field at that moment; an
        // untouched field gives an empty string.
        String username = mEtUsername.getText().toString();
        if (v == mBtnLeft) {
            // The left callback receives only the user name; the password is not passed on.
            mOnClickListener.onLeftClick(username);
        } else {
            mOnClickListener.onRightClick(username, mEtPassword.getText().toString());
        }
    }

    /**
     * The title, the user-name field's hint and InputType, and the button texts.
     */
    public void setText(String title, String hint, int inputType, String leftText, String rightText) {
        mTitle = title;
        mHint = hint;
        mInputType = inputType;
        mLeftText = leftText;
        mRightText = rightText;
    }

    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }
}
