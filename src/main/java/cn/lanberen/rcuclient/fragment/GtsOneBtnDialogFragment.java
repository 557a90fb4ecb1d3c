/*
 * Shows a titled, one-button dialog whose texts come from a string array that getInstance stores
 * in the arguments. onAttach keeps the activity so that onCreateView can size the window to 296 dp
 * wide. onCreateView strips the title, makes the background transparent, binds the views and then
 * fills them. A press on the button is passed to the listener set through setDilogClickListener,
 * if one is set, and the dialog does not dismiss itself on click.
 */
package cn.lanberen.rcuclient.fragment;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.rcuclient.R;

public class GtsOneBtnDialogFragment extends DialogFragment implements View.OnClickListener {
    private Activity activity;
    private Button dialog_right_btn;
    private TextView dialog_tv_title;
    private TextView dialog_tv_content;
    private DialogClickListener mDialogClickListener;

    /**
     * The varargs are stored as given under the "names" key, and a string's position in the array
     * decides which view it fills, as intitView shows.
     */
    public static GtsOneBtnDialogFragment getInstance(String... contents) {
        GtsOneBtnDialogFragment gtsDialogFragment = new GtsOneBtnDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("names", contents);
        gtsDialogFragment.setArguments(bundle);
        return gtsDialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window mWindow = getDialog().getWindow();
        // This is requested before the content view is inflated and returned, because a window
        // feature has to be requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_fragmnet_greed_btn, (ViewGroup) mWindow.findViewById(android.R.id.content), false);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This relies on onAttach having stored the activity, which the lifecycle runs before
        // onCreateView.
        mWindow.setLayout(DisplayUtil.dip2px(activity, 296), ViewGroup.LayoutParams.WRAP_CONTENT);
        findView(view);
        intitView();
        return view;
    }

    private void intitView() {
        if (getArguments() == null) return;
        String[] names = getArguments().getStringArray("names");
        if (names == null || names.length <= 0) return;
        int length = names.length;

        // Null or empty entries are skipped, so the layout's own text stays. Index 0 sets the
        // title, 1 the content and 3 the button text, and every other index is ignored. For
        // example, getInstance("A", "B", "", "OK") labels the button "OK".
        for (int i = 0; i < length; i++) {
            if (TextUtils.isEmpty(names[i])) continue;
            switch (i) {
                case 0:
                    dialog_tv_title.setText(names[i]);
                    break;
                case 1:
                    dialog_tv_content.setText(names[i]);
                    break;
                case 3:
                    dialog_right_btn.setText(names[i]);
                    break;
            }
        }
    }

    private void findView(View view) {
        dialog_right_btn = (Button) view.findViewById(R.id.dialog_right_btn);
        dialog_right_btn.setOnClickListener(this);

        dialog_tv_title = (TextView) view.findViewById(R.id.dialog_tv_title);
        dialog_tv_content = (TextView) view.findViewById(R.id.dialog_tv_content);
    }

    public void setDilogClickListener(DialogClickListener dialogClickListener) {
        this.mDialogClickListener = dialogClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_right_btn:
                if (mDialogClickListener != null) {
                    mDialogClickListener.onRightClick(v);
                }
                break;
        }
    }

    public interface DialogClickListener {
        void onRightClick(View v);
    }
}
