/*
 * Shows device type names in a drawer and highlights the selected row with a white background, the
 * others light grey. Unlike the other drawer adapters here, setting the selection refreshes the
 * whole list at once, so callers need no separate notify.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;

import java.util.List;

public class DeviceTypeDrawerAdapter extends BaseAdapter1<DeviceTypeEntity> {
    /**
     * Starts on the first row; any value is accepted, and one outside the list highlights nothing.
     */
    private int mSelectedPosition = 0;

    public DeviceTypeDrawerAdapter(Context context, List<DeviceTypeEntity> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DeviceTypeEntity item = getItem(position);
        TextView content = (TextView) holder.getView(R.id.tv_secne_name);
        content.setText(item.getName());
        LinearLayout lly_root = (LinearLayout) holder.getView(R.id.lly_root_drawer_content);
        // Both branches set state and background so a holder bound earlier loses a stale
        // highlight.
        if (position == mSelectedPosition) {
            lly_root.setSelected(true);
            lly_root.setBackgroundResource(R.color.white);

        } else {
            lly_root.setSelected(false);
            lly_root.setBackgroundResource(R.color.gray_f2f2f2);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflate;
        inflate = inflater.inflate(R.layout.item_drawer_content_list, parent, false);
        return new ViewHolder(inflate);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        // Rebinding every row redraws both the previously selected row and the new one.
        notifyDataSetChanged();
    }
}
