/*
 * Binds dimmer devices; each row holds two arc controls with add, reduce and icon buttons. Button
 * taps go to OnItemClickListener methods, where names ending in 1 belong to the second control.
 * Each arc shows the device's value or value1 when the matching check flag is on, and 0 otherwise.
 * The key count decides whether the row and each control are shown.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemSimpleDeviceDimmingBinding;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.widget.SeekArc;

import java.util.List;

/**
 * <p>File：SimpleDimmerDeviceAdapter.java</p>
 * <p>Description：调光灯列表</p>
 */

public class SimpleDimmerDeviceAdapter extends DefaultDataBindingAdapter<DeviceInfo> {

    /**
     * Log tag for the per-row status trace.
     */
    private static final String TAG = "SimpleDimmerDeviceAdapter";

    public SimpleDimmerDeviceAdapter(Context context, List data) {
        super(context, R.layout.item_simple_device_dimming, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        super.onBindViewHolder(holder, position);
        ItemSimpleDeviceDimmingBinding binding = (ItemSimpleDeviceDimmingBinding) ((BindingHolder) holder).getBinding();
        DeviceInfo deviceInfo = getItem(position);
        // Rows for devices without a key list get no progress, visibility or listener changes.
        if (deviceInfo.getKeys() != null) {
            int size = deviceInfo.getKeys().size();
            SeekArc seekArc = (SeekArc) holder.getView(R.id.seek_arc);
            SeekArc seekArc1 = (SeekArc) holder.getView(R.id.seek_arc1);

            // Progress shows the stored level only while the matching control is checked; an
            // unchecked control reads 0 whatever value it holds.
            boolean status = deviceInfo.isCheck();
            LogUtils.d(TAG,position+"，status ="+status);
            seekArc.setProgress(status ? deviceInfo.getValue() : 0);
            seekArc1.setProgress(deviceInfo.isCheck1() ? deviceInfo.getValue1() : 0);
            // The selected state of each dimming block mirrors its check flag.
            binding.rlDimming.setSelected(status);
            binding.rlDimming1.setSelected(deviceInfo.isCheck1());

            // Fewer than 3 keys hide the whole row, exactly 3 hide the first control's block, and
            // 4 or more show both blocks.
            if (size < 3) {
                ((BindingHolder) holder).itemView.setVisibility(View.GONE);
            } else if (size == 3) {
                binding.rlDimming.setVisibility(View.INVISIBLE);
                ((BindingHolder) holder).itemView.setVisibility(View.VISIBLE);
            } else {
                ((BindingHolder) holder).itemView.setVisibility(View.VISIBLE);
                binding.rlDimming.setVisibility(View.VISIBLE);
                binding.rlDimming1.setVisibility(View.VISIBLE);
            }

            // Buttons are wired only when a listener is set, and it must implement this class's
            // OnItemClickListener for the casts.
            if (mOnItemClickListener != null) {
                // The holder and the position captured at bind time are handed back to the
                // listener.
                binding.ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnItemClickListener) mOnItemClickListener).onDimmerAddClick(holder, position);
                    }
                });

                binding.ivReduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnItemClickListener) mOnItemClickListener).onDimmerReduceClick(holder, position);

                    }
                });

                binding.ivDimmingIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnItemClickListener) mOnItemClickListener).onDimmerItemClick(holder, position);
                    }
                });

                binding.ivAdd1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnItemClickListener) mOnItemClickListener).onDimmerAddClick1(holder, position);
                    }
                });

                binding.ivReduce1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnItemClickListener) mOnItemClickListener).onDimmerReduceClick1(holder, position);

                    }
                });

                binding.ivDimmingIcon1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((OnItemClickListener) mOnItemClickListener).onDimmerItemClick1(holder, position);
                    }
                });
            }
        }
    }

    /**
     * Callbacks for both controls: the plain names serve the first block and the names ending in 1
     * the second.
     */
    public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener {
        void onDimmerAddClick(ViewHolder holder, int position);

        void onDimmerReduceClick(ViewHolder holder, int position);

        void onDimmerItemClick(ViewHolder holder, int position);

        void onDimmerAddClick1(ViewHolder holder, int position);

        void onDimmerReduceClick1(ViewHolder holder, int position);

        void onDimmerItemClick1(ViewHolder holder, int position);

    }
}
