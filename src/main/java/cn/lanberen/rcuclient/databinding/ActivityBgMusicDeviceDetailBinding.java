/*
 * Wraps the background-music device-detail layout, giving typed fields for its views and filling
 * nine text views from one RcuDeviceEntity held in mEntity. Callers create it through inflate or
 * bind, which check or supply the layout and then call the constructor; the constructor resolves
 * the views and calls invalidateAll. Changes reach executeBindings through mDirtyFlags: setEntity
 * and entity change notices set bit 0x1, invalidateAll sets 0x2, and executeBindings snapshots and
 * clears the flags and copies entity fields into the views. On a pass that carries 0x2 it also
 * attaches a text watcher that writes edits in etName back into the entity's nick name.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

public class ActivityBgMusicDeviceDetailBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings resolves only views that belong to this layout itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 10 to 16 of the bindings array; slots 0 to 9 are not listed here and
     * are the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.load_view, 10);
        sViewsWithIds.put(R.id.ll_video_name, 11);
        sViewsWithIds.put(R.id.iv_video_name_arrow, 12);
        sViewsWithIds.put(R.id.rly_device_version, 13);
        sViewsWithIds.put(R.id.tv_update_prompt, 14);
        sViewsWithIds.put(R.id.rly_delete, 15);
        sViewsWithIds.put(R.id.tv_delete, 16);
    }

    // views
    @NonNull
    public final TextView etName;
    @NonNull
    public final ImageView ivVideoNameArrow;
    @NonNull
    public final LinearLayout llVideoName;
    @NonNull
    public final LoadView loadView;
    /**
     * Root layout in slot 0, kept private because callers reach it through getRoot.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 9 receives entity.getVersionName() in executeBindings but has no public field.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    public final RelativeLayout rlyDelete;
    @NonNull
    public final RelativeLayout rlyDeviceVersion;
    @NonNull
    public final TextView tvCurrentVersion;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final TextView tvDeviceVersion;
    @NonNull
    public final TextView tvIp;
    @NonNull
    public final TextView tvNewestVersion;
    @NonNull
    public final TextView tvPort;
    @NonNull
    public final TextView tvSn;
    @NonNull
    public final TextView tvSnNum;
    @NonNull
    public final TextView tvUpdatePrompt;
    // variables
    @Nullable
    private RcuDeviceEntity mEntity;
    /**
     * Runs from the text watcher that executeBindings attaches to etName: it reads the current
     * text and passes it to entity.setNickName. When mEntity is null the text is read but stored
     * nowhere. mEntity is read at call time, so after setEntity swaps the entity, later edits go
     * to the new one.
     */
    @NonNull
    private android.databinding.InverseBindingListener etNameandroidTextAtt = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of entity.nickName
            //         is entity.setNickName((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            // entity != null
            boolean entityJavaLangObjectNull = false;
            // entity
            RcuDeviceEntity entity = mEntity;


            entityJavaLangObjectNull = (entity) != (null);
            if (entityJavaLangObjectNull) {


                // Inverse of entity.nickName
                //         is entity.setNickName((java.lang.String) callbackArg_0)
                entity.setNickName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x2 before
     * any pass; bit 0x1 marks an entity change and 0x2 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public ActivityBgMusicDeviceDetailBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, local id 0, which setEntity uses to register the
        // entity.
        super(bindingComponent, root, 1);
        // Seventeen slots, 0 to 16; ids from sViewsWithIds fill 10 to 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.etName = (TextView) bindings[1];
        // Views bound to expressions (slots 0 to 9) have their tag cleared after lookup; the
        // id-only views in slots 10 to 16 are left untouched.
        this.etName.setTag(null);
        this.ivVideoNameArrow = (ImageView) bindings[12];
        this.llVideoName = (LinearLayout) bindings[11];
        this.loadView = (LoadView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rlyDelete = (RelativeLayout) bindings[15];
        this.rlyDeviceVersion = (RelativeLayout) bindings[13];
        this.tvCurrentVersion = (TextView) bindings[3];
        this.tvCurrentVersion.setTag(null);
        this.tvDelete = (TextView) bindings[16];
        this.tvDeviceVersion = (TextView) bindings[8];
        this.tvDeviceVersion.setTag(null);
        this.tvIp = (TextView) bindings[6];
        this.tvIp.setTag(null);
        this.tvNewestVersion = (TextView) bindings[4];
        this.tvNewestVersion.setTag(null);
        this.tvPort = (TextView) bindings[7];
        this.tvPort.setTag(null);
        this.tvSn = (TextView) bindings[2];
        this.tvSn.setTag(null);
        this.tvSnNum = (TextView) bindings[5];
        this.tvSnNum.setTag(null);
        this.tvUpdatePrompt = (TextView) bindings[14];
        // Stores this binding on the root view so the library can find it from that view later;
        // invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is replaced; executeBindings tests
            // 0x3, so either bit still refreshes every text view.
            mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any change until executeBindings clears the flags, for example right after
            // setEntity and before the scheduled pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 17 is the only variable accepted; any other id returns false and changes nothing.
            // A non-null object that is not an RcuDeviceEntity fails the cast with
            // ClassCastException.
            case 17 :
                setEntity((RcuDeviceEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEntity(@Nullable RcuDeviceEntity Entity) {
        // Registers the new entity as the observed object in slot 0 before storing it, so its
        // later change notices reach onFieldChange.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding for id 17, then schedules a rebind; the 0x1 bit alone
        // refreshes the texts but does not attach the text watcher again.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public RcuDeviceEntity getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the entity registered in setEntity, is observed; any other id
        // returns false, so nothing is marked dirty.
        switch (localFieldId) {
            case 0:
                return onChangeEntity((RcuDeviceEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEntity(RcuDeviceEntity Entity, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the entity dirty; a notice carrying any other field id returns
            // false, so a change announced for a single property does not refresh the views here.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field currentValues
        java.lang.String entityDeviceNum = null;
        java.lang.String entityVersionCode = null;
        java.lang.String entityVersionCodeJavaLangString = null;
        java.lang.String entityVenture = null;
        java.lang.String entityHttpPortJavaLangString = null;
        java.lang.String entityVersionName = null;
        int entityHttpPort = 0;
        java.lang.String entityLocalHost = null;
        java.lang.String entityModel = null;
        java.lang.String entityName = null;
        java.lang.String entityNickName = null;
        // localize variables for thread safety
        // entity
        RcuDeviceEntity entity = mEntity;

        // With a null entity every string stays null and the port stays 0, so String.valueOf gives
        // "null" for the version code and "0" for the port; clearing the entity therefore shows
        // those two values while the other seven views get null text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (entity != null) {
                entityDeviceNum = entity.getDeviceNum();
                entityVersionCode = entity.getVersionCode();
                entityVenture = entity.getVenture();
                entityVersionName = entity.getVersionName();
                entityHttpPort = entity.getHttpPort();
                entityLocalHost = entity.getLocalHost();
                entityModel = entity.getModel();
                entityName = entity.getName();
                entityNickName = entity.getNickName();
            }
            // read String.valueOf(entity.versionCode)
            entityVersionCodeJavaLangString = String.valueOf(entityVersionCode);
            // read String.valueOf(entity.httpPort)
            entityHttpPortJavaLangString = String.valueOf(entityHttpPort);
        }
        // Both 0x1 and 0x2 pass this mask, so a setEntity pass and the first pass after
        // invalidateAll both write every text view.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.etName, entityNickName);
            TextViewBindingAdapter.setText(this.mboundView9, entityVersionName);
            TextViewBindingAdapter.setText(this.tvCurrentVersion, entityModel);
            TextViewBindingAdapter.setText(this.tvDeviceVersion, entityVersionCodeJavaLangString);
            TextViewBindingAdapter.setText(this.tvIp, entityLocalHost);
            TextViewBindingAdapter.setText(this.tvNewestVersion, entityVenture);
            TextViewBindingAdapter.setText(this.tvPort, entityHttpPortJavaLangString);
            TextViewBindingAdapter.setText(this.tvSn, entityName);
            TextViewBindingAdapter.setText(this.tvSnNum, entityDeviceNum);
        }
        // Only a pass that carries 0x2, which means it follows invalidateAll, attaches the
        // watcher; passes started by setEntity skip it.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etName, (null), (null), (null), etNameandroidTextAtt);
        }
    }

    @NonNull
    public static ActivityBgMusicDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the library's default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBgMusicDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns this binding type.
        return (ActivityBgMusicDeviceDetailBinding) android.databinding.DataBindingUtil.<ActivityBgMusicDeviceDetailBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.activity_bg_music_device_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBgMusicDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBgMusicDeviceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root element's layout parameters are not applied, then
        // checks the tag and builds the binding through bind.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.activity_bg_music_device_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBgMusicDeviceDetailBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBgMusicDeviceDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag string; a view from another layout, or one with no
        // tag, throws RuntimeException before any view is cast.
        if (!"layout/activity_bg_music_device_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBgMusicDeviceDetailBinding(bindingComponent, view);
    }
}
