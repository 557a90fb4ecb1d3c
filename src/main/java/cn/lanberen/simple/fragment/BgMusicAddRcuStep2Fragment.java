/*
 * Second step of adding a background-music controller: a data-bound form with name and password
 * fields. getUserName and getPwd read the fields' current text on each call, without trimming or
 * checking, so they return whatever is typed at that moment. Both need mBinding, which
 * onCreateView sets first.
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
import cn.lanberen.rcuclient.databinding.FragmentBgMusicAddRcuStep2Binding;

public class BgMusicAddRcuStep2Fragment extends BgMusicBaseFragment {
    private FragmentBgMusicAddRcuStep2Binding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_bg_music_add_rcu_step_2, container, false);
        initView();
        setEvent();
        return mBinding.getRoot();
    }


    private void setEvent() {

    }

    private void initView() {

    }

    public String getUserName() {
        return mBinding.etName.getText().toString();
    }

    public String getPwd() {
        return mBinding.etPwd.getText().toString();
    }
}
