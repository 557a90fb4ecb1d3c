/*
 * Collects nine views of the inflated layout into public fields under a LinearLayout root: three
 * RelativeLayout rows with their TextViews, a SwipyRefreshLayout, a RecyclerView and a LoadView.
 * Nothing is bound to them. Every inflate or bind path ends in the constructor, which maps the
 * views by id, clears the root tag and calls invalidateAll. A lock-guarded dirty flag marks a
 * pending rebind, and executeBindings clears it without setting any view.
 */
package cn.lanberen.rcuclient.databinding;

import cn.lanberen.rcuclient.R;
import android.view.View;

/**
 * Binding of layout/fragment_message.xml: the camera messages: date, camera and status filters
 * over a refreshable list. No variables.
 */
public class FragmentMessageBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets a slot from 1 to 9 in the array mapBindings returns; slot 0 is the root.
        sViewsWithIds.put(R.id.rly_date, 1);
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.rly_camera, 3);
        sViewsWithIds.put(R.id.tv_camera, 4);
        sViewsWithIds.put(R.id.rly_status, 5);
        sViewsWithIds.put(R.id.tv_status, 6);
        sViewsWithIds.put(R.id.refresh_layout, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.load_view, 9);
    }
    // views
    public final cn.lanberen.lib.view.LoadView loadView;
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    public final com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout refreshLayout;
    public final android.widget.RelativeLayout rlyCamera;
    public final android.widget.RelativeLayout rlyDate;
    public final android.widget.RelativeLayout rlyStatus;
    public final android.widget.TextView tvCamera;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvStatus;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root plus nine views with ids; each cast below throws ClassCastException
        // if the layout holds a different view type at that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.loadView = (cn.lanberen.lib.view.LoadView) bindings[9];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root loses its layout tag here, so a second bind on it fails the check.
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[8];
        this.refreshLayout = (com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout) bindings[7];
        // Each row field takes the slot given for its id, so rlyDate is 1, tvDate 2, rlyCamera 3
        // and tvCamera 4.
        this.rlyCamera = (android.widget.RelativeLayout) bindings[3];
        this.rlyDate = (android.widget.RelativeLayout) bindings[1];
        this.rlyStatus = (android.widget.RelativeLayout) bindings[5];
        this.tvCamera = (android.widget.TextView) bindings[4];
        this.tvDate = (android.widget.TextView) bindings[2];
        this.tvStatus = (android.widget.TextView) bindings[6];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Sets the single flag and schedules a rebind, writing under the same lock used by
     * hasPendingBindings and executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from invalidateAll until the next executeBindings clears the flag.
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
     * The empty switch matches no id, so the result is always false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
        }
        return false;
    }

    /**
     * With no case for any field id, a change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Copies and zeroes the flags under the lock; no view receives a value.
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

    public static FragmentMessageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates into the given parent, attaching when asked, with the supplied
     * component.
     */
    public static FragmentMessageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMessageBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.fragment_message, root, attachToRoot, bindingComponent);
    }
    public static FragmentMessageBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and passes the view to bind, which checks the tag.
     */
    public static FragmentMessageBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.fragment_message, null, false), bindingComponent);
    }
    public static FragmentMessageBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException with the found tag when it is not this layout's root tag; a null tag
     * fails too.
     */
    public static FragmentMessageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/fragment_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMessageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
