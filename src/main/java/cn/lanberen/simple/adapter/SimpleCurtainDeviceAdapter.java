/*
 * Binds curtain devices through the data-binding adapter, each row offering one or two
 * open/stop/close button groups depending on how many keys the device has. Taps go to an
 * OnItemClickListener subclass as onCurtainClick with a type code. Each button's selected state
 * comes from the device's status at the same index as that code.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemSimpleDeviceCurtainBinding;
import cn.lanberen.rcuclient.entities.DeviceInfo;

import java.util.List;

/**
 * <p>File：SimpleCurtainDeviceAdapter.java</p>
 * <p>Description：窗帘列表</p>
 */

public class SimpleCurtainDeviceAdapter extends DefaultDataBindingAdapter<DeviceInfo> {

    /**
     * Uses item_simple_device_curtain; the raw list's elements are read back through getItem as
     * DeviceInfo.
     */
    public SimpleCurtainDeviceAdapter(Context context, List data) {
        super(context, R.layout.item_simple_device_curtain, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ItemSimpleDeviceCurtainBinding binding = (ItemSimpleDeviceCurtainBinding) ((BindingHolder) holder).getBinding();
        DeviceInfo deviceInfo = getItem(position);
        // Rows for devices without a key list get no visibility, listener or state changes here.
        if (deviceInfo.getKeys() != null) {
            int size = deviceInfo.getKeys().size();

            // Three keys make one group and more than three make two: fewer than 3 hides both
            // containers, exactly 3 shows the first, and 4 or more shows both.
            if (size < 3) {
                binding.rlyContainer.setVisibility(View.INVISIBLE);
                binding.rlyContainer1.setVisibility(View.INVISIBLE);
            } else if (size == 3) {
                binding.rlyContainer.setVisibility(View.VISIBLE);
                binding.rlyContainer1.setVisibility(View.INVISIBLE);
            } else {
                binding.rlyContainer.setVisibility(View.VISIBLE);
                binding.rlyContainer1.setVisibility(View.VISIBLE);
            }
            ImageView open = (ImageView) holder.getView(R.id.iv_open_curtains);
            ImageView close = (ImageView) holder.getView(R.id.iv_close_curtains);
            ImageView stop = (ImageView) holder.getView(R.id.iv_stop_curtains);

            ImageView open1 = (ImageView) holder.getView(R.id.iv_open_curtains1);
            ImageView close1 = (ImageView) holder.getView(R.id.iv_close_curtains1);
            ImageView stop1 = (ImageView) holder.getView(R.id.iv_stop_curtains1);

            // Listeners are attached only when a click listener is set, and the casts require it
            // to be this class's OnItemClickListener.
            if (mOnItemClickListener != null) {
                // Type codes are 0 open, 1 stop and 2 close for the first group, and 3 open, 4
                // stop and 5 close for the second.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnItemClickListener) mOnItemClickListener).onCurtainClick(holder, position, 2);
                    }
                });

                stop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnItemClickListener) mOnItemClickListener).onCurtainClick(holder, position, 1);
                    }
                });

                open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnItemClickListener) mOnItemClickListener).onCurtainClick(holder, position, 0);

                    }
                });

                close1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnItemClickListener) mOnItemClickListener).onCurtainClick(holder, position, 5);
                    }
                });

                stop1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnItemClickListener) mOnItemClickListener).onCurtainClick(holder, position, 4);
                    }
                });

                open1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnItemClickListener) mOnItemClickListener).onCurtainClick(holder, position, 3);
                    }
                });
            }
            // Status indexes follow the same codes, so open reads status 0, stop status 1 and
            // close status 2.
            if (size >= 3) {
                open.setSelected(deviceInfo.getStatus(0));
                stop.setSelected(deviceInfo.getStatus(1));
                close.setSelected(deviceInfo.getStatus(2));
            }
            // The second group's state is read only when a fourth key exists.
            if (size > 3) {
                open1.setSelected(deviceInfo.getStatus(3));
                stop1.setSelected(deviceInfo.getStatus(4));
                close1.setSelected(deviceInfo.getStatus(5));
            }


        }
    }

    /**
     * Listener base that gives onItemClick an empty body, so callers implement only
     * onCurtainClick.
     */
    public abstract static class OnItemClickListener implements BaseAdapter1.OnItemClickListener {
        @Override
        public void onItemClick(ViewHolder holder, int position) {
        }

        /**
         * type is the button code set in onBindViewHolder, from 0 to 5.
         */
        public abstract void onCurtainClick(ViewHolder holder, int position, int type);

    }
}
