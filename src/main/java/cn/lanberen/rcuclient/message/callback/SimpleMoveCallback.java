package cn.lanberen.rcuclient.message.callback;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;

import java.util.Collections;

/**
 * Drag-to-sort of a DefaultDataBindingAdapter's rows: rows move up and down, and the adapter's
 * list takes the new order at once. A long press drags only when the adapter allows it.
 */
public class SimpleMoveCallback extends ItemTouchHelper.Callback {

    private final DefaultDataBindingAdapter<?> mAdapter;

    public SimpleMoveCallback(DefaultDataBindingAdapter<?> adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mAdapter.isLongPressDragEnabled();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        Collections.swap(mAdapter.getData(), from, to);
        mAdapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
