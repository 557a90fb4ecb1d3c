/*
 * Builds a screen from fragment_add_camera whose visible parts depend on the two boolean arguments
 * set by getInstance. showLeft controls the left arrow. isOwner shows either the add-camera block
 * or the reminder block, never both. Tapping the add button posts a local broadcast instead of
 * handling the action here.
 */
package cn.lanberen.rcuclient.camera.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;

public class NoCameraFragment extends BaseFragment implements View.OnClickListener {
    public View.OnClickListener mOnClickListener;
    private static final String KEY_SHOW_LEFT = "showLeft";
    private static final String KEY_IS_OWNER = "isOwner";


    /**
     * The flags go into the arguments Bundle, so they are restored if the system recreates the
     * fragment.
     */
    public static Fragment getInstance(boolean showLeft, boolean isOwner) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_LEFT, showLeft);
        bundle.putBoolean(KEY_IS_OWNER, isOwner);
        Fragment fragment = new NoCameraFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_camera, container, false);
        // If a key is missing, the defaults are no arrow and the owner layout. getArguments is
        // used without a null check, which holds for instances made by getInstance.
        boolean showLeft = getArguments().getBoolean(KEY_SHOW_LEFT, false);
        boolean isOwner = getArguments().getBoolean(KEY_IS_OWNER, true);
        view.findViewById(R.id.iv_left_arrow).setVisibility(showLeft ?
                View.VISIBLE : View.GONE);
        view.findViewById(R.id.lly_add_camera).setVisibility(
                isOwner ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.lly_reminder).setVisibility(
                !isOwner ? View.VISIBLE : View.GONE);

        setEvent(view);
        return view;
    }

    private void setEvent(View view) {

        view.findViewById(R.id.tv_add_camera).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_camera:
                LogUtils.d("dev","onClickb lly_add_camera ");
                // Any component registered with LocalBroadcastManager for this action string
                // receives the add request.
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.add.camera"));
                break;
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }
}
