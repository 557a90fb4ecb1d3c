/*
 * Shows background music scene buttons, each with a name and an icon; the last row is always a
 * "more" entry. A tap on an icon reports its position and view to the nested listener. updateScene
 * keeps at most the given scene highlighted within its area.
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

/**
 * @Description： 背景音乐键盘控制界面控制
 */
public class BackGroundMusicSceneAdapter extends BaseAdapter1<DeviceButtonEntity> {

    public BackGroundMusicSceneAdapter(Context context, List<DeviceButtonEntity> list) {
        super(context, list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_backgroundmusic_home_secne, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        TextView tvName = holder.getView(R.id.tv_name);
        final ImageView ivIcon = holder.getView(R.id.iv_scene);
        DeviceButtonEntity item = getItem(position);
        // With 5 items, positions 0–3 show scene names and status, and position 4 shows "更多"
        // ("more") and keeps whatever selected state it had before.
        if ((position + 1) == getItemCount()) {
            tvName.setText("更多");
        } else {
            tvName.setText(item.getSceneName());
            ivIcon.setSelected(item.isStatus());
        }
        // Scene rows ask for their icon by position, while the last row passes -1 so the item can
        // return its "more" icon.
        ivIcon.setImageResource(item.getBackGroundDrawableIcon((position + 1) == getItemCount() ? -1 : position));
        // The listener is cast at click time, so it must be this adapter's nested
        // OnItemClickListener before any icon is tapped.
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ((OnItemClickListener) mOnItemClickListener).onIconClick(position, ivIcon);
            }
        });
    }

    /**
     * 更新场景
     */
    public void updateScene(DeviceButtonEntity item) {
        // Every entry in the same area as the given item but with a different id is set to not
        // selected. The given item's own status is left as it is, and all rows are then rebound.
        for (DeviceButtonEntity deviceButtonEntity : mList) {
            if (!TextUtils.equals(deviceButtonEntity.getId(), item.getId())) {
                if (TextUtils.equals(item.getAreaName(), deviceButtonEntity.getAreaName())) {
                    deviceButtonEntity.setStatus(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener {

        void onIconClick(int position, View view);

        void onTextViewClick(int position);
    }
}
