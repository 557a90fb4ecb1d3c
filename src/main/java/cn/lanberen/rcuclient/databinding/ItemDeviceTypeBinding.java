/*
 * Binds a single String, name, to the text of tvBgm in the item_device_type layout. setName stores
 * the value, sets dirty bit 0x1 and requests a rebind. executeBindings then takes and clears
 * mDirtyFlags under the lock and writes the text if bit 0x1 or the all-fields bit 0x2 is set.
 * Nothing is observed, so only setName and invalidateAll lead to updates.
 */
package cn.lanberen.rcuclient.databinding;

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

import cn.lanberen.rcuclient.R;

public class ItemDeviceTypeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is reached by id alone; both slots come from binding tags.
        sViewsWithIds = null;
    }

    private final LinearLayout cardLayout;
    public final TextView tvBgm;
    private String mName;
    private long mDirtyFlags = -1L;

    public ItemDeviceTypeBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: name is a plain String, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        // Slot 0 is the root LinearLayout and slot 1 the text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.cardLayout = (LinearLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.tvBgm = (TextView) bindings[1];
        this.tvBgm.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the all-fields bit and mask 0x3 includes it, so the first pass sets the text
            // even when setName was never called, writing null.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 32 is known; a non-String value for it fails the cast with ClassCastException.
        if (variableId == 32) {
            setName((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setName(String Name) {
        this.mName = Name;
        synchronized (this) {
            mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    public String getName() {
        return mName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once after the snapshot; a setName after this point sets bit 0x1 again and leads to
        // another pass.
        java.lang.String name = mName;

        if ((dirtyFlags & 0x3) != 0) {
            TextViewBindingAdapter.setText(this.tvBgm, name);
        }
    }

    /**
     * Overloads without a component fall back to DataBindingUtil's default one; those without a
     * parent inflate detached and go through bind.
     */
    public static ItemDeviceTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceTypeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemDeviceTypeBinding>inflate(inflater, R.layout.item_device_type, root, attachToRoot, bindingComponent);
    }
    public static ItemDeviceTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceTypeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_device_type, null, false), bindingComponent);
    }
    public static ItemDeviceTypeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDeviceTypeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, putting the tag found into the
        // RuntimeException message.
        if (!"layout/item_device_type_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDeviceTypeBinding(bindingComponent, view);
    }
}
