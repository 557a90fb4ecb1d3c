/*
 * Binds one FloorEntity to a list-item layout by writing the entity's name into tvName; the icon
 * ImageView is only located by id for callers. The entity is stored but not observed: the
 * constructor declares no observable fields and onFieldChange always returns false. A change
 * inside the entity therefore appears only after setEntity or setVariable is called again. Each
 * setter call sets bit 1 of mDirtyFlags, invalidateAll sets bit 2, and executeBindings writes the
 * name when either bit is set.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.FloorEntity;

public class ItemSpaceAreaFloorModeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivIcon;
    private FloorEntity mEntity;
    private final LinearLayout mboundView0;
    public final TextView tvName;
    /**
     * Bit 1 means the entity was set, and bit 2 means full invalidation; invalidateAll in the
     * constructor overwrites the -1 start value.
     */
    private long mDirtyFlags = -1;

    public void setEntity(FloorEntity floorEntity) {
        // There is no updateRegistration call here, so the binding does not listen to the entity
        // itself.
        this.mEntity = floorEntity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public FloorEntity getEntity() {
        return this.mEntity;
    }

    public ItemSpaceAreaFloorModeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields are declared, which is why onFieldChange has nothing to route.
        super(bindingComponent, root, 0);
        // There are 3 slots: the root at 0, tvName at 1 found through its binding tag, and ivIcon
        // at 2 taken from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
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

    /**
     * Only variable id 17 is accepted; any other id returns false, so the caller knows this layout
     * has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 17:
                setEntity((FloorEntity) variable);
                return true;
            default:
                return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no objects are observed, so no notification can mark this binding dirty.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing together under the lock keeps any flag set concurrently for the
            // next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String name = null;
        FloorEntity entity = this.mEntity;
        // Example: after invalidateAll alone the snapshot is 2, and 2 & 3 = 2, so tvName is
        // written; if no entity was set yet, name stays null and the text is cleared.
        if ((dirtyFlags & 3) != 0 && entity != null) {
            name = entity.getName();
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.tvName, name);
        }
    }

    public static ItemSpaceAreaFloorModeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSpaceAreaFloorModeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemSpaceAreaFloorModeBinding) DataBindingUtil.inflate(inflater, R.layout.item_space_area_floor_mode, root, attachToRoot, bindingComponent);
    }

    public static ItemSpaceAreaFloorModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSpaceAreaFloorModeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and relies on bind to verify the root tag.
        return bind(inflater.inflate(R.layout.item_space_area_floor_mode, null, false), bindingComponent);
    }

    public static ItemSpaceAreaFloorModeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSpaceAreaFloorModeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check rejects views not inflated from this layout with a RuntimeException that
        // shows the tag found.
        if ("layout/item_space_area_floor_mode_0".equals(view.getTag())) {
            return new ItemSpaceAreaFloorModeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 2);
    }
}
