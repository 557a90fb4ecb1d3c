package cn.lanberen.rcuclient.base;

import android.content.Context;
import android.view.View;

import cn.lanberen.lib.adapter.ViewHolder;

/**
 * Row holder of BaseMultiAdapter that binds itself from its item in setUpView.
 */
public abstract class BaseViewHolder<T> extends ViewHolder {

    protected View mItemView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    public Context getContext() {
        return mItemView.getContext();
    }

    /**
     * Shows item at position; adapter gives access to the adapter's listener.
     */
    public abstract void setUpView(T item, int position, BaseMultiAdapter adapter);
}
