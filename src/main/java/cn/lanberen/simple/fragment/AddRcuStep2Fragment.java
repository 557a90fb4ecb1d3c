package cn.lanberen.simple.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.databinding.FragmentAddRcuStep2Binding;

/**
 * Second step of adding an RCU by IP: takes the gateway's user name and password.
 */
public class AddRcuStep2Fragment extends BaseFragment {
    private FragmentAddRcuStep2Binding mBinding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_rcu_step_2, container, false);
        return mBinding.getRoot();
    }

    /**
     * Both getters return the text as typed, which may be empty; valid once the view is created.
     */
    public String getUserName() {
        return mBinding.etName.getText().toString();
    }

    public String getPwd() {
        return mBinding.etPwd.getText().toString();
    }
}
