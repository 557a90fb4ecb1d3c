/*
 * Binds the second add-step screen layout to typed view fields. A static table maps six view ids
 * to slots in the array that mapBindings fills, and the constructor casts each slot into its
 * field. The static inflate and bind factories are the public way to build an instance. There are
 * no binding variables, so a rebind only clears the pending dirty flags and leaves the views
 * untouched.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.lib.view.CustomEditText;
import cn.lanberen.rcuclient.R;

public class FragmentBgMusicAddRcuStep2Binding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root layout, which
   * is found by its layout tag rather than by id.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_contacts, 1);
    sViewsWithIds.put(R.id.et_name, 2);
    sViewsWithIds.put(R.id.tv_name, 3);
    sViewsWithIds.put(R.id.et_pwd, 4);
    sViewsWithIds.put(R.id.btn_back, 5);
    sViewsWithIds.put(R.id.btn_next_step3, 6);
  }
  // views
  public final Button btnBack;
  public final Button btnNextStep3;
  public final CustomEditText etName;
  public final CustomEditText etPwd;
  private final LinearLayout rootLayout;
  public final TextView tvContacts;
  public final TextView tvName;
  // runtime
  private long mDirtyFlags = -1;

  public FragmentBgMusicAddRcuStep2Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The size 7 must be one more than the highest slot used below, which is 6; otherwise reading
    // bindings[6] would fail.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.btnBack = (Button) bindings[5];
    this.btnNextStep3 = (Button) bindings[6];
    this.etName = (CustomEditText) bindings[2];
    this.etPwd = (CustomEditText) bindings[4];
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the layout tag that bind checked, and setRootTag then ties this binding to the root
    // view.
    this.rootLayout.setTag(null);
    this.tvContacts = (TextView) bindings[1];
    this.tvName = (TextView) bindings[3];
    setRootTag(root);
    // Marks everything dirty before the first frame, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
   * This layout declares no variables, so every id is refused with false.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Takes and zeroes the dirty flags under the lock. With no expressions to evaluate, that is all
   * a rebind does here.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  public static FragmentBgMusicAddRcuStep2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentBgMusicAddRcuStep2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentBgMusicAddRcuStep2Binding>inflate(inflater, cn.lanberen.rcuclient.R.layout.fragment_bg_music_add_rcu_step_2, root, attachToRoot, bindingComponent);
  }
  public static FragmentBgMusicAddRcuStep2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and without attaching, so the root gets no parent layout params, then
   * validates and wraps it through bind.
   */
  public static FragmentBgMusicAddRcuStep2Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.fragment_bg_music_add_rcu_step_2, null, false), bindingComponent);
  }
  public static FragmentBgMusicAddRcuStep2Binding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentBgMusicAddRcuStep2Binding bind(View view, DataBindingComponent bindingComponent) {
    // Only the root of a view freshly inflated from this layout carries this exact tag. Any other
    // view makes this throw, and so does a root already bound once, since the constructor replaced
    // its tag.
    if (!"layout/fragment_bg_music_add_rcu_step_2_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentBgMusicAddRcuStep2Binding(bindingComponent, view);
  }
}
