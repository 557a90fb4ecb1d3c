/*
 * Shows device-type tabs with a name and an underline view, and tracks one selected tab index.
 * Changing the selection redraws every row so that exactly one tab shows as selected.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;

import java.util.List;

public class SpaceTabAdapter extends BaseAdapter1<DeviceTypeEntity> {

    /**
     * Index into the list, starting with the first tab. It is not range-checked, so a value
     * outside the list leaves no tab selected.
     */
    private int mSelectedPosition = 0;

    public SpaceTabAdapter(Context context, List<DeviceTypeEntity> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        DeviceTypeEntity item = getItem(position);
        TextView tvHead = holder.getView(R.id.tv_tab_name);
        View bottomView = holder.getView(R.id.select_View);
        if (mSelectedPosition == position) {
            tvHead.setSelected(true);
            bottomView.setVisibility(View.VISIBLE);
        } else {
            tvHead.setSelected(false);
            // INVISIBLE rather than GONE keeps the underline's space, so tab heights stay the same
            // whichever tab is selected.
            bottomView.setVisibility(View.INVISIBLE);
        }
        tvHead.setText(item.getName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_menu, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Redraws all tabs so the previously selected tab is cleared too, and returns the index that
     * was stored.
     */
    public int setSelectedPosition(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
        return mSelectedPosition;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
