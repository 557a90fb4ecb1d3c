/*
 * Binds one row of a device list to an RcuDeviceEntity and a showHead flag, filling the gateway,
 * camera-slot, current-device and display-type views. Setters store a value, OR a bit into
 * mDirtyFlags and request a rebind, and field changes on the observed entity add finer bits.
 * executeBindings then takes a snapshot of the flags, clears them, and updates only the view
 * groups whose mask matches that snapshot. The bits are 0x1 for the whole entity, 0x4 for
 * showHead, 0x8 and 0x10 for single entity fields, and 0x20 for everything. mDirtyFlags is read
 * and written only inside synchronized(this) blocks.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.DataBindingUtils;

import java.util.List;

public class ItemDeviceListBinding extends ViewDataBinding {

    /**
     * No included sub-layouts, so mapBindings gets null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;

    /**
     * Maps view ids to slots 23 to 31 of the bindings array, for views that take no expression but
     * are still exposed as fields.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_change_device, 23);
        sViewsWithIds.put(R.id.iv_arrow, 24);
        sViewsWithIds.put(R.id.rly_gateway, 25);
        sViewsWithIds.put(R.id.iv_img, 26);
        sViewsWithIds.put(R.id.lly_device_info, 27);
        sViewsWithIds.put(R.id.tv_state, 28);
        sViewsWithIds.put(R.id.iv_arrow_device, 29);
        sViewsWithIds.put(R.id.rly_camera, 30);
        sViewsWithIds.put(R.id.rly_camera1, 31);
    }

    /**
     * The public fields are the views a caller can reach; the private ones are only touched from
     * inside this class.
     */
    public final View ivArrow;
    public final ImageView ivArrowCamera;
    public final ImageView ivArrowCamera1;
    public final ImageView ivArrowDevice;
    public final ImageView ivCameraImg;
    public final ImageView ivCameraImg1;
    public final ImageView ivChangeDevice;
    public final ImageView ivImg;
    public final LinearLayout llChangeDevice;
    public final LinearLayout llyDeviceInfo;
    private final LinearLayout cardLayout;
    private final TextView displayTypeText;
    private final TextView ventureAndModelText0;
    private final View gatewayDivider;
    private final LinearLayout gatewayInfoLayout;
    private final TextView nickNameText;
    private final TextView ventureAndModelText1;
    private final TextView localHostText;
    private final LinearLayout gatewayLayout;
    public final RelativeLayout rlyCamera;
    public final RelativeLayout rlyCamera1;
    public final RelativeLayout rlyGateway;
    public final TextView tvAddCamera;
    public final TextView tvAddCamera1;
    public final TextView tvAddDevice;
    public final TextView tvCamera;
    public final TextView tvCamera1;
    public final TextView tvCameraName;
    public final TextView tvCameraName1;
    public final TextView tvChangeDevice;
    public final TextView tvName;
    public final TextView tvState;
    /**
     * mDirtyFlags starts at -1 (every bit set) until the constructor's invalidateAll replaces it
     * with 0x20.
     */
    private Boolean mShowHead;
    private RcuDeviceEntity mEntity;
    private long mDirtyFlags = -1L;

    public ItemDeviceListBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 passed up is the count of observed local fields; only slot 0, the entity, is ever
        // registered, in setEntity.
        super(bindingComponent, root, 1);
        // 32 is the size of the bindings array: slots 0 to 22 are views carrying binding tags in
        // the layout, and 23 to 31 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.ivArrow = (View) bindings[24];
        this.ivArrowCamera = (ImageView) bindings[13];
        // Each bound view's tag is cleared once its slot is resolved; views reached only by id
        // keep their tags.
        this.ivArrowCamera.setTag(null);
        this.ivArrowCamera1 = (ImageView) bindings[21];
        this.ivArrowCamera1.setTag(null);
        this.ivArrowDevice = (ImageView) bindings[29];
        this.ivCameraImg = (ImageView) bindings[9];
        this.ivCameraImg.setTag(null);
        this.ivCameraImg1 = (ImageView) bindings[17];
        this.ivCameraImg1.setTag(null);
        this.ivChangeDevice = (ImageView) bindings[4];
        this.ivChangeDevice.setTag(null);
        this.ivImg = (ImageView) bindings[26];
        this.llChangeDevice = (LinearLayout) bindings[23];
        this.llyDeviceInfo = (LinearLayout) bindings[27];
        this.cardLayout = (LinearLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.displayTypeText = (TextView) bindings[1];
        this.displayTypeText.setTag(null);
        this.ventureAndModelText0 = (TextView) bindings[12];
        this.ventureAndModelText0.setTag(null);
        this.gatewayDivider = (View) bindings[15];
        this.gatewayDivider.setTag(null);
        this.gatewayInfoLayout = (LinearLayout) bindings[16];
        this.gatewayInfoLayout.setTag(null);
        this.nickNameText = (TextView) bindings[2];
        this.nickNameText.setTag(null);
        this.ventureAndModelText1 = (TextView) bindings[20];
        this.ventureAndModelText1.setTag(null);
        this.localHostText = (TextView) bindings[6];
        this.localHostText.setTag(null);
        this.gatewayLayout = (LinearLayout) bindings[8];
        this.gatewayLayout.setTag(null);
        this.rlyCamera = (RelativeLayout) bindings[30];
        this.rlyCamera1 = (RelativeLayout) bindings[31];
        this.rlyGateway = (RelativeLayout) bindings[25];
        this.tvAddCamera = (TextView) bindings[14];
        this.tvAddCamera.setTag(null);
        this.tvAddCamera1 = (TextView) bindings[22];
        this.tvAddCamera1.setTag(null);
        this.tvAddDevice = (TextView) bindings[7];
        this.tvAddDevice.setTag(null);
        this.tvCamera = (TextView) bindings[10];
        this.tvCamera.setTag(null);
        this.tvCamera1 = (TextView) bindings[18];
        this.tvCamera1.setTag(null);
        this.tvCameraName = (TextView) bindings[11];
        this.tvCameraName.setTag(null);
        this.tvCameraName1 = (TextView) bindings[19];
        this.tvCameraName1.setTag(null);
        this.tvChangeDevice = (TextView) bindings[3];
        this.tvChangeDevice.setTag(null);
        this.tvName = (TextView) bindings[5];
        this.tvName.setTag(null);
        this.tvState = (TextView) bindings[28];
        // setRootTag links the root view to this binding, and invalidateAll marks everything dirty
        // so the first pass fills every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is the all-fields bit; every group mask in executeBindings (0x21, 0x24, 0x29,
            // 0x31) includes it, so each view group is refreshed.
            mDirtyFlags = 32;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit set, including the initial -1 or 0x20, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so a caller setting a variable by id learns this layout lacks
        // it; id 36 still counts as set.
        if (variableId == 36) {
            // position is declared in the layout but not bound to any view
        } else if (variableId == 42) {
            setShowHead((Boolean) variable);
        } else if (variableId == 17) {
            setEntity((RcuDeviceEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Position is accepted and dropped, so getPosition always returns null.
     */
    public void setPosition(Integer Position) {
    }

    public Integer getPosition() {
        return null;
    }

    public void setShowHead(Boolean ShowHead) {
        // Only bit 0x4 is set, so the next pass refreshes just the visibility of displayTypeText
        // without re-reading the entity.
        this.mShowHead = ShowHead;
        synchronized (this) {
            mDirtyFlags |= 0x4;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    public Boolean getShowHead() {
        return mShowHead;
    }

    public void setEntity(RcuDeviceEntity Entity) {
        // updateRegistration moves the field-0 listener from the previous entity to this one, so
        // later property changes on it reach onFieldChange.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized (this) {
            // 0x1 alone matches all three entity masks (0x21, 0x29, 0x31), so every entity-driven
            // view is refreshed.
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public RcuDeviceEntity getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered, so any other id falls through to false.
        switch (localFieldId) {
            case 0:
                return onChangeEntity((RcuDeviceEntity) object, fieldId);
        }
        return false;
    }

    /**
     * Maps a change on the entity to dirty bits: field 0 (the whole object) gives 0x1, field 9
     * gives 0x10 (current-device views via mask 0x31), and field 13 gives 0x8 (display-type text
     * via mask 0x29). Returning true makes the base class schedule a rebind; other field ids are
     * ignored.
     */
    private boolean onChangeEntity(RcuDeviceEntity Entity, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x10;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setter that runs during this pass sets its
            // bit in the fresh field and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CameraEntity1 refDevice0 = null;
        CameraEntity1 refDevice1 = null;
        List<CameraEntity1> refDevices = null;
        String localHost = null;
        boolean isLocalGateway = false;
        String camera = null;
        String camera1 = null;
        String nickName = null;
        String textNickName = null;
        String refDevice0VentureAndModel = null;
        String refDevice0NickName = null;
        String refDevice1VentureAndModel = null;
        String refDevice1NickName = null;
        // Visibility locals default to 0, which is View.VISIBLE; each is only written to a view
        // inside the apply block whose mask also computed it.
        int localGatewayGoneVisibility = 0;
        int localGatewayVisibleVisibility = 0;
        int camera0AddVisibility = 0;
        int camera0ArrowVisibility = 0;
        int camera1AddVisibility = 0;
        int camera1ArrowVisibility = 0;
        boolean isCurrentDevice = false;
        String changeDeviceText = null;
        int changeDeviceColor = 0;
        Drawable changeDeviceDrawable = null;
        boolean isDisPlayType = false;
        String displayTypeValue = null;
        int headVisibility = 0;
        // The variables are copied once so every view in this pass reads the same values.
        Boolean showHead = mShowHead;
        RcuDeviceEntity entity = mEntity;

        // Mask 0x24 means the showHead setter or invalidateAll.
        if ((dirtyFlags & 0x24) != 0) {
            if ((dirtyFlags & 0x24) != 0) {
                if (Boolean.TRUE.equals(showHead)) {
                    dirtyFlags |= 0x2000;
                } else {
                    dirtyFlags |= 0x1000;
                }
            }
            // A null showHead leaves headVisibility at 0, View.VISIBLE, so the header shows; only
            // an explicit FALSE hides it.
            if (showHead != null) {
                headVisibility = showHead ? View.VISIBLE : View.GONE;
            }
        }
        // 0x39 is the union of the three entity masks below, so this block runs whenever any
        // entity-driven view needs work.
        if ((dirtyFlags & 0x39) != 0) {
            // Mask 0x21 means a new entity or a full refresh, and every entity field is re-read;
            // with a null entity every string stays null and isLocalGateway stays false.
            if ((dirtyFlags & 0x21) != 0) {
                if (entity != null) {
                    localHost = entity.getLocalHost();
                    isLocalGateway = entity.isLocalGateway();
                    refDevices = entity.getRefDevices();
                    camera1 = entity.getCamera1();
                    camera = entity.getCamera();
                    nickName = entity.getNickName();
                    textNickName = entity.getTextNickName();
                }
                if ((dirtyFlags & 0x21) != 0) {
                    if (isLocalGateway) {
                        dirtyFlags |= 0x200000;
                        dirtyFlags |= 0x800000;
                    } else {
                        dirtyFlags |= 0x100000;
                        dirtyFlags |= 0x400000;
                    }
                }
                // read entity.localGateway ? View.GONE : View.VISIBLE
                localGatewayGoneVisibility = isLocalGateway ? View.GONE : View.VISIBLE;
                // read entity.localGateway ? View.VISIBLE : View.GONE
                localGatewayVisibleVisibility = isLocalGateway ? View.VISIBLE : View.GONE;

                // Slots 0 and 1 of refDevices feed the two camera rows; a null list leaves both
                // unset.
                if (refDevices != null) {
                    refDevice0 = getFromList(refDevices, 0);
                    refDevice1 = getFromList(refDevices, 1);
                }
                if (refDevice0 != null) {
                    refDevice0VentureAndModel = refDevice0.getVentureAndModel();
                    refDevice0NickName = refDevice0.getNickName();
                }
                // With a null entity or list, both slots count as missing, so both rows show their
                // add views and hide their arrows and names.
                boolean refDevice0Missing = refDevice0 == null;
                boolean refDevice1Missing = refDevice1 == null;

                if ((dirtyFlags & 0x21) != 0) {
                    if (refDevice0Missing) {
                        dirtyFlags |= 0x80;
                        dirtyFlags |= 0x2000000;
                    } else {
                        dirtyFlags |= 0x40;
                        dirtyFlags |= 0x1000000;
                    }
                }
                if ((dirtyFlags & 0x21) != 0) {
                    if (refDevice1Missing) {
                        dirtyFlags |= 0x20000;
                        dirtyFlags |= 0x8000000;
                    } else {
                        dirtyFlags |= 0x10000;
                        dirtyFlags |= 0x4000000;
                    }
                }
                if (refDevice1 != null) {
                    refDevice1VentureAndModel = refDevice1.getVentureAndModel();
                    refDevice1NickName = refDevice1.getNickName();
                }

                // the "add camera" views show while the slot is empty, the arrow once a camera is bound
                camera0AddVisibility = refDevice0Missing ? View.VISIBLE : View.GONE;
                camera0ArrowVisibility = refDevice0Missing ? View.GONE : View.VISIBLE;
                camera1AddVisibility = refDevice1Missing ? View.VISIBLE : View.GONE;
                camera1ArrowVisibility = refDevice1Missing ? View.GONE : View.VISIBLE;
            }
            // Mask 0x31 means the entity was replaced, entity field 9 changed, or a full refresh;
            // only currentDevice is re-read here, so a field-9 change costs no other reads.
            if ((dirtyFlags & 0x31) != 0) {
                if (entity != null) {
                    // read entity.currentDevice
                    isCurrentDevice = entity.isCurrentDevice();
                }
                if ((dirtyFlags & 0x31) != 0) {
                    if (isCurrentDevice) {
                        dirtyFlags |= 0x800;
                        dirtyFlags |= 0x8000;
                        dirtyFlags |= 0x80000;
                    } else {
                        dirtyFlags |= 0x400;
                        dirtyFlags |= 0x4000;
                        dirtyFlags |= 0x40000;
                    }
                }
                // A current device gets R.string.current_device, color_e94f4f and icon_checked.
                // Otherwise, including a null entity, it gets other_device, color_a6bd41 and
                // icon_uncheck, each resolved through the view it is applied to.
                changeDeviceText = isCurrentDevice ? tvChangeDevice.getResources().getString(R.string.current_device) : tvChangeDevice.getResources().getString(R.string.other_device);
                changeDeviceColor = isCurrentDevice ? DynamicUtil.getColorFromResource(tvChangeDevice, R.color.color_e94f4f) : DynamicUtil.getColorFromResource(tvChangeDevice, R.color.color_a6bd41);
                changeDeviceDrawable = isCurrentDevice ? DynamicUtil.getDrawableFromResource(ivChangeDevice, R.drawable.icon_checked) : DynamicUtil.getDrawableFromResource(ivChangeDevice, R.drawable.icon_uncheck);
            }
            // Mask 0x29 means the entity was replaced, entity field 13 changed, or a full refresh;
            // false, as with a null entity, selects R.string.cloud_device.
            if ((dirtyFlags & 0x29) != 0) {
                if (entity != null) {
                    // read entity.disPlayType
                    isDisPlayType = entity.isDisPlayType();
                }
                if ((dirtyFlags & 0x29) != 0) {
                    if (isDisPlayType) {
                        dirtyFlags |= 0x200;
                    } else {
                        dirtyFlags |= 0x100;
                    }
                }
                displayTypeValue = isDisPlayType ? displayTypeText.getResources().getString(R.string.local_device) : displayTypeText.getResources().getString(R.string.cloud_device);
            }
        }

        // Apply phase: each block writes only the views whose mask matched, using values computed
        // above, so unmatched groups keep their previous content.
        if ((dirtyFlags & 0x21) != 0) {
            this.ivArrowCamera.setVisibility(camera0ArrowVisibility);
            this.ivArrowCamera1.setVisibility(camera1ArrowVisibility);
            // loadImage receives the camera and camera1 values exactly as the entity returned
            // them, null included.
            DataBindingUtils.loadImage(this.ivCameraImg, camera);
            DataBindingUtils.loadImage(this.ivCameraImg1, camera1);
            TextViewBindingAdapter.setText(this.ventureAndModelText0, refDevice0VentureAndModel);
            // gatewayDivider, gatewayInfoLayout and gatewayLayout hide for a local gateway while
            // tvAddDevice shows, and the reverse otherwise.
            this.gatewayDivider.setVisibility(localGatewayGoneVisibility);
            this.gatewayInfoLayout.setVisibility(localGatewayGoneVisibility);
            TextViewBindingAdapter.setText(this.nickNameText, nickName);
            TextViewBindingAdapter.setText(this.ventureAndModelText1, refDevice1VentureAndModel);
            TextViewBindingAdapter.setText(this.localHostText, localHost);
            this.gatewayLayout.setVisibility(localGatewayGoneVisibility);
            this.tvAddCamera.setVisibility(camera0AddVisibility);
            this.tvAddCamera1.setVisibility(camera1AddVisibility);
            this.tvAddDevice.setVisibility(localGatewayVisibleVisibility);
            // tvCamera shares tvAddCamera's visibility, and tvCamera1 shares tvAddCamera1's.
            this.tvCamera.setVisibility(camera0AddVisibility);
            this.tvCamera1.setVisibility(camera1AddVisibility);
            TextViewBindingAdapter.setText(this.tvCameraName, refDevice0NickName);
            TextViewBindingAdapter.setText(this.tvCameraName1, refDevice1NickName);
            // tvName shows textNickName while nickNameText shows nickName; the two getters are
            // read separately.
            TextViewBindingAdapter.setText(this.tvName, textNickName);
        }
        if ((dirtyFlags & 0x31) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivChangeDevice, changeDeviceDrawable);
            TextViewBindingAdapter.setText(this.tvChangeDevice, changeDeviceText);
            this.tvChangeDevice.setTextColor(changeDeviceColor);
        }
        if ((dirtyFlags & 0x29) != 0) {
            TextViewBindingAdapter.setText(this.displayTypeText, displayTypeValue);
        }
        // Text and visibility of displayTypeText use separate masks, so a showHead change alone
        // never re-reads the entity.
        if ((dirtyFlags & 0x24) != 0) {
            this.displayTypeText.setVisibility(headVisibility);
        }
    }

    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    public static ItemDeviceListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_device_list under the given parent and returns the binding
        // for its root.
        return DataBindingUtil.<ItemDeviceListBinding>inflate(inflater, R.layout.item_device_list, root, attachToRoot, bindingComponent);
    }
    public static ItemDeviceListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no parent layout params; bind then checks its
        // tag.
        return bind(inflater.inflate(R.layout.item_device_list, null, false), bindingComponent);
    }
    public static ItemDeviceListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout tag is accepted; any other view, including one with no
        // tag, throws before the constructor's casts run.
        if (!"layout/item_device_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDeviceListBinding(bindingComponent, view);
    }
}
