/*
 * Shows that a camera set-up succeeded; its finish button reports success to the activity that
 * started the set-up, then closes it.
 */
package cn.lanberen.camera_base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.camera_base.R;
import cn.lanberen.camera_base.base.BaseFragment;

/**
 * Result page of a camera set-up that succeeded; its button closes the set-up with RESULT_OK.
 */
public class CameraConfigSuccessFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_config_success, container, false);
        initAppBarLayout(view);
        setTitle(R.string.add_camera);
        view.findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish because finish delivers the result held at that
                // moment, so one set afterwards would not reach the caller.
                mBaseActivity.setResult(Activity.RESULT_OK);
                mBaseActivity.finish();
            }
        });
        return view;
    }
}
