/*
 * Holds typed references to the controls of the fragment_media_hd_player layout, so a fragment can
 * reach its play, pause, direction pad, volume and power views directly. The static inflate and
 * bind methods either inflate that layout or check an existing root's tag, then run the
 * constructor. The constructor has the base class walk the view tree once through mapBindings and
 * casts each array slot into a final field. A dirty-flag word guarded by the instance lock tracks
 * whether a rebind is pending; executeBindings clears it and binds no view to data.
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
import cn.lanberen.rcuclient.entities.MediaEntity;

public class FragmentMediaHdPlayerBinding extends ViewDataBinding {
    
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is not listed
     * because the root is found by its layout tag, so the ids fill slots 1 to 24.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivOperationDown;
    public final ImageView ivOperationLeft;
    public final ImageView ivOperationOk;
    public final ImageView ivOperationRight;
    public final ImageView ivOperationUp;
    public final LinearLayout llyFastBack;
    public final LinearLayout llyFastForward;
    public final LinearLayout llyInOutWarehouse;
    public final LinearLayout llyMenu;
    public final LinearLayout llyMute;
    public final LinearLayout llyPause;
    public final LinearLayout llyPlay;
    public final LinearLayout llyPower;

    private final LinearLayout mboundView0;
    public final RelativeLayout rlyAudioTrack;
    public final RelativeLayout rlyBack;
    public final RelativeLayout rlyContainer;
    public final RelativeLayout rlyNumber;
    public final RelativeLayout rlyRepeat;
    public final RelativeLayout rlySetting;
    public final RelativeLayout rlySubtitle;
    public final TextView tvNext;
    public final TextView tvPrevious;
    public final TextView tvVolumeAdd;
    public final TextView tvVolumeReduce;
    /**
     * Starts with every bit set so the binding counts as pending from the start; the constructor's
     * invalidateAll then replaces it with a single bit.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.lly_play, 1);
        sViewsWithIds.put(R.id.lly_pause, 2);
        sViewsWithIds.put(R.id.lly_fast_back, 3);
        sViewsWithIds.put(R.id.lly_fast_forward, 4);
        sViewsWithIds.put(R.id.rly_subtitle, 5);
        sViewsWithIds.put(R.id.rly_back, 6);
        sViewsWithIds.put(R.id.rly_audio_track, 7);
        sViewsWithIds.put(R.id.rly_repeat, 8);
        sViewsWithIds.put(R.id.rly_number, 9);
        sViewsWithIds.put(R.id.rly_setting, 10);
        sViewsWithIds.put(R.id.lly_menu, 11);
        sViewsWithIds.put(R.id.lly_in_out_warehouse, 12);
        sViewsWithIds.put(R.id.lly_mute, 13);
        sViewsWithIds.put(R.id.rly_container, 14);
        sViewsWithIds.put(R.id.iv_operation_ok, 15);
        sViewsWithIds.put(R.id.iv_operation_up, 16);
        sViewsWithIds.put(R.id.iv_operation_down, 17);
        sViewsWithIds.put(R.id.iv_operation_left, 18);
        sViewsWithIds.put(R.id.iv_operation_right, 19);
        sViewsWithIds.put(R.id.tv_previous, 20);
        sViewsWithIds.put(R.id.tv_next, 21);
        sViewsWithIds.put(R.id.tv_volume_add, 22);
        sViewsWithIds.put(R.id.tv_volume_reduce, 23);
        sViewsWithIds.put(R.id.lly_power, 24);
    }

    public FragmentMediaHdPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 25 is the highest slot, 24, plus one; a smaller count would make the read of
        // bindings[24] throw an index error.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.ivOperationDown = (ImageView) bindings[17];
        this.ivOperationLeft = (ImageView) bindings[18];
        this.ivOperationOk = (ImageView) bindings[15];
        this.ivOperationRight = (ImageView) bindings[19];
        this.ivOperationUp = (ImageView) bindings[16];
        this.llyFastBack = (LinearLayout) bindings[3];
        this.llyFastForward = (LinearLayout) bindings[4];
        this.llyInOutWarehouse = (LinearLayout) bindings[12];
        this.llyMenu = (LinearLayout) bindings[11];
        this.llyMute = (LinearLayout) bindings[13];
        this.llyPause = (LinearLayout) bindings[2];
        this.llyPlay = (LinearLayout) bindings[1];
        this.llyPower = (LinearLayout) bindings[24];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag once the root has been matched; setRootTag below then links the
        // root view to this binding.
        this.mboundView0.setTag(null);
        this.rlyAudioTrack = (RelativeLayout) bindings[7];
        this.rlyBack = (RelativeLayout) bindings[6];
        this.rlyContainer = (RelativeLayout) bindings[14];
        this.rlyNumber = (RelativeLayout) bindings[9];
        this.rlyRepeat = (RelativeLayout) bindings[8];
        this.rlySetting = (RelativeLayout) bindings[10];
        this.rlySubtitle = (RelativeLayout) bindings[5];
        this.tvNext = (TextView) bindings[21];
        this.tvPrevious = (TextView) bindings[20];
        this.tvVolumeAdd = (TextView) bindings[22];
        this.tvVolumeReduce = (TextView) bindings[23];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value works here, since hasPendingBindings only tests for zero.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 18 is the only id this layout accepts; every other id returns false, so
            // the caller knows the variable was not applied.
            case 18 : {
                // accepted, but the variable is not bound to any view
                break;
            }
            default: {
                variableSet = false;
            }
        }
        return variableSet;
    }

    public void setEntiy(MediaEntity Entiy) {
        // not used, ignore
    }

    /**
     * Returns null whatever setEntiy was given, as no entity is kept.
     */
    public MediaEntity getEntiy() {
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the base constructor was given a count of 0,
        // so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting the flags under the same lock as invalidateAll keeps a rebind
        // requested during this call from being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentMediaHdPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaHdPlayerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout and, if attachToRoot is true, add it to root;
        // the cast relies on this layout id resolving to this class.
        return (FragmentMediaHdPlayerBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.fragment_media_hd_player, root, attachToRoot, bindingComponent);
    }
    public static FragmentMediaHdPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaHdPlayerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root is not attached and the caller must add it
        // to a container.
        return bind(inflater.inflate(R.layout.fragment_media_hd_player, null, false), bindingComponent);
    }
    public static FragmentMediaHdPlayerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMediaHdPlayerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal lets a null tag fall through to the exception instead of
        // throwing a NullPointerException; a view from another layout also fails here.
        if ("layout/fragment_media_hd_player_0".equals(view.getTag())) {
            return new FragmentMediaHdPlayerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
