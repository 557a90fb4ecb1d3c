/*
 * Shows scenes with a name and a selectable icon, and passes icon taps to a listener that
 * implements the nested interface. updateScene clears the status of the other scenes in the same
 * area and then redraws every row, so the icons' selected state follows each entity's status.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;

import java.util.List;

public class SceneAdapter extends BaseAdapter1<DeviceButtonEntity> {

    public SceneAdapter(Context context, List<DeviceButtonEntity> data) {
        super(context, data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the inflated view gets no layout params built from a parent.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_item_home_secne1, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        TextView tvName = holder.getView(R.id.tv_name);
        ImageView iv_icon = holder.getView(R.id.iv_scene);
        DeviceButtonEntity keyInfo = getItem(position);
        tvName.setText(keyInfo.getSceneName());
        // The icon's selected state mirrors the entity's status and is refreshed on every bind.
        iv_icon.setSelected(keyInfo.isStatus());
        // The last row passes -1 instead of its position. For example, with five rows position 4
        // passes -1 while position 3 passes 3.
        iv_icon.setImageResource(keyInfo.getDrawableIcon((position + 1 == getItemCount() ? -1 : position)));
        // The position is captured at bind time. The registered listener must implement
        // SceneAdapter.OnItemClickListener, because it is cast to that type when the icon is
        // clicked.
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnItemClickListener) mOnItemClickListener).onIconClick(position);
            }
        });
    }

    public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener {

        void onIconClick(int position);

        void onTextViewClick(int position);
    }


    /**
     * The passed entity keeps its own status. Only the others with a different id and an equal
     * area name are switched off; TextUtils.equals treats two null area names as equal. For
     * example, with A and B in area X and C in area Y, updateScene(A) turns B off and leaves C
     * alone.
     */
    public void updateScene(DeviceButtonEntity deviceButtonEntity) {
        // turn off the other scenes of the same area
        for (DeviceButtonEntity devcice :
                mList) {
            if (!TextUtils.equals(devcice.getId(), deviceButtonEntity.getId())){
                if (TextUtils.equals(deviceButtonEntity.getAreaName(),devcice.getAreaName())){
                    devcice.setStatus(false);
                }
            }
        }
        notifyDataSetChanged();
    }
}
