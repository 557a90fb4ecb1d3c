/*
 * Builds a placeholder page for a camera whose type is not recognized: a failure layout with a
 * fixed message, plus left and right arrows that are shown or hidden by flags.
 */
package cn.lanberen.rcuclient.camera.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.rcuclient.R;

public class UnKnowCameraFragment extends BaseFragment {

    private static final String KEY_SHOW_LEFT = "showLeft";
    private static final String KEY_SHOW_RIGHT = "showRight";

    /**
     * The flags go into the arguments Bundle rather than fields, so they survive the system
     * recreating the fragment.
     */
    public static BaseFragment getInstance(boolean isShowLeft,boolean isShowRight){
        final Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SHOW_LEFT,isShowLeft);
        bundle.putBoolean(KEY_SHOW_RIGHT,isShowRight);

        UnKnowCameraFragment noCameraFragment = new UnKnowCameraFragment();
        noCameraFragment.setArguments(bundle);
        return noCameraFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent; the fragment container attaches the returned
        // view.
        View inflate = LayoutInflater.from(mBaseActivity).inflate(R.layout.fragment_play_fail, null);
        TextView tvErrorMsg = (TextView) inflate.findViewById(R.id.tv_fail);

        // A missing key reads as false, which hides that arrow.
        final boolean isShowLeft = getArguments().getBoolean(KEY_SHOW_LEFT, false);
        final boolean isShowRight = getArguments().getBoolean(KEY_SHOW_RIGHT, false);

        inflate.findViewById(R.id.iv_left_arrow).setVisibility(isShowLeft? View.VISIBLE:View.GONE);
        inflate.findViewById(R.id.iv_right_arrow).setVisibility(isShowRight? View.VISIBLE:View.GONE);

        tvErrorMsg.setText("未知的摄像机类型");
        return inflate;
    }
}
