/*
 * Gives RecyclerView adapters one row-click hook. onBindViewHolder puts a click listener on each
 * bound row's itemView. That listener reads mOnItemClickListener only when the row is clicked, so
 * a listener set or cleared after binding still takes effect.
 */
package cn.lanberen.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adapter base whose rows report clicks to an OnItemClickListener. Subclasses keep their own
 * data and call super.onBindViewHolder.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public BaseAdapter(Context context) {
        mContext = context;
    }

    public abstract Object getItem(int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a click on the row does nothing.
                if (mOnItemClickListener != null) {
                    // Reports the position captured when this row was bound, not one read at click
                    // time.
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });
    }
}
