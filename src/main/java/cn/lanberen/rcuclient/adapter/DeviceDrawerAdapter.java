/*
 * Shows a list of plain strings in a side drawer and highlights the selected position with a white
 * background while the rest get a light grey one. Every row uses the content layout because
 * getItemViewType always returns CONTENT. The selection starts at the first row, and
 * setSelectedPosition stores a new one without refreshing, so the caller must notify the adapter.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;

import java.util.List;

public class DeviceDrawerAdapter extends BaseAdapter {

    public static final int CONTENT = 0;
    public static final int HEARD = 1;
    private int mSelectedPosition = 0;
    private List<String> mList;

    public DeviceDrawerAdapter(Context context, List<String> list) {
        super(context);
        mList = list;
    }

    @Override
    public String getItem(int position) {
        // Returns an empty string instead of reading the list when the list is null or empty.
        if (mList != null && mList.size() >= position && mList.size() != 0) {
            return mList.get(position);
        }
        return "";
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        String item = getItem(position);
        TextView content = (TextView) holder.getView(R.id.tv_secne_name);
        content.setText(item);
        LinearLayout lly_root = (LinearLayout) holder.getView(R.id.lly_root_drawer_content);
        // The selected flag and background are set in both branches so a holder bound earlier
        // loses a stale highlight.
        if (position == mSelectedPosition) {
            lly_root.setSelected(true);
            lly_root.setBackgroundResource(R.color.white);

        } else {
            lly_root.setSelected(false);
            lly_root.setBackgroundResource(R.color.gray_f2f2f2);
        }
        if (holder.getItemViewType() == HEARD) {

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflate;
        // The header layout is used only for a view type other than CONTENT, which this adapter's
        // getItemViewType never returns.
        if (viewType == CONTENT) {
            inflate = inflater.inflate(R.layout.item_drawer_content_list, parent, false);
        } else {
            inflate = inflater.inflate(R.layout.item_drawer_head_list, parent, false);
        }
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return CONTENT;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }
}
