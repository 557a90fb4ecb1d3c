/*
 * Holds the views of the push-to-talk layout so callers can set their listeners. A static inflate
 * or bind checks the root's layout tag and builds the binding. The constructor sorts the tagged
 * and id-listed views into slots and asks for one rebind. The dirty-flag long, guarded by the
 * binding's own lock, is the only changing state: invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings reads it. With no variables, a bind pass only clears the flag.
 */
package cn.lanberen.camera_base.databinding;

import cn.lanberen.camera_base.R;
import android.view.View;

/**
 * Binding of layout/fragment_ez_talking.xml: the push-to-talk panel's talk and close buttons. No
 * variables.
 */
public class FragmentEzTalkingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id its slot in the array mapBindings fills: iv_talk goes to slot 1 and
     * iv_close to slot 2, while slot 0 is the root, found by its layout tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_talk, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
    }
    // views
    public final android.widget.ImageView ivTalk;
    public final android.widget.ImageView ivClose;
    private final android.widget.FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentEzTalkingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 3 is the slot count, one more than the highest index in sViewsWithIds. The casts
        // below need the layout to keep those views as ImageViews and its root as a FrameLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivTalk = (android.widget.ImageView) bindings[1];
        this.ivClose = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's layout tag once it is mapped, so a second bind on the same view finds
        // a null tag and throws instead of building a second binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and resets the flags under the lock, so an invalidateAll on another thread is
            // not lost between the two steps. Nothing uses the value, so the pass only makes
            // hasPendingBindings return false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentEzTalkingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEzTalkingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentEzTalkingBinding>inflate(inflater, R.layout.fragment_ez_talking, root, attachToRoot, bindingComponent);
    }
    public static FragmentEzTalkingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEzTalkingBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_ez_talking, null, false), bindingComponent);
    }
    public static FragmentEzTalkingBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentEzTalkingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root inflated from this layout. A view from another layout, or one
        // already bound and now carrying a null tag, throws here.
        if (!"layout/fragment_ez_talking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentEzTalkingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
