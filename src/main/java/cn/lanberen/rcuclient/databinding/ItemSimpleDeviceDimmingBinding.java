/*
 * Binds one dimming device entry of the item_simple_device_dimming layout and copies the device's
 * name into three text views: the title and two dimming labels. Two dimming panels are exposed as
 * public fields, each with a background arc, a SeekArc, an icon and add and reduce images, along
 * with a header and a container; this class binds nothing onto them. The inflate and bind
 * factories check the root's tag and then construct the binding. setEntity, invalidateAll and
 * observed changes on the entity set bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the object lock, then writes the same name to all three
 * labels.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.widget.SeekArc;

public class ItemSimpleDeviceDimmingBinding extends ViewDataBinding {
    @SuppressWarnings("unused")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @SuppressWarnings("unused")
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 4 to 20 of the 21-slot mapped array come from these view ids. Slots 0 to 3, the
        // root, the title and the two dimming names, are found by tag.
        sViewsWithIds.put(R.id.lly_head, 4);
        sViewsWithIds.put(R.id.view, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.rl_dimming, 7);
        sViewsWithIds.put(R.id.rly_container, 8);
        sViewsWithIds.put(R.id.seek_arc_bg, 9);
        sViewsWithIds.put(R.id.seek_arc, 10);
        sViewsWithIds.put(R.id.iv_dimming_icon, 11);
        sViewsWithIds.put(R.id.iv_add, 12);
        sViewsWithIds.put(R.id.iv_reduce, 13);
        sViewsWithIds.put(R.id.rl_dimming1, 14);
        sViewsWithIds.put(R.id.rly_container1, 15);
        sViewsWithIds.put(R.id.seek_arc_bg1, 16);
        sViewsWithIds.put(R.id.seek_arc1, 17);
        sViewsWithIds.put(R.id.iv_dimming_icon1, 18);
        sViewsWithIds.put(R.id.iv_add1, 19);
        sViewsWithIds.put(R.id.iv_reduce1, 20);
    }
    // views
    public final ImageView ivAdd;
    public final ImageView ivAdd1;
    public final ImageView ivDimmingIcon;
    public final ImageView ivDimmingIcon1;
    public final ImageView ivReduce;
    public final ImageView ivReduce1;
    public final LinearLayout llyHead;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    public final LinearLayout recyclerView;
    public final RelativeLayout rlDimming;
    public final RelativeLayout rlDimming1;
    public final RelativeLayout rlyContainer;
    public final RelativeLayout rlyContainer1;
    public final SeekArc seekArc;
    public final SeekArc seekArc1;
    public final SeekArc seekArcBg;
    public final SeekArc seekArcBg1;
    /**
     * These two name views are filled by binding, not by the id table, which is why they are reset
     * along with the root.
     */
    public final TextView tvDimmingName;
    public final TextView tvDimmingName1;
    // variables
    private DeviceInfo mEntity;

    /**
     * Starts with every bit set, and the constructor's invalidateAll makes it 0x2; bit 0x1 is set
     * for entity changes. Either bit makes executeBindings rewrite all three labels.
     */
    private long mDirtyFlags = -1;
    public final View view;

    public ItemSimpleDeviceDimmingBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field, the DeviceInfo entity at local field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.ivAdd = (ImageView) bindings[12];
        this.ivAdd1 = (ImageView) bindings[19];
        this.ivDimmingIcon = (ImageView) bindings[11];
        this.ivDimmingIcon1 = (ImageView) bindings[18];
        this.ivReduce = (ImageView) bindings[13];
        this.ivReduce1 = (ImageView) bindings[20];
        this.llyHead = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The four tag-found views (slots 0 to 3) are the only ones whose tags are reset to null.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView = (LinearLayout) bindings[6];
        this.rlDimming = (RelativeLayout) bindings[7];
        this.rlDimming1 = (RelativeLayout) bindings[14];
        this.rlyContainer = (RelativeLayout) bindings[8];
        this.rlyContainer1 = (RelativeLayout) bindings[15];
        // The SeekArc fields are plain casts of mapped views; no value or listener is set on them
        // here.
        this.seekArc = (SeekArc) bindings[10];
        this.seekArc1 = (SeekArc) bindings[17];
        this.seekArcBg = (SeekArc) bindings[9];
        this.seekArcBg1 = (SeekArc) bindings[16];
        this.tvDimmingName = (TextView) bindings[2];
        this.tvDimmingName.setTag(null);
        this.tvDimmingName1 = (TextView) bindings[3];
        this.tvDimmingName1.setTag(null);
        this.view = (View) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, which drops any pending 0x1; the 0x3 mask in
                // executeBindings still catches it.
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
            // Only variable id 17 is accepted, as a DeviceInfo; any other id returns false and
            // nothing changes.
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
        // Registration is moved to the new entity before it is stored, so its later changes arrive
        // through onFieldChange slot 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of this binding hear variable 17 changed before the rebind is requested.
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
            // Only field id 0 marks the binding dirty; any other field id returns false and no
            // rebind follows.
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
            // The flags are copied and zeroed in one locked step, so a setEntity during this
            // method sets a new bit and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityName = null;
        cn.lanberen.rcuclient.entities.DeviceInfo entity = mEntity;

        // Example: with flags 0x2 after construction, 0x2 & 0x3 = 0x2, so the name is read once
        // from the current entity. A null entity leaves entityName null for all three views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (entity != null) {
                    // read entity.name
                    entityName = entity.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three text views receive the same single name read; none of them shows a
            // different field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, entityName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDimmingName, entityName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDimmingName1, entityName);
        }
    }


    public static ItemSimpleDeviceDimmingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSimpleDeviceDimmingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemSimpleDeviceDimmingBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.item_simple_device_dimming, root, attachToRoot, bindingComponent);
    }
    public static ItemSimpleDeviceDimmingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSimpleDeviceDimmingBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The no-parent path goes through bind and gets its tag check.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.item_simple_device_dimming, null, false), bindingComponent);
    }
    public static ItemSimpleDeviceDimmingBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemSimpleDeviceDimmingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag isn't this layout's exact string throws before any of the 21 slots is
        // cast.
        if (!"layout/item_simple_device_dimming_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
          return new ItemSimpleDeviceDimmingBinding(bindingComponent, view);
    }
}
