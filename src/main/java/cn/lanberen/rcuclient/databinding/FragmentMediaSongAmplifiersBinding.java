/*
 * Wraps the fragment_media_song_amplifiers layout, giving fields for its input label, song and mic
 * volume buttons, a RecyclerView, a mute control and the controls rlyU01 to rlyU06. Views are
 * looked up once: bind checks the root's tag, then the constructor runs mapBindings over 14 slots
 * and casts each to its field. Nothing in the layout is bound to a variable, so the binding's only
 * state is the pending flag set by invalidateAll and cleared by executeBindings.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;

public class FragmentMediaSongAmplifiersBinding extends ViewDataBinding {
    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivMicAdd;
    public final ImageView ivMicReduce;
    public final ImageView ivSongVolumeAdd;
    public final ImageView ivSongVolumeReduce;

    private final LinearLayout mboundView0;
    /**
     * The list is only looked up here; its adapter and layout manager are not set by this binding.
     */
    public final RecyclerView recyclerView;
    public final RelativeLayout rlySongMute;
    public final RelativeLayout rlyU01;
    public final RelativeLayout rlyU02;
    public final RelativeLayout rlyU03;
    public final RelativeLayout rlyU04;
    public final RelativeLayout rlyU05;
    public final RelativeLayout rlyU06;
    public final TextView tvInput;
    /**
     * All bits are set until the constructor's invalidateAll narrows this to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slots run 1 to 13 in the order below, for example recycler_view at 4 and rly_U06 at 13;
        // the constructor must cast each slot to the matching widget type.
        sViewsWithIds.put(R.id.tv_input, 1);
        sViewsWithIds.put(R.id.iv_song_volume_add, 2);
        sViewsWithIds.put(R.id.iv_song_volume_reduce, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.iv_mic_add, 5);
        sViewsWithIds.put(R.id.iv_mic_reduce, 6);
        sViewsWithIds.put(R.id.rly_song_mute, 7);
        sViewsWithIds.put(R.id.rly_U01, 8);
        sViewsWithIds.put(R.id.rly_U02, 9);
        sViewsWithIds.put(R.id.rly_U03, 10);
        sViewsWithIds.put(R.id.rly_U04, 11);
        sViewsWithIds.put(R.id.rly_U05, 12);
        sViewsWithIds.put(R.id.rly_U06, 13);
    }

    public FragmentMediaSongAmplifiersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 is slot 13 plus one, leaving room for the root at 0 and the thirteen ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.ivMicAdd = (ImageView) bindings[5];
        this.ivMicReduce = (ImageView) bindings[6];
        this.ivSongVolumeAdd = (ImageView) bindings[2];
        this.ivSongVolumeReduce = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Cast to the support-library RecyclerView, so the layout must use that class for
        // recycler_view or this line throws a ClassCastException.
        this.recyclerView = (RecyclerView) bindings[4];
        this.rlySongMute = (RelativeLayout) bindings[7];
        this.rlyU01 = (RelativeLayout) bindings[8];
        this.rlyU02 = (RelativeLayout) bindings[9];
        this.rlyU03 = (RelativeLayout) bindings[10];
        this.rlyU04 = (RelativeLayout) bindings[11];
        this.rlyU05 = (RelativeLayout) bindings[12];
        this.rlyU06 = (RelativeLayout) bindings[13];
        this.tvInput = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the base class instead of running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the lock that invalidateAll and executeBindings also hold, so
            // the answer reflects the last completed change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // No variables exist for this layout, so every id is rejected.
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
            // Clearing the flag ends the pending state; no view is updated because none is bound
            // to data.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentMediaSongAmplifiersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaSongAmplifiersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflation through DataBindingUtil returns whichever binding is registered for this
        // layout id, which is then cast here.
        return (FragmentMediaSongAmplifiersBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_media_song_amplifiers, root, attachToRoot, bindingComponent);
    }
    public static FragmentMediaSongAmplifiersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaSongAmplifiersBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating without a parent leaves the root unattached for the caller to place.
        return bind(inflater.inflate(R.layout.fragment_media_song_amplifiers, null, false), bindingComponent);
    }
    public static FragmentMediaSongAmplifiersBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaSongAmplifiersBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or foreign tag is rejected with a RuntimeException naming the tag.
        if ("layout/fragment_media_song_amplifiers_0".equals(view.getTag())) {
            return new FragmentMediaSongAmplifiersBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
