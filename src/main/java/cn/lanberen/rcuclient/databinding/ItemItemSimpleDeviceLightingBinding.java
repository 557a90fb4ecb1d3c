/*
 * Binds one lighting-key list item layout to a KeyInfo, writing the key's name into tvLightingName
 * and leaving the icon and divider for callers to manage. A binding is made by inflating the
 * layout or by passing its root view to bind, and the constructor then maps the four views and
 * asks for a first pass. setEntity, or a whole-object change notice from the registered KeyInfo,
 * sets bit 1 of mDirtyFlags, and invalidateAll sets bit 2. executeBindings runs later through
 * requestRebind, clears the flags and updates the text when either bit is set.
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
import cn.lanberen.rcuclient.entities.KeyInfo;

public class ItemItemSimpleDeviceLightingBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final View divider;
    public final ImageView ivLightingIcon;
    public final LinearLayout llLighting;
    public final TextView tvLightingName;
    private KeyInfo mEntity;
    /**
     * Holds pending-change bits: 1 for the entity and 2 for a full rebind; the constructor
     * overwrites the initial -1 with 2.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_lighting_icon, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }

    public ItemItemSimpleDeviceLightingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Four slots: root layout at 0, the name text at 1, and the icon and divider at 2 and 3
        // from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.divider = (View) bindings[3];
        this.ivLightingIcon = (ImageView) bindings[2];
        this.llLighting = (LinearLayout) bindings[0];
        // The binding tags used to find slots 0 and 1 are no longer needed once mapping is done,
        // so they are cleared.
        this.llLighting.setTag(null);
        this.tvLightingName = (TextView) bindings[1];
        this.tvLightingName.setTag(null);
        setRootTag(root);
        // Ensures the text is set on the first frame; without an entity it becomes null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
     * Returns true only for id 17, which is passed on to setEntity; the cast throws if the value
     * is not a KeyInfo.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 17:
                setEntity((KeyInfo) variable);
                return true;
            default:
                return false;
        }
    }

    public void setEntity(KeyInfo Entity) {
        // Registration comes first so the listener leaves the previous KeyInfo before mEntity
        // points at the new one; notices then arrive in onFieldChange under local id 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Marks the change for observers of this binding and defers the view update to the next
        // scheduled pass.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public KeyInfo getEntity() {
        return this.mEntity;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEntity((KeyInfo) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEntity(KeyInfo Entity, int fieldId) {
        // Field id 0 stands for the whole object; notices about any other single field do not mark
        // the name dirty.
        switch (fieldId) {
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
            // Snapshots and resets the flags under the lock, so bits set by another thread during
            // the pass survive for the next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String entityName = null;
        KeyInfo entity = this.mEntity;
        // Example: after setEntity the flags are 1 and 3 & 1 is 1, so getName() is read; with a
        // null entity the text is cleared instead.
        if ((3 & dirtyFlags) != 0 && entity != null) {
            entityName = entity.getName();
        }
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvLightingName, entityName);
        }
    }

    public static ItemItemSimpleDeviceLightingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemItemSimpleDeviceLightingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemItemSimpleDeviceLightingBinding) DataBindingUtil.inflate(inflater, R.layout.item_item_simple_device_lighting, root, attachToRoot, bindingComponent);
    }

    public static ItemItemSimpleDeviceLightingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemItemSimpleDeviceLightingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // This path skips the parent and relies on bind's tag check to confirm the inflated root.
        return bind(inflater.inflate(R.layout.item_item_simple_device_lighting, null, false), bindingComponent);
    }

    public static ItemItemSimpleDeviceLightingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemItemSimpleDeviceLightingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view other than this layout's root fails the check, and bind throws rather than
        // mapping the wrong tree.
        if ("layout/item_item_simple_device_lighting_0".equals(view.getTag())) {
            return new ItemItemSimpleDeviceLightingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
