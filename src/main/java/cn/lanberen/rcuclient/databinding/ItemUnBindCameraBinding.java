/*
 * Binds a camera list item from two variables: an Integer position and a CameraEntity1. The
 * position only decides whether the first TextView is shown, and it is shown for position 0 alone.
 * The entity supplies the icon URL, the nickname and the text from getVentureAndModel. setPosition
 * sets bit 1, setEntity sets bit 2 and invalidateAll sets bit 4; executeBindings refreshes each
 * group of views only when its own bit or bit 4 is set. Neither variable is observed, so changes
 * inside the entity appear only after a setter runs again; rlyCamera and tvAddCamera are only
 * located by id.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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
import cn.lanberen.rcuclient.utils.DataBindingUtils;

public class ItemUnBindCameraBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivCameraImg;
    private CameraEntity1 mEntity;
    private Integer mPosition;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView4;
    public final RelativeLayout rlyCamera;
    public final TextView tvAddCamera;
    public final TextView tvCameraName;
    /**
     * Bit 1 means the position was set, bit 2 means the entity was set, and bit 4 means full
     * invalidation.
     */
    private long mDirtyFlags = -1;

    public void setPosition(Integer num) {
        // The position is stored without observation; only this setter schedules the rebind.
        this.mPosition = num;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // 36 is the id that setVariable maps to this setter, while 17 maps to setEntity.
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    public Integer getPosition() {
        return this.mPosition;
    }

    public void setEntity(CameraEntity1 cameraEntity) {
        this.mEntity = cameraEntity;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public CameraEntity1 getEntity() {
        return this.mEntity;
    }

    public ItemUnBindCameraBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots 0 to 4 are tagged bound views; slots 5 and 6 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivCameraImg = (ImageView) bindings[2];
        this.ivCameraImg.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.rlyCamera = (RelativeLayout) bindings[5];
        this.tvAddCamera = (TextView) bindings[6];
        this.tvCameraName = (TextView) bindings[3];
        this.tvCameraName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Accepts ids 17 and 36; any other id returns false.
        boolean z = true;
        switch (variableId) {
            case 17:
                setEntity((CameraEntity1) variable);
                break;
            case 36:
                setPosition((Integer) variable);
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no notification ever marks this binding dirty.
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int mboundView1AndroidViewVisibility = 0;
        String ventureAndModel = null;
        Integer pos = this.mPosition;
        String nickName = null;
        String iconUrl = null;
        CameraEntity1 entity = this.mEntity;
        // Mask 5 is the position bit plus the invalidate bit.
        if ((dirtyFlags & 5) != 0) {
            boolean showText;
            // Unboxing requires mPosition to be non-null whenever bit 1 or 4 is set at execution,
            // including the first pass after construction; otherwise a NullPointerException is
            // thrown.
            if (pos.intValue() == 0) {
                showText = true;
            } else {
                showText = false;
            }
            if ((dirtyFlags & 5) != 0) {
                // record which branch of the visibility expression is taken
                if (showText) {
                    dirtyFlags |= 16;
                } else {
                    dirtyFlags |= 8;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. Example: setPosition(0) gives a snapshot of 1,
            // and 1 & 5 = 1, so showText is true and mboundView1 is shown; setPosition(3) hides
            // it, and since 1 & 6 = 0 the entity views are left untouched.
            mboundView1AndroidViewVisibility = showText ? 0 : 8;
        }
        // Mask 6 is the entity bit plus the invalidate bit; with a null entity all three values
        // stay null and are still passed to the view updates below.
        if ((dirtyFlags & 6) != 0 && entity != null) {
            ventureAndModel = entity.getVentureAndModel();
            nickName = entity.getNickName();
            iconUrl = entity.getIconUrl();
        }
        if ((dirtyFlags & 6) != 0) {
            // The URL is handed as is to DataBindingUtils.loadImage, which does the image loading.
            DataBindingUtils.loadImage(this.ivCameraImg, iconUrl);
            TextViewBindingAdapter.setText(this.mboundView4, ventureAndModel);
            TextViewBindingAdapter.setText(this.tvCameraName, nickName);
        }
        if ((dirtyFlags & 5) != 0) {
            this.mboundView1.setVisibility(mboundView1AndroidViewVisibility);
        }
    }

    public static ItemUnBindCameraBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemUnBindCameraBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemUnBindCameraBinding) DataBindingUtil.inflate(inflater, R.layout.item_un_bind_camera, root, attachToRoot, bindingComponent);
    }

    public static ItemUnBindCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemUnBindCameraBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_un_bind_camera, null, false), bindingComponent);
    }

    public static ItemUnBindCameraBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemUnBindCameraBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_un_bind_camera_0".equals(view.getTag())) {
            return new ItemUnBindCameraBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rly_camera, 5);
        sViewsWithIds.put(R.id.tv_add_camera, 6);
    }
}
