/*
 * Binds one device-type entry of the item_simple_device layout and writes the entity's name into
 * the name text view. The inflate and bind factories check the root's tag and then build the
 * binding, and the constructor collects the root, name and icon views into fields. Changes reach
 * the views only through mDirtyFlags: setEntity, invalidateAll and observed changes on the entity
 * set bits and request a rebind. executeBindings later takes and clears those bits under the
 * object lock before it writes any text. The entity is watched through local field slot 0, so
 * setting a new entity also moves the change listener onto it.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;

public class ItemSimpleDeviceBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the icon is located by view id, into slot 2 of the mapped array; slots 0 and 1
        // (root and name) are filled from view tags.
        sViewsWithIds.put(R.id.iv_icon, 2);
    }
    // views
    public final ImageView ivIcon;
    private final LinearLayout mboundView0;
    public final TextView tvName;
    // variables
    private DeviceTypeEntity mEntity;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2, so a
     * new binding always has a pending rebind; bit 0x1 marks an entity change.
     */
    private long mDirtyFlags = -1;

    public ItemSimpleDeviceBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed fields; the entity uses local field id 0, matching
        // updateRegistration(0, ...) and onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Root and name were found by tag, and their tags are reset to null once mapping is done.
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops a pending 0x1, but executeBindings tests
                // the mask 0x3, so either bit still rewrites the name.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setEntity, invalidateAll or entity change until executeBindings resets
            // the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 17 is the only one accepted; any other id returns false and leaves the
            // binding untouched.
            case 17 :
                setEntity((DeviceTypeEntity) variable);
                variableSet = true;
                break;
            default   :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEntity(DeviceTypeEntity Entity) {
        // Registration comes first so that later changes on the new entity arrive through
        // onFieldChange slot 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public DeviceTypeEntity getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((DeviceTypeEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(DeviceTypeEntity Entity, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty; any other field id returns false and
            // changes nothing.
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
            // The snapshot and the reset happen together under the lock. A setEntity that arrives
            // during binding therefore sets a fresh bit and schedules another pass rather than
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityName = null;
        cn.lanberen.rcuclient.entities.DeviceTypeEntity entity = mEntity;

        // Example: on a new binding with setEntity called, the flags are 0x2 | 0x1 = 0x3, so the
        // name is read and set and the flags end at 0. With a null entity, null is passed as the
        // text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (entity != null) {
                    // read entity.name
                    entityName = entity.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, entityName);
        }
    }


    public static ItemSimpleDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSimpleDeviceBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemSimpleDeviceBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.item_simple_device, root, attachToRoot, bindingComponent);
    }
    public static ItemSimpleDeviceBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSimpleDeviceBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, which checks the root tag.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.item_simple_device, null, false), bindingComponent);
    }
    public static ItemSimpleDeviceBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSimpleDeviceBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's exact tag string throws before any view is cast into the
        // fields.
        if (!"layout/item_simple_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
          return new ItemSimpleDeviceBinding(bindingComponent, view);
    }
}
