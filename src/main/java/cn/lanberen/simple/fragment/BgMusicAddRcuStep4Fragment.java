/*
 * Last step of adding a background-music controller, showing the outcome of the add. getInstance
 * stores a boolean under "add_status", and initView hands it to the binding's status variable,
 * which the step-4 layout reads.
 */
package cn.lanberen.simple.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BgMusicBaseFragment;
import cn.lanberen.rcuclient.databinding.FragmentBgMusicAddRcuStep4Binding;

public class BgMusicAddRcuStep4Fragment extends BgMusicBaseFragment {
    private FragmentBgMusicAddRcuStep4Binding mBinding;

    /**
     * A fragment created without getInstance has no arguments, so initView binds false.
     */
    public static BgMusicAddRcuStep4Fragment getInstance(boolean status) {
        BgMusicAddRcuStep4Fragment fragment = new BgMusicAddRcuStep4Fragment();
        Bundle args = new Bundle();
        args.putBoolean("add_status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_bg_music_add_rcu_step_4, container, false);
        initView();
        setEvent();
        return mBinding.getRoot();
    }


    private void setEvent() {

    }

    private void initView() {
        if (getArguments() != null) {
            // getBoolean gives false when the key is absent, so only a true value passed to
            // getInstance makes status true.
            mBinding.setStatus(getArguments().getBoolean("add_status"));
        } else {
            mBinding.setStatus(false);
        }
    }
}
