/*
 * Binds a simple list row to an AreaEntity and writes the entity's name into tvName; ivIcon is
 * located by id but is never set here. setEntity and change notifications from the observed entity
 * set bits in mDirtyFlags. executeBindings snapshots and clears those bits, then rewrites the name
 * whenever bit 1 (entity) or bit 2 (full refresh) is set.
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
import cn.lanberen.rcuclient.entities.AreaEntity;

public class ItemSimpleAreaBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds only ivIcon's id, mapped to binding slot 2, because that view has no binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivIcon;
    public final TextView tvName;
    private AreaEntity mEntity;
    /**
     * Bit 1 is set when the entity is replaced or reports a whole-object change; bit 2 is set by
     * invalidateAll for a full refresh.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        ItemSimpleAreaBinding.sViewsWithIds.put(R.id.iv_icon, 2);
    }

    public ItemSimpleAreaBinding(DataBindingComponent bindingComponent, View root) {
        // One observed-object slot, 0, which holds the entity.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // Three entries: 0 is the root, 1 the name text and 2 the icon found through
        // sViewsWithIds.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, ItemSimpleAreaBinding.sIncludes, ItemSimpleAreaBinding.sViewsWithIds);
        this.ivIcon = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.setRootTag(root);
        // Replaces the interim -1 with 2, so the first pass writes the name.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone still passes the 0x3 test in executeBindings, so a full refresh rewrites
            // the name.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 17 is accepted; any other variable id returns false.
            case 17:
                this.setEntity((AreaEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEntity(AreaEntity Entity) {
        // Observing the entity in slot 0 is what routes its change notifications into
        // onFieldChange.
        this.updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    public AreaEntity getEntity() {
        return this.mEntity;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean dirtyFlagSet = false;
        switch (localFieldId) {
            case 0:
                dirtyFlagSet = this.onChangeEntity((AreaEntity) object, fieldId);
                break;
        }
        return dirtyFlagSet;
    }

    private boolean onChangeEntity(AreaEntity Entity, int fieldId) {
        // Only field id 0 counts; any other field id returns false and schedules nothing, because
        // the name is refreshed only on whole-object changes.
        boolean dirtyFlagSet = true;
        switch (fieldId) {
            default:
                dirtyFlagSet = false;
                break;
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                break;
        }
        return dirtyFlagSet;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock means a change that arrives during the pass sets a new bit
            // and causes another pass.
            this.mDirtyFlags = 0L;
        }
        String EntityName = null;
        AreaEntity Entity = this.mEntity;
        // With a null entity, EntityName stays null and that null is still passed to setText.
        if ((dirtyFlags & 0x3L) != 0x0L && Entity != null) {
            EntityName = Entity.getName();
        }
        if ((dirtyFlags & 0x3L) != 0x0L) {
            TextViewBindingAdapter.setText(this.tvName, EntityName);
        }
    }

    public static ItemSimpleAreaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSimpleAreaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_simple_area, root, attachToRoot, bindingComponent);
    }

    public static ItemSimpleAreaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSimpleAreaBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and goes through bind, so the root tag check applies.
        return bind(inflater.inflate(R.layout.item_simple_area, null, false), bindingComponent);
    }

    public static ItemSimpleAreaBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSimpleAreaBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses a view whose root tag is not this layout's marker, such as a view from another
        // layout.
        if (!"layout/item_simple_area_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSimpleAreaBinding(bindingComponent, view);
    }
}
