/*
 * Binds one dimming-device list item layout to a DeviceInfo and shows only the device's name in
 * tvDimmingName. The static inflate and bind methods build the binding from the layout or from an
 * existing root view, and the constructor looks up every view once and asks for a first pass.
 * setEntity and change notices from the registered DeviceInfo set bits in mDirtyFlags under the
 * object's lock. executeBindings, which the base class runs later after requestRebind, reads and
 * clears those bits and pushes the name to the view. The arcs, icons and containers are exposed
 * only as fields for callers to drive.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.widget.SeekArc;

public class ItemItemSimpleDeviceDimmingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the array that mapBindings fills; slots 0 and 1 are not listed
     * because those views are found by binding tags instead, which is why the constructor clears
     * their tags afterwards.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivAdd;
    public final ImageView ivDimmingIcon;
    public final ImageView ivReduce;
    public final RelativeLayout rlDimming;
    public final RelativeLayout rlyContainer;
    public final SeekArc seekArc;
    public final SeekArc seekArcBg;
    public final TextView tvDimmingName;
    private DeviceInfo mEntity;
    /**
     * Bit 1 means the entity changed and bit 2 means a full rebind was asked for; the starting
     * value of -1 is replaced by 2 in the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rly_container, 2);
        sViewsWithIds.put(R.id.seek_arc_bg, 3);
        sViewsWithIds.put(R.id.seek_arc, 4);
        sViewsWithIds.put(R.id.iv_dimming_icon, 5);
        sViewsWithIds.put(R.id.iv_add, 6);
        sViewsWithIds.put(R.id.iv_reduce, 7);
    }

    public ItemItemSimpleDeviceDimmingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Eight slots: 0 is the root container, 1 the name text, and 2 to 7 the views listed in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivAdd = (ImageView) bindings[6];
        this.ivDimmingIcon = (ImageView) bindings[5];
        this.ivReduce = (ImageView) bindings[7];
        this.rlDimming = (RelativeLayout) bindings[0];
        this.rlDimming.setTag(null);
        this.rlyContainer = (RelativeLayout) bindings[2];
        this.seekArc = (SeekArc) bindings[4];
        this.seekArcBg = (SeekArc) bindings[3];
        this.tvDimmingName = (TextView) bindings[1];
        this.tvDimmingName.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first frame writes the name even if setEntity is never
        // called; with no entity the text is set to null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 falls inside the mask 3 tested in executeBindings, so a full rebind always
            // rewrites the name.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only id 17 is routed to setEntity; any other id returns false so a generic caller can tell
     * the variable does not belong to this layout.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 17:
                setEntity((DeviceInfo) variable);
                return true;
            default:
                return false;
        }
    }

    public void setEntity(DeviceInfo Entity) {
        // Moves the change listener from the old entity to the new one before the field is
        // replaced, so later notices from Entity reach onFieldChange with local id 0; a null
        // Entity just drops the listener.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of the binding itself, then schedules executeBindings instead of
        // running it now, so several setters in a row lead to one pass.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public DeviceInfo getEntity() {
        return this.mEntity;
    }

    /**
     * Slot 0, registered in setEntity, is the only observed object in this class.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEntity((DeviceInfo) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEntity(DeviceInfo Entity, int fieldId) {
        switch (fieldId) {
            // Only field id 0, which the data binding library uses for a change of the whole
            // object, marks the name dirty; notices for any other field return false and cause no
            // rebind.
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
            // Takes and clears the flags in one locked step, so a change arriving during the pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String entityName = null;
        DeviceInfo entity = this.mEntity;
        // Mask 3 covers both the entity bit and the full-rebind bit; with a null entity the name
        // stays null and the text is cleared.
        if ((3 & dirtyFlags) != 0 && entity != null) {
            entityName = entity.getName();
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvDimmingName, entityName);
        }
    }

    public static ItemItemSimpleDeviceDimmingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemItemSimpleDeviceDimmingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemItemSimpleDeviceDimmingBinding) DataBindingUtil.inflate(inflater, R.layout.item_item_simple_device_dimming, root, attachToRoot, bindingComponent);
    }

    public static ItemItemSimpleDeviceDimmingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemItemSimpleDeviceDimmingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the root's tag in bind, whereas the overload
        // above leaves the lookup of the binding class to DataBindingUtil.
        return bind(inflater.inflate(R.layout.item_item_simple_device_dimming, null, false), bindingComponent);
    }

    public static ItemItemSimpleDeviceDimmingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemItemSimpleDeviceDimmingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag, so a child view or a view from another
        // layout makes bind throw.
        if ("layout/item_item_simple_device_dimming_0".equals(view.getTag())) {
            return new ItemItemSimpleDeviceDimmingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
