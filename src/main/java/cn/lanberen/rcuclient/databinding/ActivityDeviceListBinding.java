/*
 * Wraps the device-list layout with typed fields for its load view, refresh layout, two recycler
 * views and add-device text, and declares no variables or observed fields. The constructor
 * resolves the views and calls invalidateAll, but executeBindings only clears the dirty flags, so
 * a binding pass writes nothing to any view and callers fill the views themselves.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class ActivityDeviceListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids for slots 1 to 5; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.load_view, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.recycler_view_camera, 4);
        sViewsWithIds.put(R.id.tv_add_device, 5);
    }
    // views
    @NonNull
    public final LoadView loadView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView recyclerViewCamera;
    @NonNull
    public final SwipyRefreshLayout refreshLayout;
    @NonNull
    public final TextView tvAddDevice;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityDeviceListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-field slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.loadView = (LoadView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root has its tag cleared; the id-mapped views keep theirs.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerViewCamera = (RecyclerView) bindings[4];
        this.refreshLayout = (SwipyRefreshLayout) bindings[2];
        this.tvAddDevice = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag; its sole effect is that hasPendingBindings returns true
            // until the next pass.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is declared, so every id returns false and the argument is ignored.
        boolean variableSet = false;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags; nothing follows because no view depends on a variable.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root and attaches only when attachToRoot is true.
        return (ActivityDeviceListBinding) android.databinding.DataBindingUtil.<ActivityDeviceListBinding>inflate(inflater, R.layout.activity_device_list, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not applied, then passes
        // the view to bind.
        return bind(inflater.inflate(R.layout.activity_device_list, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDeviceListBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeviceListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without exactly this tag string, such as one from another layout, throws
        // RuntimeException instead of being cast.
        if (!"layout/activity_device_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDeviceListBinding(bindingComponent, view);
    }
}
