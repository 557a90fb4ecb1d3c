/*
 * Builds a binding object for the fragment_simple_space layout, where the only view kept is the
 * root LinearLayout and no child view gets a field. Every static inflate or bind method ends in
 * the constructor, which maps the tree, clears the root marker tag and schedules a first rebind.
 * With no variables, each rebind just resets a single dirty flag.
 */
package cn.lanberen.rcuclient.databinding;

import cn.lanberen.rcuclient.R;
import android.view.View;

/**
 * Binding of layout/fragment_simple_space.xml: the space page: a toolbar over the mode fragment
 * (fly_container). No variables.
 */
public class FragmentSimpleSpaceBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout includes no other layouts, so no nested bindings are made.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Null because no child view is given a field, so mapBindings records only the root.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentSimpleSpaceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 1 covers slot 0, the root, and nothing else.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag that bind checked, leaving the root tag free for other
        // uses.
        this.mboundView0.setTag(null);
        // Links this binding to the root so that DataBindingUtil.getBinding can find it from that
        // view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is flag 0, the only flag in the mapping below, so this marks everything for
                // rebinding.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of calling it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings has reset the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The switch has no cases, so any variable id is refused with false.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags in one locked step, so a concurrent invalidateAll is
            // never lost between the two.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentSimpleSpaceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * With attachToRoot true the inflated layout is added to the parent; with false the parent
     * only gives layout parameters.
     */
    public static FragmentSimpleSpaceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentSimpleSpaceBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.fragment_simple_space, root, attachToRoot, bindingComponent);
    }
    public static FragmentSimpleSpaceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSimpleSpaceBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then hands the view to bind for the tag check.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.fragment_simple_space, null, false), bindingComponent);
    }
    public static FragmentSimpleSpaceBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentSimpleSpaceBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view that is not the root of fragment_simple_space lacks the tag
        // layout/fragment_simple_space_0 and makes this throw, naming the tag it found.
        if (!"layout/fragment_simple_space_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSimpleSpaceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
