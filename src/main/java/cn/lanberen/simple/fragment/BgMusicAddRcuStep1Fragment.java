/*
 * First step of adding a background-music controller: a data-bound form with an IP field and a
 * port field that is disabled as soon as the view is built, so it cannot be edited. getIp returns
 * the IP text exactly as typed, with no checks, and works only after onCreateView has set
 * mBinding.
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
import cn.lanberen.rcuclient.databinding.FragmentBgMusicAddRcuStep1Binding;

public class BgMusicAddRcuStep1Fragment extends BgMusicBaseFragment {
    private FragmentBgMusicAddRcuStep1Binding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_bg_music_add_rcu_step_1, container, false);
        initView();
        setEvent();
        return mBinding.getRoot();
    }

    private void setEvent() {

    }

    private void initView() {
        mBinding.etPort.setEnabled(false);
    }

    public String getIp() {
        return mBinding.etIp.getText().toString();
    }
}
