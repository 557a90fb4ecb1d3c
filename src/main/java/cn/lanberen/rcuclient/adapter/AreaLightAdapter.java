/*
 * Shows light keys, each row with an icon and a name taken from its KeyInfo.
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
import cn.lanberen.rcuclient.entities.KeyInfo;

import java.util.List;

/**
 * 区域 灯光
 */

public class AreaLightAdapter extends BaseAdapter1<KeyInfo> {

    public AreaLightAdapter(Context context, List<KeyInfo> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_item_area_lighting, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        KeyInfo item = getItem(position);
        ImageView ivLightIcon = holder.getView(R.id.iv_lighting_icon);
        TextView ivLightName = holder.getView(R.id.tv_lighting_name);
        holder.getView(R.id.tv_lighting_name);
        // The icon's selected state follows the key's on/off status, so the view state, not a
        // changed image, marks a lit key.
        ivLightIcon.setSelected(item.getStatus());
        ivLightName.setText(item.getName());
    }
}
