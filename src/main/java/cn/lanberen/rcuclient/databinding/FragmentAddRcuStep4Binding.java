/*
 * Drives the result screen of adding a gateway from one Boolean. setStatus, or setVariable with
 * BR.status, stores the value, sets dirty bit 0x1 and requests a rebind. invalidateAll sets bit
 * 0x2 instead. executeBindings takes and clears the mask. If either bit is set, it derives the
 * result text, its colour and two visibilities from the status and applies all four together. For
 * a non-null status, exactly one of the complete button and the back/retry row is visible.
 */
package cn.lanberen.rcuclient.databinding;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.BR;
import android.view.View;

/**
 * Binding of layout/fragment_add_rcu_step_4.xml: the result of adding a gateway. The Boolean
 * status picks the result text and its colour, and shows either the complete button or the
 * back/retry buttons.
 */
public class FragmentAddRcuStep4Binding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because every bound view is found by its binding tag rather than by id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.Button btnComplete;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.LinearLayout mboundView3;
    // variables
    private java.lang.Boolean mStatus;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentAddRcuStep4Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, the result text at 1, the complete button at 2 and the
        // back/retry row at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnComplete = (android.widget.Button) bindings[2];
        // Each bound view has its layout tag cleared once mapped.
        this.btnComplete.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        // Attaches this binding to the root so it can be found from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and 0x1 belongs to status. Either one passes the 0x3
                // test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // The cast is unchecked, so a non-Boolean passed under BR.status throws
            // ClassCastException.
            case BR.status :
                // Returning true tells the caller the variable belongs to this layout.
                setStatus((java.lang.Boolean) variable);
                return true;
        }
        return false;
    }

    public void setStatus(java.lang.Boolean Status) {
        // Null is accepted here and handled in executeBindings.
        this.mStatus = Status;
        synchronized(this) {
            // ORs in the status bit rather than overwriting, so a pending full rebind (0x2) is
            // kept.
            mDirtyFlags |= 0x1L;
        }
        // Informs any property listeners on this binding before the rebind is queued.
        notifyPropertyChanged(BR.status);
        // Views change only when executeBindings runs later, not during this call.
        super.requestRebind();
    }
    public java.lang.Boolean getStatus() {
        // Returns the last value set, which is null until setStatus is called.
        return mStatus;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen under the lock that setStatus and invalidateAll also use.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These start at null or 0 and keep those values when status is null. The text then
        // becomes null and the colour 0, which is fully transparent. Both visibilities stay 0,
        // equal to View.VISIBLE, so the button and the row both show.
        java.lang.String statusMboundView1AndroidStringConnectSuccessMboundView1AndroidStringConnectFail = null;
        int statusMboundView1AndroidColorColorA6bd41MboundView1AndroidColorColorE94f4f = 0;
        int statusViewVISIBLEViewGONE = 0;
        int statusViewGONEViewVISIBLE = 0;
        java.lang.Boolean status = mStatus;

        // A pass where neither the status bit nor the full-rebind bit is set leaves every view
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            if((dirtyFlags & 0x3L) != 0) {
                if(status != null && status) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            // Example: true gives connect_success in color_a6bd41, with the button VISIBLE and the
            // row GONE. false gives connect_fail in color_e94f4f, with the button GONE and the row
            // VISIBLE.
            if (status != null) {
                    // read status ? @string/connect_success : @string/connect_fail
                    statusMboundView1AndroidStringConnectSuccessMboundView1AndroidStringConnectFail = (status) ? (mboundView1.getResources().getString(R.string.connect_success)) : (mboundView1.getResources().getString(R.string.connect_fail));
                    // read status ? @color/color_a6bd41 : @color/color_e94f4f
                    statusMboundView1AndroidColorColorA6bd41MboundView1AndroidColorColorE94f4f = (status) ? (android.databinding.DynamicUtil.getColorFromResource(mboundView1, R.color.color_a6bd41)) : (android.databinding.DynamicUtil.getColorFromResource(mboundView1, R.color.color_e94f4f));
                    // read status ? View.VISIBLE : View.GONE
                    statusViewVISIBLEViewGONE = (status) ? (View.VISIBLE) : (View.GONE);
                    // read status ? View.GONE : View.VISIBLE
                    statusViewGONEViewVISIBLE = (status) ? (View.GONE) : (View.VISIBLE);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.btnComplete.setVisibility(statusViewVISIBLEViewGONE);
            // Text and colour come from the same branch, so a success message is never shown in
            // the failure colour.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, statusMboundView1AndroidStringConnectSuccessMboundView1AndroidStringConnectFail);
            this.mboundView1.setTextColor(statusMboundView1AndroidColorColorA6bd41MboundView1AndroidColorColorE94f4f);
            // Takes the opposite visibility to btnComplete whenever status is non-null.
            this.mboundView3.setVisibility(statusViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentAddRcuStep4Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAddRcuStep4Binding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates via DataBindingUtil, which builds this binding. Status stays null until a
        // caller sets it.
        return android.databinding.DataBindingUtil.<FragmentAddRcuStep4Binding>inflate(inflater, cn.lanberen.rcuclient.R.layout.fragment_add_rcu_step_4, root, attachToRoot, bindingComponent);
    }
    public static FragmentAddRcuStep4Binding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAddRcuStep4Binding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the view through bind's tag check.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.fragment_add_rcu_step_4, null, false), bindingComponent);
    }
    public static FragmentAddRcuStep4Binding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentAddRcuStep4Binding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any view lacking this layout's root tag is rejected, with the tag it had in the message.
        if (!"layout/fragment_add_rcu_step_4_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAddRcuStep4Binding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): status
        flag 1 (0x2L): null
        flag 2 (0x3L): status ? @string/connect_success : @string/connect_fail
        flag 3 (0x4L): status ? @string/connect_success : @string/connect_fail
        flag 4 (0x5L): status ? @color/color_a6bd41 : @color/color_e94f4f
        flag 5 (0x6L): status ? @color/color_a6bd41 : @color/color_e94f4f
        flag 6 (0x7L): status ? View.VISIBLE : View.GONE
        flag 7 (0x8L): status ? View.VISIBLE : View.GONE
        flag 8 (0x9L): status ? View.GONE : View.VISIBLE
        flag 9 (0xaL): status ? View.GONE : View.VISIBLE
    flag mapping end*/
    //end
}
