/*
 * Exposes three RecyclerViews of the inflated layout as public fields under a NestedScrollView
 * root, with no data bound. Every inflate or bind path ends in the constructor, which maps the
 * views, clears the root tag and calls invalidateAll. One lock-guarded dirty flag records a
 * pending rebind, and executeBindings clears it without changing any view.
 */
package cn.lanberen.rcuclient.databinding;

import cn.lanberen.rcuclient.R;
import android.view.View;

/**
 * Binding of layout/fragment_media_switch.xml: the lights, dimmers and curtains of a media page.
 * No variables.
 */
public class FragmentMediaSwitchBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids map to slots 1, 2 and 3 in the mapped array; slot 0 is the root.
        sViewsWithIds.put(R.id.recycler_light, 1);
        sViewsWithIds.put(R.id.recycler_dimmer, 2);
        sViewsWithIds.put(R.id.recycler_curtain, 3);
    }
    // views
    private final android.support.v4.widget.NestedScrollView mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerCurtain;
    public final android.support.v7.widget.RecyclerView recyclerDimmer;
    public final android.support.v7.widget.RecyclerView recyclerLight;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentMediaSwitchBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus the three RecyclerViews; any view of the wrong type fails its
        // cast with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Clears the root's layout tag, so calling bind on this view again would throw.
        this.mboundView0.setTag(null);
        // Slots come from sViewsWithIds: 3 is curtain, 2 dimmer, 1 light; the fields are assigned
        // in name order, not slot order.
        this.recyclerCurtain = (android.support.v7.widget.RecyclerView) bindings[3];
        this.recyclerDimmer = (android.support.v7.widget.RecyclerView) bindings[2];
        this.recyclerLight = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets flag 0x1 and asks for a rebind; all writes and reads of the flag happen under this
     * instance's lock.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports a pending rebind while any flag bit is set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable id is handled, so every call returns false and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Takes and clears the flags under the lock; no view is set, so the batch only ends the
     * pending state.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentMediaSwitchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands the layout, parent, attach choice and component to DataBindingUtil.
     */
    public static FragmentMediaSwitchBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMediaSwitchBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.fragment_media_switch, root, attachToRoot, bindingComponent);
    }
    public static FragmentMediaSwitchBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with a null parent, not attached, then binds, which checks the tag.
     */
    public static FragmentMediaSwitchBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.fragment_media_switch, null, false), bindingComponent);
    }
    public static FragmentMediaSwitchBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects any view not tagged for this layout, including one with a null tag, by throwing
     * RuntimeException.
     */
    public static FragmentMediaSwitchBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_media_switch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMediaSwitchBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
