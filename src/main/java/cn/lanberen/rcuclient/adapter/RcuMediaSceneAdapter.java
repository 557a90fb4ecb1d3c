/*
 * Binds a list of DeviceButtonEntity scenes to rows inflated from one layout and shows each
 * scene's name. A DeviceInfo can be stored on the adapter for callers to read back later.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.rcuclient.entities.DeviceInfo;

import java.util.List;

public class RcuMediaSceneAdapter extends BaseAdapter1<DeviceButtonEntity> {

    private DeviceInfo mDeviceInfo;

    public RcuMediaSceneAdapter(Context context, List<DeviceButtonEntity> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the name text is filled in from the entity. The other views looked up here keep
        // whatever the inflated layout gives them.
        super.onBindViewHolder(holder, position);
        ImageView mIconCurtain = holder.getView(R.id.iv_icon_scene);
        LinearLayout mScene = holder.getView(R.id.lly_scene);
        TextView tvName = holder.getView(R.id.tv_name);
        DeviceButtonEntity tempEntity = getItem(position);
        tvName.setText(tempEntity.getSceneName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with the parent but not attached to it, so the layout's root
            // size attributes apply and RecyclerView adds the view itself.
            View view = mLayoutInflater.inflate(R.layout.item_media_scene, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
    }

    public DeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }
}
