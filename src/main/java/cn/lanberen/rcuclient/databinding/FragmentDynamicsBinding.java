/*
 * Holds typed references to the dynamics screen's app bar, toolbar, back and editor icons,
 * message, photos, cancel and selected texts, and its view pager. A static table assigns each of
 * the nine view ids a slot, and mapBindings fills those slots plus slot 0 for the root. The
 * constructor then casts the slots into public fields. No variables or expressions exist, so a
 * rebind only resets the dirty flags, and instances come from the static inflate and bind
 * factories.
 */
package cn.lanberen.rcuclient.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.lib.view.CustomScrollViewPager;
import cn.lanberen.rcuclient.R;

public class FragmentDynamicsBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Assigns slots 1 to 9 to the nine ids. Slot 0 is taken by the root, which is found by its
   * layout tag instead.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.iv_back, 3);
    sViewsWithIds.put(R.id.tv_message, 4);
    sViewsWithIds.put(R.id.tv_photos, 5);
    sViewsWithIds.put(R.id.tv_cancel, 6);
    sViewsWithIds.put(R.id.iv_editor, 7);
    sViewsWithIds.put(R.id.tv_selected, 8);
    sViewsWithIds.put(R.id.view_pager, 9);
  }
  // views
  public final AppBarLayout appBarLayout;
  public final ImageView ivBack;
  public final ImageView ivEditor;
  private final LinearLayout rootLayout;
  public final Toolbar toolbar;
  public final TextView tvCancel;
  public final TextView tvMessage;
  public final TextView tvPhotos;
  public final TextView tvSelected;
  public final CustomScrollViewPager viewPager;
  // runtime
  private long mDirtyFlags = -1;

  public FragmentDynamicsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The count 10 is the highest slot, 9, plus one.
    final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.appBarLayout = (AppBarLayout) bindings[1];
    this.ivBack = (ImageView) bindings[3];
    this.ivEditor = (ImageView) bindings[7];
    this.rootLayout = (LinearLayout) bindings[0];
    // Only the root carries a binding tag here, so it alone has its tag cleared, and setRootTag
    // then ties this binding to the root view.
    this.rootLayout.setTag(null);
    this.toolbar = (Toolbar) bindings[2];
    this.tvCancel = (TextView) bindings[6];
    this.tvMessage = (TextView) bindings[4];
    this.tvPhotos = (TextView) bindings[5];
    this.tvSelected = (TextView) bindings[8];
    this.viewPager = (CustomScrollViewPager) bindings[9];
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the single dirty bit and requests a rebind, which executeBindings answers by zeroing the
   * flags.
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

  /**
   * With no variables declared, every id is rejected.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  /**
   * Uses the default binding component, then inflates the layout through DataBindingUtil.
   */
  public static FragmentDynamicsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentDynamicsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return DataBindingUtil.<FragmentDynamicsBinding>inflate(inflater, cn.lanberen.rcuclient.R.layout.fragment_dynamics, root, attachToRoot, bindingComponent);
  }
  public static FragmentDynamicsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates detached with no parent and hands the view to bind for the tag check.
   */
  public static FragmentDynamicsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(cn.lanberen.rcuclient.R.layout.fragment_dynamics, null, false), bindingComponent);
  }
  public static FragmentDynamicsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static FragmentDynamicsBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws a RuntimeException naming the tag it found when the view is not an unbound root of
    // this layout.
    if (!"layout/fragment_dynamics_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentDynamicsBinding(bindingComponent, view);
  }
}
