/*
 * Wraps a `KeyInfo` list with spacer rows: two empty `Space` views on top and one at the bottom.
 * Adapter positions are therefore shifted by two from list indexes. The selected position is kept
 * in adapter coordinates and highlights the matching text row.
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

public class MediaScrollerAdapter extends BaseAdapter1<KeyInfo> {
	/**
	 * Defaults to 1, a top spacer, so initially no text row is highlighted.
	 */
	private int mSelectedPosition = 1;
	private MiscDevice mDeviceInfo;

	public MediaScrollerAdapter(Context context, List<KeyInfo> data) {
		super(context, data);
	}

	@Override
	public KeyInfo getItem(int position) {
		// the first two and the last positions are spacers without data
		if (position == 0 || position == 1 || position == getItemCount() - 1) {
			return null;
		}
		// With 4 keys, the count is 7: positions 2–5 map to indexes 0–3, and 6 is the bottom
		// spacer.
		return mList.get(position - 2);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		// Types 1 and 2 are bare `Space` views with no `tv_name`, so only data rows set text.
		if (holder.getItemViewType() != 1 && holder.getItemViewType() != 2) {
			TextView textView = (TextView) holder.getView(R.id.tv_name);
			textView.setText(getItem(position).getName());
			textView.setSelected(mSelectedPosition == position);
		}
		// Tags the view with its adapter position, so code holding the view can recover which row
		// it is.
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
		// Data rows use the base type, which must differ from 1 and 2, or they would be built as
		// spacers.
		return super.getItemViewType(position);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1) {
			Space view = new Space(mContext);
			// Spacer height comes from an integer resource in dp, converted to pixels.
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, mContext.getResources().getInteger(R.integer.media_adapter_top_layout_params))));
			return new ViewHolder(view);
		}
		if (viewType == 2) {
			Space view = new Space(mContext);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(mContext, mContext.getResources().getInteger(R.integer.media_adapter_bottom_layout_params))));
			return new ViewHolder(view);
		}
		View view = mLayoutInflater.inflate(R.layout.item_media_scroller, parent, false);
		return new ViewHolder(view);
	}

	public int getSelectedPosition() {
		return mSelectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		// Does not refresh; callers must notify the adapter to redraw the highlight.
		mSelectedPosition = selectedPosition;
	}

	@Override
	public int getItemCount() {
		// An empty or null list shows nothing, not even the spacers.
		return mList == null || mList.size() == 0 ? 0 : mList.size() + 3;
	}

	public MiscDevice getDeviceInfo() {
		return mDeviceInfo;
	}

	public void setDeviceInfo(MiscDevice deviceInfo) {
		mDeviceInfo = deviceInfo;
	}

}
