/*
 * Binds KeyInfo switches to rows showing the name, and marks the row layout as selected when the
 * switch status is true. Selection is set in both branches so a recycled row never keeps the state
 * of an earlier item.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.KeyInfo;

import java.util.List;

public class SpaceSwitchControlAdapter extends BaseAdapter1<KeyInfo> {

    public SpaceSwitchControlAdapter(Context context, List<KeyInfo> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        KeyInfo item = getItem(position);
        TextView tvName = holder.getView(R.id.tv_space_switch_name);
        RelativeLayout re_space_switch_layout = holder.getView(R.id.re_space_switch_layout);
        tvName.setText(item.getName());
        // The selected state lets the layout's selector drawables show the on look. Both branches
        // are needed because views are recycled.
        if (item.isStatus()) //开启状态
            re_space_switch_layout.setSelected(true);
        else
            re_space_switch_layout.setSelected(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_space_device_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
}
