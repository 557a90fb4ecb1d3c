/*
 * Binds one menu item layout to a HomeMenuChooseModel and a DeviceButtonEntity. The setters and
 * change handlers only set bits in mDirtyFlags and ask for a rebind. executeBindings later reads
 * and clears those bits under the lock and updates only the views whose inputs changed. The
 * model's edit state drives the background colour and whether tvAdd is shown. The entity supplies
 * the scene name and, through its repeat state, tvAdd's background drawable. Instances come from
 * the static inflate and bind methods, which all end in the constructor.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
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

public class ItemMenuChoose1Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the iv_icon view id to slot 4 of the bindings array; the views in slots 0 to 3 are not
     * listed here, and their tags are cleared in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 4);
    }

    public final ImageView ivIcon;
    public final LinearLayout llyRoot;
    private HomeMenuChooseModel mModel;
    private DeviceButtonEntity mEntity;
    /**
     * Bit set of pending work: 0x1 model replaced, 0x2 entity replaced, 0x4 model field change,
     * 0x8 entity field change, 0x10 full invalidation. It starts with every bit set, and the
     * constructor's invalidateAll then replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rlyBackground;
    @NonNull
    private final TextView tvSceneName;
    public final TextView tvAdd;

    public ItemMenuChoose1Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 matches the two observable slots, 0 for the model and 1 for the entity, that
        // updateRegistration and onFieldChange use.
        super(bindingComponent, root, 2);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[4];
        this.llyRoot = (LinearLayout) bindings[0];
        this.llyRoot.setTag(null);
        this.rlyBackground = (RelativeLayout) bindings[1];
        this.rlyBackground.setTag(null);
        this.tvSceneName = (TextView) bindings[3];
        this.tvSceneName.setTag(null);
        this.tvAdd = (TextView) bindings[2];
        this.tvAdd.setTag(null);
        setRootTag(root);
        // Makes the first pass set every bound view, because 0x10 lies in each mask that
        // executeBindings tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any earlier bits; nothing is lost, since 0x10
            // is in all three masks (0x15, 0x1a, 0x12).
            mDirtyFlags = 0x10L;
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
        // Ids 31 and 17 route to the typed setters, whose casts throw for a value of the wrong
        // type; any other id leaves the binding untouched and returns false.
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
        // Moves the change listener in slot 0 to the new model, which may be null, before storing
        // it, so later field changes on this model reach onChangeModel.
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
        // Same steps as setModel, but with slot 1, dirty bit 0x2 and property id 17.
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
        // localFieldId is the registration slot, 0 for the model and 1 for the entity; any other
        // slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeModel((HomeMenuChooseModel) object, fieldId);
            case 1:
                return onChangeEntity((DeviceButtonEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(HomeMenuChooseModel Model, int fieldId) {
        // Field 0 sets the same bit as setModel, and field 14 sets 0x4; mask 0x15 covers both, so
        // either one reruns the edit-based bindings. Other fields return false and cause no work.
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
        // Field 0 sets 0x2, which reruns both the scene name and the repeat drawable. Field 39
        // sets only 0x8, which is in 0x1a but not in 0x12, so only the drawable is recomputed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 39) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so changes made during this pass set fresh bits in
        // mDirtyFlags for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entitySceneName = null;
        boolean modelEdit = false;
        boolean entityRepeat = false;
        int modelEditColorWhiteF7ColorWhite = 0;
        Drawable entityRepeatDrawableIcAddDrawableIconYesNormal = null;
        int tvAddVISIBLETvAddGONE = 0;
        HomeMenuChooseModel Model = mModel;
        DeviceButtonEntity Entity = mEntity;

        // 0x15 means invalidation, model replaced, or model field 14 changed. Example: a null
        // model leaves modelEdit false, so tvAdd becomes GONE and the background uses
        // R.color.white.
        if ((dirtyFlags & 0x15L) != 0) {


            if ((dirtyFlags & 0x15L) != 0) {
                if (Model != null) {
                    // read model.edit
                    modelEdit = Model.isEdit();
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    if (modelEdit) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                    }
                }


                tvAddVISIBLETvAddGONE = modelEdit ? android.view.View.VISIBLE : android.view.View.GONE;

                // read model.edit ? @color/white_f7 : @color/white
                modelEditColorWhiteF7ColorWhite = modelEdit ? DynamicUtil.getColorFromResource(rlyBackground, R.color.white_f7) : DynamicUtil.getColorFromResource(rlyBackground, R.color.white);
            }
        }
        // 0x1a means invalidation, entity replaced, or entity field 39 changed. A null entity
        // leaves the name null and repeat false, which selects icon_yes_normal.
        if ((dirtyFlags & 0x1aL) != 0) {


            // The scene name needs only 0x12, so a field-39 change on its own (0x8) skips this
            // read.
            if ((dirtyFlags & 0x12L) != 0) {
                if (Entity != null) {
                    // read entity.SceneName
                    entitySceneName = Entity.getSceneName();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                if (Entity != null) {
                    // read entity.repeat
                    entityRepeat = Entity.isRepeat();
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                    if (entityRepeat) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // read entity.repeat ? @drawable/ic_add : @drawable/icon_yes_normal
                entityRepeatDrawableIcAddDrawableIconYesNormal = entityRepeat ? DynamicUtil.getDrawableFromResource(tvAdd, R.drawable.ic_add) : DynamicUtil.getDrawableFromResource(tvAdd, R.drawable.icon_yes_normal);
            }
        }
        // The view writes use the same masks as the reads above, so a view is touched only when
        // its value was recomputed in this pass.
        if ((dirtyFlags & 0x15L) != 0) {

            ViewBindingAdapter.setBackground(this.rlyBackground, Converters.convertColorToDrawable(modelEditColorWhiteF7ColorWhite));
            this.tvAdd.setVisibility(tvAddVISIBLETvAddGONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.tvSceneName, entitySceneName);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            ViewBindingAdapter.setBackground(this.tvAdd, entityRepeatDrawableIcAddDrawableIconYesNormal);
        }
    }

    @NonNull
    public static ItemMenuChoose1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMenuChoose1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil returns this class for R.layout.item_menu_choose1.
        return (ItemMenuChoose1Binding) DataBindingUtil.inflate(inflater, R.layout.item_menu_choose1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMenuChoose1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMenuChoose1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching; bind then checks the root view's tag.
        return bind(inflater.inflate(R.layout.item_menu_choose1, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMenuChoose1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMenuChoose1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/item_menu_choose1_0". Any other tag, including null,
        // throws RuntimeException before a binding is built.
        if (!"layout/item_menu_choose1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMenuChoose1Binding(bindingComponent, view);
    }
}
