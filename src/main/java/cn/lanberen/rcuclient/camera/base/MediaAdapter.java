/*
 * Binds camera recordings to the cells of a two-column grid. Each cell is padded so that gutters
 * and outer margins come out equal, and it shows the start time, the length trimmed to the part
 * after its first colon, and a check mark while edit mode is on. setEditor switches that mode and
 * redraws every cell.
 */
package cn.lanberen.rcuclient.camera.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.camera_base.entities.CameraRecordEntity;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.DateUtils;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;

public class MediaAdapter extends BaseAdapter1<CameraRecordEntity> {
    private String TAG = MediaAdapter.class.getSimpleName();

    private int padding;
    private final ImageSize mImageSize;
    private boolean editor;

    public MediaAdapter(Context context, ArrayList<CameraRecordEntity> list) {
        super(context, list);
        // Base padding of 7 dp; outer edges get double, so two neighbouring cells meet with 7 + 7
        // = 14 dp, matching the 14 dp outer margin.
        padding = DisplayUtil.dip2px(context, 7f);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = DisplayUtil.dip2px(context, 100f);
        // Half the screen width, the width of one column.
        mImageSize = new ImageSize(width/2, height);
    }

    @Override
    public CameraRecordEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Row index is position / 2, so only positions 0 and 1 count as the top row.
        boolean isTopLine = position / 2 == 0;
        // (position + 2) / 2 is the 1-based row and (count + 1) / 2 the number of rows; with 5
        // items position 4 gives 3 = 3 (bottom) while position 3 gives 2, and with 4 items
        // positions 2 and 3 both give 2 = 2.
        boolean isBottomLine = ((position + 2) / 2) == ((getItemCount()+2-1) / 2);
        // Even positions are in the left column and odd positions in the right.
        boolean isLeftLine = ((position + 1) % 2) == 1;
        boolean isRightLine = ((position + 1) % 2) == 0;
        holder.itemView.setPadding(isLeftLine?padding*2:padding,isTopLine?padding*2:padding,isRightLine?padding*2:padding,isBottomLine?padding*2:padding);
        TextView tvCreateTime = (TextView) holder.getView(R.id.tv_create_time);
        TextView tvDuration = (TextView) holder.getView(R.id.tv_duration);
        ImageView view = (ImageView) holder.getView(R.id.iv_picture);
        CameraRecordEntity entity = getItem(position);
        if (entity != null) {
            tvCreateTime.setText(DateUtils.formatTime(entity.getStartTime().getTimeInMillis(), "yyyy-MM-dd HH:mm"));
            View duration = holder.getView(R.id.lly_duration);
            duration.setVisibility(View.VISIBLE);
            long beginTime = entity.getStartTime().getTime().getTime();
            long endTime = entity.getEndTime();
            // The span in milliseconds becomes whole seconds, e.g. 95000 ms gives 95.
            int length = (int) (endTime - beginTime) / 1000;
            String convToUIDuration = CommonUtils.convToUIDuration(length);
            // Everything up to and including the first colon is dropped, e.g. a value of 00:01:35
            // would become 01:35.
            if(convToUIDuration != null && convToUIDuration.indexOf(":") != -1){
                convToUIDuration = convToUIDuration.substring(convToUIDuration.indexOf(":")+1, convToUIDuration.length());
            }
            tvDuration.setText(convToUIDuration);
            ImageView ivCheck = (ImageView) holder.getView(R.id.iv_check);
            // The check mark is shown only while the adapter is in edit mode.
            ivCheck.setVisibility(editor ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_media, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mList == null ? 0 : mList.size();
    }

    public boolean isEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
        // A full refresh rebinds every cell, so check marks appear or vanish at once.
        notifyDataSetChanged();
    }
}
