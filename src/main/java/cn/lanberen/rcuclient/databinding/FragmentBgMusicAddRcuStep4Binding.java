/*
 * Drives the final add-step screen from a single nullable Boolean status. When status is true, the
 * screen shows connect_success in color_a6bd41, gives all four step dots the oval_a6bd41
 * background, shows the complete button and hides the retry row; false swaps each of these.
 * setStatus, or setVariable with id 43, stores the value, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings then reads the flags, computes every
 * value from status and writes all eight view properties together. The back and retry buttons are
 * found by id, and the other views by layout tags.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.rcuclient.R;

public class FragmentBgMusicAddRcuStep4Binding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Only the back and retry buttons are looked up by id. Slots 1 to 7 are views marked with
   * binding tags in the layout, and slot 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_back, 8);
    sViewsWithIds.put(R.id.btn_retry, 9);
  }
  // views
  public final Button btnBack;
  public final Button btnComplete;
  public final Button btnRetry;
  private final LinearLayout rootLayout;
  private final View step1Dot;
  private final View step2Dot;
  private final TextView statusText;
  private final View step3Dot;
  private final View step4Dot;
  private final LinearLayout retryLayout;
  // variables
  private Boolean mStatus;
  // runtime
  private long mDirtyFlags = -1;

  public FragmentBgMusicAddRcuStep4Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Ten slots cover indices 0 to 9, matching the highest id slot, 9.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.btnBack = (Button) bindings[8];
    this.btnComplete = (Button) bindings[6];
    // Each tagged view has its binding tag cleared once its slot is read, leaving the view's tag
    // free.
    this.btnComplete.setTag(null);
    this.btnRetry = (Button) bindings[9];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.step1Dot = (View) bindings[1];
    this.step1Dot.setTag(null);
    this.step2Dot = (View) bindings[2];
    this.step2Dot.setTag(null);
    this.statusText = (TextView) bindings[3];
    this.statusText.setTag(null);
    this.step3Dot = (View) bindings[4];
    this.step3Dot.setTag(null);
    this.step4Dot = (View) bindings[5];
    this.step4Dot.setTag(null);
    this.retryLayout = (LinearLayout) bindings[7];
    this.retryLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Bit 0x2 means everything must be redrawn, separate from bit 0x1 for a changed status.
   * executeBindings tests the mask 0x3, so either bit triggers the full update.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * Returns true while any flag is set, that is, after construction, invalidateAll or setStatus,
   * until the next executeBindings.
   */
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
    // Id 43 is the same id that setStatus notifies. The cast throws ClassCastException if the
    // value is not a Boolean, and any other id returns false without change.
    switch(variableId) {
      case 43 :
        setStatus((Boolean) variable);
        return true;
    }
    return false;
  }

  /**
   * Stores the value, marks bit 0x1 under the lock, notifies listeners of property 43 and
   * schedules a rebind. The views change only when executeBindings runs, not here.
   */
  public void setStatus(Boolean status) {
    this.mStatus = status;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(43);
    super.requestRebind();
  }
  public Boolean getStatus() {
    return mStatus;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the flags together under the lock, so a setStatus arriving during the
      // update sets fresh bits and leads to another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults are 0 for the colour and the visibilities (0 is View.VISIBLE), and null for
    // the drawables and the text. They remain in place whenever status is null.
    int statusTextColor = 0;
    int btnCompleteAndroidVisibility = 0;
    Drawable step3DotAndroidDrawableOvalA6bd41Size53BgStep3DotAndroidDrawableOvalCccccCSize53Bg = null;
    int retryLayoutAndroidVisibility = 0;
    Drawable step4DotAndroidDrawableOvalA6bd41Size53BgStep4DotAndroidDrawableOvalCccccCSize53Bg = null;
    String statusTextAndroidStringConnectSuccessStatusTextAndroidStringConnectFail = null;
    Drawable step2DotAndroidDrawableOvalA6bd41Size53BgStep2DotAndroidDrawableOvalCccccCSize53Bg = null;
    Drawable step1DotAndroidDrawableOvalA6bd41Size53BgStep1DotAndroidDrawableOvalCccccCSize53Bg = null;
    // Every value below comes from this single read of mStatus.
    Boolean status = mStatus;
    if ((dirtyFlags & 0x3L) != 0) {

        if ((dirtyFlags & 0x3L) != 0) {
            if (status != null && status) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                    dirtyFlags |= 0x20000L;
            }
            else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
            }
        }

        // With a null status this block is skipped and the defaults apply. Both the complete
        // button and the retry row end up visible, the text is set to null, the colour is 0 and
        // the four dots' backgrounds are set to null.
        if (status != null) {

                // read status ? @color/color_a6bd41 : @color/color_e94f4f
            statusTextColor = status ? DynamicUtil.getColorFromResource(statusText, R.color.color_a6bd41) : DynamicUtil.getColorFromResource(statusText, R.color.color_e94f4f);

                // read status ? VISIBLE : GONE
            btnCompleteAndroidVisibility = status ? View.VISIBLE : View.GONE;

                // read status ? @drawable/oval_a6bd41_size_5_3_bg : @drawable/oval_cccccc_size_5_3_bg
            step3DotAndroidDrawableOvalA6bd41Size53BgStep3DotAndroidDrawableOvalCccccCSize53Bg = status ? DynamicUtil.getDrawableFromResource(step3Dot, R.drawable.oval_a6bd41_size_5_3_bg) : DynamicUtil.getDrawableFromResource(step3Dot, R.drawable.oval_cccccc_size_5_3_bg);

                // read status ? GONE : VISIBLE
            retryLayoutAndroidVisibility = status ? View.GONE : View.VISIBLE;

                // read status ? @drawable/oval_a6bd41_size_5_3_bg : @drawable/oval_cccccc_size_5_3_bg
            step4DotAndroidDrawableOvalA6bd41Size53BgStep4DotAndroidDrawableOvalCccccCSize53Bg = status ? DynamicUtil.getDrawableFromResource(step4Dot, R.drawable.oval_a6bd41_size_5_3_bg) : DynamicUtil.getDrawableFromResource(step4Dot, R.drawable.oval_cccccc_size_5_3_bg);

                // read status ? @string/connect_success : @string/connect_fail
            statusTextAndroidStringConnectSuccessStatusTextAndroidStringConnectFail = status ? statusText.getResources().getString(R.string.connect_success) : statusText.getResources().getString(R.string.connect_fail);

                // read status ? @drawable/oval_a6bd41_size_5_3_bg : @drawable/oval_cccccc_size_5_3_bg
            step2DotAndroidDrawableOvalA6bd41Size53BgStep2DotAndroidDrawableOvalCccccCSize53Bg = status ? DynamicUtil.getDrawableFromResource(step2Dot, R.drawable.oval_a6bd41_size_5_3_bg) : DynamicUtil.getDrawableFromResource(step2Dot, R.drawable.oval_cccccc_size_5_3_bg);

                // read status ? @drawable/oval_a6bd41_size_5_3_bg : @drawable/oval_cccccc_size_5_3_bg
            step1DotAndroidDrawableOvalA6bd41Size53BgStep1DotAndroidDrawableOvalCccccCSize53Bg = status ? DynamicUtil.getDrawableFromResource(step1Dot, R.drawable.oval_a6bd41_size_5_3_bg) : DynamicUtil.getDrawableFromResource(step1Dot, R.drawable.oval_cccccc_size_5_3_bg);
        }
    }
    // Every target view is written whenever either bit is set. For example, status false gives
    // btnComplete GONE and retryLayout VISIBLE, the connect_fail text in color_e94f4f, and the
    // oval_cccccc background on all four dots.
    if ((dirtyFlags & 0x3L) != 0) {

        this.btnComplete.setVisibility(btnCompleteAndroidVisibility);
        ViewBindingAdapter.setBackground(this.step1Dot, step1DotAndroidDrawableOvalA6bd41Size53BgStep1DotAndroidDrawableOvalCccccCSize53Bg);
        ViewBindingAdapter.setBackground(this.step2Dot, step2DotAndroidDrawableOvalA6bd41Size53BgStep2DotAndroidDrawableOvalCccccCSize53Bg);
        TextViewBindingAdapter.setText(this.statusText, statusTextAndroidStringConnectSuccessStatusTextAndroidStringConnectFail);
        this.statusText.setTextColor(statusTextColor);
        ViewBindingAdapter.setBackground(this.step3Dot, step3DotAndroidDrawableOvalA6bd41Size53BgStep3DotAndroidDrawableOvalCccccCSize53Bg);
        ViewBindingAdapter.setBackground(this.step4Dot, step4DotAndroidDrawableOvalA6bd41Size53BgStep4DotAndroidDrawableOvalCccccCSize53Bg);
        this.retryLayout.setVisibility(retryLayoutAndroidVisibility);
    }
  }
  public static FragmentBgMusicAddRcuStep4Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Delegates to DataBindingUtil to inflate this layout and return its binding, attaching to root
   * only when attachToRoot is true.
   */
  public static FragmentBgMusicAddRcuStep4Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentBgMusicAddRcuStep4Binding>inflate(inflater, cn.lanberen.rcuclient.R.layout.fragment_bg_music_add_rcu_step_4, root, attachToRoot, bindingComponent);
  }
  public static FragmentBgMusicAddRcuStep4Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentBgMusicAddRcuStep4Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.fragment_bg_music_add_rcu_step_4, null, false), bindingComponent);
  }
  public static FragmentBgMusicAddRcuStep4Binding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentBgMusicAddRcuStep4Binding bind(View view, DataBindingComponent bindingComponent) {
    // Throws unless the view is the untouched root of this layout, so a view from another layout
    // or a root already bound is refused.
    if (!"layout/fragment_bg_music_add_rcu_step_4_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentBgMusicAddRcuStep4Binding(bindingComponent, view);
  }
}
