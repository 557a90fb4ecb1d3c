/*
 * Binds `KeyInfo` items into the `item_media_lighting` layout entirely through the base
 * data-binding adapter. This class only supplies the layout and data.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.entities.KeyInfo;

import java.util.List;

public class MediaLightAdapter extends DefaultDataBindingAdapter<KeyInfo> {
	public MediaLightAdapter(Context context, List<KeyInfo> data) {
		super(context, R.layout.item_media_lighting, data);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		KeyInfo item = getItem(position);
	}
}
