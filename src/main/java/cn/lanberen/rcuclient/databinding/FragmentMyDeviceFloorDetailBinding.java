/*
 * Binds the floor detail fragment layout to one string variable, floor, and shows it in a single
 * text view. The constructor maps the layout's views into an array once, keeps five of them as
 * public fields, and marks everything dirty so the first binding pass runs. setFloor stores the
 * value, sets dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears the
 * flags under the lock and writes mFloor to the text view when bit 0x1 or 0x2 is set. The static
 * bind methods check the root view's tag before building an instance.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

import cn.lanberen.rcuclient.R;

public class FragmentMyDeviceFloorDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 2 to 6 of the bindings array; slot 0 (the root) and slot 1 (the bound
     * text view) are not listed here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lly_head, 2);
        sViewsWithIds.put(R.id.iv_arrow_scene, 3);
        sViewsWithIds.put(R.id.rly_content, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.pager_tab_strip, 6);
    }

    // views
    public final android.widget.ImageView ivArrowScene;
    public final android.widget.LinearLayout llyHead;
    public final cn.lanberen.lib.view.PagerSlidingTabStrip pagerTabStrip;
    public final android.widget.RelativeLayout rlyContent;
    public final cn.lanberen.lib.view.CustomScrollViewPager viewPager;
    // variables
    private java.lang.String mFloor;
    // directly bound
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;

    /**
     * -1L sets every bit, so hasPendingBindings reports true until the first executeBindings; the
     * constructor's invalidateAll narrows this to 2.
     */
    private long mDirtyFlags = -1L;

    public FragmentMyDeviceFloorDetailBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);

        // Seven is the array length, covering slots 0 through 6 used below.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivArrowScene = (android.widget.ImageView) bindings[3];
        this.llyHead = (android.widget.LinearLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The two bound views have their tags reset to null after mapping; only the root gets a
        // tag again, through setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.pagerTabStrip = (cn.lanberen.lib.view.PagerSlidingTabStrip) bindings[6];
        this.rlyContent = (android.widget.RelativeLayout) bindings[4];
        this.viewPager = (cn.lanberen.lib.view.CustomScrollViewPager) bindings[5];
        setRootTag(root);
        // Setting flag 0x2 here makes the first pass write the text even if setFloor is never
        // called, so the view then shows null rather than keeping layout text.
        invalidateAll();
    }

    public java.lang.String getFloor() {
        return mFloor;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any other pending bits and leaves only the 0x2
            // bit, which the mapping below lists as null.
            mDirtyFlags = 2;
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
     * Id 19 is the only one accepted; any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 19:
                setFloor((java.lang.String) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setFloor(java.lang.String Floor) {
        // A String cannot notify, so nothing is registered; the text only changes when setFloor is
        // called again.
        this.mFloor = Floor;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Listeners on this binding are told with the same id that setVariable accepts for floor.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given zero observable slots, so no field changes can arrive
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a setFloor running during this pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String floorJavaLangStringNull = mFloor;

        // The mask covers the floor bit and the initial bit: after the constructor, flags are 2,
        // and 2 & 3 = 2, so the text is written; a null floor is passed through as is.
        if ((dirtyFlags & 0x3L) != 0) {


            android.databinding.adapters.TextViewBindingAdapter
                    .setText(this.mboundView1, floorJavaLangStringNull);
        }
    }

    public static FragmentMyDeviceFloorDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMyDeviceFloorDetailBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentMyDeviceFloorDetailBinding) android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.fragment_my_device_floor_detail, root, attachToRoot, bindingComponent);
    }

    public static FragmentMyDeviceFloorDetailBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMyDeviceFloorDetailBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and detached, then goes through bind so the tag check still
        // applies.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.fragment_my_device_floor_detail, null, false), bindingComponent);
    }

    public static FragmentMyDeviceFloorDetailBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMyDeviceFloorDetailBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag string, such as a view from another layout,
        // makes bind throw a RuntimeException.
        if (!"layout/fragment_my_device_floor_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyDeviceFloorDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): floor
        flag 1 (0x2L): null
    flag mapping end*/

}
