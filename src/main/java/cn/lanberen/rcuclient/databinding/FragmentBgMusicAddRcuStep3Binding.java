/*
 * Wraps the third add-step layout, whose only tracked view is its root LinearLayout, in a binding
 * object. With no ids and no variables, the constructor just takes slot 0 from mapBindings, and
 * each rebind merely clears the dirty flags. The static inflate and bind factories check the
 * layout tag before constructing the binding.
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

public class FragmentBgMusicAddRcuStep3Binding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // A null id table means mapBindings finds views only by layout tag, which here is the root
    // alone.
    sViewsWithIds = null;
  }
  // views
  private final LinearLayout rootLayout;
  // runtime
  private long mDirtyFlags = -1;

  public FragmentBgMusicAddRcuStep3Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // One slot is enough because only the root, slot 0, is recorded.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the layout tag checked in bind, and setRootTag then links this binding to the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Setting bit 0x1 and requesting a rebind leaves hasPendingBindings true until executeBindings
   * zeroes the flags.
   */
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

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Reading and resetting the flags under the lock is the whole rebind, as no view here depends on
   * data.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  public static FragmentBgMusicAddRcuStep3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Delegates to DataBindingUtil, which inflates the layout and returns the binding matched to it,
   * attaching to root only when attachToRoot is true.
   */
  public static FragmentBgMusicAddRcuStep3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentBgMusicAddRcuStep3Binding>inflate(inflater, cn.lanberen.rcuclient.R.layout.fragment_bg_music_add_rcu_step_3, root, attachToRoot, bindingComponent);
  }
  public static FragmentBgMusicAddRcuStep3Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentBgMusicAddRcuStep3Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.fragment_bg_music_add_rcu_step_3, null, false), bindingComponent);
  }
  public static FragmentBgMusicAddRcuStep3Binding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentBgMusicAddRcuStep3Binding bind(View view, DataBindingComponent bindingComponent) {
    // Throws for any view that is not the untouched root of this layout, including a root that has
    // already been bound once.
    if (!"layout/fragment_bg_music_add_rcu_step_3_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentBgMusicAddRcuStep3Binding(bindingComponent, view);
  }
}
