/*
 * Binds a lighting list item to a KeyInfo. The key's status chooses the selected or the normal
 * light icon, and its name fills the label. Setting the entity or a field notification from it ORs
 * bits into mDirtyFlags and requests a rebind. executeBindings then consumes those bits to decide
 * which of the two views to refresh. The constructor marks all bindings dirty, so the first pass
 * fills both views. The inflate and bind factories verify the layout tag before building the
 * object.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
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

public class ItemMediaLightingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id alone. All three come through their binding tags: the root in slot
     * 0, the icon in slot 1 and the name in slot 2.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final LinearLayout llLighting;
    private final ImageView lightIcon;
    private final TextView lightName;

    private KeyInfo mEntity;
    /**
     * Bit 0x1 means the entity was replaced or notified as a whole, 0x2 means the entity field
     * with id 43 changed, and 0x4 comes from invalidateAll. The initial -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemMediaLightingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // 3 is the number of views to collect. Each setTag(null) that follows removes the binding
        // tag once its view has been located.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.llLighting = (LinearLayout) bindings[0];
        this.llLighting.setTag(null);
        this.lightIcon = (ImageView) bindings[1];
        this.lightIcon.setTag(null);
        this.lightName = (TextView) bindings[2];
        this.lightName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x4 satisfies both the 0x7 and the 0x5 checks in
                // executeBindings, so the icon and the name are both rebuilt.
                mDirtyFlags = 0x4L;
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
        switch(variableId) {
            // Only variable id 17 is handled. Any other id returns false, so the caller learns
            // that the variable belongs to some other binding.
            case 17 :
                setEntity((KeyInfo) variable);
                break;
            default:
                variableSet = false;
            }
            return variableSet;
        }

        public void setEntity(KeyInfo Entity) {
            // The listener in slot 0 is moved from the old entity to the new one before the field
            // is stored. This keeps onFieldChange tied to whichever KeyInfo is current.
            updateRegistration(0, Entity);
            this.mEntity = Entity;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        }
        public KeyInfo getEntity() {
            return mEntity;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onChangeEntity((KeyInfo) object, fieldId);
            }
            return false;
        }
        private boolean onChangeEntity(KeyInfo Entity, int fieldId) {
            // Id 0 dirties the whole entity, and id 43 sets only 0x2. Any other field id returns
            // false, so the change does not mark anything dirty.
            switch (fieldId) {
                case 0: {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                case 43: {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            // The bits are copied and cleared under the lock. Updates that land during this pass
            // set new bits and trigger another pass.
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            java.lang.String EntityName = null;
            boolean status = false;
            android.graphics.drawable.Drawable lightIconAndroidDrawableDrawableNullDrawableHeightDrawableWidthStatusIconDrawableSelectedIconDrawableNormal = null;
            cn.lanberen.rcuclient.entities.KeyInfo Entity = mEntity;

            if ((dirtyFlags & 0x7L) != 0) {



                    // With a null entity, status stays false, so the normal icon is used.
                    if (Entity != null) {
                        // read Entity.status
                        status = Entity.getStatus();
                    }
                if((dirtyFlags & 0x7L) != 0) {
                    if(status) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read status ? IconDrawableSelected : IconDrawableNormal
                    lightIconAndroidDrawableDrawableNullDrawableHeightDrawableWidthStatusIconDrawableSelectedIconDrawableNormal = status ? DynamicUtil.getDrawableFromResource(lightIcon, R.drawable.ic_media_light_selected) : DynamicUtil.getDrawableFromResource(lightIcon, R.drawable.ic_media_light_normal);

                    // The name is read only for 0x1 or 0x4. A change of field 43 alone gives flags
                    // 0x2, so 0x2 & 0x5 is 0 and the label is left as it was while the icon is
                    // re-read.
                    if ((dirtyFlags & 0x5L) != 0) {

                            if (Entity != null) {
                                // read Entity.name
                                EntityName = Entity.getName();
                            }
                    }
            }
            // Any of the three bits refreshes the icon. For example, flags 0x2 give 0x2 & 0x7 = 2,
            // which passes here.
            if ((dirtyFlags & 0x7L) != 0) {

                ImageViewBindingAdapter.setImageDrawable(this.lightIcon, lightIconAndroidDrawableDrawableNullDrawableHeightDrawableWidthStatusIconDrawableSelectedIconDrawableNormal);
            }
            // The label is written only for a new entity or a full invalidation. For a null entity
            // it is set to null.
            if ((dirtyFlags & 0x5L) != 0) {

                TextViewBindingAdapter.setText(this.lightName, EntityName);
            }
        }
        public static ItemMediaLightingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
            // This overload supplies the default binding component to the four-argument overload.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        public static ItemMediaLightingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
            // This inflates item_media_lighting under root, attaching it only when attachToRoot is
            // true, and returns the binding created for it.
            return (ItemMediaLightingBinding)DataBindingUtil.<ItemMediaLightingBinding>inflate(inflater, R.layout.item_media_lighting, root, attachToRoot, bindingComponent);
        }
        public static ItemMediaLightingBinding inflate(LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        public static ItemMediaLightingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
            // The layout is inflated detached and then routed through bind, so the root-tag check
            // still applies.
            return bind(inflater.inflate(R.layout.item_media_lighting, null, false), bindingComponent);
        }
        public static ItemMediaLightingBinding bind(View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        public static ItemMediaLightingBinding bind(View view, DataBindingComponent bindingComponent) {
            // The view's tag must match this layout. Otherwise a RuntimeException reports the tag
            // actually found.
            if (!"layout/item_media_lighting_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ItemMediaLightingBinding(bindingComponent, view);
        }
    }
