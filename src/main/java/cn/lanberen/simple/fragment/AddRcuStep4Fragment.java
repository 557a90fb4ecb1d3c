/*
 * Builds the result screen from one boolean: getInstance puts it in the fragment arguments and
 * onCreateView reads it back into the layout's binding, which decides what is shown.
 */
package cn.lanberen.simple.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.databinding.FragmentAddRcuStep4Binding;

/**
 * Last step of adding an RCU by IP: shows whether the gateway was added, from the flag given to
 * getInstance.
 */
public class AddRcuStep4Fragment extends BaseFragment {
    private static final String KEY_STATUS = "add_status";

    /**
     * Use this factory rather than the constructor, because the arguments bundle is what the
     * framework keeps when it recreates the fragment, and onCreateView expects the flag there.
     */
    public static AddRcuStep4Fragment getInstance(boolean status) {
        AddRcuStep4Fragment fragment = new AddRcuStep4Fragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_STATUS, status);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentAddRcuStep4Binding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_rcu_step_4, container, false);
        binding.setStatus(getArguments().getBoolean(KEY_STATUS));
        return binding.getRoot();
    }
}
