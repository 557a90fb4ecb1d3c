/*
 * Wraps the music home screen's layout in typed public fields: twenty-seven views found by id,
 * plus the root. The constructor fills a 28-slot array through mapBindings using the static table,
 * then casts each slot into its field and schedules one refresh. The class declares no variables
 * and observes no fields. Its only state is the dirty mask, which invalidateAll sets,
 * hasPendingBindings tests and executeBindings clears without touching any view. Instances come
 * from the static inflate and bind methods.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.rcuclient.R;

public class ActivityBackgroundMusicHomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 through 27 with no gaps; slot 0 is the root, which has no entry here.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_weather_img, 1);
        sViewsWithIds.put(R.id.tv_temperature, 2);
        sViewsWithIds.put(R.id.tv_weather_des, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.ll_app_jump, 6);
        sViewsWithIds.put(R.id.lly_smart_home, 7);
        sViewsWithIds.put(R.id.ll_other_app, 8);
        sViewsWithIds.put(R.id.ll_setting, 9);
        sViewsWithIds.put(R.id.rl_sound, 10);
        sViewsWithIds.put(R.id.tv_sound_standard, 11);
        sViewsWithIds.put(R.id.tv_sound_film, 12);
        sViewsWithIds.put(R.id.tv_sound_music, 13);
        sViewsWithIds.put(R.id.tv_sound_custom, 14);
        sViewsWithIds.put(R.id.rl_scene, 15);
        sViewsWithIds.put(R.id.tv_music_name, 16);
        sViewsWithIds.put(R.id.tv_time_start, 17);
        sViewsWithIds.put(R.id.timeline, 18);
        sViewsWithIds.put(R.id.tv_time_end, 19);
        sViewsWithIds.put(R.id.iv_previous, 20);
        sViewsWithIds.put(R.id.iv_on_off, 21);
        sViewsWithIds.put(R.id.iv_next, 22);
        sViewsWithIds.put(R.id.iv_choice_local, 23);
        sViewsWithIds.put(R.id.iv_choice_bluetooth, 24);
        sViewsWithIds.put(R.id.iv_choice_online, 25);
        sViewsWithIds.put(R.id.iv_choice_external, 26);
        sViewsWithIds.put(R.id.iv_sound_effect, 27);
    }
    // views
    public final android.widget.ImageView ivChoiceBluetooth;
    public final android.widget.ImageView ivChoiceExternal;
    public final android.widget.ImageView ivChoiceLocal;
    public final android.widget.ImageView ivChoiceOnline;
    public final android.widget.ImageView ivNext;
    public final android.widget.ImageView ivOnOff;
    public final android.widget.ImageView ivPrevious;
    public final android.widget.ImageView ivSoundEffect;
    public final android.widget.ImageView ivWeatherImg;
    public final android.widget.LinearLayout llAppJump;
    public final android.widget.LinearLayout llOtherApp;
    public final android.widget.LinearLayout llSetting;
    public final android.widget.LinearLayout llySmartHome;
    private final android.widget.LinearLayout mboundView0;
    /**
     * rlScene and rlSound are both typed as LinearLayout despite their prefix; if the layout
     * element changes type, the constructor's cast throws ClassCastException.
     */
    public final android.widget.LinearLayout rlScene;
    public final android.widget.LinearLayout rlSound;
    /**
     * The only SeekBar, held in slot 18.
     */
    public final android.widget.SeekBar timeline;
    public final android.widget.TextView tvDate;
    public final android.widget.TextView tvMusicName;
    public final android.widget.TextView tvSoundCustom;
    public final android.widget.TextView tvSoundFilm;
    public final android.widget.TextView tvSoundMusic;
    public final android.widget.TextView tvSoundStandard;
    public final android.widget.TextView tvTemperature;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvTimeEnd;
    public final android.widget.TextView tvTimeStart;
    public final android.widget.TextView tvWeatherDes;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ActivityBackgroundMusicHomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed local fields are reserved, which matches onFieldChange returning false for
        // every slot.
        super(bindingComponent, root, 0);
        // 28 slots: the root plus the 27 ids from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.ivChoiceBluetooth = (android.widget.ImageView) bindings[24];
        this.ivChoiceExternal = (android.widget.ImageView) bindings[26];
        this.ivChoiceLocal = (android.widget.ImageView) bindings[23];
        this.ivChoiceOnline = (android.widget.ImageView) bindings[25];
        this.ivNext = (android.widget.ImageView) bindings[22];
        this.ivOnOff = (android.widget.ImageView) bindings[21];
        this.ivPrevious = (android.widget.ImageView) bindings[20];
        this.ivSoundEffect = (android.widget.ImageView) bindings[27];
        this.ivWeatherImg = (android.widget.ImageView) bindings[1];
        this.llAppJump = (android.widget.LinearLayout) bindings[6];
        this.llOtherApp = (android.widget.LinearLayout) bindings[8];
        this.llSetting = (android.widget.LinearLayout) bindings[9];
        this.llySmartHome = (android.widget.LinearLayout) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag that bind compared; setRootTag then stores the binding on
        // the root.
        this.mboundView0.setTag(null);
        this.rlScene = (android.widget.LinearLayout) bindings[15];
        this.rlSound = (android.widget.LinearLayout) bindings[10];
        this.timeline = (android.widget.SeekBar) bindings[18];
        this.tvDate = (android.widget.TextView) bindings[5];
        this.tvMusicName = (android.widget.TextView) bindings[16];
        this.tvSoundCustom = (android.widget.TextView) bindings[14];
        this.tvSoundFilm = (android.widget.TextView) bindings[12];
        this.tvSoundMusic = (android.widget.TextView) bindings[13];
        this.tvSoundStandard = (android.widget.TextView) bindings[11];
        this.tvTemperature = (android.widget.TextView) bindings[2];
        this.tvTime = (android.widget.TextView) bindings[4];
        this.tvTimeEnd = (android.widget.TextView) bindings[19];
        this.tvTimeStart = (android.widget.TextView) bindings[17];
        this.tvWeatherDes = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Sets the mask, so hasPendingBindings stays true until the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class defines, the full-refresh bit in the mapping
                // below.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs; after that, only invalidateAll
            // sets bits again.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change report returns false and requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and zeroes the mask under the lock; there are no expressions to apply, so the
            // pass only ends the pending state.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityBackgroundMusicHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBackgroundMusicHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds its binding; the cast assumes that
        // binding is this class.
        return (ActivityBackgroundMusicHomeBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_background_music_home, root, attachToRoot, bindingComponent);
    }
    public static ActivityBackgroundMusicHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBackgroundMusicHomeBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, so the root's layout params from a parent are
        // not applied; bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_background_music_home, null, false), bindingComponent);
    }
    public static ActivityBackgroundMusicHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityBackgroundMusicHomeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker exactly; any other or missing tag throws
        // RuntimeException with the tag in the message.
        if (!"layout/activity_background_music_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBackgroundMusicHomeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
