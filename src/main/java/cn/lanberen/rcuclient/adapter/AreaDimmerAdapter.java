/*
 * Shows dimmer devices, each row with a name, a SeekArc for brightness, and add, reduce and icon
 * buttons. The on flag decides both the arc value and the row's selected state. Clicks go to the
 * nested listener with the holder and the bound position.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.widget.SeekArc;

import java.util.List;

/**
 * 区域 调光Adapter
 */

public class AreaDimmerAdapter extends BaseAdapter1<DeviceInfo> {

    private static final String TAG = "AreaDimmerAdapter";

    public AreaDimmerAdapter(Context context, List<DeviceInfo> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_item_area_dimming, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        DeviceInfo item = getItem(position);
        SeekArc seekArc = holder.getView(R.id.seek_arc);

        TextView tvDimmingName = holder.getView(R.id.tv_dimming_name);
        tvDimmingName.setText(item.getName());
        // isCheck is treated as on/off: with value 60 and on, the arc shows 60; with the same
        // value and off, it shows 0 and the row is not selected.
        boolean state = item.isCheck();
        LogUtils.d(TAG, position + "，status =" + state);

        seekArc.setProgress(state ? item.getValue() : 0);

        holder.itemView.setSelected(state);
        // Click listeners are attached only if a listener is already set when the row binds; a
        // listener set later takes effect on the next bind.
        if (mOnItemClickListener != null) {
            holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OnItemClickListener) mOnItemClickListener).onClickAddView(holder, position);
                }
            });

            holder.getView(R.id.iv_reduce).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OnItemClickListener) mOnItemClickListener).onClickReduceView(holder, position);
                }
            });

            // A tap on the icon goes to the generic onItemClick rather than to a dimmer-specific
            // method.
            holder.getView(R.id.iv_dimming_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OnItemClickListener) mOnItemClickListener).onItemClick(holder, position);
                }
            });
        }
    }

    /**
     * Adds the add and reduce button callbacks to the base item-click callback.
     */
    public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener {

        void onClickAddView(ViewHolder holder, int position);

        void onClickReduceView(ViewHolder holder, int position);
    }
}
