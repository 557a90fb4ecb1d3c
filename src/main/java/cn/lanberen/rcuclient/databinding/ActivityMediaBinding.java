/*
 * Holds references to the views of the activity_media layout and keeps the title TextView in step
 * with one String variable, the area name. The constructor maps the inflated tree into a nine-slot
 * array and marks a full refresh as pending. setAreaName sets a dirty bit and asks for a rebind.
 * executeBindings later takes and clears the bits under the object lock and writes the name into
 * tvTitle if the area-name bit or the full-refresh bit was set. The static inflate and bind
 * methods create instances, and bind rejects any root view whose tag is not this layout's.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.lanberen.rcuclient.R;

public class ActivityMediaBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view ID to its slot in the array built by the constructor, slots 2 to 8.
     * Slot 0 (the root) and slot 1 (the title) are not listed here; they are found by their tags,
     * which the constructor clears afterwards.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.lly_back, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.recycler_scene, 5);
        sViewsWithIds.put(R.id.load_view, 6);
        sViewsWithIds.put(R.id.recycler_view_type, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
    }
    // views
    public final android.widget.ImageView ivBack;
    public final android.widget.LinearLayout llyBack;
    public final cn.lanberen.lib.view.LoadView loadView;
    private final android.widget.RelativeLayout mboundView0;
    public final android.support.v7.widget.RecyclerView recyclerScene;
    public final android.support.v7.widget.RecyclerView recyclerViewType;
    public final android.support.v7.widget.Toolbar toolbar;
    public final android.widget.TextView tvTitle;
    public final cn.lanberen.rcuclient.widget.CustomScrollViewPager viewPager;
    // variables
    private String mAreaName;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMediaBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots, indices 0 to 8: the root, the tagged title, and the seven IDs from the map.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivBack = (android.widget.ImageView) bindings[4];
        this.llyBack = (android.widget.LinearLayout) bindings[3];
        this.loadView = (cn.lanberen.lib.view.LoadView) bindings[6];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on the root once mapping has read it; the title's tag is cleared the same
        // way below.
        this.mboundView0.setTag(null);
        this.recyclerScene = (android.support.v7.widget.RecyclerView) bindings[5];
        this.recyclerViewType = (android.support.v7.widget.RecyclerView) bindings[7];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[2];
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.viewPager = (cn.lanberen.rcuclient.widget.CustomScrollViewPager) bindings[8];
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings writes the title even if
        // setAreaName is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with just 0x4. That bit alone still passes
                // the 0x5 test in executeBindings, so the title is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or invalidateAll until executeBindings resets the flags
            // to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only id 2 stores a value. Id 17 returns true but stores nothing, and any other id
            // returns false to show it was not handled.
            case 2 :
                setAreaName((String) variable);
                return true;
            case 17 :
                return true;
        }
        return false;
    }

    public void setEntity(cn.lanberen.rcuclient.entities.MiscDevice Entity) {
        // not used, ignore
    }
    public cn.lanberen.rcuclient.entities.MiscDevice getEntity() {
        return null;
    }
    public void setAreaName(String AreaName) {
        // The field is written before the dirty bit is set. executeBindings reads the field only
        // after it has taken the bits under the same lock, so it sees this value.
        this.mAreaName = AreaName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses property id 2, the same id that setVariable routes to this setter.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public String getAreaName() {
        return mAreaName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are swapped for zero under the lock, so a setter that runs while views are
        // being written starts a new batch and is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String areaName = mAreaName;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

                // Runs when dirtyFlags & 0x5 is non-zero. After setAreaName alone the flags are
                // 0x1, and 0x1 & 0x5 = 1, so the title is set. After invalidateAll the flags are
                // 0x4, and 0x4 & 0x5 = 4, so it is set as well. A pass with no bits set leaves
                // tvTitle untouched.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, areaName);
        }
    }
    public static ActivityMediaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Overloads that take no component use the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMediaBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityMediaBinding)android.databinding.DataBindingUtil.<ActivityMediaBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.activity_media, root, attachToRoot, bindingComponent);
    }
    public static ActivityMediaBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMediaBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the view is not attached and gets no parent layout params,
        // then passes through bind for the tag check.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.activity_media, null, false), bindingComponent);
    }
    public static ActivityMediaBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMediaBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker. A view from another layout, or one with
        // no tag, throws a RuntimeException.
        if (!"layout/activity_media_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMediaBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): areaName
        flag 2 (0x4L): null
    flag mapping end*/
}
