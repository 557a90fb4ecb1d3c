/*
 * Binds the space device list screen to a SpaceDeviceListViewModel, turning eight int properties
 * of the model into visibility values for the light, dimmer, curtain and infrared sections. The
 * constructor locates the views through mapBindings, and setEntity registers the model so that its
 * property changes arrive in onChangeEntity. Each change only sets a bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the same lock, calls
 * only the getters whose bits are set and pushes their values to the views. invalidateAll sets a
 * bit that makes every getter and every bound view update in one pass.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.lib.view.CircleIndicator;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.widget.CustomScrollViewPager;
import cn.lanberen.rcuclient.widget.CustomSwipyRefreshLayout;
import cn.lanberen.simple.view.model.SpaceDeviceListViewModel;

public class ActivitySpaceDeviceListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            null;
    /**
     * Holds the views that have an id but no binding expression, keyed by id, with their slot in
     * the bindings array. These take slots 18 to 31, while slots 0 to 17 hold the views whose
     * visibility is bound, so the two ranges must not overlap.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.load_view, 18);
        sViewsWithIds.put(R.id.refresh_layout, 19);
        sViewsWithIds.put(R.id.tv_device_name, 20);
        sViewsWithIds.put(R.id.iv_arrow_light, 21);
        sViewsWithIds.put(R.id.view_pager_light, 22);
        sViewsWithIds.put(R.id.circle_indicator_light, 23);
        sViewsWithIds.put(R.id.iv_arrow_dimmer, 24);
        sViewsWithIds.put(R.id.view_pager_dimmer, 25);
        sViewsWithIds.put(R.id.circle_indicator_dimmer, 26);
        sViewsWithIds.put(R.id.iv_arrow_curtain, 27);
        sViewsWithIds.put(R.id.view_pager_curtain, 28);
        sViewsWithIds.put(R.id.circle_indicator_curtain, 29);
        sViewsWithIds.put(R.id.iv_arrow_infrared, 30);
        sViewsWithIds.put(R.id.lly_other_container, 31);
    }

    /**
     * Holds one bit per pending update: 0x1 the model itself or all its properties, 0x2 llyLight,
     * 0x4 lightContent, 0x8 llyDimmer, 0x10 dimmerContent, 0x20 llyCurtain, 0x40 curtainContent,
     * 0x80 llyInfrared, 0x100 infraredContent and 0x200 a full invalidation. The constructor
     * replaces the starting value through invalidateAll.
     */
    @SuppressWarnings("UnusedDeclaration")
    private long mDirtyFlags = -1;
    public final CircleIndicator circleIndicatorCurtain;
    public final CircleIndicator circleIndicatorDimmer;
    public final CircleIndicator circleIndicatorLight;
    public final View dividerCurtainB;
    public final View dividerCurtainM;
    public final View dividerCurtainT;
    public final View dividerDimmer;
    public final View dividerDimmerB;
    public final View dividerDimmerM;
    public final View dividerInfraredT;
    public final View dividerLight;
    public final View dividerLightB;
    public final ImageView ivArrowCurtain;
    public final ImageView ivArrowDimmer;
    public final ImageView ivArrowInfrared;
    public final ImageView ivArrowLight;
    public final LinearLayout llyCurtainHead;
    public final LinearLayout llyDimmerHead;
    public final LinearLayout llyInfrared;
    public final LinearLayout llyInfraredHead;
    public final LinearLayout llyLightHead;
    public final LinearLayout llyOtherContainer;
    public final LoadView loadView;
    private final LinearLayout rootLayout;
    public final CustomSwipyRefreshLayout refreshLayout;
    public final RelativeLayout rlyCurtain;
    public final RelativeLayout rlyDimmer;
    public final RelativeLayout rlyLight;
    public final TextView tvDeviceName;
    public final CustomScrollViewPager viewPagerCurtain;
    public final CustomScrollViewPager viewPagerDimmer;
    public final CustomScrollViewPager viewPagerLight;
    /**
     * Holds the current model, which may be null; executeBindings reads it without taking the
     * lock.
     */
    private SpaceDeviceListViewModel mEntity;

    public ActivitySpaceDeviceListBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 1 reserves one observed local field, index 0, which setEntity fills with
        // the model.
        super(bindingComponent, root, 1);
        // Fills a 32-entry array with one slot per tracked view; slot 0 is the root layout, and
        // the casts below must match the layout's view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds);
        this.circleIndicatorCurtain = (CircleIndicator) bindings[29];
        this.circleIndicatorDimmer = (CircleIndicator) bindings[26];
        this.circleIndicatorLight = (CircleIndicator) bindings[23];
        this.dividerCurtainB = (View) bindings[14];
        // Only the views in slots 0 to 17, the bound ones, have their tag cleared here after
        // lookup; the id-only views are left untouched.
        this.dividerCurtainB.setTag(null);
        this.dividerCurtainM = (View) bindings[12];
        this.dividerCurtainM.setTag(null);
        this.dividerCurtainT = (View) bindings[10];
        this.dividerCurtainT.setTag(null);
        this.dividerDimmer = (View) bindings[5];
        this.dividerDimmer.setTag(null);
        this.dividerDimmerB = (View) bindings[9];
        this.dividerDimmerB.setTag(null);
        this.dividerDimmerM = (View) bindings[7];
        this.dividerDimmerM.setTag(null);
        this.dividerInfraredT = (View) bindings[15];
        this.dividerInfraredT.setTag(null);
        this.dividerLight = (View) bindings[2];
        this.dividerLight.setTag(null);
        this.dividerLightB = (View) bindings[4];
        this.dividerLightB.setTag(null);
        this.ivArrowCurtain = (ImageView) bindings[27];
        this.ivArrowDimmer = (ImageView) bindings[24];
        this.ivArrowInfrared = (ImageView) bindings[30];
        this.ivArrowLight = (ImageView) bindings[21];
        this.llyCurtainHead = (LinearLayout) bindings[11];
        this.llyCurtainHead.setTag(null);
        this.llyDimmerHead = (LinearLayout) bindings[6];
        this.llyDimmerHead.setTag(null);
        this.llyInfrared = (LinearLayout) bindings[17];
        this.llyInfrared.setTag(null);
        this.llyInfraredHead = (LinearLayout) bindings[16];
        this.llyInfraredHead.setTag(null);
        this.llyLightHead = (LinearLayout) bindings[1];
        this.llyLightHead.setTag(null);
        this.llyOtherContainer = (LinearLayout) bindings[31];
        this.loadView = (LoadView) bindings[18];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout = (CustomSwipyRefreshLayout) bindings[19];
        this.rlyCurtain = (RelativeLayout) bindings[13];
        this.rlyCurtain.setTag(null);
        this.rlyDimmer = (RelativeLayout) bindings[8];
        this.rlyDimmer.setTag(null);
        this.rlyLight = (RelativeLayout) bindings[3];
        this.rlyLight.setTag(null);
        this.tvDeviceName = (TextView) bindings[20];
        this.viewPagerCurtain = (CustomScrollViewPager) bindings[28];
        this.viewPagerDimmer = (CustomScrollViewPager) bindings[25];
        this.viewPagerLight = (CustomScrollViewPager) bindings[22];
        setRootTag(root);
        // Ends with a full invalidation, so the first executeBindings run reads every property, or
        // shows every section if no model is set yet.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x200 alone, which loses nothing because every read mask in
     * executeBindings contains 0x200; all eight getters are then called and all bound views are
     * updated.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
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
        boolean variableSet = true;
        switch (variableId) {
            // entity
            case 17 :
                // Id 17 is the entity variable; any other id returns false, so the caller knows
                // this layout has no such variable. A value of another type makes the cast throw
                // ClassCastException.
                setEntity((SpaceDeviceListViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEntity(SpaceDeviceListViewModel Entity) {
        // Moves the listener of local field 0 to the new model, so changes on the old model no
        // longer reach onChangeEntity.
        updateRegistration(0, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            // Bit 0x1 is part of every read mask, so swapping the model re-reads all eight
            // properties; with a null model every view receives 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public SpaceDeviceListViewModel getEntity() {
        return mEntity;
    }

    /**
     * Receives changes on observed objects; local field 0 is the only one, so any other id returns
     * false and triggers no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((SpaceDeviceListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed property id to its dirty bit and returns true to ask for a rebind. Field id 0
     * stands for all properties and sets 0x1, which re-reads everything, while an unlisted id
     * returns false and leaves the views as they are. For example, a change with id 26 sets 0x8
     * alone.
     */
    private boolean onChangeEntity(SpaceDeviceListViewModel Entity, int fieldId) {
        // all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // infraredContent
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // llyInfrared
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // curtainContent
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // llyCurtain
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // dimmerContent
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // llyDimmer
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // lightContent
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // llyLight
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives while the views
        // are being set marks fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value defaults to 0, which equals View.VISIBLE; that is what every view receives
        // when entity is null.
        int entityLightContent = 0;
        int entityLlyInfrared = 0;
        int entityCurtainContent = 0;
        int entityLlyLight = 0;
        int entityDimmerContent = 0;
        int entityLlyCurtain = 0;
        cn.lanberen.simple.view.model.SpaceDeviceListViewModel entity = mEntity;
        int entityLlyDimmer = 0;
        int entityInfraredContent = 0;

        // 0x3ff covers all ten dirty bits, so any pending change enters the read block.
        if ((dirtyFlags & 0x3ffL) != 0) {
                // Each property's mask is its own bit plus 0x1 and 0x200. For example,
                // lightContent uses 0x205 = 0x200 | 0x4 | 0x1, so it is read after a full
                // invalidation, a model swap or a lightContent change, and skipped otherwise.
                if ((dirtyFlags & 0x205L) != 0 && entity != null) {
                    // read entity.lightContent
                    entityLightContent = entity.getLightContent();
                }
                if ((dirtyFlags & 0x281L) != 0 && entity != null) {
                    // read entity.llyInfrared
                    entityLlyInfrared = entity.getLlyInfrared();
                }
                if ((dirtyFlags & 0x241L) != 0 && entity != null) {
                    // read entity.curtainContent
                    entityCurtainContent = entity.getCurtainContent();
                }
                if ((dirtyFlags & 0x203L) != 0 && entity != null) {
                    // read entity.llyLight
                    entityLlyLight = entity.getLlyLight();
                }
                if ((dirtyFlags & 0x211L) != 0 && entity != null) {
                    // read entity.dimmerContent
                    entityDimmerContent = entity.getDimmerContent();
                }
                if ((dirtyFlags & 0x221L) != 0 && entity != null) {
                    // read entity.llyCurtain
                    entityLlyCurtain = entity.getLlyCurtain();
                }
                if ((dirtyFlags & 0x209L) != 0 && entity != null) {
                    // read entity.llyDimmer
                    entityLlyDimmer = entity.getLlyDimmer();
                }
                if ((dirtyFlags & 0x301L) != 0 && entity != null) {
                    // read entity.infraredContent
                    entityInfraredContent = entity.getInfraredContent();
                }
        }
        // The view writes reuse the read masks, so a view is touched only when its value was just
        // read; a change that sets only 0x8 updates these three dimmer views and nothing else.
        // Each getter's int is passed straight to setVisibility, so the model must return
        // View.VISIBLE, INVISIBLE or GONE.
        if ((dirtyFlags & 0x209L) != 0) {
            this.dividerDimmer.setVisibility(entityLlyDimmer);
            this.dividerDimmerM.setVisibility(entityLlyDimmer);
            this.llyDimmerHead.setVisibility(entityLlyDimmer);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            this.dividerCurtainB.setVisibility(entityCurtainContent);
            this.rlyCurtain.setVisibility(entityCurtainContent);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.dividerInfraredT.setVisibility(entityLlyInfrared);
            this.llyInfraredHead.setVisibility(entityLlyInfrared);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.llyInfrared.setVisibility(entityInfraredContent);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            this.dividerLight.setVisibility(entityLlyLight);
            this.llyLightHead.setVisibility(entityLlyLight);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            this.dividerDimmerB.setVisibility(entityDimmerContent);
            this.rlyDimmer.setVisibility(entityDimmerContent);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            this.dividerCurtainM.setVisibility(entityLlyCurtain);
            this.dividerCurtainT.setVisibility(entityLlyCurtain);
            this.llyCurtainHead.setVisibility(entityLlyCurtain);
        }
        if ((dirtyFlags & 0x205L) != 0) {
            this.dividerLightB.setVisibility(entityLightContent);
            this.rlyLight.setVisibility(entityLightContent);
        }
    }
    /**
     * Each overload without a component argument delegates with DataBindingUtil's default
     * component.
     */
    public static ActivitySpaceDeviceListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the layout and attach it to root when attachToRoot is true.
     */
    public static ActivitySpaceDeviceListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySpaceDeviceListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.activity_space_device_list, root, attachToRoot, bindingComponent);
    }
    public static ActivitySpaceDeviceListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySpaceDeviceListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then runs the result through the tag
        // check in bind.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.activity_space_device_list, null, false), bindingComponent);
    }
    public static ActivitySpaceDeviceListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySpaceDeviceListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as this layout's root; any other tag, including null, throws
        // a RuntimeException that names the tag found.
        if (!"layout/activity_space_device_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySpaceDeviceListBinding(bindingComponent, view);
    }
}
