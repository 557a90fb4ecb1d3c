/*
 * Lists keys as lighting items and selects each icon by the key's status. updateSceneLights clears
 * the other scene keys so that at most one scene shows as active.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemItemSimpleDeviceLightingBinding;
import cn.lanberen.rcuclient.entities.KeyInfo;

import java.util.List;

/**
 * <p>File：SimpleItemLightAdapter.java</p>
 * <p>Description：灯列表</p>
 */

public class SimpleItemLightAdapter extends DefaultDataBindingAdapter<KeyInfo> {

    public SimpleItemLightAdapter(Context context, List data) {
        super(context, R.layout.item_item_simple_device_lighting, data);
    }

    /**
     * The icon's selected state follows the key's status on every bind.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemItemSimpleDeviceLightingBinding itemBinding = (ItemItemSimpleDeviceLightingBinding) ((BindingHolder) holder).getBinding();
        itemBinding.ivLightingIcon.setSelected(getItem(position).getStatus());
    }

    /**
     * Sets status 0 on every key of type "scene" whose id differs from keyId, then redraws all
     * rows. Keys of other types, and the key with keyId, keep their status.
     */
    public void updateSceneLights(int keyId) {
        for (KeyInfo keyEntity : mList) {
            if (TextUtils.equals(keyEntity.getType(), "scene") && keyEntity.getId() != keyId) {
                keyEntity.setStatus(0);
            }
        }
        notifyDataSetChanged();
    }
}
