/*
 * Lists existing background music hosts through a data-binding base adapter that binds each item
 * to its row. A tap on a row's gateway area goes to the nested listener's onDeviceClick, along
 * with the holder and position.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.View;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemBgMusicDeviceListBinding;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import java.util.List;

/**
 * @Description： 已有的背景音乐主机列表
 */
public class BgMusicDeviceListAdapter extends DefaultDataBindingAdapter<RcuDeviceEntity> {

    public BgMusicDeviceListAdapter(Context context, List<RcuDeviceEntity> list) {
        super(context, R.layout.item_bg_music_device_list, list);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Holders are assumed to be BindingHolder instances created by the data-binding base
        // adapter.
        ItemBgMusicDeviceListBinding binding = (ItemBgMusicDeviceListBinding) ((BindingHolder) holder).getBinding();
        binding.rlyGateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instanceof check means a null listener, or one of another type, leaves taps
                // with no effect.
                if (mOnItemClickListener instanceof BgMusicDeviceListAdapter.OnItemClickListener) {
                    ((OnItemClickListener) mOnItemClickListener).onDeviceClick(holder, position);
                }
            }
        });
    }

    public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener {

        /**
         * 点击了某个设备
         */
        void onDeviceClick(ViewHolder holder, int position);
    }
}
