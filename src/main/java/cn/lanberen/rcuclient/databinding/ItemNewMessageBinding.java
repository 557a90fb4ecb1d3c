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
import android.widget.TextView;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.MessageItemEntity;
import cn.lanberen.rcuclient.utils.DataBindingUtils;

/**
 * Binds one message row: the item root, an icon, three texts, a date, a sort handle and a divider.
 * In mDirtyFlags, 0x1 means a new entity, 0x2 isSorting, 0x4 isHideDivider, 0x8 a change reported
 * with field id 38, and 0x10 a full rebind.
 */
public class ItemNewMessageBinding extends ViewDataBinding {
    @SuppressWarnings("IncompleteAnnotationException")
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final View divider;
    public final ImageView ivOrder;
    private Boolean mIsHideDivider;
    private Boolean mIsSorting;
    private MessageItemEntity mEntity;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    public final TextView tvDate;

    public ItemNewMessageBinding(DataBindingComponent bindingComponent, View root) {
        // One observed slot, index 0, holds the entity so that its property changes reach
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.divider = (View) bindings[7];
        this.divider.setTag(null);
        this.ivOrder = (ImageView) bindings[6];
        this.ivOrder.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvDate = (TextView) bindings[5];
        this.tvDate.setTag(null);
        setRootTag(root);
        // The first pass must refresh every view, so this replaces the initial -1 with the
        // full-rebind bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // These ids match the ones passed to notifyPropertyChanged in the setters. An unknown
            // id returns false so the caller can tell the variable is not in this layout.
            case 23:
                setIsSorting((Boolean) variable);
                return true;
            case 17:
                setEntity((MessageItemEntity) variable);
                return true;
            case 22:
                setIsHideDivider((Boolean) variable);
                return true;
        }
        return false;
    }

    public void setIsSorting(Boolean IsSorting) {
        this.mIsSorting = IsSorting;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public Boolean getIsSorting() {
        return mIsSorting;
    }

    public void setEntity(MessageItemEntity Entity) {
        // Moves the listener from the old entity to the new one, so only the current entity's
        // property changes mark this row dirty.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public MessageItemEntity getEntity() {
        return mEntity;
    }

    public void setIsHideDivider(Boolean IsHideDivider) {
        this.mIsHideDivider = IsHideDivider;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public Boolean getIsHideDivider() {
        return mIsHideDivider;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEntity((MessageItemEntity) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEntity(MessageItemEntity Entity, int fieldId) {
        switch (fieldId) {
            // Field id 0 is treated like a new entity, so every entity-derived view is refreshed.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Id 38 sets only 0x8. That matches the 0x19 mask but not 0x11, so only the unread
            // badge's visibility is refreshed and the texts and icon are left alone.
            case 38: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared in one locked step. A setter that runs during binding then
        // sets fresh bits and schedules another pass, and no change is lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final Boolean isSorting = mIsSorting;
        int isSortingGONEViewVIS = 0;
        java.lang.String entityIcon = null;
        java.lang.String entityContent = null;
        java.lang.String entityTextDate = null;
        java.lang.String entityUnReadNumStr = null;
        int isHideDividerGONEVie = 0;
        int isSortingVISIBLEView = 0;
        int entityIsReadGONEView = 0;
        boolean entityIsRead = false;
        java.lang.String entityName = null;
        final MessageItemEntity entity = mEntity;
        final Boolean isHideDivider = mIsHideDivider;

        if ((dirtyFlags & 0x12L) != 0) {
            if ((dirtyFlags & 0x12L) != 0) {
                if (isSorting) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                }
            }
            if (isSorting != null) {
                // read isSorting ? View.GONE : View.VISIBLE
                isSortingGONEViewVIS = ((isSorting) ? View.GONE : View.VISIBLE);
                // read isSorting ? View.VISIBLE : View.GONE
                isSortingVISIBLEView = ((isSorting) ? View.VISIBLE : View.GONE);
            }
        }
        // 0x19 covers a new entity (0x1), an id-38 change (0x8) and a full rebind (0x10). 0x11
        // leaves out 0x8, so the strings are read only for a new entity or a full rebind.
        if ((dirtyFlags & 0x19L) != 0) {
            if ((dirtyFlags & 0x11L) != 0) {
                if (entity != null) {
                    // read entity.icon
                    entityIcon = entity.getIcon();
                    // read entity.textDate
                    entityTextDate = entity.getTextDate();
                    // read entity.content
                    entityContent = entity.getContent();
                    // read entity.name
                    entityName = entity.getName();
                    // read entity.unReadNumStr
                    entityUnReadNumStr = entity.getUnReadNumStr();
                }
            }
            // isRead is read outside the 0x11 block because an id-38 change alone still needs it.
            if (entity != null) {
                // read entity.isRead
                entityIsRead = entity.isRead();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (entityIsRead) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // read entity.isRead ? View.GONE : View.VISIBLE
            entityIsReadGONEView = ((entityIsRead) ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            if ((dirtyFlags & 0x14L) != 0) {
                if (isHideDivider) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if (isHideDivider != null) {
                // read isHideDivider ? View.GONE : View.VISIBLE
                isHideDividerGONEVie = ((isHideDivider) ? View.GONE : View.VISIBLE);
            }
        }

        if ((dirtyFlags & 0x14L) != 0) {
            this.divider.setVisibility(isHideDividerGONEVie);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            // The sort handle and the date are never visible together: sorting shows the handle
            // and hides the date.
            this.ivOrder.setVisibility(isSortingVISIBLEView);
            this.tvDate.setVisibility(isSortingGONEViewVIS);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            DataBindingUtils.loadImage(this.mboundView1, entityIcon);
            TextViewBindingAdapter.setText(this.mboundView2, entityUnReadNumStr);
            TextViewBindingAdapter.setText(this.mboundView3, entityName);
            TextViewBindingAdapter.setText(this.mboundView4, entityContent);
            TextViewBindingAdapter.setText(this.tvDate, entityTextDate);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.mboundView2.setVisibility(entityIsReadGONEView);
        }
    }

    public static ItemNewMessageBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNewMessageBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemNewMessageBinding) DataBindingUtil.inflate(inflater, R.layout.item_new_message, root, attachToRoot,
                bindingComponent);
    }

    public static ItemNewMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNewMessageBinding inflate(LayoutInflater inflater,
                                                DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied
        // until the view is added to a parent.
        return bind(inflater.inflate(R.layout.item_new_message, null, false), bindingComponent);
    }

    public static ItemNewMessageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNewMessageBinding bind(View view,
                                             DataBindingComponent bindingComponent) {
        // The views are looked up by their position in this layout. A view inflated from any other
        // layout is rejected, and the exception message includes its tag.
        if (!"layout/item_new_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewMessageBinding(bindingComponent, view);
    }
}
