/*
 * Binds one DeviceInfo to a list-item layout whose only data-driven view is a TextView showing the
 * entity's name. setEntity, or setVariable with id 17, stores the entity, registers a listener on
 * it and sets bit 1 of mDirtyFlags. Whole-object change notifications from the entity set the same
 * bit through onFieldChange and onChangeEntity. The base class later calls executeBindings, which
 * snapshots and clears the flags and writes the name when bit 1 or the invalidate bit 2 is set.
 * The header, divider view and RecyclerView are only located by id and exposed for callers to
 * configure.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceInfo;

public class ItemSimpleDeviceLightBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 2 to 4 of the array built by mapBindings; slots 0 and 1, the
     * root and the name TextView, are found through their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout llyHead;
    private DeviceInfo mEntity;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    public final RecyclerView recyclerView;
    /**
     * Bit 1 means the entity was set or changed as a whole, and bit 2 means full invalidation;
     * invalidateAll replaces the -1 start value at the end of the constructor.
     */
    private long mDirtyFlags = -1;
    public final View view;

    public void setEntity(DeviceInfo deviceInfo) {
        // Slot 0 is the single observable field declared in the constructor's super call;
        // registering here moves the listener from the previous entity to this one, so
        // onFieldChange receives this entity's notifications.
        updateRegistration(0, deviceInfo);
        this.mEntity = deviceInfo;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // 17 is also the variable id that setVariable routes to this setter.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public DeviceInfo getEntity() {
        return this.mEntity;
    }

    public ItemSimpleDeviceLightBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 5 is the total slot count: the root, the name TextView and the three id-mapped views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llyHead = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers once the views have been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.view = (View) bindings[3];
        setRootTag(root);
        // Schedules the first bind even if setEntity is never called; the TextView then receives
        // null text.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 17:
                setEntity((DeviceInfo) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * Only local field 0, the entity registered in setEntity, is observed; any other id is
     * reported as unhandled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEntity((DeviceInfo) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEntity(DeviceInfo entity, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change of the whole object; notifications for single
            // properties return false and trigger no rebind.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock means a flag set by a setter while this pass
            // runs is kept for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String name = null;
        DeviceInfo entity = this.mEntity;
        // Mask 3 covers the entity bit and the invalidate bit. Example: after setEntity the
        // snapshot is 1, and 1 & 3 = 1, so the name is read; with a null entity, name stays null
        // and the TextView is cleared.
        if ((dirtyFlags & 3) != 0 && entity != null) {
            name = entity.getName();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, name);
        }
    }

    public static ItemSimpleDeviceLightBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSimpleDeviceLightBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemSimpleDeviceLightBinding) DataBindingUtil.inflate(inflater, R.layout.item_simple_device_light, root, attachToRoot, bindingComponent);
    }

    public static ItemSimpleDeviceLightBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSimpleDeviceLightBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_simple_device_light, null, false), bindingComponent);
    }

    public static ItemSimpleDeviceLightBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSimpleDeviceLightBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry this tag; any other view fails with a
        // RuntimeException that shows the tag found.
        if ("layout/item_simple_device_light_0".equals(view.getTag())) {
            return new ItemSimpleDeviceLightBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lly_head, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
}
