package cn.lanberen.rcuclient.base;

import android.databinding.ViewDataBinding;

import cn.lanberen.lib.adapter.ViewHolder;

/**
 * Row holder of DefaultDataBindingAdapter: the row view is the binding's root, and the binding is
 * kept so the adapter and its subclasses can set variables on it.
 */
public class BindingHolder<B extends ViewDataBinding> extends ViewHolder {

    private B mBinding;

    public BindingHolder(B binding) {
        super(binding.getRoot());
        mBinding = binding;
    }

    public B getBinding() {
        return mBinding;
    }
}
