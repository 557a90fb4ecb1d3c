/*
 * Wraps the fragment_media_amplifiers layout, whose only tracked view is the FrameLayout at its
 * root. There are no variables or observed objects, so only invalidateAll sets the dirty flag, and
 * executeBindings does nothing but clear it. The static inflate and bind methods create instances
 * and check the root's layout tag first.
 */
package cn.lanberen.rcuclient.databinding;

import cn.lanberen.rcuclient.R;

public class FragmentMediaAmplifiersBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the root is the only tracked view, and it is found at slot 0 by its tag.
        sViewsWithIds = null;
    }
    // views
    public final android.widget.FrameLayout frameLayout;
    
    /**
     * Only bit 0x1, full invalidation, is ever set after construction.
     */
    private long mDirtyFlags = -1;

    public FragmentMediaAmplifiersBinding(android.databinding.DataBindingComponent bindingComponent, 
        android.view.View root) {
        // Zero observable slots, so onFieldChange has no case to reach.
        super(bindingComponent, root, 0);
        // One slot, holding the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1,sIncludes,sViewsWithIds);
        this.frameLayout = (android.widget.FrameLayout)bindings[0];
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is refused with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static FragmentMediaAmplifiersBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaAmplifiersBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMediaAmplifiersBinding>inflate(inflater, R.layout.fragment_media_amplifiers, root, attachToRoot, bindingComponent);
    }
    public static FragmentMediaAmplifiersBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaAmplifiersBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the tag check in bind still applies.
        return bind(inflater.inflate(R.layout.fragment_media_amplifiers, null, false), bindingComponent);
    }
    public static FragmentMediaAmplifiersBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaAmplifiersBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker, including one with a null tag, raises a
        // RuntimeException.
        if (!"layout/fragment_media_amplifiers_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMediaAmplifiersBinding(bindingComponent, view);
    }
}
