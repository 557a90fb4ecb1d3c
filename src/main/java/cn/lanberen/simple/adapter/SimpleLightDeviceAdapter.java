/*
 * Binds each DeviceInfo to the item_simple_device_light layout and fills a nested three-column
 * grid with a SimpleItemLightAdapter over that device's keys. A click in the inner grid reaches
 * the outer adapter's listener only when that listener implements the nested OnItemClickListener.
 * The callback then gets the outer holder, the device position and the key position.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemSimpleDeviceLightBinding;
import cn.lanberen.rcuclient.entities.DeviceInfo;

import java.util.List;

/**
 * 简约模式灯光adapter
 */
@SuppressWarnings("unused")
public class SimpleLightDeviceAdapter extends
        DefaultDataBindingAdapter<DeviceInfo> {

    public SimpleLightDeviceAdapter(Context context, List<DeviceInfo> items) {
        super(context, R.layout.item_simple_device_light, items);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int parentPosition) {
        super.onBindViewHolder(holder, parentPosition);
        ItemSimpleDeviceLightBinding binding = (ItemSimpleDeviceLightBinding) ((BindingHolder) holder).getBinding();
        // A new layout manager and inner adapter are created on every bind, so a recycled row
        // never keeps the previous device's key list.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        SimpleItemLightAdapter adapter = new SimpleItemLightAdapter(mContext, getItem(parentPosition).getKeys());
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                // A listener that implements only the base interface gets no callback for key
                // clicks, and a null listener fails the instanceof check, so nothing is called.
                if (mOnItemClickListener instanceof SimpleLightDeviceAdapter.OnItemClickListener) {
                    ((SimpleLightDeviceAdapter.OnItemClickListener) mOnItemClickListener).onItemLightClick(holder, parentPosition, position);
                }
            }
        });
    }

    /**
     * Extends the base listener so one object set through setOnItemClickListener can also receive
     * key clicks; position is the index within getKeys() of the device at parentPosition.
     */
    public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener {
        void onItemLightClick(ViewHolder holder, int parentPosition, int position);
    }
}
