/*
 * Shows notification messages as rows with device name, title, time and a thumbnail, plus a check
 * mark in edit mode. The thumbnail comes from the first image URL. Alerts of type 2001 go through
 * LCController's decrypting loader, keyed by the camera device number; others go through the
 * shared image loader. Edit mode, select-all and removal all act on the list the caller passed in
 * and redraw.
 */
package cn.lanberen.rcuclient.camera.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.camera_base.controller.LCController;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.DateUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.MessageEntity;
import cn.lanberen.usercenter.utils.ImageLoader1;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter1<MessageEntity> {
    private boolean editor;
    /**
     * One controller is created per adapter and reused for every decrypting image load.
     */
    private LCController controller;

    public boolean isEditor() {
        return editor;
    }

    public MessageAdapter(Context context, ArrayList<MessageEntity> list) {
        super(context, list);
        mList = list;
        controller = new LCController();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView tvContent = (TextView) holder.getView(R.id.tv_title);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        View divider = holder.getView(R.id.divider);
        ImageView imageView = (ImageView) holder.getView(R.id.iv_picture);
        ImageView ivCheck = (ImageView) holder.getView(R.id.iv_check);

        MessageEntity messageEntity = getItem(position);
        // The checked state is only read while editing; outside edit mode the mark is hidden.
        if (editor) {
            ivCheck.setVisibility(View.VISIBLE);
            ivCheck.setSelected(messageEntity.isChecked());
        } else {
            ivCheck.setVisibility(View.GONE);
        }
        List<String> images = messageEntity.getImages();
        // Clears the recycled view's previous picture before any new load.
        imageView.setImageBitmap(null);
        // Only the first image is shown; a null or empty list gives no URL.
        String url = images == null ? null : images.isEmpty() ? null : images.get(0);
        String cameraDeviceNum = messageEntity.getCameraDeviceNum();
        // URLs that do not start with "http" count as no image; the view is hidden but keeps its
        // space, since INVISIBLE is used.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            imageView.setVisibility(View.INVISIBLE);
            imageView.setImageResource(R.mipmap.icon_image_empty);
        } else {
            imageView.setVisibility(View.VISIBLE);
            //加载摄像机消息图片
            if (messageEntity.getAlertType() == 2001) {
                // Without a device number the decrypting load is skipped and the failure icon is
                // shown.
                if (!TextUtils.isEmpty(cameraDeviceNum)) {
                    controller.loadImageWithDecrypt(url, cameraDeviceNum, imageView, R.mipmap.icon_loading, R.mipmap.icon_load_fail);
                } else {
                    imageView.setImageResource(R.mipmap.icon_load_fail);
                }
            } else {
                ImageLoader1.getInstance().displayImage(url, imageView, R.mipmap.icon_loading, R.mipmap.icon_load_fail);
            }
        }

        TextView tvDeviceName = (TextView) holder.getView(R.id.tv_device_name);
        tvDeviceName.setText(messageEntity.getName());
        tvContent.setText(messageEntity.getTitle());
        tvDate.setText(DateUtils.formatTime(messageEntity.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));

        // The first row hides its divider but keeps its space.
        if (position == 0) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Entering or leaving edit mode clears all check marks.
     */
    public void setEditor(boolean editor) {
        this.editor = editor;
        checkAll(false);
    }

    /**
     * 全选
     */
    public void checkAll(boolean selected) {
        if (mList != null) {
            for (MessageEntity message : mList) {
                message.setChecked(selected);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public List<MessageEntity> getData() {
        return mList;
    }

    @Override
    public void remove(MessageEntity messageEntity) {
        // Removal matches by equals, and the list is redrawn only when something was actually
        // removed.
        if (mList != null) {
            if (mList.remove(messageEntity)) {
                notifyDataSetChanged();
            }
        }
    }
}
