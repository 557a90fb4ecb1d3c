package cn.lanberen.rcuclient.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.lanberen.lib.adapter.ViewHolder;

import java.util.List;

/**
 * Adapter for lists with rows of several kinds. Subclasses choose the view type per item and
 * create the matching BaseViewHolder; super.onBindViewHolder reports row clicks to the listener.
 */
public abstract class BaseMultiAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected List<T> mList;
    /**
     * Public so that holders can reach the adapter-specific callbacks of the listener.
     */
    public OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public BaseMultiAdapter(Context context, List<T> list) {
        mList = list;
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void add(T item, int position) {
        mList.add(position, item);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, position);
                }
            }
        });
    }
}
