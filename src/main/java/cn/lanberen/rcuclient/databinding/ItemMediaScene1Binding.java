/*
 * Binds a scene list item to a DeviceButtonEntity. The entity's status drives three things
 * together: the icon background, the background of the inner layout, and the label colour (white
 * or color_e6e6e6). The scene name fills the label. Entity replacement and field notifications set
 * bits in mDirtyFlags and request a rebind. executeBindings clears those bits and refreshes only
 * the matching views, and the constructor's invalidateAll makes sure the first pass sets every
 * bound property. The inflate and bind factories check the layout tag before building the object.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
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
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;

public class ItemMediaScene1Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id-only views, all four views come through their binding tags: the root in slot 0,
     * the background layout in slot 1, the icon in slot 2 and the name in slot 3.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView icon;
    private final LinearLayout sceneRoot;
    private final LinearLayout sceneBackground;
    private final TextView sceneName;

    private DeviceButtonEntity mEntity;
    /**
     * Bit 0x1 means the entity was replaced or notified as a whole, 0x2 means the entity field
     * with id 43 changed, and 0x4 comes from invalidateAll. Starting at -1 makes
     * hasPendingBindings true until a pass runs.
     */
    private long mDirtyFlags = -1L;

    public ItemMediaScene1Binding(DataBindingComponent bindingComponent, View root) {
        // One observed local field is declared: the entity, which setEntity registers in slot 0.
        super(bindingComponent, root, 1);
        // 4 is the number of views to locate. The icon is public, but its background is still
        // rewritten on every status refresh.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.sceneRoot = (LinearLayout) bindings[0];
        this.sceneRoot.setTag(null);
        this.sceneBackground = (LinearLayout) bindings[1];
        this.sceneBackground.setTag(null);
        this.sceneName = (TextView) bindings[3];
        this.sceneName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any earlier bits. It passes both the 0x7 and 0x5 masks,
                // so all four bound properties are rewritten on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left over, including the initial all-ones value, means a rebind is still
            // owed.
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
            // Variable id 17 is the only one this binding accepts. Anything else returns false
            // without touching the entity.
            case 17 :
                setEntity((cn.lanberen.rcuclient.entities.DeviceButtonEntity) variable);
                break;
            default:
                variableSet = false;
            }
            return variableSet;
        }

        public void setEntity(cn.lanberen.rcuclient.entities.DeviceButtonEntity Entity) {
            // The slot 0 listener is re-pointed at the new entity before it is stored, so the new
            // entity's notifications arrive at onFieldChange.
            updateRegistration(0, Entity);
            this.mEntity = Entity;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        }
        public cn.lanberen.rcuclient.entities.DeviceButtonEntity getEntity() {
            return mEntity;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onChangeEntity((cn.lanberen.rcuclient.entities.DeviceButtonEntity) object, fieldId);
            }
            return false;
        }
        private boolean onChangeEntity(cn.lanberen.rcuclient.entities.DeviceButtonEntity Entity, int fieldId) {
            // Id 0 marks the entity wholly dirty, and id 43 sets only 0x2. Any other field id
            // returns false, so that change does not mark anything dirty.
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
            // The bits are snapshotted and reset while holding the lock. Anything set during the
            // pass is left for a later pass.
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            android.graphics.drawable.Drawable iconAndroidDrawableDrawableNullDrawableHeightDrawableWidthStatusIconMediaTypeSelectedIconMediaTypeNormal = null;
            java.lang.String EntitySceneName = null;
            boolean status = false;
            android.graphics.drawable.Drawable sceneBackgroundAndroidDrawableDrawableNullDrawableHeightDrawableWidthStatusIconMediaSceneSelectedIconMediaSceneNormal = null;
            int sceneNameAndroidColorColorWhiteAndroidColorColor_e6e6e6 = 0;
            cn.lanberen.rcuclient.entities.DeviceButtonEntity Entity = mEntity;

            if ((dirtyFlags & 0x7L) != 0) {



                    // The scene name is read only when 0x1 or 0x4 is set. A change of field 43
                    // alone (0x2) skips it, and the label text is then left untouched further
                    // down.
                    if (((dirtyFlags & 0x5L) != 0) && (Entity != null)) {
                        // read Entity.sceneName
                        EntitySceneName = Entity.getSceneName();
                    }
                    // status stays false for a null entity, so the normal icon, the normal scene
                    // background and the color_e6e6e6 label colour are all chosen.
                    if (Entity != null) {
                        // read Entity.status
                        status = Entity.isStatus();
                    }
                if((dirtyFlags & 0x7L) != 0) {
                    if(status) {
                            dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                    }
                }

                    // read status ? IconMediaTypeSelected : IconMediaTypeNormal
                    iconAndroidDrawableDrawableNullDrawableHeightDrawableWidthStatusIconMediaTypeSelectedIconMediaTypeNormal = status ? DynamicUtil.getDrawableFromResource(icon, R.drawable.icon_media_type_selected) : DynamicUtil.getDrawableFromResource(icon, R.drawable.icon_media_type_normal);
                    // read status ? IconMediaSceneSelected : IconMediaSceneNormal
                    sceneBackgroundAndroidDrawableDrawableNullDrawableHeightDrawableWidthStatusIconMediaSceneSelectedIconMediaSceneNormal = status ? DynamicUtil.getDrawableFromResource(sceneBackground, R.drawable.icon_media_scene_selected) : DynamicUtil.getDrawableFromResource(sceneBackground, R.drawable.icon_media_scene_normal);
                    // read status ? R.color.white : R.color.color_e6e6e6
                    sceneNameAndroidColorColorWhiteAndroidColorColor_e6e6e6 = status ? DynamicUtil.getColorFromResource(sceneName, R.color.white) : DynamicUtil.getColorFromResource(sceneName, R.color.color_e6e6e6);
            }
            // All three status-driven values are applied together whenever any bit is set. The
            // icon and the inner layout are changed through setBackground, and the label colour is
            // set directly on the TextView.
            if ((dirtyFlags & 0x7L) != 0) {

                ViewBindingAdapter.setBackground(this.icon, iconAndroidDrawableDrawableNullDrawableHeightDrawableWidthStatusIconMediaTypeSelectedIconMediaTypeNormal);
                ViewBindingAdapter.setBackground(this.sceneBackground, sceneBackgroundAndroidDrawableDrawableNullDrawableHeightDrawableWidthStatusIconMediaSceneSelectedIconMediaSceneNormal);
                    this.sceneName.setTextColor(sceneNameAndroidColorColorWhiteAndroidColorColor_e6e6e6);
            }
            // Example: after setEntity the flags are 0x1, and 0x1 & 0x5 is 1, so the text is set
            // too. After a field 43 change the flags are 0x2, and 0x2 & 0x5 is 0, so only the
            // colours and backgrounds change.
            if ((dirtyFlags & 0x5L) != 0) {

                TextViewBindingAdapter.setText(this.sceneName, EntitySceneName);
            }
        }
        public static ItemMediaScene1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
            // This overload fills in the default binding component and defers to the four-argument
            // overload.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        public static ItemMediaScene1Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
            // This inflates item_media_scene1 under root, attaching it only when attachToRoot is
            // true, and returns the binding created for it.
            return (ItemMediaScene1Binding)DataBindingUtil.<ItemMediaScene1Binding>inflate(inflater, R.layout.item_media_scene1, root, attachToRoot, bindingComponent);
        }
        public static ItemMediaScene1Binding inflate(LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        public static ItemMediaScene1Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
            // The layout is inflated with no parent and then checked by bind like any other view.
            return bind(inflater.inflate(R.layout.item_media_scene1, null, false), bindingComponent);
        }
        public static ItemMediaScene1Binding bind(View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        public static ItemMediaScene1Binding bind(View view, DataBindingComponent bindingComponent) {
            // A view whose tag is not this layout's tag, including a view with no tag, is rejected
            // with a RuntimeException that names the tag found.
            if (!"layout/item_media_scene1_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ItemMediaScene1Binding(bindingComponent, view);
        }
    }
