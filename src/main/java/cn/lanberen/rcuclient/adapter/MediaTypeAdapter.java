/*
 * Lists media device types with one current position. Each bind marks the item selected only at
 * that position, then sets the status icon from the entity.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemMediaDeviceTypeBinding;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;

import java.util.List;

public class MediaTypeAdapter extends DefaultDataBindingAdapter<DeviceTypeEntity> {
	/**
	 * Starts at 0, so the first type is current until changed.
	 */
	private int mCurrentPosition = 0;


	public MediaTypeAdapter(Context context, List<DeviceTypeEntity> data) {
		super(context, R.layout.item_media_device_type, data);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		DeviceTypeEntity item = getItem(position);
		// The selection is written into the entity before its status icon is read on the next
		// lines.
		item.setSelected(position==mCurrentPosition);
		ItemMediaDeviceTypeBinding binding = (ItemMediaDeviceTypeBinding) ((BindingHolder) holder).getBinding();
		binding.ivTypeStatus.setImageResource(item.getTypeStatusResourcesIcon());
	}

	public void setCurrentPosition(int currentPosition) {
		mCurrentPosition = currentPosition;
		// A full refresh is needed so the previously current row is rebound as unselected.
		notifyDataSetChanged();
	}
}
