/*
 * Shows scenes in a drawer as a mix of header rows and content rows: an item with an empty name is
 * a header showing its key, any other item a content row showing its name. getItemViewType decides
 * the type, onCreateViewHolder inflates the matching layout, and onBindViewHolder reads the
 * holder's type to fill the right text view. The selected content row is white and the rest light
 * grey.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.middlecontroller.entities.SceneEntity;
import cn.lanberen.rcuclient.R;

import java.util.List;

public class DrawerAdapter extends BaseAdapter1<SceneEntity> {

    public static final int CONTENT = 0;
    public static final int HEARD = 1;
    /**
     * Starts at 1, and setSelectedPosition ignores 0, so the first position is never marked
     * selected.
     */
    private int mSelectedPosition = 1;

    public DrawerAdapter(Context context, List<SceneEntity> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        SceneEntity item = getItem(position);
        // Branches on the holder's type rather than recomputing it, which matches because the
        // holder was created for the type getItemViewType returned.
        if (holder.getItemViewType() == HEARD) {
            //标题
            TextView content = (TextView) holder.getView(R.id.tv_secne_head_name);
            content.setText(item.getKey());
        } else {
            TextView content = (TextView) holder.getView(R.id.tv_secne_name);

            content.setText(item.getName());
            LinearLayout lly_root = (LinearLayout) holder.getView(R.id.lly_root_drawer_content);
            if (position == mSelectedPosition) {
                lly_root.setSelected(true);
                lly_root.setBackgroundResource(R.color.white);

            } else {
                lly_root.setSelected(false);
                lly_root.setBackgroundResource(R.color.gray_f2f2f2);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflate;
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
        // A null name also counts as empty, so such an item becomes a header.
        if (TextUtils.isEmpty(getItem(position).getName())) {
            return HEARD;
        } else {
            return CONTENT;
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Stores the value without refreshing; the caller must notify the adapter so rows redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != 0) {
            mSelectedPosition = selectedPosition;
        }
    }
}
