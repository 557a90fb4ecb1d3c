/*
 * Shows a list of messages with an edit mode that reveals a check mark per row. Binding fills in
 * the first image (when it is an http address), the device's nickname or name, the title, the
 * formatted creation time, and a divider hidden on the first row. `addData`, `checkAll` and
 * `remove` change the shared message list and refresh the whole view. `getItem` and `getData` read
 * from that same list.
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
import cn.lanberen.lib.utils.DateUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceInfoEntity;
import cn.lanberen.rcuclient.entities.MessageEntity;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter1 extends BaseAdapter1<MessageEntity> {
    /**
     * Holds the list passed to the constructor; `getItem`, `getData`, `addData`, `checkAll` and
     * `remove` all work on this reference.
     */
    private List<MessageEntity> mList;
    private boolean editor;


    public MessageAdapter1(Context context, List<MessageEntity> data) {
        super(context, data);
        mList = data;
    }

    public boolean isEditor() {
        return editor;
    }

    public void setEditor(boolean editor) {
        this.editor = editor;
        // Rebinds all rows so check marks appear or disappear together.
        notifyDataSetChanged();
    }

    @Override
    public MessageEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        View viewDivider = holder.getView(R.id.divider);
        ImageView ivPicture = (ImageView) holder.getView(R.id.iv_picture);
        ImageView ivEdit = (ImageView) holder.getView(R.id.iv_check);
        MessageEntity item = getItem(position);
        if (editor) {
            ivEdit.setVisibility(View.VISIBLE);
            // Each row's check mark mirrors the entity's checked flag, which `checkAll` sets in
            // bulk.
            ivEdit.setSelected(item.isChecked());
        } else {
            ivEdit.setVisibility(View.GONE);
        }
        List<?> images = item.getImages();
        // Cleared first, so a recycled row never shows the previous message's picture while
        // loading or when there is none.
        ivPicture.setImageBitmap(null);
        if (images != null && images.size() > 0) {
            String obj = images.get(0).toString();
            // Only strings starting with "http" are loaded; any other first image leaves the
            // picture empty.
            if (obj.startsWith("http")) {
                ImageLoader.getInstance().displayImage(obj, ivPicture);
            }
        }
        TextView tvDeviceName = (TextView) holder.getView(R.id.tv_device_name);
        DeviceInfoEntity deviceInfo = item.getDeviceId();
        if (deviceInfo != null) {
            String name = deviceInfo.getNickName();
            // The nickname wins; a null or empty nickname falls back to the device name.
            if (TextUtils.isEmpty(name)) {
                tvDeviceName.setText(deviceInfo.getDeviceName());
            } else {
                tvDeviceName.setText(name);
            }
        } else {
            // Clearing stops a recycled row from keeping the previous message's device name.
            tvDeviceName.setText("");
        }
        tvTitle.setText(item.getTitle());
        // Creation time is shown as year-month-day hours:minutes.
        tvDate.setText(DateUtils.formatTime(item.getCreatedAt(), "yyyy-MM-dd HH:mm"));
        if (position == 0) {
            // `INVISIBLE` rather than `GONE`, so the first row keeps the divider's space and rows
            // stay the same height.
            viewDivider.setVisibility(View.INVISIBLE);
        } else {
            viewDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the layout's params are kept.
        View view = mLayoutInflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    public void addData(List<MessageEntity> messageEntities) {
        if (mList == null) {
            // A null list is replaced by a new empty one before appending.
            mList = new ArrayList<>();
        }
        // A null argument appends nothing but still refreshes the view.
        if (messageEntities != null) {
            mList.addAll(messageEntities);
        }
        notifyDataSetChanged();
    }

    /**
     * 全选或者全不选
     *
     * @param check
     */
    public void checkAll(boolean check) {
        if (mList != null) {
            for (MessageEntity entity : mList) {
                entity.setChecked(check);
            }
            notifyDataSetChanged();
        }
    }


    @Override
    public List<MessageEntity> getData() {
        return mList;
    }

    @Override
    public void remove(MessageEntity mMessage) {
        if (mList != null) {
            // `remove` matches by `equals`, and the view refreshes only when something was
            // actually removed.
            if (mList.remove(mMessage)) {
                notifyDataSetChanged();
            }
        }

    }
}
