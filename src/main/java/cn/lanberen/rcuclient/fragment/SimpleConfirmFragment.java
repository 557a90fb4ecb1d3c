/*
 * A yes/no dialog with an optional title. The title is passed to getInstance and shown on the
 * dialog. Both buttons forward the click to a listener set with setOnClickListener, and this class
 * does not dismiss the dialog itself.
 */
package cn.lanberen.rcuclient.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.lanberen.lib.base.BaseDialogFragment;
import cn.lanberen.rcuclient.R;

public class SimpleConfirmFragment extends BaseDialogFragment implements View.OnClickListener {

    private TextView mTvTitle;
    private String title;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private OnClickListener mOnClickListener;

    /**
     * The title is stored straight into a field instead of the arguments bundle; findView reads it
     * when the view is built.
     */
    public static SimpleConfirmFragment getInstance(String t) {
        SimpleConfirmFragment s = new SimpleConfirmFragment();
        s.title = t;
        return s;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touches outside the dialog do not cancel it, so the user must use one of the two
        // buttons.
        getDialog().setCanceledOnTouchOutside(false);
        // Android requires window features to be requested before content is added, so this call
        // comes before the layout is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_simple_confirm, container, false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.material_dialog_window);
        findView(view);
        setEvent();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Sets the dialog width to 80% of the screen width, using integer math. For example, 1080
        // pixels × 8 / 10 gives 864.
        params.width = (getResources().getDisplayMetrics().widthPixels * 8) / 10;
        getDialog().getWindow().setAttributes(params);
    }


    private void findView(View view) {

        mTvTitle = (TextView) view.findViewById(R.id.tv_title);

        // A null or empty title leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
    }


    private void setEvent() {
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, both buttons do nothing, and the dialog stays open.
        if (mOnClickListener != null) {
            // Any view other than the cancel button counts as confirm.
            if (v == mBtnCancel) {
                mOnClickListener.onCancelClick();
            } else {
                mOnClickListener.onConfirmClick();
            }
        }
    }


    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public interface OnClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

}
