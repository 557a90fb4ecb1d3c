package cn.lanberen.rcuclient.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.BR;

import java.util.List;

/**
 * List adapter whose rows are data-binding layouts: every row inflates the same item layout and
 * gets its item as the variable "entity" and its position as "position". It also keeps one
 * checked item and a sorting mode.
 */
public abstract class DefaultDataBindingAdapter<T> extends BaseAdapter1<T> {

    private int mItemLayoutId;
    private T mChecked;
    private boolean mSorting;

    public DefaultDataBindingAdapter(Context context, int itemLayoutId, List<T> data) {
        super(context, data);
        mItemLayoutId = itemLayoutId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, mItemLayoutId, parent, false);
        return new BindingHolder<>(binding);
    }

    /**
     * Wires the row listeners, sets the item and its position, lets subclasses set more variables
     * in onBeforeExecutePendingBindings, then applies the binding at once.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewDataBinding binding = ((BindingHolder<?>) holder).getBinding();
        binding.setVariable(BR.entity, getItem(position));
        binding.setVariable(BR.position, position);
        onBeforeExecutePendingBindings(holder, position);
        binding.executePendingBindings();
    }

    /**
     * Called on every bind before the binding is applied; nothing by default.
     */
    protected void onBeforeExecutePendingBindings(ViewHolder holder, int position) {
    }

    /**
     * Returns the element of the list that equals item, or null.
     */
    public T getEntity(T item) {
        for (T entity : mList) {
            if (entity.equals(item)) {
                return entity;
            }
        }
        return null;
    }

    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public T getChecked() {
        return mChecked;
    }

    /**
     * Makes item the single checked one (null for none) and redraws the rows.
     */
    public void setChecked(T item) {
        mChecked = item;
        notifyDataSetChanged();
    }

    public boolean isSorting() {
        return mSorting;
    }

    /**
     * Enters sorting mode; rows are redrawn so they can show it.
     */
    public void enterSort() {
        mSorting = true;
        notifyDataSetChanged();
    }

    /**
     * Leaves sorting mode. The list keeps the order the rows were moved into.
     */
    public void saveSort() {
        mSorting = false;
        notifyDataSetChanged();
    }

    /**
     * Removes the row at position, e.g. after a swipe or a confirmed delete.
     */
    public void onItemDismiss(int position) {
        remove(position);
    }

    /**
     * Whether a long press starts dragging a row; off unless a subclass turns it on.
     */
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
