/*
 * Drives a three-step progress header from one Integer variable, the current step. setStep, or
 * setVariable with id 44, stores the value, sets bit 0x1, notifies listeners and requests a
 * rebind. invalidateAll sets bit 0x2 for a full refresh. When either bit is set, executeBindings
 * compares the step with 1, 2 and 3 and gives each step circle and its label either a highlight
 * style or a grey one. The container and divider are only exposed as fields, and nothing here
 * changes them.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.rcuclient.R;

public class ActivityBgMusicAddRcuDeviceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the divider and the container have ids, in slots 7 and 8; the root and the six styled
     * views in slots 0 to 6 are found by their binding tags, which the constructor clears
     * afterwards.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider2, 7);
        sViewsWithIds.put(R.id.fly_container, 8);
    }
    // views
    public final android.view.View divider2;
    public final android.widget.FrameLayout flyContainer;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView6;
    public final android.widget.TextView step1;
    public final android.widget.TextView step2;
    public final android.widget.TextView step3;
    // variables
    private Integer mStep;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityBgMusicAddRcuDeviceBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: step is a plain variable, so its changes arrive only through
        // setStep.
        super(bindingComponent, root, 0);
        // 9 slots: the root, six styled views, the divider and the container.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.divider2 = (android.view.View) bindings[7];
        this.flyContainer = (android.widget.FrameLayout) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each step circle in slots 1, 3 and 5 is followed by its label in slots 2, 4 and 6;
        // executeBindings styles them in those pairs.
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.step1 = (android.widget.TextView) bindings[1];
        this.step1.setTag(null);
        this.step2 = (android.widget.TextView) bindings[3];
        this.step2.setTag(null);
        this.step3 = (android.widget.TextView) bindings[5];
        this.step3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, and 0x1 is the step bit, so the mask 0x3 in
                // executeBindings covers both.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // step
        if (44 == variableId) {
            // The cast throws ClassCastException for a value that is not an Integer.
            setStep((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStep(Integer Step) {
        // The value is stored before the bit is set and the rebind is requested, so the pass they
        // trigger reads the new value.
        this.mStep = Step;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered listeners that property 44 changed; requestRebind then schedules
        // executeBindings.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used only when the 0x3 test passes, and that block assigns every one
        // of them first.
        boolean stepInt2 = false;
        android.graphics.drawable.Drawable stepInt2Step2Background = null;
        boolean stepInt1 = false;
        boolean stepInt3 = false;
        int stepInt2Step2TextColor = 0;
        int stepInt1Step1TextColor = 0;
        int stepInt3Step3TextColor = 0;
        android.graphics.drawable.Drawable stepInt1Step1Background = null;
        int stepInt1MboundView2TextColor = 0;
        Integer step = mStep;
        android.graphics.drawable.Drawable stepInt3Step3Background = null;
        int stepInt2MboundView4TextColor = 0;
        int stepInt3MboundView6TextColor = 0;

        // Entered on a step change (0x1) or a full refresh (0x2); when neither bit is set, the
        // views keep their last style.
        if ((dirtyFlags & 0x3L) != 0) {
                // Comparing the Integer with an int unboxes it, so this pass needs a non-null
                // step. For example, step 2 makes stepInt2 true and the other two false, while a
                // step of 0 or 4 leaves all three false and every view grey.
                stepInt2 = (step) == (2);
                stepInt1 = (step) == (1);
                stepInt3 = (step) == (3);
            // Records the chosen branch in high bits of the local copy only; later code tests just
            // 0x3, so these bits are never read again.
            if((dirtyFlags & 0x3L) != 0) {
                if(stepInt2) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(stepInt1) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(stepInt3) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }

                // the current step is highlighted, the other steps are grey
                stepInt2Step2Background = stepInt2 ? DynamicUtil.getDrawableFromResource(step2, R.drawable.oval_a6bd41_size_25_3_bg) : DynamicUtil.getDrawableFromResource(step2, R.drawable.oval_cccccc_size_25_3_bg);
                // Traced for step 2: step2 gets the oval_a6bd41 drawable and white text, and its
                // label mboundView4 gets color_a6bd41. Meanwhile step1 and step3 get the
                // oval_cccccc drawable and gray_ccc text, and their labels get gray_ccc. Each
                // resource is looked up through the view passed to DynamicUtil.
                stepInt2MboundView4TextColor = stepInt2 ? DynamicUtil.getColorFromResource(mboundView4, R.color.color_a6bd41) : DynamicUtil.getColorFromResource(mboundView4, R.color.gray_ccc);
                stepInt2Step2TextColor = stepInt2 ? DynamicUtil.getColorFromResource(step2, R.color.white) : DynamicUtil.getColorFromResource(step2, R.color.gray_ccc);
                stepInt1Step1TextColor = stepInt1 ? DynamicUtil.getColorFromResource(step1, R.color.white) : DynamicUtil.getColorFromResource(step1, R.color.gray_ccc);
                stepInt1Step1Background = stepInt1 ? DynamicUtil.getDrawableFromResource(step1, R.drawable.oval_a6bd41_size_25_3_bg) : DynamicUtil.getDrawableFromResource(step1, R.drawable.oval_cccccc_size_25_3_bg);
                stepInt1MboundView2TextColor = stepInt1 ? DynamicUtil.getColorFromResource(mboundView2, R.color.color_a6bd41) : DynamicUtil.getColorFromResource(mboundView2, R.color.gray_ccc);
                stepInt3Step3Background = stepInt3 ? DynamicUtil.getDrawableFromResource(step3, R.drawable.oval_a6bd41_size_25_3_bg) : DynamicUtil.getDrawableFromResource(step3, R.drawable.oval_cccccc_size_25_3_bg);
                stepInt3MboundView6TextColor = stepInt3 ? DynamicUtil.getColorFromResource(mboundView6, R.color.color_a6bd41) : DynamicUtil.getColorFromResource(mboundView6, R.color.gray_ccc);
                stepInt3Step3TextColor = stepInt3 ? DynamicUtil.getColorFromResource(step3, R.color.white) : DynamicUtil.getColorFromResource(step3, R.color.gray_ccc);
        }
        // Uses the same condition as the compute block, so views are only written with values
        // computed just above.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView2.setTextColor(stepInt1MboundView2TextColor);
            this.mboundView4.setTextColor(stepInt2MboundView4TextColor);
            this.mboundView6.setTextColor(stepInt3MboundView6TextColor);
            // ViewBindingAdapter.setBackground applies the chosen drawable as the step circle's
            // background.
            ViewBindingAdapter.setBackground(this.step1, stepInt1Step1Background);
            this.step1.setTextColor(stepInt1Step1TextColor);
            ViewBindingAdapter.setBackground(this.step2, stepInt2Step2Background);
            this.step2.setTextColor(stepInt2Step2TextColor);
            ViewBindingAdapter.setBackground(this.step3, stepInt3Step3Background);
            this.step3.setTextColor(stepInt3Step3TextColor);
        }
    }
    public static ActivityBgMusicAddRcuDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBgMusicAddRcuDeviceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityBgMusicAddRcuDeviceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_bg_music_add_rcu_device, root, attachToRoot, bindingComponent);
    }
    public static ActivityBgMusicAddRcuDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBgMusicAddRcuDeviceBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_bg_music_add_rcu_device, null, false), bindingComponent);
    }
    public static ActivityBgMusicAddRcuDeviceBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBgMusicAddRcuDeviceBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_bg_music_add_rcu_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBgMusicAddRcuDeviceBinding(bindingComponent, view);
    }
}
