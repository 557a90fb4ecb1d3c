package cn.lanberen.simple.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.databinding.FragmentAddRcuStep1Binding;

/**
 * First step of adding an RCU by IP: takes the IP address. The port field is shown but cannot be
 * edited; the activity handles the next button.
 */
public class AddRcuStep1Fragment extends BaseFragment {
    private FragmentAddRcuStep1Binding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_rcu_step_1, container, false);
        mBinding.etPort.setEnabled(false);
        return mBinding.getRoot();
    }

    /**
     * The IP as typed; valid once the view is created.
     */
    public String getIp() {
        return mBinding.etIp.getText().toString();
    }
}
