/*
 * Shows one row per curtain device, with open, stop and close buttons. Binding sets each button's
 * selected state from status slots 0, 1 and 2, and picks a display name. It wires each button to
 * the adapter's listener, which is cast to the nested abstract `OnItemClickListener` and told the
 * holder and position.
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
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceInfo;

import java.util.List;

public class MediaCurtainAdapter extends BaseAdapter1<DeviceInfo> {
	public MediaCurtainAdapter(Context context, List<DeviceInfo> data) {
		super(context, data);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent view, so no parent layout params are applied at inflation.
		View view = mLayoutInflater.inflate(R.layout.item_media_curtains, null);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		DeviceInfo item = getItem(position);
		TextView tvName = (TextView) holder.getView(R.id.tv_curtain_name);
		ImageView ivOpen = (ImageView) holder.getView(R.id.iv_open_curtains);
		ImageView ivClose = (ImageView) holder.getView(R.id.iv_close_curtains);
		ImageView ivStop = (ImageView) holder.getView(R.id.iv_stop_curtains);
		// `mOnItemClickListener` must be an instance of this adapter's `OnItemClickListener`
		// before any button is tapped. Any other type fails the cast, and null fails the call.
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 ((OnItemClickListener)mOnItemClickListener).onClickCloseView(holder, position);
			}
		});
		ivStop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((OnItemClickListener)mOnItemClickListener).onClickStopView(holder, position);
			}
		});
		ivOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((OnItemClickListener)mOnItemClickListener).onClickOpenView(holder, position);
			}
		});
		// Status slot 0 drives open, 1 drives stop and 2 drives close.
		ivOpen.setSelected(item.getStatus(0));
		ivStop.setSelected(item.getStatus(1));
		ivClose.setSelected(item.getStatus(2));
		String name = item.getName();
		// Only when there are exactly three keys does a non-empty name on the middle key replace
		// the device name. Otherwise the device's own name stays.
		if (item.getKeys() != null && item.getKeys().size() == 3&&!TextUtils.isEmpty(item.getKeys().get(1).getName())) {
			name = item.getKeys().get(1).getName();
		}
		tvName.setText(name);

	}

	/**
	 * Supplies an empty `onItemClick`, so subclasses need only implement the three button
	 * callbacks.
	 */
	public static abstract class OnItemClickListener implements
			BaseAdapter1.OnItemClickListener {
		@Override
		public void onItemClick(ViewHolder holder, int position) {

		}

		public abstract void onClickStopView(final ViewHolder holder, int position);

		public abstract void onClickOpenView(final ViewHolder holder, int position);

		public abstract void onClickCloseView(final ViewHolder holder, int position);

	}
}
