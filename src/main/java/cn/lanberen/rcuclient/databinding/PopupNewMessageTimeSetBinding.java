/*
 * Exposes the views of the popup_new_message_time_set layout as typed fields: two RecyclerViews,
 * three TextViews and a plain spacer view under a root LinearLayout. Every static inflate or bind
 * call goes to the constructor, which resolves the views by id once, clears the root marker tag,
 * attaches the binding to the root and asks for a first rebind. The layout has no variables, so
 * each rebind only resets a single dirty flag, and whatever fills the two RecyclerViews or the
 * time texts works through the public fields.
 */
package cn.lanberen.rcuclient.databinding;

import cn.lanberen.rcuclient.R;
import android.view.View;

/**
 * Binding of layout/popup_new_message_time_set.xml: the reminder time popup: two hour wheels and a
 * confirm button. No variables.
 */
public class PopupNewMessageTimeSetBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 1 to 6 to the six child ids; slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.space, 1);
        sViewsWithIds.put(R.id.tv_confirm, 2);
        sViewsWithIds.put(R.id.tv_start_time, 3);
        sViewsWithIds.put(R.id.tv_end_time, 4);
        sViewsWithIds.put(R.id.recycler_view_start, 5);
        sViewsWithIds.put(R.id.recycler_view_end, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerViewEnd;
    public final android.support.v7.widget.RecyclerView recyclerViewStart;
    public final android.view.View space;
    public final android.widget.TextView tvConfirm;
    public final android.widget.TextView tvEndTime;
    public final android.widget.TextView tvStartTime;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public PopupNewMessageTimeSetBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 7 is the root plus six ids; R.id.recycler_view_start was put at 5 and
        // R.id.recycler_view_end at 6, so bindings[5] and bindings[6] become recyclerViewStart and
        // recyclerViewEnd, in that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that bind checked, freeing the root tag for the app.
        this.mboundView0.setTag(null);
        this.recyclerViewEnd = (android.support.v7.widget.RecyclerView) bindings[6];
        this.recyclerViewStart = (android.support.v7.widget.RecyclerView) bindings[5];
        this.space = (android.view.View) bindings[1];
        this.tvConfirm = (android.widget.TextView) bindings[2];
        this.tvEndTime = (android.widget.TextView) bindings[4];
        this.tvStartTime = (android.widget.TextView) bindings[3];
        // Keeps this binding on the root view so DataBindingUtil.getBinding can find it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is flag 0, the only flag in the mapping, so the whole binding is marked for
                // rebinding.
                mDirtyFlags = 0x1L;
        }
        // Leaves the rebind to a scheduled executeBindings, so repeated calls cost one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a requested rebind has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Has no cases, so setVariable refuses any id with false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever requests a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing under one lock means an invalidateAll from another thread either
            // counts for this pass or leaves the binding dirty for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static PopupNewMessageTimeSetBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PopupNewMessageTimeSetBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil does the inflating and binding; with attachToRoot false the parent only
        // lends layout parameters.
        return android.databinding.DataBindingUtil.<PopupNewMessageTimeSetBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.popup_new_message_time_set, root, attachToRoot, bindingComponent);
    }
    public static PopupNewMessageTimeSetBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PopupNewMessageTimeSetBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and without attaching, then checks the view through bind.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.popup_new_message_time_set, null, false), bindingComponent);
    }
    public static PopupNewMessageTimeSetBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PopupNewMessageTimeSetBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout has the tag layout/popup_new_message_time_set_0; any other
        // view throws here, with the tag it actually has in the message.
        if (!"layout/popup_new_message_time_set_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupNewMessageTimeSetBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
