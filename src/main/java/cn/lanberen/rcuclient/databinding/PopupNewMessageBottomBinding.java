/*
 * Gives typed access to the eight views of the popup_new_message_bottom layout: the root
 * LinearLayout, two LinearLayouts, three TextViews and two plain divider views. A static inflate
 * or bind call reaches the constructor, which resolves every view once through mapBindings, stores
 * it in a final field, clears the root marker tag and schedules a first rebind. No variables are
 * declared, so invalidateAll, hasPendingBindings and executeBindings only set and clear one dirty
 * flag; any click or text handling has to go through the public view fields.
 */
package cn.lanberen.rcuclient.databinding;

import cn.lanberen.rcuclient.R;
import android.view.View;

/**
 * Binding of layout/popup_new_message_bottom.xml: the bottom menu of a message (order, read,
 * delete, cancel). No variables.
 */
public class PopupNewMessageBottomBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because no layout is included inside this one.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each of the seven child ids its own slot, from lly_space at 1 to lly_cancel at 7,
        // with slot 0 left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lly_space, 1);
        sViewsWithIds.put(R.id.tv_order, 2);
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.tv_have_read, 4);
        sViewsWithIds.put(R.id.divider_1, 5);
        sViewsWithIds.put(R.id.tv_delete, 6);
        sViewsWithIds.put(R.id.lly_cancel, 7);
    }
    // views
    public final android.view.View divider;
    public final android.view.View divider1;
    public final android.widget.LinearLayout llyCancel;
    public final android.widget.LinearLayout llySpace;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tvDelete;
    public final android.widget.TextView tvHaveRead;
    public final android.widget.TextView tvOrder;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public PopupNewMessageBottomBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 8 is the root plus the seven ids; for example R.id.tv_delete was put at 6, so
        // bindings[6] is cast to the TextView tvDelete, and R.id.divider_1 at 5 becomes divider1.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.divider = (android.view.View) bindings[3];
        this.divider1 = (android.view.View) bindings[5];
        this.llyCancel = (android.widget.LinearLayout) bindings[7];
        this.llySpace = (android.widget.LinearLayout) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag checked in bind so the root tag is left free after binding.
        this.mboundView0.setTag(null);
        this.tvDelete = (android.widget.TextView) bindings[6];
        this.tvHaveRead = (android.widget.TextView) bindings[4];
        this.tvOrder = (android.widget.TextView) bindings[2];
        // Saves the binding on the root view so DataBindingUtil.getBinding can return it from that
        // view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 0, the single flag named in the mapping at the end, which covers the
                // whole binding.
                mDirtyFlags = 0x1L;
        }
        // Schedules one executeBindings pass instead of binding right away.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has reset the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no cases, every variable id is refused by returning false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are watched, so changes elsewhere never request a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed together under the lock, so no invalidation that
            // races with this pass is lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static PopupNewMessageBottomBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PopupNewMessageBottomBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds in one step; attachToRoot decides whether the popup
        // view is added to the parent or only takes its layout parameters.
        return android.databinding.DataBindingUtil.<PopupNewMessageBottomBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.popup_new_message_bottom, root, attachToRoot, bindingComponent);
    }
    public static PopupNewMessageBottomBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PopupNewMessageBottomBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and then checks the view in bind.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.popup_new_message_bottom, null, false), bindingComponent);
    }
    public static PopupNewMessageBottomBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static PopupNewMessageBottomBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view without the tag layout/popup_new_message_bottom_0, such as the root of another
        // popup, throws here before any of its children is cast.
        if (!"layout/popup_new_message_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PopupNewMessageBottomBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
