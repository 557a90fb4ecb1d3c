/*
 * Binds one menu-choice row to a HomeMenuChooseModel and a DeviceButtonEntity. The model's edit
 * and changeIcon flags set the row's background colour and the add control's visibility. The
 * entity's sceneName and repeat flag set the label and the add control's background. Setters and
 * observable-field callbacks only OR bits into mDirtyFlags under the object lock and ask for a
 * rebind. executeBindings later takes and clears those bits and writes only the views whose inputs
 * changed. Bit 0x1 marks a new model, 0x2 a new entity, 0x4 edit, 0x8 changeIcon, 0x10 repeat and
 * 0x20 a full refresh.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.lanberen.rcuclient.R;

public class BgMusicItemMenuChoose1Binding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ivIcon id to slot 4 of the bindings array; slots 0 to 3 are reached through layout
     * tags, which is why those views have their tags cleared in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_icon, 4);
    }

    // views
    public final android.widget.ImageView ivIcon;
    public final android.widget.LinearLayout llyRoot;
    private final android.widget.RelativeLayout rlyItem;
    private final android.widget.TextView tvScene;
    public final android.widget.TextView tvAdd;
    // variables
    private cn.lanberen.simple.view.model.HomeMenuChooseModel mModel;
    private cn.lanberen.rcuclient.entities.DeviceButtonEntity mEntity;
    // dirty flag
    private long mDirtyFlags = -1L;

    public BgMusicItemMenuChoose1Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observable slots: slot 0 for the model and slot 1 for the entity,
        // matching the ids passed to updateRegistration.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivIcon = (android.widget.ImageView) bindings[4];
        this.llyRoot = (android.widget.LinearLayout) bindings[0];
        this.llyRoot.setTag(null);
        this.rlyItem = (android.widget.RelativeLayout) bindings[1];
        this.rlyItem.setTag(null);
        this.tvScene = (android.widget.TextView) bindings[3];
        this.tvScene.setTag(null);
        this.tvAdd = (android.widget.TextView) bindings[2];
        this.tvAdd.setTag(null);
        setRootTag(root);
        // Forces a first full bind so every bound view gets its initial value even if no variable
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // No other path sets 0x20, and every mask in executeBindings includes it, so the
                // next pass recomputes and writes every bound view.
                mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell this layout does not use the variable; a
        // value of the wrong type for a known id fails the cast with ClassCastException.
        if (31 == variableId) {
            setModel((cn.lanberen.simple.view.model.HomeMenuChooseModel) variable);
        }
        else if (17 == variableId) {
            setEntity((cn.lanberen.rcuclient.entities.DeviceButtonEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(cn.lanberen.simple.view.model.HomeMenuChooseModel Model) {
        // Moves the change listener in slot 0 onto this model, so later property changes on it
        // arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        // The rebind is deferred, so several setters called in a row are applied by a single
        // executeBindings pass.
        super.requestRebind();
    }
    public cn.lanberen.simple.view.model.HomeMenuChooseModel getModel() {
        return mModel;
    }
    public void setEntity(cn.lanberen.rcuclient.entities.DeviceButtonEntity Entity) {
        updateRegistration(1, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public cn.lanberen.rcuclient.entities.DeviceButtonEntity getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((cn.lanberen.simple.view.model.HomeMenuChooseModel) object, fieldId);
            case 1 :
                return onChangeEntity((cn.lanberen.rcuclient.entities.DeviceButtonEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(cn.lanberen.simple.view.model.HomeMenuChooseModel Model, int fieldId) {
        // fieldId 0 signals that the whole object changed, so it is handled like setting a new
        // model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 6) {
            // model.changeIcon
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 14) {
            // model.edit
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other model properties are not bound in this row, so returning false skips the rebind.
        return false;
    }
    private boolean onChangeEntity(cn.lanberen.rcuclient.entities.DeviceButtonEntity Entity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 39) {
            // entity.repeat
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives while views are
            // being written lands in mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGetSceneNameEntityGetSceneName = null;
        cn.lanberen.simple.view.model.HomeMenuChooseModel model = mModel;
        android.graphics.drawable.Drawable tvAddRepeatCntTvAddDrawableIconYesNormalTvAddDrawableIcAdd = null;
        boolean modelChangeIcon = false;
        int modelEditViewVISIBLEViewGONE = 0;
        int modelChangeIconRlyItemAndroidColorGrayDeRlyItemAndroidColorWhite = 0;
        boolean entityRepeat = false;
        boolean modelEdit = false;
        cn.lanberen.rcuclient.entities.DeviceButtonEntity entity = mEntity;

        // Mask 0x2d covers a new model, edit, changeIcon or a full refresh; edit is read for all
        // of them because the background depends on edit as well as on changeIcon. A null model
        // leaves edit false.
        if ((dirtyFlags & 0x2dL) != 0) {



                if (model != null) {
                    // read model.edit
                    modelEdit = model.isEdit();
                }
            // The higher bits set here only record which branch edit took during this pass; 0x100
            // (edit false) is checked later to decide whether changeIcon must be read.
            if((dirtyFlags & 0x25L) != 0) {
                if(modelEdit) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x2dL) != 0) {
                if(modelEdit) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // Visibility uses mask 0x25, so a changeIcon-only change (0x8) leaves tvAdd's
            // visibility as it was.
            if((dirtyFlags & 0x25L) != 0) {
                // read model.edit ? View.VISIBLE : View.GONE
                modelEditViewVISIBLEViewGONE = ((modelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Mask 0x32 covers a new entity, a repeat change or a full refresh. A null entity leaves
        // repeat false and the scene name null.
        if ((dirtyFlags & 0x32L) != 0) {


                // The scene name is re-read only for a new entity or a full refresh, so a
                // repeat-only change (0x10) leaves the label alone.
                if ((dirtyFlags & 0x22L) != 0 && entity != null) {
                    // read entity.sceneName
                    modelGetSceneNameEntityGetSceneName = entity.getSceneName();
                }
                if (entity != null) {
                    // read entity.repeat
                    entityRepeat = entity.isRepeat();
                }
            // For example, repeat true gives tvAdd the ic_add drawable and repeat false gives it
            // icon_yes_normal; both are resolved through tvAdd.
            if((dirtyFlags & 0x32L) != 0) {
                if(entityRepeat) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read entity.repeat ? @drawable/ic_add : @drawable/icon_yes_normal
                tvAddRepeatCntTvAddDrawableIconYesNormalTvAddDrawableIcAdd = ((entityRepeat) ? (DynamicUtil.getDrawableFromResource(tvAdd, R.drawable.ic_add)) : (DynamicUtil.getDrawableFromResource(tvAdd, R.drawable.icon_yes_normal)));
        }
        // changeIcon is needed only when edit is false, since edit true already forces the
        // highlighted colour.
        if ((dirtyFlags & 0x100L) != 0) {



                if (model != null) {
                    // read model.changeIcon
                    modelChangeIcon = model.isChangeIcon();
                }
        }
        // Trace: edit true gives gray_de whatever changeIcon is. Edit false with changeIcon true
        // also gives gray_de. A null model gives edit false and changeIcon false, so white.
        if ((dirtyFlags & 0x2dL) != 0) {

                    // read model.edit ? true : model.changeIcon
                    modelChangeIcon = ((modelEdit) ? (true) : (modelChangeIcon));
            if((dirtyFlags & 0x2dL) != 0) {
                if(modelChangeIcon) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read (model.edit ? true : model.changeIcon) ? @color/gray_de : @color/white
                modelChangeIconRlyItemAndroidColorGrayDeRlyItemAndroidColorWhite = ((modelChangeIcon) ? (DynamicUtil.getColorFromResource(rlyItem, R.color.gray_de)) : (DynamicUtil.getColorFromResource(rlyItem, R.color.white)));
        }
        // The colour int is wrapped in a drawable because the background is set as a Drawable.
        if ((dirtyFlags & 0x2dL) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rlyItem, android.databinding.adapters.Converters.convertColorToDrawable(modelChangeIconRlyItemAndroidColorGrayDeRlyItemAndroidColorWhite));
        }
        if ((dirtyFlags & 0x22L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvScene, modelGetSceneNameEntityGetSceneName);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.tvAdd, tvAddRepeatCntTvAddDrawableIconYesNormalTvAddDrawableIcAdd);
        }
        // tvAdd is visible only in edit mode; otherwise it is GONE and takes no space in the row.
        if ((dirtyFlags & 0x25L) != 0) {

            this.tvAdd.setVisibility(modelEditViewVISIBLEViewGONE);
        }
    }
    /**
     * Inflates and binds in one step; with attachToRoot false the parent only supplies layout
     * parameters.
     */
    public static BgMusicItemMenuChoose1Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BgMusicItemMenuChoose1Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (BgMusicItemMenuChoose1Binding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.bg_music_item_menu_choose1, root, attachToRoot, bindingComponent);
    }
    public static BgMusicItemMenuChoose1Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BgMusicItemMenuChoose1Binding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds through bind, so the root tag check still runs.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.bg_music_item_menu_choose1, null, false), bindingComponent);
    }
    public static BgMusicItemMenuChoose1Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BgMusicItemMenuChoose1Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view, including one with no tag,
        // throws RuntimeException instead of being bound as this layout.
        if (!"layout/bg_music_item_menu_choose1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BgMusicItemMenuChoose1Binding(bindingComponent, view);
    }
}
