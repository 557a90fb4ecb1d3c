/*
 * Shows KeyInfo names in a scrolling list that has blank Space rows around the data: positions 0
 * and 1 are top spacers, the last position is a bottom spacer, and each position between them
 * shows the list item two places earlier. getItemCount, getItemViewType and getItem all assume
 * this same layout of positions, so changing the number of spacers means changing all three
 * together.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MiscDevice;

import java.util.List;

public class RcuMediaProjectorsAdapter extends BaseAdapter1<KeyInfo> {

    /**
     * This is an adapter position, not a list index, and it starts on the second top spacer. The
     * setter does not refresh the views, so the caller must notify the adapter after changing it.
     */
    private int mSelectedPosition = 1;
    private MiscDevice mDeviceInfo;

    public RcuMediaProjectorsAdapter(Context context, List<KeyInfo> data) {
        super(context, data);
    }

    @Override
    public KeyInfo getItem(int position) {
        // the first two positions and the last one are spacers
        if (position == 0 || position == 1 || position == getItemCount() - 1) {
            return null;
        }
        return mList.get(position - 2);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The view-type check has to come first because getItem returns null for spacer rows, so
        // calling getName on one would throw.
        if (holder.getItemViewType() != 1 && holder.getItemViewType() != 2) {
            TextView tvName = holder.getView(R.id.tv_name);
            tvName.setText(getItem(position).getName());
            tvName.setSelected(mSelectedPosition == position);
        }
        // Every row is tagged, spacers included, so code that reads the tag gets the adapter
        // position rather than a list index.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == 1) {
            return 1;
        }
        if (position == getItemCount() - 1) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType == 1) {
            Space space = new Space(mContext);
            // The spacer height is read from an integer resource as dp and converted to pixels, so
            // it scales with screen density.
            space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, mContext.getResources().getInteger(R.integer.media_adapter_top_layout_params))));
            viewHolder = new ViewHolder(space);
            return viewHolder;
        } else if (viewType == 2) {
            Space space = new Space(mContext);
            space.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, mContext.getResources().getInteger(R.integer.media_adapter_bottom_layout_params))));
            viewHolder = new ViewHolder(space);
            return viewHolder;
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_rcu_media, parent, false);
            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so spacers are never drawn with no data between
        // them. Otherwise there are three extra rows, for example four items give seven.
        if (mList == null || mList.size() == 0) return 0;
        return mList.size() + 3;
    }

    public MiscDevice getDeviceInfo() {
        return mDeviceInfo;
    }

    public void setDeviceInfo(MiscDevice deviceInfo) {
        mDeviceInfo = deviceInfo;
    }
}
