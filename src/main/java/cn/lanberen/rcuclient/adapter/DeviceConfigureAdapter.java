/*
 * Lists discovered devices by host name and serial number, labelling each as open or add depending
 * on whether it is already among the added devices. The added list is supplied separately through
 * setHasDeviceData and is matched by comparing each serial number with a device number;
 * getHasDevice uses the same match to return the added entry for a serial. The selected position
 * is stored here but not read when binding.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.middlecontroller.entities.DeviceConfigureEntity;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.List;

public class DeviceConfigureAdapter extends BaseAdapter {

    public static final int CONTENT = 0;
    public static final int HEARD = 1;
    /**
     * Starts at 1, and setSelectedPosition refuses 0, so the stored value is never 0.
     */
    private int mSelectedPosition = 1;
    private List<DeviceConfigureEntity> mList;
    private List<RcuDeviceEntity> mHasDeviceData;

    public DeviceConfigureAdapter(Context context, List<DeviceConfigureEntity> list) {
        super(context);
        mList = list;
    }

    @Override
    public DeviceConfigureEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        DeviceConfigureEntity item = getItem(position);
        ImageView icon = (ImageView) holder.getView(R.id.img_device_configture);
        TextView name = (TextView) holder.getView(R.id.tv_device_name);
        TextView tvAdd = (TextView) holder.getView(R.id.tv_add);
        name.setText(item.getSystemInfo().getHostname());
        TextView sn = (TextView) holder.getView(R.id.tv_sn);
        sn.setText(item.getSystemInfo().getSn());

        // mark the device as already added when its serial number is in the added list
        if (!CommonUtils.isListEmpty(mHasDeviceData)) {
            for (RcuDeviceEntity deviceEntity : mHasDeviceData) {
                if (TextUtils.equals(item.getSystemInfo().getSn(), deviceEntity.getDeviceNum())) {
                    // The flag is written onto the entity itself and this adapter never clears it,
                    // so a row once matched keeps showing the open label even if the added list
                    // later changes.
                    item.getSystemInfo().setHas(true);
                    break;
                }
            }
        }

        // Rows with the flag set show the open label; the others show the add label.
        if (item.getSystemInfo().isHas()) {
            tvAdd.setText("打开");
        } else {
            tvAdd.setText("添加");
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflate = inflater.inflate(R.layout.item_device_cofigture_list, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != 0) {
            mSelectedPosition = selectedPosition;
        }
    }

    /**
     * Rows are not rebound here; the caller must refresh the adapter for new labels to show.
     */
    public void setHasDeviceData(List<RcuDeviceEntity> hasDeviceData) {
        mHasDeviceData = hasDeviceData;
    }

    /**
     * Returns the first added device whose device number equals sn, or null when none matches or
     * the added list is empty.
     */
    public RcuDeviceEntity getHasDevice(String sn) {

        if (!CommonUtils.isListEmpty(mHasDeviceData)) {

            for (RcuDeviceEntity rcuDeviceEntity : mHasDeviceData) {
                if (TextUtils.equals(sn, rcuDeviceEntity.getDeviceNum())) {
                    return rcuDeviceEntity;
                }
            }
        }
        return null;
    }
}
