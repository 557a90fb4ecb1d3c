/*
 * Binds a list item layout to an RcuDeviceEntity, showing the entity's nickname text in tvName and
 * its localHost in a second text view. The entity itself is registered as an observable in slot 0
 * by setEntity. So a notification from it with field id 0 sets the same 0x1 bit as replacing it.
 * executeBindings reads both getters whenever bit 0x1 or the initial bit 0x2 is set, and writes
 * both texts together. The other views are only found by id and exposed as fields.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

import cn.lanberen.rcuclient.R;

public class ItemBgMusicDeviceListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 3 to 6; slots 0, 1 and 2 are the root, tvName and the second text view.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rly_gateway, 3);
        sViewsWithIds.put(R.id.iv_img, 4);
        sViewsWithIds.put(R.id.lly_device_info, 5);
        sViewsWithIds.put(R.id.iv_arrow_device, 6);
    }

    // views
    public final android.widget.ImageView ivArrowDevice;
    public final android.widget.ImageView ivImg;
    public final android.widget.LinearLayout llyDeviceInfo;
    public final android.widget.RelativeLayout rlyGateway;
    /**
     * tvName is public and also bound, so text set on it directly is overwritten on the next
     * binding pass.
     */
    public final android.widget.TextView tvName;
    // variables
    private cn.lanberen.rcuclient.entities.RcuDeviceEntity mEntity;
    // directly bound
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView2;
    // dirty flag

    private long mDirtyFlags = -1L;

    public ItemBgMusicDeviceListBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One observable slot is reserved; setEntity uses slot 0 for the entity.
        super(bindingComponent, root, 1);

        // The array length of 7 covers slots 0 through 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivArrowDevice = (android.widget.ImageView) bindings[6];
        this.ivImg = (android.widget.ImageView) bindings[4];
        this.llyDeviceInfo = (android.widget.LinearLayout) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rlyGateway = (android.widget.RelativeLayout) bindings[3];
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        // Sets the initial bit 0x2, so the first pass reads the entity even if setEntity is never
        // called.
        invalidateAll();
    }

    public cn.lanberen.rcuclient.entities.RcuDeviceEntity getEntity() {
        return mEntity;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Only id 17 is accepted; other ids return false and leave the entity unchanged.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 17:
                setEntity((cn.lanberen.rcuclient.entities.RcuDeviceEntity) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setEntity(cn.lanberen.rcuclient.entities.RcuDeviceEntity Entity) {
        // Registering before storing moves slot 0 from the previous entity to the new one, so
        // later changes on the old entity no longer mark this binding dirty.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized (this) {
            // Replacing the entity and a change notified by it both set this same 0x1 bit.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and cleared under the lock so updates arriving mid-pass wait for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityGetLocalHostJavaLangStringNull = null;
        java.lang.String entityTextNickName = null;
        cn.lanberen.rcuclient.entities.RcuDeviceEntity entity = mEntity;

        // The mask 0x3 covers both bits, for example flags = 2 after the constructor.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null entity leaves both strings null, and both text views are then cleared.
            if (entity != null) {
                // read entity.localHost
                entityGetLocalHostJavaLangStringNull = entity.getLocalHost();
                // read entity.TextNickName
                entityTextNickName = entity.getTextNickName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {


            // Both views share one mask, so any entity change rewrites both texts even if only one
            // property differs.
            android.databinding.adapters.TextViewBindingAdapter
                    .setText(this.mboundView2, entityGetLocalHostJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter
                    .setText(this.tvName, entityTextNickName);
        }
    }

    public static ItemBgMusicDeviceListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBgMusicDeviceListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Uses the layout id from the imported R class, the same layout the tag check in bind
        // expects.
        return (ItemBgMusicDeviceListBinding) android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_bg_music_device_list, root, attachToRoot, bindingComponent);
    }

    public static ItemBgMusicDeviceListBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBgMusicDeviceListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_bg_music_device_list, null, false), bindingComponent);
    }

    public static ItemBgMusicDeviceListBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemBgMusicDeviceListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag string makes bind throw a RuntimeException.
        if (!"layout/item_bg_music_device_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemBgMusicDeviceListBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the entity, is the only registered slot; other slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeEntity((cn.lanberen.rcuclient.entities.RcuDeviceEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEntity(cn.lanberen.rcuclient.entities.RcuDeviceEntity entity, int fieldId) {
        // Only field id 0, which a whole-object change notification uses, marks the binding dirty.
        // Other property ids from the entity return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): entity
        flag 1 (0x2L): null
    flag mapping end*/
}
