/*
 * Lists scene buttons, with at most one marked as current. Each bind writes `true` into the item's
 * status only at the current position, and `false` everywhere else.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;

import java.util.List;

public class MediaSceneAdapter extends DefaultDataBindingAdapter<DeviceButtonEntity> {

	/**
	 * -1 matches no position, so no scene is marked until a position is set.
	 */
	private int mCurrentPosition = -1;

	public MediaSceneAdapter(Context context, List<DeviceButtonEntity> data) {

		super(context, R.layout.item_media_scene1, data);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		DeviceButtonEntity item = getItem(position);
		item.setStatus(mCurrentPosition == position);
	}

	public void setCurrentPosition(int currentPosition) {
		mCurrentPosition = currentPosition;
		// Rebinding every row clears the flag on the previously current item.
		notifyDataSetChanged();
	}
}
