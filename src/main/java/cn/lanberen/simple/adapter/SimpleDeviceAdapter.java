/*
 * Lists device types with item_simple_device and sets each row's icon from the resource id its
 * entity supplies.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemSimpleDeviceBinding;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;

import java.util.List;

/**
 * <p>File：SimpleDeviceAdapter.java</p>
 * <p>Description：读取设备类型数据的列表</p>
 */

public class SimpleDeviceAdapter extends DefaultDataBindingAdapter<DeviceTypeEntity> {
    public SimpleDeviceAdapter(Context context,  List<DeviceTypeEntity> data) {
        super(context, R.layout.item_simple_device, data);
    }

    /**
     * This hook runs before the pending bindings execute; it replaces the base hook rather than
     * extending it, and only sets the icon.
     */
    @Override
    protected void onBeforeExecutePendingBindings(ViewHolder holder, int position) {
        ItemSimpleDeviceBinding binding = (ItemSimpleDeviceBinding)((BindingHolder)holder).getBinding();
        binding.ivIcon.setImageResource(getItem(position).getTypeResourcesIcon());
    }
}
