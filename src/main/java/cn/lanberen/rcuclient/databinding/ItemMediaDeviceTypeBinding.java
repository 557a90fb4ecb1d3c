/*
 * Binds one media device type list item to a DeviceTypeEntity: the entity's name fills textView,
 * and its selected state picks both the item background colour and the text colour. As in the
 * other item bindings, setEntity or change notices on the registered entity set bits in
 * mDirtyFlags, and executeBindings, scheduled through requestRebind, consumes them. Three bits
 * matter here: 1 for a new or wholly changed entity, 8 for a notice with field id 41, and 16 for
 * invalidateAll. The name and the colours are refreshed on different subsets of these bits, so a
 * field-41 notice recolours the item without touching its text.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;

public class ItemMediaDeviceTypeBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivTypeStatus;
    private final LinearLayout mboundView0;
    public final TextView textView;
    private DeviceTypeEntity mEntity;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 16.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_type_status, 2);
    }

    public ItemMediaDeviceTypeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Three slots: the root LinearLayout at 0, textView at 1 and the status icon at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivTypeStatus = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView = (TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 16 lies inside both masks 25 and 17, so a full rebind refreshes both the colours and
            // the name.
            this.mDirtyFlags = 16;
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
     * Ids 1 and 36 are reported as accepted, yet nothing is stored for them, and setView and
     * setPosition below keep nothing either; only id 17 reaches setEntity.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
            case 36:
                return true;
            case 17:
                setEntity((DeviceTypeEntity) variable);
                return true;
            default:
                return false;
        }
    }

    public void setView(View view) {
    }

    public View getView() {
        return null;
    }

    public void setPosition(Integer Position) {
    }

    public Integer getPosition() {
        return null;
    }

    public void setEntity(DeviceTypeEntity Entity) {
        // Moves the change listener to the new entity before the field changes, so its later
        // notices arrive as local id 0.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public DeviceTypeEntity getEntity() {
        return this.mEntity;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEntity((DeviceTypeEntity) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets bit 1, which refreshes both name and colours; field id 41 sets only bit 8,
     * which refreshes the colours alone; other ids are ignored.
     */
    private boolean onChangeEntity(DeviceTypeEntity Entity, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            case 41:
                synchronized (this) {
                    this.mDirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        int entityTextColorColor_FFFFFFEntityIsSelectedMediaTextViewTypeAndroidColorColor_E6E6E6 = 0;
        synchronized (this) {
            // Reads and resets the flags atomically, so a notice arriving mid-pass schedules
            // another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String entityName = null;
        DeviceTypeEntity entity = this.mEntity;
        boolean entityIsSelectedMediaLinearLayoutAndroidColorColor_00CFCF = false;
        int entityBgColorColor_22292FEntityIsSelectedMediaLinearLayoutAndroidColorColor_00CFCF = 0;
        // 25 is 1|8|16, so any of the entity, field-41 or full-rebind bits recomputes the colours;
        // a null entity counts as unselected.
        if ((25 & dirtyFlags) != 0) {
            if (entity != null) {
                entityIsSelectedMediaLinearLayoutAndroidColorColor_00CFCF = entity.isSelected();
            }
            if ((25 & dirtyFlags) != 0) {
                if (entityIsSelectedMediaLinearLayoutAndroidColorColor_00CFCF) {
                    dirtyFlags = dirtyFlags | 64 | 256;
                } else {
                    dirtyFlags = dirtyFlags | 32 | 128;
                }
            }
            // Example: isSelected() true gives color_00cfcf behind and white text, while false
            // gives color_22292f and color_e6e6e6; each colour is looked up through the view's
            // resources on every pass.
            entityBgColorColor_22292FEntityIsSelectedMediaLinearLayoutAndroidColorColor_00CFCF = entityIsSelectedMediaLinearLayoutAndroidColorColor_00CFCF ? DynamicUtil.getColorFromResource(this.mboundView0, R.color.color_00cfcf) : DynamicUtil.getColorFromResource(this.mboundView0, R.color.color_22292f);
            if (entityIsSelectedMediaLinearLayoutAndroidColorColor_00CFCF) {
                entityTextColorColor_FFFFFFEntityIsSelectedMediaTextViewTypeAndroidColorColor_E6E6E6 = DynamicUtil.getColorFromResource(this.textView, R.color.white);
            } else {
                entityTextColorColor_FFFFFFEntityIsSelectedMediaTextViewTypeAndroidColorColor_E6E6E6 = DynamicUtil.getColorFromResource(this.textView, R.color.color_e6e6e6);
            }
            // 17 is 1|16, so getName() is called only for a new entity or a full rebind, not for a
            // field-41 notice alone.
            if ((17 & dirtyFlags) != 0 && entity != null) {
                entityName = entity.getName();
            }
        }
        if ((25 & dirtyFlags) != 0) {
            // The colour is wrapped as a drawable because the background adapter takes a Drawable.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(entityBgColorColor_22292FEntityIsSelectedMediaLinearLayoutAndroidColorColor_00CFCF));
            this.textView.setTextColor(entityTextColorColor_FFFFFFEntityIsSelectedMediaTextViewTypeAndroidColorColor_E6E6E6);
        }
        if ((17 & dirtyFlags) != 0) {
            // With a null entity, entityName is still null here and the text is cleared.
            TextViewBindingAdapter.setText(this.textView, entityName);
        }
    }

    public static ItemMediaDeviceTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMediaDeviceTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemMediaDeviceTypeBinding) DataBindingUtil.inflate(inflater, R.layout.item_media_device_type, root, attachToRoot, bindingComponent);
    }

    public static ItemMediaDeviceTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMediaDeviceTypeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and then has bind verify the root's tag.
        return bind(inflater.inflate(R.layout.item_media_device_type, null, false), bindingComponent);
    }

    public static ItemMediaDeviceTypeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMediaDeviceTypeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag; any other view makes bind throw instead of
        // building a mismatched binding.
        if ("layout/item_media_device_type_0".equals(view.getTag())) {
            return new ItemMediaDeviceTypeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
