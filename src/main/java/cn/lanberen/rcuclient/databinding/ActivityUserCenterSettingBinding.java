/*
 * Binds the user settings screen, showing or hiding the logout button, the feedback and
 * change-password rows and four dividers according to whether AVUser reports a signed-in user. No
 * variable or observable is bound, so the only dirty bit is the one invalidateAll sets. The
 * constructor calls invalidateAll once, and the views follow a later sign-in or sign-out only if
 * invalidateAll is called again and the pending rebind runs executeBindings.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;

import com.avos.avoscloud.AVUser;

public class ActivityUserCenterSettingBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes =
            null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The about-us row is the only view looked up by id alone; it sits in slot 8 and receives
        // no binding, so it keeps the visibility the layout gives it.
        sViewsWithIds.put(R.id.rl_about_us, 8);
    }

    @SuppressWarnings("UnusedDeclaration")
    private long mDirtyFlags = -1;
    public final TextView btnLogout;
    private final LinearLayout rootLayout;
    private final View dividerAt2;
    private final View dividerAt3;
    private final View dividerAt5;
    private final View dividerAt7;
    public final RelativeLayout rlAboutUs;
    public final RelativeLayout rlFeedback;
    public final RelativeLayout rlModifyPwd;

    public ActivityUserCenterSettingBinding(DataBindingComponent bindingComponent, View root) {
        // Passes 0 because this binding observes no fields.
        super(bindingComponent, root, 0);
        // Uses nine slots: the root at 0, the bound views at 1 to 7 and the about-us row at 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.btnLogout = (TextView) bindings[6];
        this.btnLogout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dividerAt2 = (View) bindings[2];
        this.dividerAt2.setTag(null);
        this.dividerAt3 = (View) bindings[3];
        this.dividerAt3.setTag(null);
        this.dividerAt5 = (View) bindings[5];
        this.dividerAt5.setTag(null);
        this.dividerAt7 = (View) bindings[7];
        this.dividerAt7.setTag(null);
        this.rlAboutUs = (RelativeLayout) bindings[8];
        this.rlFeedback = (RelativeLayout) bindings[4];
        this.rlFeedback.setTag(null);
        this.rlModifyPwd = (RelativeLayout) bindings[1];
        this.rlModifyPwd.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x1, the single bit that executeBindings tests.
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

    /**
     * Returns false for every id because the layout declares no variables, so calls to setVariable
     * change nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }


    /**
     * With no observed fields, nothing outside invalidateAll can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so an invalidateAll arriving during the
        // update schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
                if ((dirtyFlags & 0x1L) != 0) {
                    if (com.avos.avoscloud.AVUser.getCurrentUser()==null) {
                        dirtyFlags |= 0x4L;
                    }
                    else {
                        dirtyFlags |= 0x2L;
                    }
                }
        }
        // Looks up the current user again for each view, so all seven apply the same test: a null
        // user gives GONE and a signed-in user gives VISIBLE. The change-password row writes the
        // test inverted with its branches swapped, which gives the same result.
        if ((dirtyFlags & 0x1L) != 0) {
            // logged-in only entries are hidden when no user is signed in
            this.btnLogout.setVisibility(com.avos.avoscloud.AVUser.getCurrentUser()==null ? android.view.View.GONE : android.view.View.VISIBLE);
            this.dividerAt2.setVisibility(com.avos.avoscloud.AVUser.getCurrentUser()==null ? android.view.View.GONE : android.view.View.VISIBLE);
            this.dividerAt3.setVisibility(com.avos.avoscloud.AVUser.getCurrentUser()==null ? android.view.View.GONE : android.view.View.VISIBLE);
            this.dividerAt5.setVisibility(com.avos.avoscloud.AVUser.getCurrentUser()==null ? android.view.View.GONE : android.view.View.VISIBLE);
            this.dividerAt7.setVisibility(com.avos.avoscloud.AVUser.getCurrentUser()==null ? android.view.View.GONE : android.view.View.VISIBLE);
            this.rlFeedback.setVisibility(com.avos.avoscloud.AVUser.getCurrentUser()==null ? android.view.View.GONE : android.view.View.VISIBLE);
            this.rlModifyPwd.setVisibility(com.avos.avoscloud.AVUser.getCurrentUser()!=null ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    public static ActivityUserCenterSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserCenterSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityUserCenterSettingBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.activity_user_center_setting, root, attachToRoot, bindingComponent);
    }
    public static ActivityUserCenterSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserCenterSettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.activity_user_center_setting, null, false), bindingComponent);
    }
    public static ActivityUserCenterSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserCenterSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view without this layout's root tag by throwing a RuntimeException that
        // names the tag found.
        if (!"layout/activity_user_center_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserCenterSettingBinding(bindingComponent, view);
    }
}
