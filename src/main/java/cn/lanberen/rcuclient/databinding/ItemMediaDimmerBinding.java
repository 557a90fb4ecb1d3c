/*
 * Binds one dimmer list item to a DeviceInfo. The device's middle key name goes into the label,
 * and its check flag picks between the on and off dimmer icons. setEntity, or a change
 * notification from the entity, sets bits in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits and refreshes only the views whose bits are set. The static
 * inflate and bind methods build the object, and the constructor marks everything dirty so the
 * first pass fills every bound view.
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
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.widget.SeekBarIndicated;

public class ItemMediaDimmerBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views carry an id but no binding expression. lly_switch lands in slot 3 and seek_bar
     * in slot 4 of the array that mapBindings returns, after the three bound views in slots 0 to
     * 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lly_switch, 3);
        sViewsWithIds.put(R.id.seek_bar, 4);
    }
    public final LinearLayout llySwitch;
    private final LinearLayout dimmerRoot;
    private final ImageView dimmerIcon;
    private final TextView dimmerName;
    public final SeekBarIndicated seekBar;

    private DeviceInfo mEntity;
    /**
     * Bit 0x1 means the entity was replaced or notified as a whole, 0x2 means the entity field
     * with id 7 changed, and 0x4 comes from invalidateAll. Starting at -1 sets every bit, so
     * hasPendingBindings reports true until a binding pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ItemMediaDimmerBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields: only the entity, which setEntity registers
        // in slot 0.
        super(bindingComponent, root, 1);
        // 5 is the number of views to collect. Each setTag(null) below drops the layout's binding
        // tag from a bound view once it has been found.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.llySwitch = (LinearLayout) bindings[3];
        this.dimmerRoot = (LinearLayout) bindings[0];
        this.dimmerRoot.setTag(null);
        this.dimmerIcon = (ImageView) bindings[1];
        this.dimmerIcon.setTag(null);
        this.dimmerName = (TextView) bindings[2];
        this.dimmerName.setTag(null);
        this.seekBar = (SeekBarIndicated) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so earlier bits are replaced. 0x4 alone still
                // passes both the 0x7 and the 0x5 masks in executeBindings, so the icon and the
                // name are both refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending, including those from the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 17 is accepted. Any other id returns false, so the caller can tell that
        // nothing was set.
        switch(variableId) {
            case 17 :
                setEntity((cn.lanberen.rcuclient.entities.DeviceInfo) variable);
                break;
            default:
                variableSet = false;
            }
            return variableSet;
        }

        public void setEntity(cn.lanberen.rcuclient.entities.DeviceInfo Entity) {
            // The change listener in slot 0 moves to the new entity before the entity is stored,
            // so later notifications from it reach onFieldChange.
            updateRegistration(0, Entity);
            this.mEntity = Entity;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(17);
            super.requestRebind();
        }
        public cn.lanberen.rcuclient.entities.DeviceInfo getEntity() {
            return mEntity;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            switch (localFieldId) {
                case 0 :
                    return onChangeEntity((cn.lanberen.rcuclient.entities.DeviceInfo) object, fieldId);
            }
            return false;
        }
        private boolean onChangeEntity(cn.lanberen.rcuclient.entities.DeviceInfo Entity, int fieldId) {
            // Field id 0 marks the whole entity dirty, and id 7 sets only bit 0x2. Any other field
            // id returns false, so that change does not mark anything dirty.
            switch (fieldId) {
                case 0: {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                case 7: {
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
            // The pending bits are taken and cleared under the lock. A change that arrives while
            // this pass runs sets fresh bits and is handled by the next pass.
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            java.lang.String middleKeyName = null;
            android.graphics.drawable.Drawable dimmerIconAndroidDrawableDrawableNullDrawableHeightDrawableWidthCheckIconDrawableOnIconDrawableOff = null;
            cn.lanberen.rcuclient.entities.DeviceInfo Entity = mEntity;
            boolean check = false;

            if ((dirtyFlags & 0x7L) != 0) {



                    // The name is read only when 0x1 or 0x4 is set. A change of field 7 alone
                    // (flags 0x2) leaves middleKeyName null, and the later 0x5 check also fails,
                    // so the label keeps its old text.
                    if (((dirtyFlags & 0x5L) != 0) && (Entity != null)) {
                        // read Entity.middleKeyName
                        middleKeyName = Entity.getMiddleKeyName();
                    }
                    // A null entity leaves check false, so the off icon is shown; on a full
                    // refresh the label is set to null.
                    if (Entity != null) {
                        // read Entity.check
                        check = Entity.isCheck();
                    }
                if((dirtyFlags & 0x7L) != 0) {
                    if(check) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                    // read check ? IconDrawableOn : IconDrawableOff
                    dimmerIconAndroidDrawableDrawableNullDrawableHeightDrawableWidthCheckIconDrawableOnIconDrawableOff = check ? DynamicUtil.getDrawableFromResource(dimmerIcon, R.drawable.icon_dimmer_on) : DynamicUtil.getDrawableFromResource(dimmerIcon, R.drawable.icon_dimmer_off);
            }
            // For example, after setEntity the flags are 0x1. Both 0x1 & 0x7 and 0x1 & 0x5 are
            // non-zero, so the icon and the name are both updated.
            if ((dirtyFlags & 0x7L) != 0) {

                ImageViewBindingAdapter.setImageDrawable(this.dimmerIcon, dimmerIconAndroidDrawableDrawableNullDrawableHeightDrawableWidthCheckIconDrawableOnIconDrawableOff);
            }
            if ((dirtyFlags & 0x5L) != 0) {

                TextViewBindingAdapter.setText(this.dimmerName, middleKeyName);
            }
        }
        public static ItemMediaDimmerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
            // This overload uses the default binding component and defers to the four-argument
            // overload.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        public static ItemMediaDimmerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
            // This inflates item_media_dimmer into root, attaching it only if attachToRoot is
            // true, and returns the binding created for it.
            return (ItemMediaDimmerBinding)DataBindingUtil.<ItemMediaDimmerBinding>inflate(inflater, R.layout.item_media_dimmer, root, attachToRoot, bindingComponent);
        }
        public static ItemMediaDimmerBinding inflate(LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
        public static ItemMediaDimmerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
            // The layout is inflated with no parent and then passed through bind, so its root tag
            // is still checked.
            return bind(inflater.inflate(R.layout.item_media_dimmer, null, false), bindingComponent);
        }
        public static ItemMediaDimmerBinding bind(View view) {
            return bind(view, DataBindingUtil.getDefaultComponent());
        }
        public static ItemMediaDimmerBinding bind(View view, DataBindingComponent bindingComponent) {
            // The root view must carry this layout's tag. Any other view, including one with no
            // tag, throws instead of being wrapped in the wrong binding.
            if (!"layout/item_media_dimmer_0".equals(view.getTag())) {
                throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
            }
            return new ItemMediaDimmerBinding(bindingComponent, view);
        }
    }
