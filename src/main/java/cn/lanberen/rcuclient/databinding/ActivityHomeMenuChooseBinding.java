/*
 * Connects the home menu chooser layout to fields, two RecyclerViews and a LoadView, for a layout
 * that declares no variables. Construction runs mapBindings over the root, casts each slot to its
 * view type, moves the root's tag aside with setRootTag and ends with invalidateAll. Callers get
 * instances from the four inflate overloads and two bind overloads, and bind first checks the
 * root's tag. With no expressions, the rebind cycle only sets and clears mDirtyFlags under a lock
 * on the instance.
 */
package cn.lanberen.rcuclient.databinding;

import cn.lanberen.rcuclient.R;
import android.view.View;

/**
 * Binding of layout/activity_home_menu_choose.xml: the home menu chooser: chosen entries above,
 * all entries below. No variables.
 */
public class ActivityHomeMenuChooseBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keyed by view id; the value is the view's index in the bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.recycler_view_all, 2);
        // recycler_view_all is slot 2 and load_view is slot 3; the casts in the constructor depend
        // on these numbers.
        sViewsWithIds.put(R.id.load_view, 3);
    }
    // views
    public final cn.lanberen.lib.view.LoadView loadView;
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final android.support.v7.widget.RecyclerView recyclerViewAll;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityHomeMenuChooseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.loadView = (cn.lanberen.lib.view.LoadView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The layout tag has done its job once the views are mapped, so it is dropped before
        // setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[1];
        this.recyclerViewAll = (android.support.v7.widget.RecyclerView) bindings[2];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag rather than ORing it in, since 0x1L is the only bit this layout
                // defines.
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
        // The switch is empty because there is no variable id to accept, so the method returns
        // false for all of them.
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

    @Override
    protected void executeBindings() {
        // Reading and clearing happen in one locked block, so an invalidateAll that runs after it
        // leaves its flag for the next pass; the copy is not used further.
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

    public static ActivityHomeMenuChooseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Adds the default component; the overload below inflates this layout id through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHomeMenuChooseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityHomeMenuChooseBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.activity_home_menu_choose, root, attachToRoot, bindingComponent);
    }
    public static ActivityHomeMenuChooseBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHomeMenuChooseBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.activity_home_menu_choose, null, false), bindingComponent);
    }
    public static ActivityHomeMenuChooseBinding bind(android.view.View view) {
        // Uses the default component, like the inflate overloads that take none.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHomeMenuChooseBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Calling equals on the literal handles a null tag: it is simply unequal, and the
        // exception message names null.
        if (!"layout/activity_home_menu_choose_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHomeMenuChooseBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
