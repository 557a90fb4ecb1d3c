/*
 * Holds typed references to the views of the fragment_add_rcu_step_1 layout (two labels, IP and
 * port fields, a next button) and binds no data to them. It declares no variables, so setVariable
 * always refuses, change callbacks report nothing and executeBindings only clears the dirty flags.
 * Callers use the public view fields after inflate or bind.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.lanberen.rcuclient.R;

public class FragmentAddRcuStep1Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each id maps to its slot in the bindings array; slot 0 is the root and needs no id.
        sViewsWithIds.put(R.id.tv_contacts, 1);
        sViewsWithIds.put(R.id.et_ip, 2);
        sViewsWithIds.put(R.id.tv_name, 3);
        sViewsWithIds.put(R.id.et_port, 4);
        sViewsWithIds.put(R.id.btn_next, 5);
    }

    // views
    public final android.widget.Button btnNext;
    public final cn.lanberen.lib.view.CustomEditText etIp;
    public final cn.lanberen.lib.view.CustomEditText etPort;
    private final android.widget.LinearLayout llyRoot;
    public final android.widget.TextView tvContacts;
    public final android.widget.TextView tvName;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentAddRcuStep1Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // No observable slots are reserved, since nothing in this layout is bound to data.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnNext = (android.widget.Button) bindings[5];
        this.etIp = (cn.lanberen.lib.view.CustomEditText) bindings[2];
        this.etPort = (cn.lanberen.lib.view.CustomEditText) bindings[4];
        this.llyRoot = (android.widget.LinearLayout) bindings[0];
        // Only the root has its tag cleared; the other five views are found through the id table,
        // not by tag.
        this.llyRoot.setTag(null);
        this.tvContacts = (android.widget.TextView) bindings[1];
        this.tvName = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // A single bit is enough because there is nothing to recompute; it only makes
                // hasPendingBindings report true until the next pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is rejected and the argument is ignored.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags is all a pass does, which ends the pending state set by
            // invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentAddRcuStep1Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAddRcuStep1Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentAddRcuStep1Binding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.fragment_add_rcu_step_1, root, attachToRoot, bindingComponent);
    }
    public static FragmentAddRcuStep1Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAddRcuStep1Binding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and then runs the tag check in bind.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.fragment_add_rcu_step_1, null, false), bindingComponent);
    }
    public static FragmentAddRcuStep1Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAddRcuStep1Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException when the view's tag is not this layout's root tag; a null tag
        // also fails.
        if (!"layout/fragment_add_rcu_step_1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddRcuStep1Binding(bindingComponent, view);
    }
}
