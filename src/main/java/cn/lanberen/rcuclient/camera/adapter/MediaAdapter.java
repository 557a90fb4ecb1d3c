/*
 * Shows local photos and .mp4 recordings as cells paired by position, with day headers and an edit
 * mode of check marks. Binding sets outer padding from the cell's row and side and loads a
 * thumbnail sized half the screen width by 100dp. It decides the day header from the item before
 * it and stores the result on the item, so the right cell of a pair can line up with the left.
 * Edit mode and select-all both rewrite the checked flag on every item of the shared list and
 * redraw.
 */
package cn.lanberen.rcuclient.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.DateUtils;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.entities.MediaEntity;
import cn.lanberen.usercenter.utils.ImageLoader1;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.Calendar;
import java.util.List;

public class MediaAdapter extends BaseAdapter1<MediaEntity> {
    private int padding;
    /**
     * When true, bound cells show their check mark.
     */
    private boolean editor; // 是否编辑状态
    private final ImageSize mImageSize;

    public MediaAdapter(Context context, List<MediaEntity> data) {
        super(context, data);
        //间距为6
        padding = DisplayUtil.dip2px(context, 6);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = DisplayUtil.dip2px(context, 100);
        // Target size given to the image loader for every thumbnail: half the screen width wide,
        // 100dp high.
        mImageSize = new ImageSize(screenWidth / 2, screenHeight);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Positions are paired: even indexes are the left cell, odd indexes the right, and
        // position / 2 is the row.
        final boolean isFirst = position / 2 == 0;
        // True for the last row. With 5 items, (count + 1) / 2 = 3, so position 4 ((4 + 2) / 2 =
        // 3) is last but 3 (5 / 2 = 2) is not; with 4 items, both 2 and 3 match.
        final boolean isLast = (position + 2) / 2 == ((getItemCount() + 2) - 1) / 2;
        final boolean isLeft = (position + 1) % 2 == 1;
        final boolean isRight = (position + 1) % 2 == 0;
        // Outer edges get twice the padding, so two neighbouring cells add up to the same 12dp gap
        // as the border (6dp each side).
        final int left = isLeft ? padding * 2 : padding;
        final int right = isRight ? padding * 2 : padding;
        final int top = isFirst ? padding * 2 : padding;
        final int bottom = isLast ? padding * 2 : padding;
        holder.itemView.setPadding(
                left,
                top,
                right,
                bottom);

        TextView tvCreateTime = (TextView) holder.getView(R.id.tv_create_time);
        TextView tvDuration = (TextView) holder.getView(R.id.tv_duration);
        ImageView ivPicture = (ImageView) holder.getView(R.id.iv_picture);
        MediaEntity item = getItem(position);


        View cameraTimeLayout = holder.getView(R.id.lly_duration);
        ImageView ivCheck = (ImageView) holder.getView(R.id.iv_check);

        // An item without a file name is drawn as an empty cell with no image, time, duration or
        // check mark.
        if (TextUtils.isEmpty(item.getFileName())) {
            ivPicture.setImageDrawable(null);
            cameraTimeLayout.setVisibility(View.GONE);
            tvCreateTime.setVisibility(View.GONE);
            ivCheck.setVisibility(View.GONE);
        } else {
            tvCreateTime.setText(DateUtils.formatDate(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
            tvCreateTime.setVisibility(View.VISIBLE);
            // Clears the recycled view's old image before the asynchronous load.
            ivPicture.setImageBitmap(null);
            if (item.getFileName().endsWith(".mp4")) {
                ImageLoader1.getInstance().displayVideo(item.getFilePath(), ivPicture, mImageSize);
                // Duration is in milliseconds and is passed to formatTime as whole seconds.
                tvDuration.setText(formatTime(item.getDuration() / 1000));
                cameraTimeLayout.setVisibility(View.VISIBLE);
            } else if (item.getFileName().endsWith(".jpg")) {
                ImageLoader1.getInstance().displayImageFromLocal(item.getFilePath(), ivPicture, mImageSize);
                cameraTimeLayout.setVisibility(View.GONE);
            }
            ivCheck.setSelected(item.isChecked());
            if (editor) {
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                ivCheck.setVisibility(View.GONE);
            }
        }


        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        // The first item always gets a header. Dates before January 1 of the current year include
        // the year; later ones show only month and day.
        if (position == 0) {
            tvDate.setVisibility(View.VISIBLE);
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_YEAR, 1);// 年的第一天
            int year = cal.get(Calendar.YEAR);
            cal.set(year, Calendar.JANUARY, 1, 0, 0, 0);// 该年第一天的时间
            LogUtils.d("xiaode", " " + DateUtils.formatDate(cal.getTimeInMillis(), "yyyy/MM/dd HH:mm:ss"));
            String date;
            if (cal.getTimeInMillis() > item.getCreateTime()) {
                date = DateUtils.formatDate(item.getCreateTime(), "yyyy年MM月dd日");
            } else {
                date = DateUtils.formatDate(item.getCreateTime(), "MM月dd日");
            }
            tvDate.setText(date);
            item.setShowing(true);
        } else if (position % 2 == 0) {
            MediaEntity item2 = getItem(position - 1);
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.DAY_OF_YEAR, 1);// 年的第一天
            int year = cal.get(Calendar.YEAR);
            cal.set(year, Calendar.JANUARY, 1, 0, 0, 0);// 该年第一天的时间
            String date;
            if (cal.getTimeInMillis() > item.getCreateTime()) {
                date = DateUtils.formatDate(item.getCreateTime(), "yyyy年MM月dd日");
            } else {
                date = DateUtils.formatDate(item.getCreateTime(), "MM月dd日");
            }
            String date2;
            if (cal.getTimeInMillis() > item2.getCreateTime()) {
                date2 = DateUtils.formatDate(item2.getCreateTime(), "yyyy年MM月dd日");
            } else {
                date2 = DateUtils.formatDate(item2.getCreateTime(), "MM月dd日");
            }
            if (date.equals(date2)) {
                tvDate.setVisibility(View.GONE);
                item.setShowing(false);
            } else {
                tvDate.setText(date);
                item.setShowing(true);
                tvDate.setVisibility(View.VISIBLE);

            }
        } else {
            MediaEntity item2 = getItem(position - 1);
            tvDate.setVisibility(item2.isShowing() ? View.INVISIBLE : View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_media, parent, false));
    }

    /**
     * 格式化播放时间
     */
    private String formatTime(long time) {
        String hh, mm, ss;
        if (time > 0) {
            hh = time / 3600 + "";
            mm = (time - Long.valueOf(hh) * 60 * 60) / 60 + "";
            ss = (time - Long.valueOf(hh) * 60 * 60 - Long.valueOf(mm) * 60) + "";
            StringBuilder sb = new StringBuilder();
            if (!"0".equals(hh)) {
                if (Long.valueOf(hh) < 10) {
                    sb.append("0");
                }
                sb.append(hh);
                sb.append(":");
            }
            if (Long.valueOf(mm) < 10) {
                sb.append("0");
            }
            sb.append(mm);
            sb.append(":");
            if (Long.valueOf(ss) < 10) {
                sb.append("0");
            }
            sb.append(ss);
            return sb.toString();
        }

        return "00:00";
    }

    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public boolean isEditor() {
        return editor;
    }

    /**
     * 是否编辑状态值
     */
    public void setEditor(boolean editor) {
        this.editor = editor;
        onSelectClick(false);
    }

    /**
     * 点击全选
     */
    public void onSelectClick(boolean isSelected) {
        if (mList != null) {
            for (MediaEntity mediaEntity : mList) {
                mediaEntity.setChecked(isSelected);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so callers see and change the same entries.
     */
    public List<MediaEntity> getList() {
        return mList;
    }
}
