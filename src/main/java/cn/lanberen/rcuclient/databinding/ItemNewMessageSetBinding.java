/*
 * Binds one settings row to a MessageSettingEntity and the PushSettingEntity it holds, turning the
 * nickname, time text, arrow state and five push flags into text, icons and visibility. setEntity,
 * or a change reported by either observed object, sets bits in mDirtyFlags. The base class later
 * runs executeBindings, which snapshots and clears those bits, recomputes only the values whose
 * masks overlap them, and applies only those values. Slot 1 observes the entity and slot 0
 * observes whichever push setting the entity returned on the last recompute. The static inflate
 * and bind methods build an instance from a view whose root tag names this layout.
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
import android.widget.TextView;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.MessageSettingEntity;
import cn.lanberen.rcuclient.entities.PushSettingEntity;

public class ItemNewMessageSetBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding-array slots 16-20 for views that are found by id rather than by a
     * binding tag; the static block fills it once per class load.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final View ivArrow;
    public final LinearLayout llyCurtainIsPush;
    public final LinearLayout llyHead;
    public final LinearLayout llyLockIsPush;
    public final LinearLayout llyNoDisturb;
    public final LinearLayout llyPush;
    public final LinearLayout llySecurityIsPush;
    public final LinearLayout llySettingContent;
    public final LinearLayout llyTimeSet;
    public final ImageView switchCurtainIsPush;
    public final ImageView switchLockIsPush;
    public final ImageView switchPush;
    public final ImageView switchSecurityIsPush;
    public final TextView tvTime;
    private MessageSettingEntity mEntity;
    /**
     * Pending-change bitmask guarded by this: 1 is push setting changed as a whole, 2 is entity,
     * 4/8/16/32/64 are push-setting field ids 37/40/30/11/33, 128 and 256 are entity field ids 4
     * and 45, and 512 means refresh everything.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final ImageView mboundView11;
    private final View mboundView12;
    private final View mboundView15;
    private final ImageView mboundView2;
    private final View mboundView5;

    static {
        ItemNewMessageSetBinding.sViewsWithIds.put(R.id.lly_head, 16);
        ItemNewMessageSetBinding.sViewsWithIds.put(R.id.iv_arrow, 17);
        ItemNewMessageSetBinding.sViewsWithIds.put(R.id.lly_securityIsPush, 18);
        ItemNewMessageSetBinding.sViewsWithIds.put(R.id.lly_lockIsPush, 19);
        ItemNewMessageSetBinding.sViewsWithIds.put(R.id.lly_curtainIsPush, 20);
    }

    public ItemNewMessageSetBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 reserves two observed-object slots, 0 for the push setting and 1 for the entity,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);
        this.mDirtyFlags = -1L;
        // Collects the layout's views into a 21-entry array; entries 16-20 are located through
        // sViewsWithIds and the others are the bound views read below.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 21, ItemNewMessageSetBinding.sIncludes, ItemNewMessageSetBinding.sViewsWithIds);
        this.ivArrow = (View) bindings[17];
        this.llyCurtainIsPush = (LinearLayout) bindings[20];
        this.llyHead = (LinearLayout) bindings[16];
        this.llyLockIsPush = (LinearLayout) bindings[19];
        this.llyNoDisturb = (LinearLayout) bindings[10];
        // Tag-located views have their binding tags cleared; the id-located ones (ivArrow, llyHead
        // and the three IsPush rows) keep whatever tag they have.
        this.llyNoDisturb.setTag(null);
        this.llyPush = (LinearLayout) bindings[3];
        this.llyPush.setTag(null);
        this.llySecurityIsPush = (LinearLayout) bindings[18];
        this.llySettingContent = (LinearLayout) bindings[6];
        this.llySettingContent.setTag(null);
        this.llyTimeSet = (LinearLayout) bindings[13];
        this.llyTimeSet.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView15 = (View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        this.switchCurtainIsPush = (ImageView) bindings[9];
        this.switchCurtainIsPush.setTag(null);
        this.switchLockIsPush = (ImageView) bindings[8];
        this.switchLockIsPush.setTag(null);
        this.switchPush = (ImageView) bindings[4];
        this.switchPush.setTag(null);
        this.switchSecurityIsPush = (ImageView) bindings[7];
        this.switchSecurityIsPush.setTag(null);
        this.tvTime = (TextView) bindings[14];
        this.tvTime.setTag(null);
        this.setRootTag(root);
        // Replaces the interim -1 with 512 and schedules the first full pass.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 512 is part of every mask tested in executeBindings, so the next pass recomputes and
            // applies every value.
            this.mDirtyFlags = 512L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a pass is still owed.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 17 is the same id that setEntity announces through notifyPropertyChanged; any other
            // id is reported as not handled.
            case 17:
                this.setEntity((MessageSettingEntity) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEntity(MessageSettingEntity Entity) {
        // Moves slot 1's listener to the new entity before storing it, so later changes on that
        // object arrive in onFieldChange as localFieldId 1.
        this.updateRegistration(1, Entity);
        this.mEntity = Entity;
        synchronized (this) {
            // Bit 2 is in every mask, so a new entity refreshes everything, including re-reading
            // its push setting and re-registering slot 0 on it.
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    public MessageSettingEntity getEntity() {
        return this.mEntity;
    }

    /**
     * Routes a change notification by observer slot and returns whether a dirty bit was set;
     * unknown slots return false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean dirtyFlagSet = false;
        switch (localFieldId) {
            case 0:
                dirtyFlagSet = this.onChangePushSettingE((PushSettingEntity) object, fieldId);
                break;
            case 1:
                dirtyFlagSet = this.onChangeEntity((MessageSettingEntity) object, fieldId);
                break;
        }
        return dirtyFlagSet;
    }

    private boolean onChangePushSettingE(PushSettingEntity PushSettingE, int fieldId) {
        // Starts as true and only the default branch clears it, so any listed field id reports a
        // change.
        boolean dirtyFlagSet = true;
        switch (fieldId) {
            default:
                dirtyFlagSet = false;
                break;
            case 0:
                synchronized (this) {
                    // Field id 0 sets bit 1, which every push-setting mask (519, 523, 531, 547,
                    // 579) contains, so all five switch groups refresh.
                    this.mDirtyFlags |= 1L;
                }
                break;
            // Each other listed id marks one flag, as the masks that test the bits show: 11 sets
            // 32 for the curtain flag, 30 sets 16 for lock, 33 sets 64 for no-disturb, 37 sets 4
            // for push and 40 sets 8 for security.
            case 11:
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                }
                break;
            case 30:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                break;
            case 33:
                synchronized (this) {
                    this.mDirtyFlags |= 64L;
                }
                break;
            case 37:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                break;
            case 40:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                break;
        }
        return dirtyFlagSet;
    }

    private boolean onChangeEntity(MessageSettingEntity Entity, int fieldId) {
        boolean dirtyFlagSet = true;
        switch (fieldId) {
            default:
                dirtyFlagSet = false;
                break;
            // Field id 0 on the entity sets bit 2, the same bit setEntity sets, so it triggers a
            // full recompute.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                break;
            // Field id 4 sets 128, which mask 642 tests for the arrow; field id 45 sets 256, which
            // mask 770 tests for the time text.
            case 4:
                synchronized (this) {
                    this.mDirtyFlags |= 128L;
                }
                break;
            case 45:
                synchronized (this) {
                    this.mDirtyFlags |= 256L;
                }
                break;
        }
        return dirtyFlagSet;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives mid-pass sets fresh bits
            // and earns another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Bits 0-9 mark changed properties; the higher bits only record which branch each value took.
        boolean PushSettingSecurityIsPush = false;
        String EntityTextTime1 = null;
        boolean PushSettingCurtainIsPush = false;
        boolean PushSettingPush = false;
        Drawable AndroidDrawableIconOnOffNormalInJavaLangObjectJavaLangObject3 = null;
        boolean PushSettingLockIsPush = false;
        Drawable AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject1 = null;
        boolean EntityArrowDown = false;
        int PushSettingEntityArrowDownGoneViewVISIBLE4 = 0;
        Drawable AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject5 = null;
        Drawable AndroidDrawableIconArrowDownInJavaLangObjectJavaLangObject6 = null;
        int PushSettingEntityNoDisturbViewGONEViewVISIBLE2 = 0;
        Drawable AndroidDrawableIconArrowUpInJavaLangObjectJavaLangObject7 = null;
        String EntityNickName = null;
        Drawable AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject8 = null;
        int PushSettingEntityNoDisturbViewVISIBLEViewGONE3 = 0;
        boolean PushSettingNoDisturb = false;
        Drawable AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject2 = null;
        MessageSettingEntity Entity = this.mEntity;
        computeValues:
        {
            // 1023 covers bits 0-9; if none of them is set, nothing is computed and every apply
            // block below is skipped.
            if ((dirtyFlags & 1023L) != 0L) {
                // 639 is bits 0-6 plus 512, so any push-setting change or any entity change enters
                // this block.
                if ((dirtyFlags & 639L) != 0L) {
                    // A null entity gives a null push setting and every flag below stays false, so
                    // all switches get the normal icon and the settings-content and time-set rows
                    // are hidden.
                    PushSettingEntity pushSettingE = Entity != null ? Entity.getPushSetting() : null;
                    // Re-registers slot 0 on every recompute, so when the entity returns a
                    // different push setting the listener follows the new object.
                    this.updateRegistration(0, pushSettingE);
                    if ((dirtyFlags & 579L) != 0L && pushSettingE != null) {
                        PushSettingNoDisturb = pushSettingE.isNoDisturb();
                    }
                    if ((dirtyFlags & 531L) != 0L && pushSettingE != null) {
                        PushSettingLockIsPush = pushSettingE.isLockIsPush();
                    }
                    if ((dirtyFlags & 523L) != 0L && pushSettingE != null) {
                        PushSettingSecurityIsPush = pushSettingE.isSecurityIsPush();
                    }
                    if ((dirtyFlags & 519L) != 0L && pushSettingE != null) {
                        PushSettingPush = pushSettingE.isPush();
                    }
                    if ((dirtyFlags & 547L) != 0L && pushSettingE != null) {
                        PushSettingCurtainIsPush = pushSettingE.isCurtainIsPush();
                    }
                    if ((dirtyFlags & 579L) != 0L) {
                        if (PushSettingNoDisturb) {
                            dirtyFlags |= 8388608L;
                            dirtyFlags |= 134217728L;
                        } else {
                            dirtyFlags |= 4194304L;
                            dirtyFlags |= 67108864L;
                        }
                    }
                    if ((dirtyFlags & 531L) != 0L) {
                        if (PushSettingLockIsPush) {
                            dirtyFlags |= 2097152L;
                        } else {
                            dirtyFlags |= 1048576L;
                        }
                    }
                    if ((dirtyFlags & 547L) != 0L) {
                        if (PushSettingCurtainIsPush) {
                            dirtyFlags |= 131072L;
                        } else {
                            dirtyFlags |= 65536L;
                        }
                    }
                    if ((dirtyFlags & 523L) != 0L) {
                        if (PushSettingSecurityIsPush) {
                            dirtyFlags |= 2048L;
                        } else {
                            dirtyFlags |= 1024L;
                        }
                    }
                    if ((dirtyFlags & 519L) != 0L) {
                        if (PushSettingPush) {
                            dirtyFlags |= 8192L;
                            dirtyFlags |= 33554432L;
                        } else {
                            dirtyFlags |= 4096L;
                            dirtyFlags |= 16777216L;
                        }
                    }
                    if ((dirtyFlags & 579L) != 0L) {
                        if (!PushSettingNoDisturb) {
                            AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject1 = DynamicUtil.getDrawableFromResource(this.mboundView11, R.drawable.icon_on_off_normal);
                        } else {
                            AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject1 = DynamicUtil.getDrawableFromResource(this.mboundView11, R.drawable.icon_on_off_selected);
                        }
                    }
                    if ((dirtyFlags & 531L) != 0L) {
                        if (PushSettingLockIsPush) {
                            AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject5 = DynamicUtil.getDrawableFromResource(this.switchLockIsPush, R.drawable.icon_on_off_selected);
                        } else {
                            AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject5 = DynamicUtil.getDrawableFromResource(this.switchLockIsPush, R.drawable.icon_on_off_normal);
                        }
                    }
                    if ((dirtyFlags & 547L) != 0L) {
                        if (PushSettingCurtainIsPush) {
                            AndroidDrawableIconOnOffNormalInJavaLangObjectJavaLangObject3 = DynamicUtil.getDrawableFromResource(this.switchCurtainIsPush, R.drawable.icon_on_off_selected);
                        } else {
                            AndroidDrawableIconOnOffNormalInJavaLangObjectJavaLangObject3 = DynamicUtil.getDrawableFromResource(this.switchCurtainIsPush, R.drawable.icon_on_off_normal);
                        }
                    }
                    if ((dirtyFlags & 523L) != 0L) {
                        if (!PushSettingSecurityIsPush) {
                            AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject8 = DynamicUtil.getDrawableFromResource(this.switchSecurityIsPush, R.drawable.icon_on_off_normal);
                        } else {
                            AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject8 = DynamicUtil.getDrawableFromResource(this.switchSecurityIsPush, R.drawable.icon_on_off_selected);
                        }
                    }
                    if ((dirtyFlags & 519L) != 0L) {
                        if (PushSettingPush) {
                            AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject2 = DynamicUtil.getDrawableFromResource(this.switchPush, R.drawable.icon_on_off_selected);
                        } else {
                            AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject2 = DynamicUtil.getDrawableFromResource(this.switchPush, R.drawable.icon_on_off_normal);
                        }
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE: the time-set row and mboundView12
                    // show only while no-disturb is on.
                    if ((dirtyFlags & 579L) != 0L) {
                        if (PushSettingNoDisturb) {
                            PushSettingEntityNoDisturbViewVISIBLEViewGONE3 = 0;
                        } else {
                            PushSettingEntityNoDisturbViewVISIBLEViewGONE3 = 8;
                        }
                    }
                    // llySettingContent shows only while push is on.
                    if ((dirtyFlags & 519L) != 0L) {
                        if (PushSettingPush) {
                            PushSettingEntityNoDisturbViewGONEViewVISIBLE2 = 0;
                        } else {
                            PushSettingEntityNoDisturbViewGONEViewVISIBLE2 = 8;
                        }
                    }
                }
                // 770 is bits 1, 8 and 9, so the time text is re-read after an entity change, an
                // entity field 45 change or a full pass; mask 514 limits the nickname to the first
                // and last.
                if ((dirtyFlags & 770L) != 0L && Entity != null) {
                    EntityTextTime1 = Entity.getTextTime1();
                }
                if ((dirtyFlags & 514L) != 0L && Entity != null) {
                    EntityNickName = Entity.getNickName();
                }
                // 642 is bits 1, 7 and 9; if none is set, the arrow values are not read and the
                // arrow apply block is skipped as well.
                if ((dirtyFlags & 642L) == 0L) {
                    break computeValues;
                }
                // A null entity counts as arrow up, so the up icon is shown and the rows below
                // stay visible.
                if (Entity != null) {
                    EntityArrowDown = Entity.isArrowDown();
                }
                if ((dirtyFlags & 642L) != 0L) {
                    if (EntityArrowDown) {
                        dirtyFlags |= 32768L;
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 16384L;
                        dirtyFlags |= 262144L;
                    }
                }
                if (!EntityArrowDown) {
                    AndroidDrawableIconArrowUpInJavaLangObjectJavaLangObject7 = DynamicUtil.getDrawableFromResource(this.mboundView2, R.drawable.ic_arrow_up);
                } else {
                    AndroidDrawableIconArrowUpInJavaLangObjectJavaLangObject7 = DynamicUtil.getDrawableFromResource(this.mboundView2, R.drawable.ic_arrow_down);
                }
                if (!EntityArrowDown) {
                    // Arrow up shows the push row, the no-disturb row, mboundView15 and
                    // mboundView5 (0); arrow down hides them (8).
                    PushSettingEntityArrowDownGoneViewVISIBLE4 = 0;
                } else {
                    PushSettingEntityArrowDownGoneViewVISIBLE4 = 8;
                }
                if ((dirtyFlags & 642L) != 0L) {
                    if (!EntityArrowDown) {
                        AndroidDrawableIconArrowDownInJavaLangObjectJavaLangObject6 = AndroidDrawableIconArrowUpInJavaLangObjectJavaLangObject7;
                    } else {
                        AndroidDrawableIconArrowDownInJavaLangObjectJavaLangObject6 = AndroidDrawableIconArrowUpInJavaLangObjectJavaLangObject7;
                    }
                }
                break computeValues;
            }
        }
        // Example: field id 37 fires on the push setting and sets bit 4; only 519 overlaps it (4 &
        // 519 = 4), so just llySettingContent and switchPush change, while 642, 579, 514 and 770
        // give 0 and those views keep their state.
        if ((dirtyFlags & 642L) != 0L) {
            this.llyNoDisturb.setVisibility(PushSettingEntityArrowDownGoneViewVISIBLE4);
            this.llyPush.setVisibility(PushSettingEntityArrowDownGoneViewVISIBLE4);
            this.mboundView15.setVisibility(PushSettingEntityArrowDownGoneViewVISIBLE4);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, AndroidDrawableIconArrowDownInJavaLangObjectJavaLangObject6);
            this.mboundView5.setVisibility(PushSettingEntityArrowDownGoneViewVISIBLE4);
        }
        if ((dirtyFlags & 519L) != 0L) {
            this.llySettingContent.setVisibility(PushSettingEntityNoDisturbViewGONEViewVISIBLE2);
            ImageViewBindingAdapter.setImageDrawable(this.switchPush, AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject2);
        }
        if ((dirtyFlags & 579L) != 0L) {
            this.llyTimeSet.setVisibility(PushSettingEntityNoDisturbViewVISIBLEViewGONE3);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView11, AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject1);
            this.mboundView12.setVisibility(PushSettingEntityNoDisturbViewVISIBLEViewGONE3);
        }
        // 514 is bits 1 and 9, so the nickname is rewritten only on entity replacement or a full
        // pass; no entity field id maps to it.
        if ((dirtyFlags & 514L) != 0L) {
            TextViewBindingAdapter.setText(this.mboundView1, EntityNickName);
        }
        if ((dirtyFlags & 547L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.switchCurtainIsPush, AndroidDrawableIconOnOffNormalInJavaLangObjectJavaLangObject3);
        }
        if ((dirtyFlags & 531L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.switchLockIsPush, AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject5);
        }
        if ((dirtyFlags & 523L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.switchSecurityIsPush, AndroidDrawableIconOnOffSelectedInJavaLangObjectJavaLangObject8);
        }
        if ((dirtyFlags & 770L) != 0L) {
            TextViewBindingAdapter.setText(this.tvTime, EntityTextTime1);
        }
    }

    public static ItemNewMessageSetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates under the given parent through DataBindingUtil, using the default binding
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNewMessageSetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_new_message_set, root, attachToRoot, bindingComponent);
    }

    public static ItemNewMessageSetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNewMessageSetBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the result, so the root tag check in bind applies.
        return bind(inflater.inflate(R.layout.item_new_message_set, null, false), bindingComponent);
    }

    public static ItemNewMessageSetBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemNewMessageSetBinding bind(View view, DataBindingComponent bindingComponent) {
        // Refuses a view whose root tag is not this layout's marker, such as a view inflated from
        // another layout.
        if (!"layout/item_new_message_set_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewMessageSetBinding(bindingComponent, view);
    }
}
