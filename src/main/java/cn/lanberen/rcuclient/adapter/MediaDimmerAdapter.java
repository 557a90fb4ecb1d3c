/*
 * Binds dimmer rows through the `item_media_dimmer` data-binding layout. Each bind attaches a
 * click listener to the switch area and a seek-bar listener. Both forward to the adapter's
 * listener only when it implements the nested `OnItemClickListener`, passing the holder and the
 * position captured at bind time. Progress values reported to the listener are read from the seek
 * bar itself.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemMediaDimmerBinding;
import cn.lanberen.rcuclient.entities.DeviceInfo;

import java.util.List;

public class MediaDimmerAdapter extends DefaultDataBindingAdapter<DeviceInfo> {
	/**
	 * Used only as the tag for the debug log lines below.
	 */
	private static final String TAG = "AreaDimmerAdapter";

	public MediaDimmerAdapter(Context context, List<DeviceInfo> data) {
		super(context, R.layout.item_media_dimmer, data);
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The base adapter builds the holder; the cast on the next line assumes it is a
		// `BindingHolder`.
		ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
		ItemMediaDimmerBinding binding = (ItemMediaDimmerBinding) ((BindingHolder) viewHolder)
				.getBinding();
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		ItemMediaDimmerBinding binding = (ItemMediaDimmerBinding) ((BindingHolder) holder)
				.getBinding();
		// Listeners are replaced on every bind, so the captured holder and position always belong
		// to the row just bound.
		binding.llySwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// `instanceof` is false for null or another listener type, so the tap is then
				// ignored rather than failing.
				if (mOnItemClickListener instanceof OnItemClickListener) {
					OnItemClickListener onItemClickListener = (OnItemClickListener) mOnItemClickListener;
					onItemClickListener.onClickSwitchView(holder, position);
				}
			}
		});
		binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				LogUtils.d(TAG, "onProgressChanged = " + progress);
				LogUtils.d(TAG, "onStopTrackingTouch = " + seekBar.getProgress());
				// `fromUser` is not checked, so the listener also hears progress changes made by
				// code, not just drags.
				if (mOnItemClickListener instanceof OnItemClickListener) {
					OnItemClickListener listener = (OnItemClickListener) mOnItemClickListener;
					listener.onProgressChanged(holder,position,seekBar.getProgress());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				if (mOnItemClickListener instanceof OnItemClickListener) {
					OnItemClickListener listener = (OnItemClickListener) mOnItemClickListener;
					listener.onStartTrackingTouch(holder,position);
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				LogUtils.d(TAG, "onStopTrackingTouch = " + seekBar.getProgress());
				if (mOnItemClickListener instanceof OnItemClickListener) {
					OnItemClickListener listener = (OnItemClickListener) mOnItemClickListener;
					// Delivers the final value once the user releases the thumb, after the stream
					// of `onProgressChanged` calls.
					listener.onStopTrackingTouch(holder,position,seekBar.getProgress());
				}
			}
		});

	}

	public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener {
		/**
		 * seekbar 位置改变回调
		 *
		 * @param holder
		 * @param position
		 * @param progress
		 */
		void onProgressChanged(ViewHolder holder, int position, int progress);

		/**
		 * seekbar 滚动开始回调
		 *
		 * @param holder
		 * @param position
		 */
		void onStartTrackingTouch(ViewHolder holder, int position);

		/**
		 * seekbar 滚动停止回调
		 *
		 * @param holder
		 * @param position
		 */
		void onStopTrackingTouch(ViewHolder holder, int position, int progress);

		/**
		 * 开关点击回调
		 *
		 * @param holder
		 * @param position
		 */
		void onClickSwitchView(ViewHolder holder, int position);
	}
}
