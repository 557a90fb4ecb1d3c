/*
 * Binds a menu item layout to a HomeMenuChooseModel and a DeviceButtonEntity. Setters and change
 * callbacks mark bits in mDirtyFlags and request a rebind. executeBindings then applies only the
 * marked changes. The model's edit state toggles ivDelete's visibility and the background colour,
 * and the entity supplies the scene name shown in tvSceneName. Instances come from the static
 * inflate and bind methods, which all end in the constructor.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.simple.view.model.HomeMenuChooseModel;

public class ItemMenuChooseBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 4);
    }

    @NonNull
    public final TextView ivDelete;
    public final ImageView ivIcon;
    public final LinearLayout llyRoot;
    private HomeMenuChooseModel mModel;
    private DeviceButtonEntity mEntity;
    /**
     * Pending-work bits: 0x1 model replaced, 0x2 entity replaced, 0x4 model field change, 0x8 full
     * invalidation. It starts with every bit set; the constructor's invalidateAll then replaces it
     * with 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rlyBackground;
    @NonNull
    private final TextView tvSceneName;

    public ItemMenuChooseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 matches the two observable slots used by updateRegistration: 0 for the model and 1
        // for the entity.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivDelete = (TextView) bindings[2];
        this.ivDelete.setTag(null);
        this.ivIcon = (ImageView) bindings[4];
        this.llyRoot = (LinearLayout) bindings[0];
        this.llyRoot.setTag(null);
        this.rlyBackground = (RelativeLayout) bindings[1];
        this.rlyBackground.setTag(null);
        this.tvSceneName = (TextView) bindings[3];
        this.tvSceneName.setTag(null);
        setRootTag(root);
        // Ensures the first pass sets every bound view, since 0x8 is in both masks (0xd and 0xa).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so earlier bits are dropped, but 0x8 alone already reruns
            // every binding.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 31 and 17 go to the typed setters, whose casts throw for a value of the wrong type;
        // any other id returns false with no effect.
        if (31 == variableId) {
            setModel((HomeMenuChooseModel) variable);
        } else if (17 == variableId) {
            setEntity((DeviceButtonEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable HomeMenuChooseModel Model) {
        // Moves the slot 0 listener to the new model, which may be null, before storing it, so the
        // new model's field changes reach onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    public HomeMenuChooseModel getModel() {
        return mModel;
    }

    public void setEntity(@Nullable DeviceButtonEntity Entity) {
        // Same steps as setModel, with slot 1, dirty bit 0x2 and property id 17.
        updateRegistration(1, Entity);
        this.mEntity = Entity;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public DeviceButtonEntity getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot; slots other than 0 and 1 report no change.
        switch (localFieldId) {
            case 0:
                return onChangeModel((HomeMenuChooseModel) object, fieldId);
            case 1:
                return onChangeEntity((DeviceButtonEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(HomeMenuChooseModel Model, int fieldId) {
        // Field 0 and field 14 set different bits (0x1 and 0x4), but both fall in mask 0xd, so
        // either reruns the edit-based bindings; other fields return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEntity(DeviceButtonEntity Entity, int fieldId) {
        // Only field 0 counts here, so a change to a single entity field refreshes nothing until
        // the entity is replaced or invalidated.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes arriving during this pass set new bits in
        // mDirtyFlags for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entitySceneName = null;
        boolean modelEdit = false;
        int ivDeleteVISIBLEIvDeleteGONE = 0;
        int modelEditColorWhiteF7ColorWhite = 0;
        HomeMenuChooseModel Model = mModel;
        DeviceButtonEntity Entity = mEntity;

        // 0xd means invalidation, model replaced, or model field 14 changed. Example: with a null
        // model, modelEdit stays false, so ivDelete is GONE and the background uses R.color.white.
        if ((dirtyFlags & 0xdL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                if (Model != null) {
                    // read model.edit
                    modelEdit = Model.isEdit();
                }
                if ((dirtyFlags & 0xdL) != 0) {
                    if (modelEdit) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    }
                }


                ivDeleteVISIBLEIvDeleteGONE = modelEdit ? android.view.View.VISIBLE : android.view.View.GONE;

                // read model.edit ? @color/white_f7 : @color/white
                modelEditColorWhiteF7ColorWhite = modelEdit ? DynamicUtil.getColorFromResource(rlyBackground, R.color.white_f7) : DynamicUtil.getColorFromResource(rlyBackground, R.color.white);
            }
        }
        // 0xa means invalidation or entity replaced; a null entity leaves the scene name null.
        if ((dirtyFlags & 0xaL) != 0) {


            if (Entity != null) {
                // read entity.SceneName
                entitySceneName = Entity.getSceneName();
            }
        }
        // The view writes use the same masks as the reads, so each view is set only when its value
        // was recomputed in this pass.
        if ((dirtyFlags & 0xdL) != 0) {

            this.ivDelete.setVisibility(ivDeleteVISIBLEIvDeleteGONE);
            ViewBindingAdapter.setBackground(this.rlyBackground, Converters.convertColorToDrawable(modelEditColorWhiteF7ColorWhite));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.tvSceneName, entitySceneName);
        }
    }

    @NonNull
    public static ItemMenuChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMenuChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil returns this class for R.layout.item_menu_choose.
        return (ItemMenuChooseBinding) DataBindingUtil.inflate(inflater, R.layout.item_menu_choose, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMenuChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMenuChooseBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attaching, and leaves the tag check to bind.
        return bind(inflater.inflate(R.layout.item_menu_choose, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMenuChooseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMenuChooseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/item_menu_choose_0". Any other tag, including null,
        // throws RuntimeException before a binding is built.
        if (!"layout/item_menu_choose_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMenuChooseBinding(bindingComponent, view);
    }
}
