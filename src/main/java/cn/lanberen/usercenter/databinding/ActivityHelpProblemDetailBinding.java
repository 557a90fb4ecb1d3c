/*
 * Connects the help problem detail layout to a ServiceCenterEntity. setEntity stores the entity
 * and sets a dirty bit. executeBindings later reads the entity's title, HTML content and two vote
 * flags, and writes them into two text views and two image views. Views with ids are exposed as
 * final fields so the screen can attach its own listeners and data. A long of dirty bits, guarded
 * by the object's lock, records what needs refreshing: 0x1 means the entity changed and 0x2 means
 * everything was invalidated. The static inflate and bind methods build instances and check the
 * root view's tag.
 */
package cn.lanberen.usercenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.lib.view.LoadView;
import cn.lanberen.lib.view.ProgressWebView;
import cn.lanberen.music.R;
import cn.lanberen.usercenter.BR;
import cn.lanberen.usercenter.entities.ServiceCenterEntity;

public class ActivityHelpProblemDetailBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.load_view, 5);
        sViewsWithIds.put(cn.lanberen.usercenter.R.id.wv_problem_page, 6);
        sViewsWithIds.put(cn.lanberen.usercenter.R.id.ll_problem_content, 7);
        sViewsWithIds.put(R.id.ll_useful, 8);
        sViewsWithIds.put(R.id.ll_useless, 9);
        sViewsWithIds.put(cn.lanberen.usercenter.R.id.tv_relevant_problem, 10);
        sViewsWithIds.put(cn.lanberen.jpush.R.id.recycler_view, 11);
        sViewsWithIds.put(R.id.ll_consultation, 12);
        sViewsWithIds.put(R.id.ll_feedback, 13);
    }
    
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    public final ImageView ivUseful;
    public final ImageView ivUseless;
    public final LinearLayout llConsultation;
    public final LinearLayout llFeedback;
    public final LinearLayout llProblemContent;
    public final LinearLayout llUseful;
    public final LinearLayout llUseless;
    public final LoadView loadView;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    public final RecyclerView recyclerView;
    public final TextView tvRelevantProblem;
    public final ProgressWebView wvProblemPage;
    // variables
    private ServiceCenterEntity mEntity;

    public ActivityHelpProblemDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 is the slot count, covering indexes 0 to 13 read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.ivUseful = (ImageView) bindings[3];
        // Bound views were found through a binding tag; clearing it here leaves the tag free for
        // other use.
        this.ivUseful.setTag(null);
        this.ivUseless = (ImageView) bindings[4];
        this.ivUseless.setTag(null);
        this.llConsultation = (LinearLayout) bindings[12];
        this.llFeedback = (LinearLayout) bindings[13];
        this.llProblemContent = (LinearLayout) bindings[7];
        this.llUseful = (LinearLayout) bindings[8];
        this.llUseless = (LinearLayout) bindings[9];
        this.loadView = (LoadView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView = (RecyclerView) bindings[11];
        this.tvRelevantProblem = (TextView) bindings[10];
        this.wvProblemPage = (ProgressWebView) bindings[6];
        // Ties this binding object to the root view so it can be found from the view later.
        // invalidateAll then schedules the first full binding pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. executeBindings tests 0x3, so it rebinds everything
                // even when no entity has been set.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.entity :
                setEntity((ServiceCenterEntity) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    /**
     * Accepts any entity, including null. Bit 0x1 makes the next executeBindings read every value
     * again, and requestRebind schedules that pass instead of running it here.
     */
    public void setEntity(ServiceCenterEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entity);
        super.requestRebind();
    }
    public ServiceCenterEntity getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A setEntity call that lands during the pass
        // therefore sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Spanned entityHtmlContent = null;
        boolean entityIsBadVoteUser = false;
        Drawable ivUsefulAndroidDrawableIconUsefulIvUsefulAndroidDrawableIconUsefulUncheck = null;
        boolean entityIsVoteUser = false;
        String entityTitle = null;
        Drawable ivUselessAndroidDrawableIconUselessIvUselessAndroidDrawableIconUselessUnchecked = null;
        ServiceCenterEntity entity = mEntity;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null entity leaves the defaults: null title and content and both vote flags
                // false, so both icons show their unchecked drawables.
                if (entity != null) {
                    // read entity.htmlContent
                    entityHtmlContent = entity.getHtmlContent();
                    // read entity.isBadVoteUser
                    entityIsBadVoteUser = entity.isBadVoteUser();
                    // read entity.isVoteUser
                    entityIsVoteUser = entity.isVoteUser();
                    // read entity.title
                    entityTitle = entity.getTitle();
                }
            // These branches only mark, in the local copy of the flags, which drawable applies;
            // the images themselves are chosen by the two conditional expressions below.
            if((dirtyFlags & 0x3L) != 0) {
                if(entityIsBadVoteUser) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(entityIsVoteUser) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // entity.isBadVoteUser ? icon_useless : icon_useless_unchecked
                ivUselessAndroidDrawableIconUselessIvUselessAndroidDrawableIconUselessUnchecked = entityIsBadVoteUser ? DynamicUtil.getDrawableFromResource(ivUseless, R.drawable.icon_useless) : DynamicUtil.getDrawableFromResource(ivUseless, cn.lanberen.usercenter.R.drawable.icon_useless_unchecked);
                // entity.isVoteUser ? icon_useful : icon_useful_uncheck
                ivUsefulAndroidDrawableIconUsefulIvUsefulAndroidDrawableIconUsefulUncheck = entityIsVoteUser ? DynamicUtil.getDrawableFromResource(ivUseful, R.drawable.icon_useful) : DynamicUtil.getDrawableFromResource(ivUseful, cn.lanberen.usercenter.R.drawable.icon_useful_uncheck);
        }
        // Example: after setEntity(e) with isVoteUser true and isBadVoteUser false, the flags hold
        // 0x1. This block then shows icon_useful and icon_useless_unchecked and copies the title
        // and HTML content into the two text views.
        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.ivUseful, ivUsefulAndroidDrawableIconUsefulIvUsefulAndroidDrawableIconUsefulUncheck);
            ImageViewBindingAdapter.setImageDrawable(this.ivUseless, ivUselessAndroidDrawableIconUselessIvUselessAndroidDrawableIconUselessUnchecked);
            TextViewBindingAdapter.setText(this.mboundView1, entityTitle);
            // The content is a Spanned, so the text view keeps the formatting returned by
            // getHtmlContent.
            TextViewBindingAdapter.setText(this.mboundView2, entityHtmlContent);
        }
    }
    public static ActivityHelpProblemDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHelpProblemDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding object; with attachToRoot
        // true, the inflated view is also added to root.
        return (ActivityHelpProblemDetailBinding)DataBindingUtil.inflate(inflater, R.layout.activity_help_problem_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityHelpProblemDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHelpProblemDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.activity_help_problem_detail, null, false), bindingComponent);
    }
    public static ActivityHelpProblemDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHelpProblemDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of this layout must carry exactly this tag. Any other view, or one with no tag,
        // makes bind throw rather than cast views from the wrong layout.
        if (!"layout/activity_help_problem_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHelpProblemDetailBinding(bindingComponent, view);
    }
}
