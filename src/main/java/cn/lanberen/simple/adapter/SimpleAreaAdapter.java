/*
 * Lists areas through the data-binding base adapter with item_simple_area. Before the pending
 * bindings run, it swaps each row's icon by area type.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.entities.AreaEntity;

import java.util.List;

/**
 * <p>Description：选择房间列表</p>
 */

public class SimpleAreaAdapter extends DefaultDataBindingAdapter<AreaEntity> {
    public SimpleAreaAdapter(Context context, List<AreaEntity> data) {
        super(context, R.layout.item_simple_area, data);
    }

    @Override
    protected void onBeforeExecutePendingBindings(ViewHolder holder, int position) {
        super.onBeforeExecutePendingBindings(holder, position);
        ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
        AreaEntity areaEntity = getItem(position);
        // Only the exact type string "videoRoom" gets the video icon; any other type, null
        // included, gets the plain area icon.
        boolean isVideo = TextUtils.equals("videoRoom",areaEntity.getType());
        if (isVideo) {
            ivIcon.setImageResource(R.mipmap.icon_video_area);
        } else {
            ivIcon.setImageResource(R.mipmap.icon_simple_area);
        }
    }

}
