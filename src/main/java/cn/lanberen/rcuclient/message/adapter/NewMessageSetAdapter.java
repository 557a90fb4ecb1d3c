/*
 * Binds MessageSettingEntity rows into item_new_message_set and tints each row's arrow from a
 * fixed colour cycle. It also turns seven click areas in the row into callbacks on the nested
 * OnItemClickListener. Each area's click listener is re-created on every bind and captures that
 * bind's holder and position. Callbacks fire only when the listener held by the base adapter
 * implements this nested interface.
 */
package cn.lanberen.rcuclient.message.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemNewMessageSetBinding;
import cn.lanberen.rcuclient.entities.MessageSettingEntity;

import java.util.List;

public class NewMessageSetAdapter extends DefaultDataBindingAdapter<MessageSettingEntity> {


    public NewMessageSetAdapter(Context context, List<MessageSettingEntity> data) {
        super(context, R.layout.item_new_message_set, data);
    }

    /**
     * Four colours, cycled by row position.
     */
    private int[] colorList = {R.color.color_b4cc3d, R.color.blue_62a3f3, R.color.color_ff9326, R.color.color_68dbe9};

    /**
     * Shared across binds but reassigned from the position on every bind, so its value between
     * binds carries nothing. The post-increment in the colour lookup leaves it one ahead until the
     * next bind overwrites it.
     */
    private int choiceColor = 0;

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);

        MessageSettingEntity entity = getItem(position);

        // Copies textTime1 into textTime on the entity in the list every time the row is bound,
        // after the base bind has already run.
        entity.setTextTime(entity.getTextTime1());

        ItemNewMessageSetBinding binding = (ItemNewMessageSetBinding) ((BindingHolder) holder).getBinding();

        // The colour follows the row position, so positions 0,1,2,3,4 give colours 0,1,2,3,0
        // regardless of the order in which rows are bound.
        choiceColor = position % colorList.length;

        binding.ivArrow.setBackgroundColor(ContextCompat.getColor(mContext, colorList[choiceColor++]));

        // A null listener, or one implementing only BaseAdapter1.OnItemClickListener, fails the
        // instanceof check, so the click is ignored without error. The position passed is the one
        // captured at this bind and is not re-read at click time.
        binding.llyPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener){
                    ((OnItemClickListener) mOnItemClickListener).onPush(holder, position);
                }
            }
        });

        // Same pattern as the push area: each remaining area maps to exactly one callback of the
        // nested interface, from head to onHeadClick down to the time-setting area to
        // onTimeSetClick.
        binding.llyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener){
                    ((OnItemClickListener) mOnItemClickListener).onHeadClick(holder, position);
                }
            }
        });

        binding.llyCurtainIsPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener){
                    ((OnItemClickListener) mOnItemClickListener).onCurtainClick(holder, position);
                }
            }
        });

        binding.llySecurityIsPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener){
                    ((OnItemClickListener) mOnItemClickListener).onSecurityClick(holder, position);
                }
            }
        });
        binding.llyLockIsPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener){
                    ((OnItemClickListener) mOnItemClickListener).onLockClick(holder, position);
                }
            }
        });
        binding.llyNoDisturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener){
                    ((OnItemClickListener) mOnItemClickListener).onNoDisturbClick(holder, position);
                }
            }
        });

        binding.llyTimeSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener){
                    ((OnItemClickListener) mOnItemClickListener).onTimeSetClick(holder, position);
                }
            }
        });

    }

    /**
     * Does nothing beyond casting the binding, which still throws ClassCastException if the holder
     * is not a BindingHolder.
     */
    @Override
    protected void onBeforeExecutePendingBindings(ViewHolder holder, int position) {
        ItemNewMessageSetBinding binding = (ItemNewMessageSetBinding) ((BindingHolder) holder).getBinding();


    }

    /**
     * Implementers must supply all seven per-area callbacks, each receiving the holder and the
     * bind-time position.
     */
    public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener{

        void onPush(ViewHolder holder, int position);

        void onHeadClick(ViewHolder holder, int position);

        void onCurtainClick(ViewHolder holder, int position);

        void onSecurityClick(ViewHolder holder, int position);

        void onLockClick(ViewHolder holder, int position);

        void onNoDisturbClick(ViewHolder holder, int position);

        void onTimeSetClick(ViewHolder holder, int position);
    }



}
