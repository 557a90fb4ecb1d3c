/*
 * Lists panel devices by name and highlights the selected row with a green background and selected
 * state, the others white. The selection starts at the first row and is stored by
 * setSelectedPosition without refreshing, so the caller must notify the adapter to redraw. Each
 * bind also logs the item's name.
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
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceInfo;

import java.util.List;

/**
 * 面板列表适配器
 */
public class DeviceSwitchListAdapter extends BaseAdapter1<DeviceInfo> {

    private int mSelectedPosition = 0;
    private String TAG = DeviceSwitchListAdapter.class.getSimpleName();

    public DeviceSwitchListAdapter(Context context, List<DeviceInfo> list) {
        super(context,list);
    }

    @Override
    public DeviceInfo getItem(int position) {
        // Reads the inherited list directly, so position must lie within it; getItemCount reports
        // zero for a null list, so no bind asks for an item then.
        return mList.get(position);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DeviceInfo item = getItem(position);
        TextView name = (TextView) holder.getView(R.id.tv_switch_name);
        TextView status = (TextView) holder.getView(R.id.tv_switch_status);
        LinearLayout llySwitchRoot = (LinearLayout) holder.getView(R.id.lly_item_device_switch_root);

        name.setText(item.getName());
        // Both branches set background and state so a holder bound earlier for the selected row
        // loses its highlight.
        if (mSelectedPosition == position) {
            llySwitchRoot.setBackgroundResource(R.color.green_aec353);
            llySwitchRoot.setSelected(true);
        } else {
            llySwitchRoot.setBackgroundResource(R.color.white);
            llySwitchRoot.setSelected(false);
        }
        // A failure while logging is caught and printed so it cannot abort binding.
        try {
            LogUtils.d(TAG, "item.getName() == " + item.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflate = inflater.inflate(R.layout.item_device_switch_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public int getmSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

}
