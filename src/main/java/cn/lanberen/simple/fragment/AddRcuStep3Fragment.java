package cn.lanberen.simple.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;

/**
 * Third step of adding an RCU by IP: the "connecting" screen shown while the login runs.
 */
public class AddRcuStep3Fragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_add_rcu_step_3, container, false).getRoot();
    }
}
