/*
 * Binds a light-control screen to a DeviceInfo entity: six text views show the entity's
 * device-and-key name and the names of the key objects at list positions 1 to 5. setEntity stores
 * the entity and marks it dirty. onFieldChange turns change events from the entity, or from any
 * watched key, into bits in mDirtyFlags. executeBindings later takes and clears those bits under
 * the object lock, reads only what the set bits need, re-registers watches on the current keys and
 * writes text to the affected views. The static inflate and bind methods build instances from the
 * fragment_light layout.
 */
package cn.lanberen.rcuclient.databinding;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;

public class FragmentLightBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no bound expression to their slots in the bindings array,
     * slots 7 to 13. The root (slot 0) and the six text views (slots 1 to 6) are found through
     * their tags instead.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lly_light1, 7);
        sViewsWithIds.put(R.id.lly_light2, 8);
        sViewsWithIds.put(R.id.lly_light3, 9);
        sViewsWithIds.put(R.id.lly_second_tab, 10);
        sViewsWithIds.put(R.id.lly_light4, 11);
        sViewsWithIds.put(R.id.lly_light5, 12);
        sViewsWithIds.put(R.id.lly_light6, 13);
    }
    // views
    public final android.widget.LinearLayout llyLight1;
    public final android.widget.LinearLayout llyLight2;
    public final android.widget.LinearLayout llyLight3;
    public final android.widget.LinearLayout llyLight4;
    public final android.widget.LinearLayout llyLight5;
    public final android.widget.LinearLayout llyLight6;
    public final android.widget.LinearLayout llySecondTab;
    private final android.widget.ScrollView mboundView0;
    public final android.widget.TextView tvLight1;
    public final android.widget.TextView tvLight2;
    public final android.widget.TextView tvLight3;
    public final android.widget.TextView tvLight4;
    public final android.widget.TextView tvLight5;
    public final android.widget.TextView tvLight6;
    // variables
    private DeviceInfo mEntity;
    
    /**
     * Dirty bits: 0x1 is the key at index 4, 0x2 index 3, 0x4 index 2, 0x8 index 1, 0x10 the
     * entity, 0x20 index 5 and 0x40 full invalidation; 0x7f covers them all. Starting at -1 marks
     * everything dirty until the constructor's invalidateAll sets it to 0x40, which still passes
     * every mask tested in executeBindings.
     */
    private long mDirtyFlags = -1;

    public FragmentLightBinding(android.databinding.DataBindingComponent bindingComponent, 
        android.view.View root) {
        // The 6 reserves observable slots 0 to 5, the slot numbers used by updateRegistration and
        // dispatched in onFieldChange.
        super(bindingComponent, root, 6);
        // 14 slots in total: the root, the six tagged text views and the seven views listed in
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 14,sIncludes,sViewsWithIds);
        this.llyLight1 = (android.widget.LinearLayout)bindings[7];
        this.llyLight2 = (android.widget.LinearLayout)bindings[8];
        this.llyLight3 = (android.widget.LinearLayout)bindings[9];
        this.llyLight4 = (android.widget.LinearLayout)bindings[11];
        this.llyLight5 = (android.widget.LinearLayout)bindings[12];
        this.llyLight6 = (android.widget.LinearLayout)bindings[13];
        this.llySecondTab = (android.widget.LinearLayout)bindings[10];
        this.mboundView0 = (android.widget.ScrollView)bindings[0];
        // Clears the tag by which mapBindings found this view.
        this.mboundView0.setTag(null);
        this.tvLight1 = (android.widget.TextView)bindings[1];
        this.tvLight1.setTag(null);
        this.tvLight2 = (android.widget.TextView)bindings[2];
        this.tvLight2.setTag(null);
        this.tvLight3 = (android.widget.TextView)bindings[3];
        this.tvLight3.setTag(null);
        this.tvLight4 = (android.widget.TextView)bindings[4];
        this.tvLight4.setTag(null);
        this.tvLight5 = (android.widget.TextView)bindings[5];
        this.tvLight5.setTag(null);
        this.tvLight6 = (android.widget.TextView)bindings[6];
        this.tvLight6.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the text views are written even
        // before an entity is set; until then each receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: the single 0x40 bit already satisfies every mask in
                // executeBindings, so no other bit would add anything.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set, including one from a field change not yet bound, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
        
            // 17 is the entity variable id, the same id that setEntity passes to
            // notifyPropertyChanged. Any other id changes nothing and returns false.
            case 17 :
                setEntity((DeviceInfo) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setEntity(DeviceInfo Entity) {
        // Moves the slot-4 watch from the previous entity to this one, so its later change events
        // reach onChangeEntity; passing null only drops the watch.
        updateRegistration(4, Entity);
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Reports variable 17 as changed to this binding's observers, then schedules
        // executeBindings.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public DeviceInfo getEntity() {
        return mEntity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. A true result makes the
        // binding schedule a rebind; false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onChangeKeysEntityIn((KeyInfo) object, fieldId);
            case 1 :
                return onChangeKeysEntityIn1((KeyInfo) object, fieldId);
            case 2 :
                return onChangeKeysEntityIn2((KeyInfo) object, fieldId);
            case 3 :
                return onChangeKeysEntityIn3((KeyInfo) object, fieldId);
            case 4 :
                return onChangeEntity((DeviceInfo) object, fieldId);
            case 5 :
                return onChangeKeysEntityIn4((KeyInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKeysEntityIn(KeyInfo KeysEntityIn, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the id for the whole object having changed, sets a bit. A change
            // reported under any specific property id returns false and no text is refreshed.
            case 0:
                synchronized(this) {
                        // Bit 0x1 reruns only the index-4 branch and the tvLight5 write.
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeKeysEntityIn1(KeyInfo KeysEntityIn, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        // Bit 0x2 refreshes only the index-3 key and tvLight4.
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeKeysEntityIn2(KeyInfo KeysEntityIn, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        // Bit 0x4 refreshes only the index-2 key and tvLight3.
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeKeysEntityIn3(KeyInfo KeysEntityIn, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        // Bit 0x8 refreshes only the index-1 key and tvLight2.
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeEntity(DeviceInfo Entity, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        // This is the same bit setEntity sets. 0x10 is in every mask, so an entity
                        // change re-reads every key and rewrites all six texts.
                        mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeKeysEntityIn4(KeyInfo KeysEntityIn, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        // Bit 0x20 refreshes only the index-5 key and tvLight6.
                        mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String entityKeys1NameLightname4 = null;
        cn.lanberen.rcuclient.entities.KeyInfo entityKeysLight4 = null;
        java.util.List<cn.lanberen.rcuclient.entities.KeyInfo> entityKeys = null;
        java.lang.String entityKeys5NameLightname6 = null;
        cn.lanberen.rcuclient.entities.KeyInfo entityKeysLight2 = null;
        java.lang.String entityKeysNameLightname1 = null;
        java.lang.String entityKeys2NameLightname3 = null;
        java.lang.String entityKeys3NameLightname4 = null;
        cn.lanberen.rcuclient.entities.KeyInfo entityKeysLight5 = null;
        java.lang.String entityDeviceAndKeyName = null;
        cn.lanberen.rcuclient.entities.KeyInfo entityKeysLight3 = null;
        // The entity is read once into a local. Every derived value starts null and stays null
        // when the entity, its key list or a key is null, and that null is what reaches setText.
        cn.lanberen.rcuclient.entities.DeviceInfo entity = mEntity;
        cn.lanberen.rcuclient.entities.KeyInfo entityKeysLight1 = null;

        // Entered when any bit is set. Each branch below tests its own key bit together with 0x10
        // and 0x40.
        if ((dirtyFlags & 0x7fL) != 0) {


                if (entity != null) {
                    // read entity.keys
                    entityKeys = entity.getKeys();
                }
                // 0x51 = 0x40 | 0x10 | 0x1. Example: if only the index-2 key reported a change,
                // dirtyFlags is 0x4. This test and those for 0x52, 0x58, 0x70 and 0x50 then fail,
                // so only the 0x54 branch and the tvLight3 write run.
                if ((dirtyFlags & 0x51L) != 0) {

                        if (entityKeys != null) {
                            // read entity.keys[4]
                            entityKeysLight4 = getFromList(entityKeys, 4);
                        }
                        // Re-registers slot 0 on whatever object is now at index 4, so a replaced
                        // key stops reporting and the new one starts; null clears the slot.
                        updateRegistration(0, entityKeysLight4);


                        if (entityKeysLight4 != null) {
                            // read entity.keys[4].name
                            entityKeys1NameLightname4 = entityKeysLight4.getName();
                        }
                }
                if ((dirtyFlags & 0x52L) != 0) {


                        if (entityKeys != null) {
                            // read entity.keys[3]
                            entityKeysLight3 = getFromList(entityKeys, 3);
                        }
                        updateRegistration(1, entityKeysLight3);


                        if (entityKeysLight3 != null) {
                            // read entity.keys[3].name
                            entityKeys2NameLightname3 = entityKeysLight3.getName();
                        }
                }
                if ((dirtyFlags & 0x54L) != 0) {


                        if (entityKeys != null) {
                            // read entity.keys[2]
                            entityKeysLight2 = getFromList(entityKeys, 2);
                        }
                        updateRegistration(2, entityKeysLight2);


                        if (entityKeysLight2 != null) {
                            // read entity.keys[2].name
                            entityKeysNameLightname1 = entityKeysLight2.getName();
                        }
                }
                if ((dirtyFlags & 0x58L) != 0) {


                        if (entityKeys != null) {
                            // read entity.keys[1]
                            entityKeysLight1 = getFromList(entityKeys, 1);
                        }
                        updateRegistration(3, entityKeysLight1);


                        if (entityKeysLight1 != null) {
                            // read entity.keys[1].name
                            entityKeys3NameLightname4 = entityKeysLight1.getName();
                        }
                }
                if ((dirtyFlags & 0x70L) != 0) {


                        if (entityKeys != null) {
                            // read entity.keys[5]
                            entityKeysLight5 = getFromList(entityKeys, 5);
                        }
                        // Slot 5 pairs with bit 0x20 because slot 4 and bit 0x10 belong to the
                        // entity.
                        updateRegistration(5, entityKeysLight5);


                        if (entityKeysLight5 != null) {
                            // read entity.keys[5].name
                            entityKeys5NameLightname6 = entityKeysLight5.getName();
                        }
                }
                // The device-and-key name depends only on the entity, so its mask has no key bit.
                if ((dirtyFlags & 0x50L) != 0) {


                        if (entity != null) {
                            // read entity.deviceAndKeyName
                            entityDeviceAndKeyName = entity.getDeviceAndKeyName();
                        }
                }
        }
        // Each view write uses the same mask as the branch that computed its value, so a view is
        // written only when its value was recomputed in this pass.
        if ((dirtyFlags & 0x50L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLight1, entityDeviceAndKeyName);
        }
        if ((dirtyFlags & 0x58L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLight2, entityKeys3NameLightname4);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLight3, entityKeysNameLightname1);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLight4, entityKeys2NameLightname3);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLight5, entityKeys1NameLightname4);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLight6, entityKeys5NameLightname6);
        }
    }
    /**
     * Inflates fragment_light for the given parent with the default binding component;
     * attachToRoot has LayoutInflater's meaning.
     */
    public static FragmentLightBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLightBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentLightBinding>inflate(inflater, R.layout.fragment_light, root, attachToRoot, bindingComponent);
    }
    public static FragmentLightBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLightBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the resulting root view.
        return bind(inflater.inflate(R.layout.fragment_light, null, false), bindingComponent);
    }
    public static FragmentLightBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentLightBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's marker string. A view with any other tag, or with
        // none, is rejected with a RuntimeException.
        if (!"layout/fragment_light_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentLightBinding(bindingComponent, view);
    }
}
