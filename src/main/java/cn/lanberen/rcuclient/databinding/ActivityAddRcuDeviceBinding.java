/*
 * Binds the add-RCU-device screen's three-step progress bar to one Integer step. The step value
 * chooses which numbered circle (step1 to step3) and which label beside it are highlighted.
 * setStep and invalidateAll set dirty bits and request a rebind, and executeBindings snapshots and
 * clears those bits under a lock before applying colours and backgrounds. The constructor maps
 * nine views from the root, and the inflate and bind factories all end in it after checking the
 * layout tag.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;

public class ActivityAddRcuDeviceBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only views without binding expressions are found by id, divider2 at slot 7 and fly_container
     * at slot 8; the other slots are resolved from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.divider2, 7);
        sViewsWithIds.put(R.id.fly_container, 8);
    }

    // views
    public final View divider2;
    public final FrameLayout flyContainer;
    public final TextView step1;
    public final TextView step2;
    public final TextView step3;
    private final LinearLayout mboundView0;
    private final TextView mboundView2;
    private final TextView mboundView4;
    private final TextView mboundView6;
    // variables
    private Integer mStep;
    /**
     * Bit 0x1 marks a step change and 0x2 a full invalidate. The initial -1 has every bit set, and
     * the constructor's invalidateAll immediately replaces it.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddRcuDeviceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: 0 is the root, 1 to 6 alternate circles and labels (step1, its label, step2,
        // its label and so on), and 7 and 8 are the id-only views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.divider2 = (View) bindings[7];
        this.flyContainer = (FrameLayout) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Bound views have their generated tags cleared once mapping is done.
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.step1 = (TextView) bindings[1];
        this.step1.setTag(null);
        this.step2 = (TextView) bindings[3];
        this.step2.setTag(null);
        this.step3 = (TextView) bindings[5];
        this.step3.setTag(null);
        setRootTag(root);
        // Schedules the first pass so the screen reflects the step before any later setStep.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, but 0x2 alone already passes the 0x3 test, so a
            // full rebind still happens.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the 0x2 left by the constructor, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // 44 is the same id setStep passes to notifyPropertyChanged; any other id returns
            // false and leaves the binding untouched.
            case 44:
                setStep((Integer) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setStep(Integer step) {
        // The field is written outside the lock; the 0x1 bit then makes the next executeBindings
        // pass reread it.
        this.mStep = step;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public Integer getStep() {
        return mStep;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking a snapshot and clearing it under the lock means a setStep that runs during
            // this pass sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int stepInt1LabelColor = 0;
        Drawable stepInt3Background = null;
        int stepInt3LabelColor = 0;
        Integer step = mStep;
        Drawable stepInt2Background = null;
        int stepInt3TextColor = 0;
        Drawable stepInt1Background = null;
        int stepInt2LabelColor = 0;
        int stepInt2TextColor = 0;
        int stepInt1TextColor = 0;

        // The step is unboxed here, so it must be non-null whenever bit 0x1 or 0x2 is set.
        if ((dirtyFlags & 0x3L) != 0) {
            // read step == 2
            boolean stepInt2 = (step.intValue() == 2);
            // read step == 1
            boolean stepInt1 = (step.intValue() == 1);
            // read step == 3
            boolean stepInt3 = (step.intValue() == 3);
            // The extra bits go only into the local copy, one set for each outcome of each
            // comparison; mDirtyFlags is not touched.
            if ((dirtyFlags & 0x3L) != 0) {
                if (stepInt2) {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (stepInt1) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (stepInt3) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x400L;
                }
            }
            // Example: with step 2, step2 gets the green oval and white text and its label
            // (mboundView4) turns green, while step1 and step3 and their labels stay gray. A value
            // outside 1 to 3, such as 0, leaves all three gray.
            stepInt2Background = stepInt2 ? DynamicUtil.getDrawableFromResource(this.step2, R.drawable.oval_a6bd41_size_25_3_bg) : DynamicUtil.getDrawableFromResource(this.step2, R.drawable.oval_cccccc_size_25_3_bg);
            stepInt2LabelColor = stepInt2 ? DynamicUtil.getColorFromResource(this.mboundView4, R.color.color_a6bd41) : DynamicUtil.getColorFromResource(this.mboundView4, R.color.gray_ccc);
            stepInt2TextColor = stepInt2 ? DynamicUtil.getColorFromResource(this.step2, R.color.white) : DynamicUtil.getColorFromResource(this.step2, R.color.gray_ccc);
            stepInt1TextColor = stepInt1 ? DynamicUtil.getColorFromResource(this.step1, R.color.white) : DynamicUtil.getColorFromResource(this.step1, R.color.gray_ccc);
            stepInt1Background = stepInt1 ? DynamicUtil.getDrawableFromResource(this.step1, R.drawable.oval_a6bd41_size_25_3_bg) : DynamicUtil.getDrawableFromResource(this.step1, R.drawable.oval_cccccc_size_25_3_bg);
            stepInt1LabelColor = stepInt1 ? DynamicUtil.getColorFromResource(this.mboundView2, R.color.color_a6bd41) : DynamicUtil.getColorFromResource(this.mboundView2, R.color.gray_ccc);
            stepInt3Background = stepInt3 ? DynamicUtil.getDrawableFromResource(this.step3, R.drawable.oval_a6bd41_size_25_3_bg) : DynamicUtil.getDrawableFromResource(this.step3, R.drawable.oval_cccccc_size_25_3_bg);
            stepInt3LabelColor = stepInt3 ? DynamicUtil.getColorFromResource(this.mboundView6, R.color.color_a6bd41) : DynamicUtil.getColorFromResource(this.mboundView6, R.color.gray_ccc);
            stepInt3TextColor = stepInt3 ? DynamicUtil.getColorFromResource(this.step3, R.color.white) : DynamicUtil.getColorFromResource(this.step3, R.color.gray_ccc);
        }
        // Uses the same 0x3 test as the computation, so views are written only when the values
        // above were actually derived.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView2.setTextColor(stepInt1LabelColor);
            this.mboundView4.setTextColor(stepInt2LabelColor);
            this.mboundView6.setTextColor(stepInt3LabelColor);
            ViewBindingAdapter.setBackground(this.step1, stepInt1Background);
            this.step1.setTextColor(stepInt1TextColor);
            ViewBindingAdapter.setBackground(this.step2, stepInt2Background);
            this.step2.setTextColor(stepInt2TextColor);
            ViewBindingAdapter.setBackground(this.step3, stepInt3Background);
            this.step3.setTextColor(stepInt3TextColor);
        }
    }

    /**
     * The overloads without a component use DataBindingUtil's default component.
     */
    public static ActivityAddRcuDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddRcuDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                      DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityAddRcuDeviceBinding>inflate(inflater, R.layout.activity_add_rcu_device, root, attachToRoot, bindingComponent);
    }

    public static ActivityAddRcuDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddRcuDeviceBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a container are not applied, and then
        // verifies the view through bind.
        return bind(inflater.inflate(R.layout.activity_add_rcu_device, null, false), bindingComponent);
    }

    public static ActivityAddRcuDeviceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddRcuDeviceBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_add_rcu_device carries this tag; any other view
        // throws RuntimeException instead of being bound.
        if (!"layout/activity_add_rcu_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAddRcuDeviceBinding(bindingComponent, view);
    }
}
