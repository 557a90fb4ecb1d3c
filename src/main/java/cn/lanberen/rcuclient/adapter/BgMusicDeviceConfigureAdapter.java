/*
 * Lists the hosts found for configuration, showing each one's hostname and serial number. A host
 * whose serial matches an existing device gets an "open" label; any other gets "add". The existing
 * devices come from setHasDeviceData, and getHasDevice finds one by serial. The adapter also keeps
 * a selected position, which cannot be set to 0.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.middlecontroller.entities.DeviceConfigureEntity;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.List;

/**
 * @Description： 配置提交列表
 */
public class BgMusicDeviceConfigureAdapter extends BaseAdapter {

    /**
     * Row kind values; HEARD also serves as the starting selected position.
     */
    public final static int CONTENT = 0;
    public final static int HEARD = 1;

    private int mSelectedPosition = HEARD;
    private List<DeviceConfigureEntity> mList;
    private List<RcuDeviceEntity> mHasDeviceData; //已有的设备

    public BgMusicDeviceConfigureAdapter(Context context, List<DeviceConfigureEntity> list) {
        super(context);
        mList = list;
    }

    /**
     * 返回当前索引值的数据
     */
    @Override
    public DeviceConfigureEntity getItem(int position) {
        return mList.get(position);
    }

    /**
     * 数据箱显示
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DeviceConfigureEntity entity = getItem(position);
        TextView tvDeviceName = (TextView) holder.getView(R.id.tv_device_name);

        TextView tvAdd = (TextView) holder.getView(R.id.tv_add);
        tvDeviceName.setText(entity.getSystemInfo().getHostname());

        //显示当前主机的序列号
        TextView mSn = (TextView) holder.getView(R.id.tv_sn);
        mSn.setText(entity.getSystemInfo().getSn());


        //如果已有的设备中有该主机的序列号，则显示打开
        if (!CommonUtils.isListEmpty(mHasDeviceData)) {
            for (RcuDeviceEntity rcuDeviceEntity : mHasDeviceData) {
                if (TextUtils.equals(entity.getSystemInfo().getSn(), rcuDeviceEntity.getDeviceNum())) {
                    entity.getSystemInfo().setHas(true);
                    break;
                }
            }
        }

        // The present case shows the open label. Otherwise tv_add shows the add label.
        if (entity.getSystemInfo().isHas()) {
            tvAdd.setText("打开");
        } else {
            tvAdd.setText("添加");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int t) {
        // Inflated against the parent without attaching it, so the row keeps the layout parameters
        // set in its layout.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bg_music_device_cofigture_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }


    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // A request for 0 is ignored: after setSelectedPosition(3) then setSelectedPosition(0),
        // the value is still 3; negative values are stored.
        if (selectedPosition != 0) {
            mSelectedPosition = selectedPosition;
        }
    }


    /**
     * Stores the list reference given; rows bound before this call keep their old labels until
     * they are rebound.
     */
    public void setHasDeviceData(List<RcuDeviceEntity> mHasDeviceData) {
        this.mHasDeviceData = mHasDeviceData;
    }

    /**
     * Returns the first existing device whose number equals the serial, or null when the list is
     * null or empty or nothing matches.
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
