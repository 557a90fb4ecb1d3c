/*
 * Gives typed access to the views of the fragment_media layout: a LinearLayout root, three
 * RelativeLayouts each followed by a TextView, and a CustomScrollViewPager. No data is bound.
 * setVariable refuses every variable, onFieldChange has no slots, and executeBindings only clears
 * the dirty flag that invalidateAll sets. Instances come from the static inflate overloads or from
 * bind, which requires the root view's tag to match this layout.
 */
package cn.lanberen.rcuclient.databinding;

import cn.lanberen.rcuclient.R;

public class FragmentMediaBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 6 alternate between each RelativeLayout and its TextView, and the pager takes
        // slot 7; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rly_camera, 1);
        sViewsWithIds.put(R.id.tv_camera, 2);
        sViewsWithIds.put(R.id.rly_status, 3);
        sViewsWithIds.put(R.id.tv_status, 4);
        sViewsWithIds.put(R.id.rly_date, 5);
        sViewsWithIds.put(R.id.tv_date, 6);
        sViewsWithIds.put(R.id.view_pager, 7);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout rlyCamera;
    public final android.widget.RelativeLayout rlyDate;
    public final android.widget.RelativeLayout rlyStatus;
    public final android.widget.TextView tvCamera;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvStatus;
    public final cn.lanberen.lib.view.CustomScrollViewPager viewPager;
    
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentMediaBinding(android.databinding.DataBindingComponent bindingComponent, 
        android.view.View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8,sIncludes,sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.rlyCamera = (android.widget.RelativeLayout)bindings[1];
        // Field order differs from slot order; the array index, not the declaration order, ties
        // each field to its view.
        this.rlyDate = (android.widget.RelativeLayout)bindings[5];
        this.rlyStatus = (android.widget.RelativeLayout)bindings[3];
        this.tvCamera = (android.widget.TextView)bindings[2];
        this.tvDate = (android.widget.TextView)bindings[6];
        this.tvStatus = (android.widget.TextView)bindings[4];
        this.viewPager = (cn.lanberen.lib.view.CustomScrollViewPager)bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 also discards any earlier value, such as the initial -1.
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
        // Any variable id is refused with false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable slots, no change event has a case here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass, which makes hasPendingBindings false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    public static FragmentMediaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentMediaBinding>inflate(inflater, R.layout.fragment_media, root, attachToRoot, bindingComponent);
    }
    public static FragmentMediaBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the view has no parent until the
        // caller adds it.
        return bind(inflater.inflate(R.layout.fragment_media, null, false), bindingComponent);
    }
    public static FragmentMediaBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's marker. Any other tag, or none, causes a
        // RuntimeException instead of a binding.
        if (!"layout/fragment_media_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMediaBinding(bindingComponent, view);
    }
}
