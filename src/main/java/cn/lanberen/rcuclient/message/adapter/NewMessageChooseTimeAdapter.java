/*
 * Feeds a wheel-like time picker with no backing data list: the item count is Integer.MAX_VALUE
 * and each row shows mTimes[position % mTimes.length], so the labels repeat endlessly. The one
 * selected position is drawn selected at 20 sp and every other row at 14 sp. setSelectedPosition
 * rebinds all rows so the highlight moves.
 */
package cn.lanberen.rcuclient.message.adapter;

import android.content.Context;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemNewMessageChooseTimeBinding;

public class NewMessageChooseTimeAdapter extends DefaultDataBindingAdapter {

    /**
     * Starts at 1, the second row, until setSelectedPosition changes it.
     */
    private int mSelectedPosition = 1;
    private int selectedHeight;// 选中时的高度
    private int normalHeight;// 未选中时的高度
    private String[] mTimes;
    private static final String TAG = "NewMessageChooseTimeAdapter";


    public NewMessageChooseTimeAdapter(Context context,String[] times) {
        super(context, R.layout.item_new_message_choose_time, null);
        this.selectedHeight = DisplayUtil.dip2px(mContext, 37);
        this.normalHeight = DisplayUtil.dip2px(mContext, 19);
        mTimes = times;
    }



    @Override
    protected void onBeforeExecutePendingBindings(ViewHolder holder, int position) {


    }



    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);


        ItemNewMessageChooseTimeBinding binding = (ItemNewMessageChooseTimeBinding) ((BindingHolder) holder).getBinding();

        // An empty times array makes the modulo divide by zero and throw ArithmeticException; a
        // null array throws NullPointerException here.
        binding.tvTime.setText(mTimes[position % mTimes.length]);

        LogUtils.d(TAG, "position = " + position + ",,  " + mSelectedPosition);

        binding.tvTime.setSelected(position == mSelectedPosition);
        binding.tvTime.getLayoutParams();

        if (position == mSelectedPosition) {
            binding.tvTime.setTextSize(20);
        } else {
            binding.tvTime.setTextSize(14);

        }
        ((BindingHolder) holder).itemView.setTag(position);


    }

    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Positions 0 and 1 get view type 1 and the very last position, Integer.MAX_VALUE - 1, gets
     * type 2; every other position uses the base adapter's type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == 1) {
            return 1;
        }

        if (position == (getItemCount() - 1)) {
            return 2;
        }

        return super.getItemViewType(position);
    }

    @Override
    public Object getItem(int position) {
        // The item is the boxed position itself; no data list is consulted.
        return position;
    }

    public String getTime(int position){
        int time = position % 24;
        LogUtils.d(TAG, "getTime index = " + time);

        // Wraps the position to an hour of the day and pads it to two digits. For example, 27
        // gives 3 and returns "03", and 34 gives 10 and returns "10".
        return time >= 10 ? String.valueOf(time) : "0" + time;

    }


}
