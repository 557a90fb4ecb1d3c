/*
 * Wraps the arming screen's inflated layout in typed view fields and a dirty mask that schedules
 * rebinds. The static id table gives each view a slot in the array that mapBindings fills, and the
 * constructor copies each slot into its field before calling invalidateAll. invalidateAll and
 * onChangeEntity set bits while holding a lock on this object, and hasPendingBindings reads them.
 * executeBindings takes the bits and clears them, and no view is written after construction. The
 * static inflate and bind methods create instances, and bind checks the root's tag before it
 * constructs one.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.rcuclient.R;

public class ActivityArmingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 has no id entry because the root LinearLayout fills it, so ids here map to slots 1
     * through 7.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.load_view, 1);
        sViewsWithIds.put(R.id.rel_arming_bg, 2);
        sViewsWithIds.put(R.id.iv_arming_state, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.iv_at_home, 5);
        sViewsWithIds.put(R.id.iv_leave_home, 6);
        sViewsWithIds.put(R.id.iv_no_protection, 7);
    }
    // views
    public final android.widget.ImageView ivArmingState;
    public final android.widget.ImageView ivAtHome;
    public final android.widget.ImageView ivLeaveHome;
    public final android.widget.ImageView ivNoProtection;
    public final cn.lanberen.lib.view.LoadView loadView;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.RelativeLayout relArmingBg;
    public final android.widget.TextView tvContent;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityArmingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, slot 0, which onFieldChange routes to
        // onChangeEntity.
        super(bindingComponent, root, 1);
        // 8 slots cover the root at 0 plus the seven ids at 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivArmingState = (android.widget.ImageView) bindings[3];
        this.ivAtHome = (android.widget.ImageView) bindings[5];
        this.ivLeaveHome = (android.widget.ImageView) bindings[6];
        this.ivNoProtection = (android.widget.ImageView) bindings[7];
        this.loadView = (cn.lanberen.lib.view.LoadView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag that bind compared, now that the root is mapped; setRootTag then
        // links the root to this binding.
        this.mboundView0.setTag(null);
        this.relArmingBg = (android.widget.RelativeLayout) bindings[2];
        this.tvContent = (android.widget.TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 entity bit is replaced by 0x2, the
                // full-refresh flag.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Starts true and only the default branch clears it, so callers learn whether the id was
        // 17 or an unknown one.
        boolean variableSet = true;
            switch(variableId) {
                // entity: accepted, but not bound to any view
                case 17:
                    break;
                default:
                    variableSet = false;
            }
            return variableSet;
    }

    public void setEntity(cn.lanberen.rcuclient.entities.DeviceInfo Entity) {

    }
    public cn.lanberen.rcuclient.entities.DeviceInfo getEntity() {
        return null;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeEntity((cn.lanberen.rcuclient.entities.DeviceInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(cn.lanberen.rcuclient.entities.DeviceInfo Entity, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets bit 0x1 and returns true; any other id changes nothing and
            // returns false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under one lock means a change that arrives during a pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityArmingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityArmingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityArmingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_arming, root, attachToRoot, bindingComponent);
    }
    public static ActivityArmingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityArmingBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then relies on bind to check the tag.
        return bind(inflater.inflate(R.layout.activity_arming, null, false), bindingComponent);
    }
    public static ActivityArmingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityArmingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view with another layout's tag, or with no tag, throws; with no tag the message ends
        // in "null".
        if (!"layout/activity_arming_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityArmingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
