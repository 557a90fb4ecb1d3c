/*
 * Exposes the seven control views of the fragment_media_player_amplifiers layout as final fields,
 * next to the private root. The inflate and bind factories produce the root view and hand it to
 * the constructor, which maps the tree once and casts each slot. The layout has no variables, so
 * setVariable rejects every id and executeBindings only clears the pending flag that invalidateAll
 * raised.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;

public class FragmentMediaPlayerAmplifiersBinding extends ViewDataBinding {
    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivSurroundVolumeAdd;
    public final ImageView ivSurroundVolumeReduce;
    public final ImageView ivVolumeAdd;
    public final ImageView ivVolumeReduce;

    private final LinearLayout mboundView0;
    public final RelativeLayout rlyMute;
    public final TextView tvMemory;
    public final TextView tvRestore;
    private long mDirtyFlags = -1L;

    static {
        // The slot numbers set here must match the indexes the constructor reads; tv_memory, for
        // example, goes to slot 3 and is read back as tvMemory.
        sViewsWithIds.put(R.id.iv_surround_volume_add, 1);
        sViewsWithIds.put(R.id.iv_surround_volume_reduce, 2);
        sViewsWithIds.put(R.id.tv_memory, 3);
        sViewsWithIds.put(R.id.tv_restore, 4);
        sViewsWithIds.put(R.id.rly_mute, 5);
        sViewsWithIds.put(R.id.iv_volume_add, 6);
        sViewsWithIds.put(R.id.iv_volume_reduce, 7);
    }

    public FragmentMediaPlayerAmplifiersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and the seven ids at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivSurroundVolumeAdd = (ImageView) bindings[1];
        this.ivSurroundVolumeReduce = (ImageView) bindings[2];
        this.ivVolumeAdd = (ImageView) bindings[6];
        this.ivVolumeReduce = (ImageView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlyMute = (RelativeLayout) bindings[5];
        this.tvMemory = (TextView) bindings[3];
        this.tvRestore = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets one bit and then asks the base class to schedule executeBindings, so
                // hasPendingBindings stays true until that runs.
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
            // Returns false for every variable id, because this layout declares none.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false since no observable field is tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock is what makes hasPendingBindings report false after the
            // rebind.
            mDirtyFlags = 0;
        }
    }

    public static FragmentMediaPlayerAmplifiersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaPlayerAmplifiersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes root and attachToRoot through to DataBindingUtil, which picks the binding class
        // for R.layout.fragment_media_player_amplifiers.
        return (FragmentMediaPlayerAmplifiersBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_media_player_amplifiers, root, attachToRoot, bindingComponent);
    }
    public static FragmentMediaPlayerAmplifiersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaPlayerAmplifiersBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The freshly inflated root carries the expected layout tag, so bind accepts it.
        return bind(inflater.inflate(R.layout.fragment_media_player_amplifiers, null, false), bindingComponent);
    }
    public static FragmentMediaPlayerAmplifiersBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaPlayerAmplifiersBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged as this layout is accepted; a different or null tag throws a
        // RuntimeException that shows the tag.
        if ("layout/fragment_media_player_amplifiers_0".equals(view.getTag())) {
            return new FragmentMediaPlayerAmplifiersBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
