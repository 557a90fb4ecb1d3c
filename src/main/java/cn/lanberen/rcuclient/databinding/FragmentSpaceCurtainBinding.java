/*
 * Binds the curtain fragment layout to a SpaceCurtainModel and fills six text views from it: five
 * from plain getters and one from the observable field curtainName1. Dirty bit 0x1 means
 * curtainName1 changed, 0x2 means the model was replaced, and 0x4 is the initial full pass.
 * setModel sets 0x2. A change inside the observed field reaches onFieldChange and sets 0x1.
 * executeBindings then takes the flags and re-reads only what the set bits require. It
 * re-registers the current curtainName1 field in observable slot 0 on every pass and writes the
 * texts. The ImageView and RelativeLayout fields are found by id and exposed, but nothing is bound
 * to them.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

import cn.lanberen.rcuclient.R;

public class FragmentSpaceCurtainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 7 to 25; slots 0 to 6 are the root and the six bound text views, which are
     * not listed here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rly_close, 7);
        sViewsWithIds.put(R.id.iv_close_background, 8);
        sViewsWithIds.put(R.id.iv_close, 9);
        sViewsWithIds.put(R.id.rly_stop, 10);
        sViewsWithIds.put(R.id.iv_stop_background, 11);
        sViewsWithIds.put(R.id.iv_stop, 12);
        sViewsWithIds.put(R.id.rly_open, 13);
        sViewsWithIds.put(R.id.iv_open_background, 14);
        sViewsWithIds.put(R.id.iv_open, 15);
        sViewsWithIds.put(R.id.rly_curtain1, 16);
        sViewsWithIds.put(R.id.rly_close1, 17);
        sViewsWithIds.put(R.id.iv_close_background1, 18);
        sViewsWithIds.put(R.id.iv_close1, 19);
        sViewsWithIds.put(R.id.rly_stop1, 20);
        sViewsWithIds.put(R.id.iv_stop_background1, 21);
        sViewsWithIds.put(R.id.iv_stop1, 22);
        sViewsWithIds.put(R.id.rly_open1, 23);
        sViewsWithIds.put(R.id.iv_open_background1, 24);
        sViewsWithIds.put(R.id.iv_open1, 25);
    }

    // views
    public final android.widget.ImageView ivClose;
    public final android.widget.ImageView ivClose1;
    public final android.widget.ImageView ivCloseBackground;
    public final android.widget.ImageView ivCloseBackground1;
    public final android.widget.ImageView ivOpen;
    public final android.widget.ImageView ivOpen1;
    public final android.widget.ImageView ivOpenBackground;
    public final android.widget.ImageView ivOpenBackground1;
    public final android.widget.ImageView ivStop;
    public final android.widget.ImageView ivStop1;
    public final android.widget.ImageView ivStopBackground;
    public final android.widget.ImageView ivStopBackground1;
    public final android.widget.RelativeLayout rlyClose;
    public final android.widget.RelativeLayout rlyClose1;
    public final android.widget.RelativeLayout rlyCurtain1;
    public final android.widget.RelativeLayout rlyOpen;
    public final android.widget.RelativeLayout rlyOpen1;
    public final android.widget.RelativeLayout rlyStop;
    public final android.widget.RelativeLayout rlyStop1;
    // variables
    private cn.lanberen.simple.view.model.SpaceCurtainModel mModel;
    // directly bound
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;

    /**
     * Starts with all bits set, so a pending binding is reported before the constructor narrows
     * the flags to 4.
     */
    private long mDirtyFlags = -1L;

    public FragmentSpaceCurtainBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One observable slot is reserved; slot 0 is used for the curtainName1 field in
        // executeBindings.
        super(bindingComponent, root, 1);

        // The array length of 26 covers slots 0 through 25.
        Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        this.ivClose = (android.widget.ImageView) bindings[9];
        this.ivClose1 = (android.widget.ImageView) bindings[19];
        this.ivCloseBackground = (android.widget.ImageView) bindings[8];
        this.ivCloseBackground1 = (android.widget.ImageView) bindings[18];
        this.ivOpen = (android.widget.ImageView) bindings[15];
        this.ivOpen1 = (android.widget.ImageView) bindings[25];
        this.ivOpenBackground = (android.widget.ImageView) bindings[14];
        this.ivOpenBackground1 = (android.widget.ImageView) bindings[24];
        this.ivStop = (android.widget.ImageView) bindings[12];
        this.ivStop1 = (android.widget.ImageView) bindings[22];
        this.ivStopBackground = (android.widget.ImageView) bindings[11];
        this.ivStopBackground1 = (android.widget.ImageView) bindings[21];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rlyClose = (android.widget.RelativeLayout) bindings[7];
        this.rlyClose1 = (android.widget.RelativeLayout) bindings[17];
        this.rlyCurtain1 = (android.widget.RelativeLayout) bindings[16];
        this.rlyOpen = (android.widget.RelativeLayout) bindings[13];
        this.rlyOpen1 = (android.widget.RelativeLayout) bindings[23];
        this.rlyStop = (android.widget.RelativeLayout) bindings[10];
        this.rlyStop1 = (android.widget.RelativeLayout) bindings[20];
        setRootTag(root);
        // The initial bit 0x4 falls inside both the 0x6 and 0x7 masks, so the first pass reads
        // every getter and registers the field.
        invalidateAll();
    }

    public cn.lanberen.simple.view.model.SpaceCurtainModel getModel() {
        return mModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment replaces any pending bits with the initial bit alone.
            mDirtyFlags = 4;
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
     * Only id 31 is accepted; other ids return false and leave the model unchanged.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 31:
                setModel((cn.lanberen.simple.view.model.SpaceCurtainModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setModel(cn.lanberen.simple.view.model.SpaceCurtainModel Model) {
        // The model itself is not observed; only its curtainName1 field is, and that field is
        // registered on the next executeBindings, not here.
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Uses id 31, the same id setVariable accepts, to notify listeners on this binding.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot ever registered, so every other id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeCurtainName1((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCurtainName1(android.databinding.ObservableField<java.lang.String> curtainName1Model, int fieldId) {
        // Field id 0 is what a plain set on the ObservableField reports. Returning true lets the
        // base class schedule a rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under one lock keeps changes that arrive during this
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGetOpenNameModeJavaLangStringNull = null;
        android.databinding.ObservableField<java.lang.String> curtainName1ModelCurtainName1GetJavaLangObjectNull = null;
        cn.lanberen.simple.view.model.SpaceCurtainModel model = mModel;
        java.lang.String modelCloseNameModJavaLangStringNull = null;
        java.lang.String modelCurtainName1GetJavaLangObjectNullJavaLangString = null;
        java.lang.String modelCloseName1JavaLangStringNull = null;
        java.lang.String modelOpenName1JavaLangStringNull = null;
        java.lang.String modelCurtainDeviceAndNameJavaLangStringNull = null;

        // Any of the three bits leads into the reads below.
        if ((dirtyFlags & 0x7L) != 0) {


            // Runs only for a new model or the initial pass. A change to curtainName1 alone (flags
            // = 0x1) skips these five getters, leaving their locals null.
            if ((dirtyFlags & 0x6L) != 0) {

                // With a null model, every string stays null and the text views below are cleared.
                if (model != null) {
                    // read model.openName
                    modelGetOpenNameModeJavaLangStringNull = model.getOpenName();
                    // read model.closeName
                    modelCloseNameModJavaLangStringNull = model.getCloseName();
                    // read model.closeName1
                    modelCloseName1JavaLangStringNull = model.getCloseName1();
                    // read model.openName1
                    modelOpenName1JavaLangStringNull = model.getOpenName1();
                    // read model.curtainDeviceAndName
                    modelCurtainDeviceAndNameJavaLangStringNull = model.getCurtainDeviceAndName();
                }
            }
            // This repeats the outer mask, so curtainName1 is re-read on every pass that gets this
            // far.
            if ((dirtyFlags & 0x7L) != 0) {

                if (model != null) {
                    // read model.curtainName1
                    curtainName1ModelCurtainName1GetJavaLangObjectNull = model.getCurtainName1();
                }
                // Registers the current field in slot 0 on every pass, so replacing the model
                // moves observation to the new model's field. When the model or its field is null,
                // a null is registered instead.
                updateRegistration(0, curtainName1ModelCurtainName1GetJavaLangObjectNull);


                // A null field leaves the text as null, and mboundView4 is cleared.
                if (curtainName1ModelCurtainName1GetJavaLangObjectNull != null) {
                    // read model.curtainName1.get()
                    modelCurtainName1GetJavaLangObjectNullJavaLangString = curtainName1ModelCurtainName1GetJavaLangObjectNull.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {


            // These five writes share the 0x6 mask with the reads above. A curtainName1-only pass
            // leaves their null locals unused and these views untouched.
            android.databinding.adapters.TextViewBindingAdapter
                    .setText(this.mboundView1, modelCurtainDeviceAndNameJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter
                    .setText(this.mboundView2, modelCloseNameModJavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter
                    .setText(this.mboundView3, modelGetOpenNameModeJavaLangStringNull);
            // mboundView4 is skipped here because it depends on curtainName1 and is written under
            // its own mask below.
            android.databinding.adapters.TextViewBindingAdapter
                    .setText(this.mboundView5, modelCloseName1JavaLangStringNull);
            android.databinding.adapters.TextViewBindingAdapter
                    .setText(this.mboundView6, modelOpenName1JavaLangStringNull);
        }
        if ((dirtyFlags & 0x7L) != 0) {


            // Written on any pass, including one caused only by a change inside curtainName1.
            android.databinding.adapters.TextViewBindingAdapter
                    .setText(this.mboundView4, modelCurtainName1GetJavaLangObjectNullJavaLangString);
        }
    }

    public static FragmentSpaceCurtainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSpaceCurtainBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentSpaceCurtainBinding) android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.fragment_space_curtain, root, attachToRoot, bindingComponent);
    }

    public static FragmentSpaceCurtainBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSpaceCurtainBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then goes through bind so the tag check runs.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.fragment_space_curtain, null, false), bindingComponent);
    }

    public static FragmentSpaceCurtainBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSpaceCurtainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // bind throws a RuntimeException when the root does not carry this layout's tag string.
        if (!"layout/fragment_space_curtain_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSpaceCurtainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model.curtainName1
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/

}
