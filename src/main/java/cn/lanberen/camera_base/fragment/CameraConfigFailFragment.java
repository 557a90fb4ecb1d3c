/*
 * Shows why a camera set-up failed and closes the set-up on request. getInstance stores the reason
 * in the arguments bundle. onCreateView reads it back into the message view and wires the finish
 * button to close the hosting activity.
 */
package cn.lanberen.camera_base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.camera_base.R;
import cn.lanberen.camera_base.base.BaseFragment;

/**
 * Result page of a camera set-up that failed: why, and a button that closes the set-up.
 */
public class CameraConfigFailFragment extends BaseFragment {

    private static final String KEY_MESSAGE = "message";

    /** The page telling message as the reason. */
    public static CameraConfigFailFragment getInstance(String message) {
        CameraConfigFailFragment fragment = new CameraConfigFailFragment();
        // Keeping the reason in arguments, rather than in a field, preserves it when the system
        // recreates the fragment from saved state.
        Bundle arguments = new Bundle();
        arguments.putString(KEY_MESSAGE, message);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_config_fail, container, false);
        initAppBarLayout(view);
        setTitle(R.string.add_camera);
        String message = getArguments() == null ? null : getArguments().getString(KEY_MESSAGE);
        // Missing arguments, or a null or empty reason, leave the layout's own message text.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) view.findViewById(R.id.tv_message)).setText(message);
        }
        view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setting a result, so the caller receives whatever result the
                // activity already holds.
                mBaseActivity.finish();
            }
        });
        return view;
    }
}
