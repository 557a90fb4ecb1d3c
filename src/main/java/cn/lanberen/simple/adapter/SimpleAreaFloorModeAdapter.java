/*
 * Lists floors through the data-binding base adapter with item_space_area_floor_mode. Before the
 * pending bindings run, it picks each row's icon from the floor's type.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.entities.FloorEntity;

import java.util.List;

/**
 * <p>Description：选择房间列表</p>
 */

public class SimpleAreaFloorModeAdapter extends DefaultDataBindingAdapter<FloorEntity> {
    public SimpleAreaFloorModeAdapter(Context context, List<FloorEntity> data) {
        super(context, R.layout.item_space_area_floor_mode, data);
    }

    @Override
    protected void onBeforeExecutePendingBindings(ViewHolder holder, int position) {
        super.onBeforeExecutePendingBindings(holder, position);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        FloorEntity areaEntity = getItem(position);
        // Only the exact type string "videoRoom" selects the video icon; any other type, null
        // included, falls back to the plain area icon.
        boolean isVideo = TextUtils.equals("videoRoom",areaEntity.getType());
        if (isVideo) {
            ivIcon.setImageResource(R.mipmap.icon_video_area);
        } else {
            ivIcon.setImageResource(R.mipmap.icon_simple_area);
        }

    }

}
