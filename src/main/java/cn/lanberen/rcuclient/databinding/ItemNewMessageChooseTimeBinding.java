package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;

/**
 * Binding for the time-choice row. It declares no variables and observes nothing, so tvTime's text
 * must be set directly through the field.
 */
public class ItemNewMessageChooseTimeBinding extends ViewDataBinding {
    @SuppressWarnings("IncompleteAnnotationException")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    public final TextView tvTime;

    public ItemNewMessageChooseTimeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed slots: no object's property changes can mark this binding dirty.
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tvTime = (TextView) bindings[0];
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit. It records a pending pass and drives hasPendingBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is reported as not handled.
        switch (variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only clears the pending bit. It never writes to tvTime, so text set on it
        // directly is never overwritten here.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemNewMessageChooseTimeBinding inflate(LayoutInflater inflater,
                                                          ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNewMessageChooseTimeBinding inflate(LayoutInflater inflater,
                                                          ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemNewMessageChooseTimeBinding) DataBindingUtil.inflate(inflater, R.layout.item_new_message_choose_time, root, attachToRoot,
                bindingComponent);
    }

    public static ItemNewMessageChooseTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNewMessageChooseTimeBinding inflate(LayoutInflater inflater,
                                                          DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_new_message_choose_time, null, false), bindingComponent);
    }

    public static ItemNewMessageChooseTimeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNewMessageChooseTimeBinding bind(View view,
                                                       DataBindingComponent bindingComponent) {
        // The tag check confirms that the view came from item_new_message_choose_time before its
        // root is cast to a TextView.
        if (!"layout/item_new_message_choose_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewMessageChooseTimeBinding(bindingComponent, view);
    }
}
