/*
 * Shows curtain devices, each row with a name and open, stop and close buttons. Each button click
 * goes to the matching method of the nested OnItemClickListener, with the holder and the position
 * captured at bind time. Each button's selected state mirrors one DeviceInfo status slot.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceInfo;

import java.util.List;

/**
 * 区域 窗帘Adapter
 */

public class AreaCurtainAdapter extends BaseAdapter1<DeviceInfo> {

    public AreaCurtainAdapter(Context context, List<DeviceInfo> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_item_area_curtains, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        DeviceInfo item = getItem(position);

        TextView tvCurtainName = holder.getView(R.id.tv_curtain_name);

        final ImageView open = holder.getView(R.id.iv_open_curtains);
        final ImageView close = holder.getView(R.id.iv_close_curtains);
        final ImageView stop = holder.getView(R.id.iv_stop_curtains);

        // The listener is cast at click time, so mOnItemClickListener must hold an instance of
        // this adapter's nested OnItemClickListener before a button is pressed.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnItemClickListener) mOnItemClickListener).onClickCloseView(holder, position);
            }
        });

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnItemClickListener) mOnItemClickListener).onClickStopView(holder, position);
            }
        });

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnItemClickListener) mOnItemClickListener).onClickOpenView(holder, position);
            }
        });

        // Status slots map as 0 = open, 1 = stop, 2 = close; for example getStatus(1) true
        // highlights only the stop button.
        open.setSelected(item.getStatus(0));
        stop.setSelected(item.getStatus(1));
        close.setSelected(item.getStatus(2));
        tvCurtainName.setText(item.getName());
    }

    /**
     * Supplies an empty onItemClick, so implementers only write the three button callbacks and
     * whole-row clicks do nothing.
     */
    public static abstract class OnItemClickListener implements BaseAdapter1.OnItemClickListener {

        public abstract void onClickOpenView(ViewHolder holder, int position);

        public abstract void onClickStopView(ViewHolder holder, int position);

        public abstract void onClickCloseView(ViewHolder holder, int position);

        @Override
        public void onItemClick(ViewHolder holder, int position) {
        }
    }
}
