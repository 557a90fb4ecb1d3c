/*
 * Gives typed public references to every view in the activity_new_background_music_home layout:
 * time, date and weather views, shortcut rows, playback buttons, a track-name view, item labels, a
 * scene list and a row of scene buttons. No variables or observed fields are declared. As a
 * result, setVariable and onFieldChange always return false, and executeBindings only clears the
 * dirty bits without writing to any view. Callers get an instance from the static inflate or bind
 * methods and then set listeners and content on the view fields themselves.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import cn.lanberen.rcuclient.R;

/**
 * Every view field is final and assigned exactly once in the constructor from the mapped array.
 * The root LinearLayout is kept private.
 */
public class ActivityNewBackgroundMusicHomeBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each of the 38 IDs below maps to a distinct slot from 1 to 38. Slot 0 is the root, which is
     * found by its tag rather than by an ID. Adding an ID needs a new slot number and a larger
     * array size in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lly_left, 1);
        sViewsWithIds.put(R.id.lly_time, 2);
        sViewsWithIds.put(R.id.tv_time, 3);
        sViewsWithIds.put(R.id.tv_date, 4);
        sViewsWithIds.put(R.id.rly_weather, 5);
        sViewsWithIds.put(R.id.iv_weather_img, 6);
        sViewsWithIds.put(R.id.tv_temperature, 7);
        sViewsWithIds.put(R.id.tv_weather_des, 8);
        sViewsWithIds.put(R.id.ll_app_jump, 9);
        sViewsWithIds.put(R.id.lly_smart_home, 10);
        sViewsWithIds.put(R.id.ll_other_app, 11);
        sViewsWithIds.put(R.id.ll_setting, 12);
        sViewsWithIds.put(R.id.lly_middle, 13);
        sViewsWithIds.put(R.id.iv_previous, 14);
        sViewsWithIds.put(R.id.iv_on_off, 15);
        sViewsWithIds.put(R.id.iv_next, 16);
        sViewsWithIds.put(R.id.tv_music_name, 17);
        sViewsWithIds.put(R.id.tv_selected_item, 18);
        sViewsWithIds.put(R.id.tv_first_item, 19);
        sViewsWithIds.put(R.id.tv_second_item, 20);
        // From slot 23 to slot 38, each lly_ container is paired with its iv_ icon at the next
        // index, for example lly_go_home at 23 and iv_home at 24.
        sViewsWithIds.put(R.id.recycler_view_scene, 21);
        sViewsWithIds.put(R.id.rl_scene, 22);
        sViewsWithIds.put(R.id.lly_go_home, 23);
        sViewsWithIds.put(R.id.iv_home, 24);
        sViewsWithIds.put(R.id.lly_relax, 25);
        sViewsWithIds.put(R.id.iv_relax, 26);
        sViewsWithIds.put(R.id.lly_good_morning, 27);
        sViewsWithIds.put(R.id.iv_good_morning, 28);
        sViewsWithIds.put(R.id.lly_meet_guest, 29);
        sViewsWithIds.put(R.id.iv_meet_guest, 30);
        sViewsWithIds.put(R.id.lly_leave_home, 31);
        sViewsWithIds.put(R.id.iv_leave_home, 32);
        sViewsWithIds.put(R.id.lly_fun, 33);
        sViewsWithIds.put(R.id.iv_fun, 34);
        sViewsWithIds.put(R.id.lly_good_night, 35);
        sViewsWithIds.put(R.id.iv_good_night, 36);
        sViewsWithIds.put(R.id.lly_more, 37);
        sViewsWithIds.put(R.id.iv_more, 38);
    }
    // views
    public final android.widget.ImageView ivFun;
    public final android.widget.ImageView ivGoodMorning;
    public final android.widget.ImageView ivGoodNight;
    public final android.widget.ImageView ivHome;
    public final android.widget.ImageView ivLeaveHome;
    public final android.widget.ImageView ivMeetGuest;
    public final android.widget.ImageView ivMore;
    public final android.widget.ImageView ivNext;
    public final android.widget.ImageView ivOnOff;
    public final android.widget.ImageView ivPrevious;
    public final android.widget.ImageView ivRelax;
    public final android.widget.ImageView ivWeatherImg;
    public final android.widget.LinearLayout llAppJump;
    public final android.widget.LinearLayout llOtherApp;
    public final android.widget.LinearLayout llSetting;
    public final android.widget.LinearLayout llyFun;
    public final android.widget.LinearLayout llyGoHome;
    public final android.widget.LinearLayout llyGoodMorning;
    public final android.widget.LinearLayout llyGoodNight;
    public final android.widget.LinearLayout llyLeaveHome;
    public final android.widget.LinearLayout llyLeft;
    public final android.widget.LinearLayout llyMeetGuest;
    public final android.widget.LinearLayout llyMiddle;
    public final android.widget.LinearLayout llyMore;
    public final android.widget.LinearLayout llyRelax;
    public final android.widget.LinearLayout llySmartHome;
    public final android.widget.LinearLayout llyTime;
    public final android.support.v7.widget.RecyclerView recyclerViewScene;
    public final android.widget.LinearLayout rlScene;
    public final android.widget.RelativeLayout rlyWeather;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvFirstItem;
    public final cn.lanberen.simple.widget.MarqueeTextView tvMusicName;
    public final android.widget.TextView tvSecondItem;
    public final android.widget.TextView tvSelectedItem;
    public final android.widget.TextView tvTemperature;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvWeatherDes;
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityNewBackgroundMusicHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 39 slots, the root plus the 38 mapped IDs. A slot whose ID is not found in the inflated
        // tree stays null, and so does the field read from it.
        final Object[] bindings = mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds);
        // Fields are read by slot number, not by declaration order, so each index must match the
        // map above. For example, ivFun is read from slot 34, where iv_fun was placed.
        this.ivFun = (android.widget.ImageView) bindings[34];
        this.ivGoodMorning = (android.widget.ImageView) bindings[28];
        this.ivGoodNight = (android.widget.ImageView) bindings[36];
        this.ivHome = (android.widget.ImageView) bindings[24];
        this.ivLeaveHome = (android.widget.ImageView) bindings[32];
        this.ivMeetGuest = (android.widget.ImageView) bindings[30];
        this.ivMore = (android.widget.ImageView) bindings[38];
        this.ivNext = (android.widget.ImageView) bindings[16];
        this.ivOnOff = (android.widget.ImageView) bindings[15];
        this.ivPrevious = (android.widget.ImageView) bindings[14];
        this.ivRelax = (android.widget.ImageView) bindings[26];
        this.ivWeatherImg = (android.widget.ImageView) bindings[6];
        this.llAppJump = (android.widget.LinearLayout) bindings[9];
        this.llOtherApp = (android.widget.LinearLayout) bindings[11];
        this.llSetting = (android.widget.LinearLayout) bindings[12];
        this.llyFun = (android.widget.LinearLayout) bindings[33];
        this.llyGoHome = (android.widget.LinearLayout) bindings[23];
        this.llyGoodMorning = (android.widget.LinearLayout) bindings[27];
        this.llyGoodNight = (android.widget.LinearLayout) bindings[35];
        this.llyLeaveHome = (android.widget.LinearLayout) bindings[31];
        this.llyLeft = (android.widget.LinearLayout) bindings[1];
        this.llyMeetGuest = (android.widget.LinearLayout) bindings[29];
        this.llyMiddle = (android.widget.LinearLayout) bindings[13];
        this.llyMore = (android.widget.LinearLayout) bindings[37];
        this.llyRelax = (android.widget.LinearLayout) bindings[25];
        this.llySmartHome = (android.widget.LinearLayout) bindings[10];
        this.llyTime = (android.widget.LinearLayout) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared, because all other views were located by ID.
        this.mboundView0.setTag(null);
        this.recyclerViewScene = (android.support.v7.widget.RecyclerView) bindings[21];
        // The cast on slot 22 must match the view type the layout puts at rl_scene; if it does
        // not, construction fails with ClassCastException.
        this.rlScene = (android.widget.LinearLayout) bindings[22];
        this.rlyWeather = (android.widget.RelativeLayout) bindings[5];
        this.tvDate = (android.widget.TextView) bindings[4];
        this.tvFirstItem = (android.widget.TextView) bindings[19];
        this.tvMusicName = (cn.lanberen.simple.widget.MarqueeTextView) bindings[17];
        this.tvSecondItem = (android.widget.TextView) bindings[20];
        this.tvSelectedItem = (android.widget.TextView) bindings[18];
        this.tvTemperature = (android.widget.TextView) bindings[7];
        this.tvTime = (android.widget.TextView) bindings[3];
        this.tvWeatherDes = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // Sets the single full-refresh bit so that hasPendingBindings reports work until the first
        // executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables there is only one flag bit, 0x1, and it is used only for the
                // full refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Turns false after the first executeBindings. Afterwards only another invalidateAll
            // can set a bit again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are handled, so every id returns false, including ids that other
        // bindings in this package accept.
        switch(variableId) {
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor reserved zero observed-field slots, so no local field id can arrive here
        // with a case to handle.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot is taken so the flags are reset to zero. No binding reads it
            // afterwards, because nothing in this layout is bound to data.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    public static ActivityNewBackgroundMusicHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityNewBackgroundMusicHomeBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, so the given parent and attachToRoot are honoured and the
        // layout's tag is checked there.
        return (ActivityNewBackgroundMusicHomeBinding)android.databinding.DataBindingUtil.<ActivityNewBackgroundMusicHomeBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.activity_new_background_music_home, root, attachToRoot, bindingComponent);
    }
    public static ActivityNewBackgroundMusicHomeBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityNewBackgroundMusicHomeBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then relies on bind for the tag check.
        return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.activity_new_background_music_home, null, false), bindingComponent);
    }
    public static ActivityNewBackgroundMusicHomeBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityNewBackgroundMusicHomeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout's marker; any other tag, or none, throws a
        // RuntimeException.
        if (!"layout/activity_new_background_music_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewBackgroundMusicHomeBinding(bindingComponent, view);
    }
}
