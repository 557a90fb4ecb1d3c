/*
 * Binds AreaEntity items to home area rows, each showing an icon and the entity's name.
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
import cn.lanberen.rcuclient.entities.AreaEntity;
import cn.lanberen.usercenter.utils.ImageLoader1;

import java.util.List;

/**
 * 区域Adapter
 */

public class AreaAdapter extends BaseAdapter1<AreaEntity> {

    public AreaAdapter(Context context, List<AreaEntity> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout's root layout parameters are not
        // applied.
        View view = mLayoutInflater.inflate(R.layout.item_item_home_area, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ImageView ivIcon = holder.getView(R.id.iv_icon);
        // The icon depends only on position: row 0 always gets the smart-area icon, and every
        // later row gets the other-area icon, whatever the entity holds.
        if (position == 0) {
            ImageLoader1.getInstance().setImageResource(ivIcon,R.mipmap.icon_area_smart);
        } else {
            ImageLoader1.getInstance().setImageResource(ivIcon, R.mipmap.icon_area_ohter);
        }

        TextView tvName = holder.getView(R.id.tv_name);
        AreaEntity item = getItem(position);
        tvName.setText(item.getName());
    }
}
