/*
 * Shows one row of open, stop and close buttons per curtain motor and forwards each press, with
 * the holder and bound position, to a listener of the nested type. The list and item layout
 * handling come from BaseAdapter1; this adapter adds only the three button handlers.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.CurtainMotorEntity;

import java.util.List;

/**
 * 网关单的个窗帘列表适配器
 */
public class CurtainGWAdapter extends BaseAdapter1<CurtainMotorEntity> {
    public CurtainGWAdapter(Context context, List<CurtainMotorEntity> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_item_area_curtains,null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        ImageView curtains_open = (ImageView) holder.getView(R.id.iv_open_curtains);
        ImageView curtains_close = (ImageView) holder.getView(R.id.iv_close_curtains);
        ImageView curtains_stop = (ImageView) holder.getView(R.id.iv_stop_curtains);
        // The casts have no type check, so the listener set on the adapter must be a
        // CurtainGWAdapter.OnItemClickListener before any button is pressed. Each handler keeps
        // the position it was bound with.
        curtains_close.setOnClickListener(new View.OnClickListener() {//关窗帘
            @Override
            public void onClick(View v) {
                ((OnItemClickListener) mOnItemClickListener).onClickCloseView(holder, position);
            }
        });
        curtains_stop.setOnClickListener(new View.OnClickListener() {//stop窗帘
            @Override
            public void onClick(View v) {
                ((OnItemClickListener) mOnItemClickListener).onClickStopView(holder, position);
            }
        });
        curtains_open.setOnClickListener(new View.OnClickListener() {//打开窗帘
            @Override
            public void onClick(View v) {
                ((OnItemClickListener) mOnItemClickListener).onClickOpenView(holder, position);
            }
        });

    }

    /**
     * Gives onItemClick an empty body, so a subclass implements only the three button callbacks
     * and a plain row tap does nothing.
     */
    public static abstract class OnItemClickListener implements BaseAdapter1.OnItemClickListener {
        @Override
        public void onItemClick(ViewHolder holder, int position) {

        }

        public abstract void onClickCloseView(ViewHolder holder, int position);

        public abstract void onClickOpenView(ViewHolder holder, int position);

        public abstract void onClickStopView(ViewHolder holder, int position);
    }
}
