/*
 * Builds a two-button dialog on the platform DialogFragment. getInstance stores the given strings
 * under "names" only when there is at least one; intitView then uses index 0 as the title and
 * indexes 2 and 3 as left and right button texts, skipping empty entries so the layout's own texts
 * remain. Button clicks are forwarded to the DialogClickListener set through
 * setDilogClickListener; without one, clicks do nothing.
 */
package cn.lanberen.rcuclient.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.rcuclient.R;

public class GtsDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView dialog_tv_title;
    private Button dialog_left_btn;
    private Button dialog_right_btn;
    private ImageView dialog_tv_content;

    private Activity activity;
    private DialogClickListener mDialogClickListener;

    /**
     * Example: getInstance("Title", null, "No", "Yes") gives title "Title", left button "No",
     * right button "Yes"; index 1 has no case in intitView.
     */
    public static GtsDialogFragment getInstance(String... names) {
        GtsDialogFragment mdf = new GtsDialogFragment();
        Bundle bundle = new Bundle();
        if (names != null && names.length > 0) {
            bundle.putStringArray("names", names);
            // Arguments are set only for a non-empty array, so with no names getArguments() stays
            // null and intitView changes nothing.
            mdf.setArguments(bundle);
        }
        return mdf;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the dip-to-pixel conversion in onCreateView.
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The title feature is removed before the content view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window content view is given as parent only for layout params; attach is false
        // because the dialog adds the view itself.
        View view = inflater.inflate(R.layout.dialog_fragmnet_greed_red_btn, (ViewGroup) window.findViewById(android.R.id.content), false);
        // Transparent window background; width fixed at 328dp converted to pixels, height wraps
        // the content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(DisplayUtil.dip2px(activity, 328), ViewGroup.LayoutParams.WRAP_CONTENT);
        findView(view);
        intitView();
        return view;
    }

    private void intitView() {
        if (getArguments() != null) {
            String[] names = getArguments().getStringArray("names");
            if (names != null && names.length > 0) {
                int length = names.length;
                for (int i = 0; i < length; ++i) {
                    if (!TextUtils.isEmpty(names[i])) {
                        switch (i) {
                            case 0:
                                dialog_tv_title.setText(names[i]);
                                break;
                            case 2:
                                dialog_left_btn.setText(names[i]);
                                break;
                            case 3:
                                dialog_right_btn.setText(names[i]);
                                break;
                        }
                    }
                }
            }
        }
    }

    private void findView(View view) {
        dialog_left_btn = (Button) view.findViewById(R.id.dialog_left_btn);
        dialog_left_btn.setOnClickListener(this);
        dialog_right_btn = (Button) view.findViewById(R.id.dialog_right_btn);
        dialog_right_btn.setOnClickListener(this);

        dialog_tv_title = (TextView) view.findViewById(R.id.dialog_tv_title);
        dialog_tv_content = (ImageView) view.findViewById(R.id.dialog_tv_content);
    }

    public void setDilogClickListener(DialogClickListener dialogClickListener) {
        mDialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so only the two button ids reach the listener.
        switch (v.getId()) {
            case R.id.dialog_right_btn:
                if (mDialogClickListener != null) {
                    mDialogClickListener.onRightClick(v);
                }
                break;
            case R.id.dialog_left_btn:
                if (mDialogClickListener != null) {
                    mDialogClickListener.onLeftClick(v);
                }
                break;
            default:
                break;
        }
    }
}
