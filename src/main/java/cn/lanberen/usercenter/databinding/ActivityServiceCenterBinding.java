/*
 * Holds typed references to the views of the service center layout so the screen can reach them
 * without lookups; it declares no binding variables. mapBindings fills an eight-slot array from
 * the view ids, the constructor copies each slot into a final field, and invalidateAll schedules a
 * binding pass. Because nothing is bound, setVariable and onFieldChange refuse everything and
 * executeBindings only clears the dirty flags.
 */
package cn.lanberen.usercenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lanberen.lib.view.LoadView;
import cn.lanberen.music.R;

public class ActivityServiceCenterBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its view's slot in the mapBindings array. Slot 0 is the root, found
        // through its binding tag rather than an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.load_view, 2);
        sViewsWithIds.put(cn.lanberen.jpush.R.id.recycler_view, 3);
        sViewsWithIds.put(cn.lanberen.usercenter.R.id.rly_more_help, 4);
        sViewsWithIds.put(R.id.ll_consultation, 5);
        sViewsWithIds.put(R.id.ll_feedback, 6);
        sViewsWithIds.put(R.id.ll_phone_call, 7);
    }
    
    /**
     * Starts with all bits set, so a binding pass counts as pending until executeBindings clears
     * it.
     */
    private long mDirtyFlags = -1L;
    public final ImageView ivBack;
    public final LinearLayout llConsultation;
    public final LinearLayout llFeedback;
    public final LinearLayout llPhoneCall;
    public final LoadView loadView;
    private final LinearLayout mboundView0;
    public final RecyclerView recyclerView;
    public final RelativeLayout rlyMoreHelp;

    public ActivityServiceCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 8 slots hold the root at index 0 and the seven id views at indexes 1 to 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.llConsultation = (LinearLayout) bindings[5];
        this.llFeedback = (LinearLayout) bindings[6];
        this.llPhoneCall = (LinearLayout) bindings[7];
        this.loadView = (LoadView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.rlyMoreHelp = (RelativeLayout) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is the only bit this binding uses; hasPendingBindings stays true until
                // executeBindings resets the flags to 0.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, Object variable)  {
        // This layout has no variables, so every id, BR.entity included, is rejected.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is all this pass does, since no view here takes a bound value. It
        // still has to run so that hasPendingBindings turns false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityServiceCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServiceCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityServiceCenterBinding)DataBindingUtil.inflate(inflater, R.layout.activity_service_center, root, attachToRoot, bindingComponent);
    }
    public static ActivityServiceCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServiceCenterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_service_center, null, false), bindingComponent);
    }
    public static ActivityServiceCenterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServiceCenterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs from the one this layout's root carries, so bind
        // cannot wrap a view from another layout.
        if (!"layout/activity_service_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityServiceCenterBinding(bindingComponent, view);
    }
}
