/*
 * Keeps a list as the adapter's data. getItemCount and getItem read mList, and each mutator
 * changes the list and then calls notifyDataSetChanged so every row is rebound. Binding attaches
 * click, long-click and touch listeners that read the listener fields only when an event arrives,
 * so setting or clearing a listener needs no rebind.
 */
package cn.lanberen.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * List-backed adapter base. super.onBindViewHolder makes each row report clicks, long clicks
 * and touches to the listeners set at that time or later.
 */
public abstract class BaseAdapter1<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * This is the list given to the constructor, not a copy, so the mutators change the caller's
     * list too.
     */
    protected List<T> mList;
    protected OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemTouchListener mOnItemTouchListener;

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(ViewHolder holder, int position);
    }

    public interface OnItemTouchListener {
        /**
         * Returns true when the touch was consumed.
         */
        boolean onItemTouch(ViewHolder holder, int position, MotionEvent event);
    }

    public BaseAdapter1(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseAdapter1(Context context, List<T> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mList = list;
    }

    public List<T> getData() {
        return mList;
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void add(T item, int position) {
        // position must be between 0 and getItemCount(); outside that range List.add throws
        // IndexOutOfBoundsException.
        mList.add(position, item);
        notifyDataSetChanged();
    }

    /**
     * Adds the items at the end; null adds nothing (DeviceListActivity passes null when it has no
     * cloud list).
     */
    public void addAll(List<T> items) {
        if (items != null) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void remove(T item) {
        // Removes the first element equal to item; if there is none, the list is unchanged but
        // rows still rebind.
        mList.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        mList.clear();
        // Unlike addAll, items must not be null: the list is already cleared, then addAll(null)
        // throws and leaves it empty.
        mList.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnItemTouchListener(OnItemTouchListener listener) {
        mOnItemTouchListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // holder and position are those of this bind; a rebound row gets a new
                    // listener with its new position.
                    mOnItemClickListener.onItemClick(holder, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnItemLongClickListener == null) {
                    // Returning false leaves the long press unconsumed when no listener is set.
                    return false;
                }
                mOnItemLongClickListener.onItemLongClick(holder, position);
                return true;
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Consumes the event only when a listener exists and returns true; otherwise the
                // row's normal click handling still sees it.
                return mOnItemTouchListener != null && mOnItemTouchListener.onItemTouch(holder, position, event);
            }
        });
    }
}
