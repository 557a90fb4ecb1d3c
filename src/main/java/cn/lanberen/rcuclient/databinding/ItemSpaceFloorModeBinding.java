/*
 * Binds one AreaEntity to an expandable list item. The entity's name goes into a TextView, and its
 * isVisible value decides both whether the nested RecyclerView is shown and which arrow drawable
 * ivArrowSfae displays. setEntity registers a listener on the entity, so a whole-object
 * notification (bit 1) and a change of field 46 (bit 2) both arrive through onFieldChange and
 * onChangeEntity; invalidateAll sets bit 4. executeBindings snapshots the flags and refreshes the
 * arrow and list visibility on any of the three bits, but refreshes the name only on bits 1 and 4.
 * The header LinearLayout is only located by id for callers.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.AreaEntity;

public class ItemSpaceFloorModeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivArrowSfae;
    public final LinearLayout llySafeHead;
    private AreaEntity mEntity;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    public final RecyclerView recyclerView;
    /**
     * Bit 1 means the entity was set or changed as a whole, bit 2 means field 46 changed, and bit
     * 4 means full invalidation.
     */
    private long mDirtyFlags = -1;

    public void setEntity(AreaEntity areaEntity) {
        // Registers at slot 0 so later notifications from the entity reach onFieldChange; passing
        // a new entity moves the listener.
        updateRegistration(0, areaEntity);
        this.mEntity = areaEntity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public AreaEntity getEntity() {
        return this.mEntity;
    }

    public ItemSpaceFloorModeBinding(DataBindingComponent bindingComponent, View root) {
        // Declares one observable field, the entity registered in setEntity.
        super(bindingComponent, root, 1);
        // Slots 0 to 3 are tagged bound views; the header at slot 4 is the only view found through
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivArrowSfae = (ImageView) bindings[2];
        this.ivArrowSfae.setTag(null);
        this.llySafeHead = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough, because both masks used in executeBindings (7 and 5) include
            // it.
            this.mDirtyFlags = 4;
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
                setEntity((AreaEntity) variable);
                return true;
            default:
                return false;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEntity((AreaEntity) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field 46 only sets bit 2, which executeBindings treats as a visibility-only change, so the
     * name is not re-read.
     */
    private boolean onChangeEntity(AreaEntity entity, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 46:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        int visibility = 0;
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; flags set while this pass runs survive for the
            // next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean isVisible = false;
        Drawable drawable = null;
        String name = null;
        AreaEntity entity = this.mEntity;
        if ((7 & dirtyFlags) != 0) {
            // With a null entity, isVisible stays false, so the list is hidden and the up arrow is
            // shown.
            if (entity != null) {
                isVisible = entity.isVisible();
            }
            if ((7 & dirtyFlags) != 0) {
                // record which branch of the visibility expression is taken
                if (isVisible) {
                    dirtyFlags |= 80;
                } else {
                    dirtyFlags |= 40;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so a collapsed list takes no layout space.
            int localvisibilityrecyclerViewAndroidViewVisibility0 = isVisible ? 0 : 8;
            // Shows the down arrow while the list is expanded and the up arrow while it is
            // collapsed; the drawable is resolved against ivArrowSfae on every pass that reaches
            // here.
            if (isVisible) {
                drawable = DynamicUtil.getDrawableFromResource(this.ivArrowSfae, R.drawable.ic_arrow_down);
            } else {
                drawable = DynamicUtil.getDrawableFromResource(this.ivArrowSfae, R.drawable.ic_arrow_up);
            }
            visibility = localvisibilityrecyclerViewAndroidViewVisibility0;
            // The name is read only for bits 1 or 4. Example: a field-46 notification gives a
            // snapshot of 2; 2 & 7 = 2 refreshes the arrow and visibility, while 2 & 5 = 0 leaves
            // the TextView's text as it was.
            if (!((5 & dirtyFlags) == 0 || entity == null)) {
                name = entity.getName();
            }
        }
        if ((7 & dirtyFlags) != 0) {
            // The arrow and the visibility are written under the same mask, so both always reflect
            // the same isVisible value.
            ImageViewBindingAdapter.setImageDrawable(this.ivArrowSfae, drawable);
            this.recyclerView.setVisibility(visibility);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, name);
        }
    }

    public static ItemSpaceFloorModeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSpaceFloorModeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemSpaceFloorModeBinding) DataBindingUtil.inflate(inflater, R.layout.item_space_floor_mode, root, attachToRoot, bindingComponent);
    }

    public static ItemSpaceFloorModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSpaceFloorModeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and relies on bind to verify the root tag.
        return bind(inflater.inflate(R.layout.item_space_floor_mode, null, false), bindingComponent);
    }

    public static ItemSpaceFloorModeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemSpaceFloorModeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry this tag; any other view fails with a
        // RuntimeException that shows the tag found.
        if ("layout/item_space_floor_mode_0".equals(view.getTag())) {
            return new ItemSpaceFloorModeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lly_safe_head, 4);
    }
}
