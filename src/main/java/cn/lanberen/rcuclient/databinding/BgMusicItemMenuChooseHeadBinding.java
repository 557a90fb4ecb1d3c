/*
 * Binds the head row of the menu-choice list to a HomeMenuChooseModel and a DeviceButtonEntity.
 * The model's edit flag sets both the delete control's visibility and the row's background colour,
 * and the entity's sceneName fills the label. Setters and change callbacks OR bits into
 * mDirtyFlags under the lock and request a rebind. executeBindings takes and clears the bits and
 * writes only the affected views. Bit 0x1 marks a new model, 0x2 a new entity, 0x4 an edit change
 * and 0x8 a full refresh.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import cn.lanberen.rcuclient.R;

public class BgMusicItemMenuChooseHeadBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only ivIcon is found by id, at slot 4; the other four views are reached through layout
        // tags, which are cleared in the constructor.
        sViewsWithIds.put(R.id.iv_icon, 4);
    }

    // views
    public final android.widget.TextView ivDelete;
    public final android.widget.ImageView ivIcon;
    public final android.widget.LinearLayout llyRoot;
    private final android.widget.RelativeLayout rlyItem;
    private final android.widget.TextView tvScene;
    // variables
    private cn.lanberen.simple.view.model.HomeMenuChooseModel mModel;
    private cn.lanberen.rcuclient.entities.DeviceButtonEntity mEntity;
    // dirty flag
    private long mDirtyFlags = -1L;

    public BgMusicItemMenuChooseHeadBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the model and 1 for the entity.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivDelete = (android.widget.TextView) bindings[2];
        this.ivDelete.setTag(null);
        this.ivIcon = (android.widget.ImageView) bindings[4];
        this.llyRoot = (android.widget.LinearLayout) bindings[0];
        this.llyRoot.setTag(null);
        this.rlyItem = (android.widget.RelativeLayout) bindings[1];
        this.rlyItem.setTag(null);
        this.tvScene = (android.widget.TextView) bindings[3];
        this.tvScene.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is part of both masks used in executeBindings (0xd and 0xa), so the next
                // pass rewrites all three bound views.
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
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not use; a known id with a value of the wrong
        // type fails the cast.
        boolean variableSet = true;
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
        // Re-targets listener slot 0 to this model so its property changes reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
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
        switch (localFieldId) {
            case 0 :
                return onChangeModel((cn.lanberen.simple.view.model.HomeMenuChooseModel) object, fieldId);
            case 1 :
                return onChangeEntity((cn.lanberen.rcuclient.entities.DeviceButtonEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(cn.lanberen.simple.view.model.HomeMenuChooseModel Model, int fieldId) {
        // Only the whole-object signal (0) and edit (14) matter here; this row reads no other
        // model property, so other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        return false;
    }
    private boolean onChangeEntity(cn.lanberen.rcuclient.entities.DeviceButtonEntity Entity, int fieldId) {
        // Only replacement of the whole entity is watched; a notification for a single property
        // returns false and leaves the label as it is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so that changes made during the pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entitySceneName = null;
        int modelEditViewVISIBLEViewGONE = 0;
        int modelEditRlyItemAndroidColorGrayDeRlyItemAndroidColorWhite = 0;
        cn.lanberen.simple.view.model.HomeMenuChooseModel model = mModel;
        boolean modelEdit = false;
        cn.lanberen.rcuclient.entities.DeviceButtonEntity entity = mEntity;

        // Mask 0xd covers a new model, an edit change or a full refresh. With a null model edit
        // stays false, so the delete control is GONE and the background is white.
        if ((dirtyFlags & 0xdL) != 0) {



                if (model != null) {
                    // read model.edit
                    modelEdit = model.isEdit();
                }
            // For example, edit true makes ivDelete VISIBLE and the row gray_de; edit false makes
            // it GONE and white.
            if((dirtyFlags & 0xdL) != 0) {
                if(modelEdit) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read model.edit ? View.VISIBLE : View.GONE
                modelEditViewVISIBLEViewGONE = ((modelEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read model.edit ? @color/gray_de : @color/white
                modelEditRlyItemAndroidColorGrayDeRlyItemAndroidColorWhite = ((modelEdit) ? (DynamicUtil.getColorFromResource(rlyItem, R.color.gray_de)) : (DynamicUtil.getColorFromResource(rlyItem, R.color.white)));
        }
        // Mask 0xa covers a new entity or a full refresh; a null entity sets the label text to
        // null.
        if ((dirtyFlags & 0xaL) != 0) {


                if (entity != null) {
                    // read entity.sceneName
                    entitySceneName = entity.getSceneName();
                }
        }
        // Visibility and background are written together because both come from edit alone.
        if ((dirtyFlags & 0xdL) != 0) {

            this.ivDelete.setVisibility(modelEditViewVISIBLEViewGONE);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.rlyItem, android.databinding.adapters.Converters.convertColorToDrawable(modelEditRlyItemAndroidColorGrayDeRlyItemAndroidColorWhite));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvScene, entitySceneName);
        }
    }
    public static BgMusicItemMenuChooseHeadBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BgMusicItemMenuChooseHeadBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil; with attachToRoot false the parent only supplies
        // layout parameters.
        return (BgMusicItemMenuChooseHeadBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.bg_music_item_menu_choose_head, root, attachToRoot, bindingComponent);
    }
    public static BgMusicItemMenuChooseHeadBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BgMusicItemMenuChooseHeadBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds through bind, so the root tag check still runs.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.bg_music_item_menu_choose_head, null, false), bindingComponent);
    }
    public static BgMusicItemMenuChooseHeadBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static BgMusicItemMenuChooseHeadBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root view without exactly this layout's tag, including a null tag, throws
        // RuntimeException rather than being bound as this layout.
        if (!"layout/bg_music_item_menu_choose_head_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BgMusicItemMenuChooseHeadBinding(bindingComponent, view);
    }
}
