/*
 * Binds one help-centre article row whose TextView shows the title of the entity given through
 * setEntity or setVariable. Setting the entity raises a dirty bit and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock and rewrites the title when the
 * entity bit or the full-invalidate bit is set. The static inflate and bind overloads check the
 * root's layout tag before constructing.
 */
package cn.lanberen.usercenter.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.usercenter.BR;
import cn.lanberen.usercenter.R;
import cn.lanberen.usercenter.entities.ServiceCenterEntity;

/**
 * Binding of layout/item_service_center.xml, one article of the help centre: shows the title of
 * its ServiceCenterEntity.
 */
public class ItemServiceCenterBinding extends ViewDataBinding {

    /**
     * No included layouts and no views looked up by id, so mapBindings finds both views through
     * their tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bit 0x1 marks an entity change and 0x2 marks invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    // variables
    private ServiceCenterEntity mEntity;

    public ItemServiceCenterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The array has size 2: index 0 is the root LinearLayout and index 1 is the title
        // TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // Both marker tags are cleared once the views are mapped, before setRootTag ties the
        // binding to the root.
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment rather than an OR, so the starting value -1 and any pending 0x1
                // are replaced by 0x2 alone. That is enough, because executeBindings tests both
                // bits together.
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
            // BR.entity is the id of the layout's entity variable. Any other id returns false and
            // leaves the binding untouched.
            case BR.entity :
                // A value that is not a ServiceCenterEntity makes the cast throw
                // ClassCastException.
                setEntity((ServiceCenterEntity) variable);
                break;
            default:
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setEntity(ServiceCenterEntity Entity) {
        // Null is accepted; the next pass then writes a null title.
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its entity property changed. requestRebind then
        // schedules executeBindings, so several calls before it runs are applied in one pass.
        notifyPropertyChanged(BR.entity);
        super.requestRebind();
    }
    public ServiceCenterEntity getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The entity is not observed. A title changed inside the same entity shows only after
        // setEntity or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String entityTitle = null;
        ServiceCenterEntity entity = mEntity;

        // 0x3 is the entity bit 0x1 OR the invalidate bit 0x2. Right after construction the flags
        // are 0x2, so the title is read (null if no entity yet). After setEntity they hold 0x1.
        // With 0 nothing is read.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null entity leaves entityTitle null, and that null is what setText receives.
                if (entity != null) {
                    // read entity.title
                    entityTitle = entity.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, entityTitle);
        }
    }
    public static ItemServiceCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemServiceCenterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate returns the binding as the generic type, hence the cast.
        return (ItemServiceCenterBinding)DataBindingUtil.inflate(inflater, R.layout.item_service_center, root, attachToRoot, bindingComponent);
    }
    public static ItemServiceCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemServiceCenterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_service_center, null, false), bindingComponent);
    }
    public static ItemServiceCenterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemServiceCenterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only an unbound root of item_service_center carries this tag; any other view throws.
        if (!"layout/item_service_center_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemServiceCenterBinding(bindingComponent, view);
    }
}
