/*
 * Multi-type list for the area control screen. Each item asks the shared factory for its view
 * type, and that type is both the layout to inflate and the key the factory uses to build the
 * holder. Binding is left to the holder's setUpView, which gets the item, its position and this
 * adapter.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.rcuclient.base.BaseMultiAdapter;
import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.type.AreaViewHolderFactory;
import cn.lanberen.rcuclient.type.IMultiType1;

import java.util.List;

/**
 * 区域操作控制界面 适配器
 */
public class AreaDeviceListAdapter extends BaseMultiAdapter<IMultiType1> {
    /**
     * One factory serves both type lookup and holder creation, so the two always agree on the same
     * view type values.
     */
    private AreaViewHolderFactory mHomeViewHolderFactory = new AreaViewHolderFactory();

    public AreaDeviceListAdapter(Context context, List<IMultiType1> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is used directly as a layout resource id, so any type returned through the
        // factory must be a valid layout.
        View view = View.inflate(parent.getContext(), viewType, null);
        return mHomeViewHolderFactory.createViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.setUpView(mList.get(position), position, this);
    }

    @Override
    public int getItemViewType(int position) {
        // The item chooses its own type by calling back into the factory, rather than the adapter
        // inspecting the item's class.
        return mList.get(position).type(mHomeViewHolderFactory);
    }

    /**
     * Callbacks a holder can raise through the adapter. Each receives the list position; most also
     * take a tag, and curtain clicks add an event value.
     */
    public interface OnItemClickListener extends BaseMultiAdapter.OnItemClickListener {
        /**
         * 加
         *
         * @param position 所在的位置
         */
        void onDimmerAddClick(int position, int tag);

        /**
         * 减
         *
         * @param position 所在的位置
         */
        void onDimmerReduceClick(int position, int tag);

        /**
         * 灯光
         *
         * @param position 所在的位置
         */
        void onLightItemClick(int position, int tag);

        /**
         * 调光
         *
         * @param position 所在的位置
         */
        void onDimmerItemClick(int position, int tag);

        /**
         * 窗帘
         *
         * @param position 所在的位置
         */
        void onCurtainClick(int position, int tag, int eventEnum);

        /**
         * 上下键
         *
         * @param position 所在的位置
         */
        void onArrowUpAndDownClick(int position);
    }
}
