/*
 * Holds final references to the sixteen controls of the fragment_media_song_machine layout,
 * including a five-button direction pad, song and mic volume buttons and several RelativeLayout
 * actions. Callers obtain it through inflate or bind; the constructor maps the tree into a 17-slot
 * array once and casts each slot, so later access needs no lookup. A dirty flag guarded by the
 * instance lock records a pending rebind, which executeBindings clears without touching any view
 * because no variables exist.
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

import cn.lanberen.rcuclient.R;

public class FragmentMediaSongMachineBinding extends ViewDataBinding {
    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivMicAdd;
    public final ImageView ivMicReduce;
    public final ImageView ivOperationDown;
    public final ImageView ivOperationLeft;
    public final ImageView ivOperationOk;
    public final ImageView ivOperationRight;
    public final ImageView ivOperationUp;
    public final ImageView ivSongVolumeAdd;
    public final ImageView ivSongVolumeReduce;

    /**
     * Root view, kept private; it is the LinearLayout found at slot 0.
     */
    private final LinearLayout mboundView0;
    public final RelativeLayout rlyBack;
    public final RelativeLayout rlyChOriback;
    public final RelativeLayout rlyContainer;
    public final RelativeLayout rlyMore;
    public final RelativeLayout rlyMute;
    public final RelativeLayout rlyRepeat;
    public final RelativeLayout rlySelectSong;
    /**
     * -1 marks everything dirty before the constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot order here, not field order, fixes the indexes: iv_song_volume_add is slot 1 and
        // rly_more is slot 16, which the constructor reads back as ivSongVolumeAdd and rlyMore.
        sViewsWithIds.put(R.id.iv_song_volume_add, 1);
        sViewsWithIds.put(R.id.iv_song_volume_reduce, 2);
        sViewsWithIds.put(R.id.rly_container, 3);
        sViewsWithIds.put(R.id.iv_operation_ok, 4);
        sViewsWithIds.put(R.id.iv_operation_up, 5);
        sViewsWithIds.put(R.id.iv_operation_down, 6);
        sViewsWithIds.put(R.id.iv_operation_left, 7);
        sViewsWithIds.put(R.id.iv_operation_right, 8);
        sViewsWithIds.put(R.id.iv_mic_add, 9);
        sViewsWithIds.put(R.id.iv_mic_reduce, 10);
        sViewsWithIds.put(R.id.rly_repeat, 11);
        sViewsWithIds.put(R.id.rly_ch_oriback, 12);
        sViewsWithIds.put(R.id.rly_selectSong, 13);
        sViewsWithIds.put(R.id.rly_back, 14);
        sViewsWithIds.put(R.id.rly_mute, 15);
        sViewsWithIds.put(R.id.rly_more, 16);
    }

    public FragmentMediaSongMachineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 equals the top slot, 16, plus one for the root at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.ivMicAdd = (ImageView) bindings[9];
        this.ivMicReduce = (ImageView) bindings[10];
        this.ivOperationDown = (ImageView) bindings[6];
        this.ivOperationLeft = (ImageView) bindings[7];
        this.ivOperationOk = (ImageView) bindings[4];
        this.ivOperationRight = (ImageView) bindings[8];
        this.ivOperationUp = (ImageView) bindings[5];
        this.ivSongVolumeAdd = (ImageView) bindings[1];
        this.ivSongVolumeReduce = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root now that it has been recognised; setRootTag then
        // attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.rlyBack = (RelativeLayout) bindings[14];
        this.rlyChOriback = (RelativeLayout) bindings[12];
        this.rlyContainer = (RelativeLayout) bindings[3];
        this.rlyMore = (RelativeLayout) bindings[16];
        this.rlyMute = (RelativeLayout) bindings[15];
        this.rlyRepeat = (RelativeLayout) bindings[11];
        this.rlySelectSong = (RelativeLayout) bindings[13];
        setRootTag(root);
        // Runs last so every field is assigned before a rebind is scheduled.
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
            // Any non-zero flag value counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
            // Rejects every variable id, as this layout has no variables.
            return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change can mark this binding dirty, since no observables are tracked.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and reset happen together under the lock, so a concurrent invalidateAll either
            // lands before and is cleared, or lands after and keeps its flag.
            mDirtyFlags = 0;
        }
    }

    public static FragmentMediaSongMachineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component for callers who have none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaSongMachineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // attachToRoot decides whether DataBindingUtil adds the inflated layout to root.
        return (FragmentMediaSongMachineBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_media_song_machine, root, attachToRoot, bindingComponent);
    }
    public static FragmentMediaSongMachineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaSongMachineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Builds the view with no parent and passes it to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.fragment_media_song_machine, null, false), bindingComponent);
    }
    public static FragmentMediaSongMachineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaSongMachineBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root tagged as this layout; anything else, a null tag included, throws a
        // RuntimeException that prints the tag.
        if ("layout/fragment_media_song_machine_0".equals(view.getTag())) {
            return new FragmentMediaSongMachineBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
