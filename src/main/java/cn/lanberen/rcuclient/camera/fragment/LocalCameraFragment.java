/*
 * Shows a fixed placeholder image in a layout inflated from fragment_local_camera, with no state
 * or logic beyond creating its view.
 */
package cn.lanberen.rcuclient.camera.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.databinding.FragmentLocalCameraBinding;

public class LocalCameraFragment extends BaseFragment{

    private FragmentLocalCameraBinding mBinding;

    public LocalCameraFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated against the container without attaching it, because the fragment manager adds
        // the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_local_camera, container, false);
        ViewUtils.setImageResource(mBinding.ivPicture,R.mipmap.smart_home_video_bg);
        return mBinding.getRoot();
    }
}
