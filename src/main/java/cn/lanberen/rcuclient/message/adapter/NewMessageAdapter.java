/*
 * Binds MessageItemEntity rows into the item_new_message layout through the shared data-binding
 * base adapter. isSorting() drives two per-row binding variables and also decides whether rows can
 * be dragged by long press.
 */
package cn.lanberen.rcuclient.message.adapter;

import android.content.Context;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemNewMessageBinding;
import cn.lanberen.rcuclient.entities.MessageItemEntity;

import java.util.List;

public class NewMessageAdapter extends DefaultDataBindingAdapter<MessageItemEntity> {



    public NewMessageAdapter(Context context, List<MessageItemEntity> data) {
        super(context, R.layout.item_new_message, data);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void onBeforeExecutePendingBindings(ViewHolder holder, int position) {
        // The cast requires a BindingHolder. With 5 items and sorting off, only position 4 gets
        // true for the first variable, since 4 + 1 == 5.
        ItemNewMessageBinding binding = (ItemNewMessageBinding) ((BindingHolder) holder).getBinding();
        // Binding variable ids: 22 = divider on the last row, 23 = sorting indicator
        binding.setVariable(22, !isSorting() && (position + 1) == getItemCount());
        binding.setVariable(23, isSorting());
    }


    @Override
    public boolean isLongPressDragEnabled() {
        // Rows can be reordered by long-press drag only while sorting mode is on.
        return isSorting();
    }
}
