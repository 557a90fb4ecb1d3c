/*
 * Exposes the load view and the recycler view of the activity_new_message_setting layout and
 * reserves one observable slot, local field 0, which is cast to MessageSettingEntity. A change on
 * that slot with field id 0 sets dirty bit 0x1 and asks the base class for a rebind.
 * executeBindings, however, only takes and clears the bits and writes nothing to the views.
 * setEntity and getEntity keep no state, and nothing in this class registers an object on the
 * slot.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.lanberen.rcuclient.R;

public class ActivityNewMessageSettingBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.load_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }
    // views
    public final cn.lanberen.lib.view.LoadView loadView;
    private final android.widget.LinearLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerView;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityNewMessageSettingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument reserves one observed-field slot, the id handled as case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Three slots: the root at 0, load_view at 1 and recycler_view at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.loadView = (cn.lanberen.lib.view.LoadView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit here is 0x2, because 0x1 belongs to the entity in the flag
                // mapping.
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
        switch(variableId) {
            // Id 17 returns true but stores nothing, so getEntity still returns null afterwards.
            // Every other id returns false.
            case 17 :
                return true;
        }
        return false;
    }

    public void setEntity(cn.lanberen.rcuclient.entities.MessageSettingEntity Entity) {
        // not used, ignore
    }
    public cn.lanberen.rcuclient.entities.MessageSettingEntity getEntity() {
        // Returns null regardless of any earlier setEntity or setVariable call.
        return null;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 must hold a MessageSettingEntity, or this cast throws ClassCastException.
                return onChangeEntity((cn.lanberen.rcuclient.entities.MessageSettingEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(cn.lanberen.rcuclient.entities.MessageSettingEntity Entity, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the entity dirty and returns true, which tells the base class
            // a rebind is needed. Any other field id returns false and leaves the flags unchanged.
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
            dirtyFlags = mDirtyFlags;
            // Drops bits 0x1 and 0x2 together without writing to any view, so hasPendingBindings
            // turns false after each pass.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static ActivityNewMessageSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityNewMessageSettingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityNewMessageSettingBinding)android.databinding.DataBindingUtil.<ActivityNewMessageSettingBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.activity_new_message_setting, root, attachToRoot, bindingComponent);
    }
    public static ActivityNewMessageSettingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityNewMessageSettingBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then relies on bind to check the tag.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.activity_new_message_setting, null, false), bindingComponent);
    }
    public static ActivityNewMessageSettingBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityNewMessageSettingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root tagged for any other layout, or untagged, throws a RuntimeException before a
        // binding is created.
        if (!"layout/activity_new_message_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewMessageSettingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
