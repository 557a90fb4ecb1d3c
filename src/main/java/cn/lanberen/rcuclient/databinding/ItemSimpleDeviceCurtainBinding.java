/*
 * Binds one curtain device entry of the item_simple_device_curtain layout and writes the device's
 * name into the title text view. Two sets of close, stop and open image views sit in two
 * containers; they and the header are exposed as public fields, and this class binds nothing onto
 * them. The inflate and bind factories check the root's tag and then construct the binding. From
 * there, setEntity, invalidateAll and observed changes on the entity set bits in mDirtyFlags and
 * request a rebind, and executeBindings takes and clears those bits under the object lock before
 * setting the text. The entity is observed through local field slot 0.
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
import cn.lanberen.rcuclient.entities.DeviceInfo;

public class ItemSimpleDeviceCurtainBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 to 11 of the mapped array come from these view ids. Slots 0 and 1, the root and
        // the title text, are found by tag, and 12 slots are mapped in total.
        sViewsWithIds.put(R.id.lly_head, 2);
        sViewsWithIds.put(R.id.view, 3);
        sViewsWithIds.put(R.id.rly_container, 4);
        sViewsWithIds.put(R.id.iv_close_curtains, 5);
        sViewsWithIds.put(R.id.iv_stop_curtains, 6);
        sViewsWithIds.put(R.id.iv_open_curtains, 7);
        sViewsWithIds.put(R.id.rly_container1, 8);
        sViewsWithIds.put(R.id.iv_close_curtains1, 9);
        sViewsWithIds.put(R.id.iv_stop_curtains1, 10);
        sViewsWithIds.put(R.id.iv_open_curtains1, 11);
    }
    // views
    public final ImageView ivCloseCurtains;
    public final ImageView ivCloseCurtains1;
    public final ImageView ivOpenCurtains;
    public final ImageView ivOpenCurtains1;
    public final ImageView ivStopCurtains;
    public final ImageView ivStopCurtains1;
    public final LinearLayout llyHead;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    public final LinearLayout rlyContainer;
    public final LinearLayout rlyContainer1;
    // variables
    private DeviceInfo mEntity;

    /**
     * Starts with every bit set; the constructor's invalidateAll turns it into 0x2, so the title
     * is written on the first pass. Bit 0x1 marks an entity change.
     */
    private long mDirtyFlags = -1;
    public final View view;

    public ItemSimpleDeviceCurtainBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field: the DeviceInfo entity at local field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.ivCloseCurtains = (ImageView) bindings[5];
        this.ivCloseCurtains1 = (ImageView) bindings[9];
        this.ivOpenCurtains = (ImageView) bindings[7];
        this.ivOpenCurtains1 = (ImageView) bindings[11];
        this.ivStopCurtains = (ImageView) bindings[6];
        this.ivStopCurtains1 = (ImageView) bindings[10];
        this.llyHead = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the two tag-found views have their tags reset; the id-found views keep theirs.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.rlyContainer = (LinearLayout) bindings[4];
        this.rlyContainer1 = (LinearLayout) bindings[8];
        this.view = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 instead of ORing; any pending 0x1 is dropped, yet
                // the 0x3 test in executeBindings still fires.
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
        switch (variableId) {
            // Only variable id 17 is accepted, and it must be a DeviceInfo or the cast throws; any
            // other id returns false.
            case 17 :
                setEntity((DeviceInfo) variable);
                variableSet = true;
                break;
            default   :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEntity(DeviceInfo Entity) {
        // Moving the registration to the new entity before storing it lets that entity's changes
        // come back through onFieldChange slot 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The binding itself reports variable 17 as changed to its own listeners after marking bit
        // 0x1.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public DeviceInfo getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((DeviceInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntity(DeviceInfo Entity, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets the dirty bit; other field ids return false without scheduling
            // a rebind.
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
            // Taking and clearing the flags in one locked step means a change made while binding
            // runs is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityName = null;
        cn.lanberen.rcuclient.entities.DeviceInfo entity = mEntity;

        // Example: flags 0x1 after setEntity give 0x1 & 0x3 = 0x1, which is non-zero, so getName
        // is read; a null entity leaves entityName null and null goes to the text view.
        if ((dirtyFlags & 0x3L) != 0) {



                if (entity != null) {
                    // read entity.name
                    entityName = entity.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title text is the only view this class writes to; the curtain buttons and
            // containers are left as the layout defines them.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, entityName);
        }
    }


    public static ItemSimpleDeviceCurtainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSimpleDeviceCurtainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemSimpleDeviceCurtainBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.item_simple_device_curtain, root, attachToRoot, bindingComponent);
    }
    public static ItemSimpleDeviceCurtainBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSimpleDeviceCurtainBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The no-parent path routes through bind, so it gets the same tag check as a direct bind
        // call.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.item_simple_device_curtain, null, false), bindingComponent);
    }
    public static ItemSimpleDeviceCurtainBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSimpleDeviceCurtainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the actual tag when the root's tag isn't this layout's
        // exact string.
        if (!"layout/item_simple_device_curtain_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
          return new ItemSimpleDeviceCurtainBinding(bindingComponent, view);
    }
}
