/*
 * Gives typed references to the three LinearLayouts of the popup_new_message_top layout and keeps
 * its root LinearLayout privately. A static inflate or bind method reaches the constructor, which
 * resolves the views once through mapBindings, removes the root marker tag, registers the binding
 * on the root and schedules a first rebind. As no variables are declared, the rebind cycle only
 * sets and clears one dirty flag; behaviour for the menu entries must be attached through the
 * public fields.
 */
package cn.lanberen.rcuclient.databinding;

import cn.lanberen.rcuclient.R;
import android.view.View;

/**
 * Binding of layout/popup_new_message_top.xml: the top menu of the message list (all read,
 * settings). No variables.
 */
public class PopupNewMessageTopBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives lly_set_all_msg_read, lly_setting and lly_space slots 1, 2 and 3, with slot 0 for
        // the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lly_set_all_msg_read, 1);
        sViewsWithIds.put(R.id.lly_setting, 2);
        sViewsWithIds.put(R.id.lly_space, 3);
    }
    // views
    public final android.widget.LinearLayout llySetAllMsgRead;
    public final android.widget.LinearLayout llySetting;
    public final android.widget.LinearLayout llySpace;
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public PopupNewMessageTopBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 4 holds the root and three ids; R.id.lly_setting was put at 2, so bindings[2]
        // becomes llySetting.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llySetAllMsgRead = (android.widget.LinearLayout) bindings[1];
        this.llySetting = (android.widget.LinearLayout) bindings[2];
        this.llySpace = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the marker tag used by bind so the root tag is left for the app.
        this.mboundView0.setTag(null);
        // Registers the binding on the root so DataBindingUtil.getBinding can return it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0, the only flag in the mapping below, stands for the whole binding.
                mDirtyFlags = 0x1L;
        }
        // Requests a scheduled executeBindings rather than binding at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled, so the result is always false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Without observed fields there is nothing to rebind on change, so this returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset in one locked step so that a concurrent invalidation is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static PopupNewMessageTopBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PopupNewMessageTopBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates and binds through DataBindingUtil; the popup is added to the parent only when
        // attachToRoot is true.
        return android.databinding.DataBindingUtil.<PopupNewMessageTopBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.popup_new_message_top, root, attachToRoot, bindingComponent);
    }
    public static PopupNewMessageTopBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PopupNewMessageTopBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then verifies the view in bind.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.popup_new_message_top, null, false), bindingComponent);
    }
    public static PopupNewMessageTopBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PopupNewMessageTopBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the view lacks the tag layout/popup_new_message_top_0, such as the root of
        // the bottom popup, so no child is cast to the wrong type.
        if (!"layout/popup_new_message_top_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupNewMessageTopBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
