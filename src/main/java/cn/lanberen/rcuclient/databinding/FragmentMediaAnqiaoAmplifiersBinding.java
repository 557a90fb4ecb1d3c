/*
 * Exposes the views of the fragment_media_anqiao_amplifiers layout as fields without binding any
 * data to them: a LinearLayout root, four image views and a RecyclerView. mapBindings fills a
 * six-slot array from the root tag and the id table. invalidateAll and executeBindings only set
 * and clear a single dirty bit, and setVariable and onFieldChange refuse every input. The static
 * factories either inflate the layout or wrap an existing view after checking its tag.
 */
package cn.lanberen.rcuclient.databinding;

import cn.lanberen.rcuclient.R;

public class FragmentMediaAnqiaoAmplifiersBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ids of the child views and their array slots 1 to 5; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_song_volume_add, 1);
        sViewsWithIds.put(R.id.iv_song_volume_reduce, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.iv_switch_on, 4);
        sViewsWithIds.put(R.id.iv_voice_close, 5);
    }
    // views
    public final android.widget.ImageView ivSongVolumeAdd;
    public final android.widget.ImageView ivSongVolumeReduce;
    public final android.widget.ImageView ivSwitchOn;
    public final android.widget.ImageView ivVoiceClose;
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    
    /**
     * -1 marks everything dirty until the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentMediaAnqiaoAmplifiersBinding(android.databinding.DataBindingComponent bindingComponent, 
        android.view.View root) {
        // There are no observed objects, hence zero observable slots.
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6,sIncludes,sViewsWithIds);
        this.ivSongVolumeAdd = (android.widget.ImageView)bindings[1];
        this.ivSongVolumeReduce = (android.widget.ImageView)bindings[2];
        this.ivSwitchOn = (android.widget.ImageView)bindings[4];
        this.ivVoiceClose = (android.widget.ImageView)bindings[5];
        this.mboundView0 = (android.widget.LinearLayout)bindings[0];
        // Only the root's tag is cleared, because the child views were found by id, not by tag.
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView)bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit; it marks the pending pass that executeBindings will
                // clear.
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
        // No variables are declared, so every id returns false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty: with no registrations, every change event is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // No view is written; the pass only consumes the flag.
            mDirtyFlags = 0;
        }
    }
    public static FragmentMediaAnqiaoAmplifiersBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaAnqiaoAmplifiersBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with this layout id, the parent and the given component.
        return android.databinding.DataBindingUtil.<FragmentMediaAnqiaoAmplifiersBinding>inflate(inflater, R.layout.fragment_media_anqiao_amplifiers, root, attachToRoot, bindingComponent);
    }
    public static FragmentMediaAnqiaoAmplifiersBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaAnqiaoAmplifiersBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and wraps the root in bind.
        return bind(inflater.inflate(R.layout.fragment_media_anqiao_amplifiers, null, false), bindingComponent);
    }
    public static FragmentMediaAnqiaoAmplifiersBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaAnqiaoAmplifiersBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects a view inflated from another layout: a mismatched or missing tag throws a
        // RuntimeException.
        if (!"layout/fragment_media_anqiao_amplifiers_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMediaAnqiaoAmplifiersBinding(bindingComponent, view);
    }
}
