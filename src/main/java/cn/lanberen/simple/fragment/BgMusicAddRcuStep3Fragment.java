/*
 * Third step of adding a background-music controller, built from the data-bound step-3 layout.
 * Everything it shows comes from that layout, since initView and setEvent have empty bodies. It
 * takes no arguments and gives no values back to the screen that hosts it.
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
import cn.lanberen.rcuclient.databinding.FragmentBgMusicAddRcuStep3Binding;

public class BgMusicAddRcuStep3Fragment extends BgMusicBaseFragment {
    private FragmentBgMusicAddRcuStep3Binding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_bg_music_add_rcu_step_3, container, false);
        initView();
        setEvent();
        return mBinding.getRoot();
    }
    private void setEvent() {

    }

    private void initView() {

    }
}
