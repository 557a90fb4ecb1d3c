/*
 * Feeds a mixed list of home items into a RecyclerView, letting each item choose its own view
 * type. `getItemViewType` asks each item for a type through the shared `HomeViewHolderFactory`.
 * `onCreateViewHolder` uses that same value as the layout to inflate and as the key for building
 * the holder. `onBindViewHolder` then hands the item, its position and the adapter to the holder's
 * `setUpView`.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.base.BaseMultiAdapter;
import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.rcuclient.type.HomeViewHolderFactory;
import cn.lanberen.rcuclient.type.IMultiType;

import java.util.List;

public class HomeAdapter extends BaseMultiAdapter<IMultiType> {
    /**
     * One factory instance serves both type lookup and holder creation, so the types items report
     * match the holders the factory can build.
     */
    private HomeViewHolderFactory mHomeViewHolderFactory = new HomeViewHolderFactory();

    public HomeAdapter(Context c, List<IMultiType> list) {
        super(c, list);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is used directly as a layout resource id, so every type the factory
        // returns must be a valid layout.
        View inflate = View.inflate(parent.getContext(), viewType, null);
        BaseViewHolder viewHolder = mHomeViewHolderFactory.createViewHolder(viewType, inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The base binding runs first; then the holder fills its own views from the item, its
        // position and this adapter.
        holder.setUpView(mList.get(position), position, this);
    }

    @Override
    public int getItemViewType(int position) {
        IMultiType iMultiType = mList.get(position);
        // Each item picks its type by calling back into the factory, so a new item kind must
        // implement `type()` against this factory.
        return iMultiType.type(mHomeViewHolderFactory);
    }


    /**
     * Home-list callbacks for scene icon, text, arrow, "more" and area clicks, on top of the base
     * item-click callback.
     */
    public interface OnItemClickListener extends BaseMultiAdapter.OnItemClickListener {
        /**
         * 点击item图标回调
         *
         * @param position 点击位置
         * @param info     返回当前点击场景信息
         */
        public void onSceneItemOnIconClick(int position, DeviceButtonEntity info);

        /**
         * 点击item文字回调
         *
         * @param position 点击位置
         * @param info     返回当前点击场景信息
         */
        public void onSceneItemOnTextClick(int position, DeviceButtonEntity info);

        /**
         * 箭头下拉或者上滑点击的事件回调
         */
        public void onArrowUpAndDownClick(int position);

        /**
         * 右边“更多”点击的事件回调
         */
        public void onSceneMoreClick(int position);

        /**
         * 区域item点击回调
         *
         * @param viewHolder
         * @param position
         * @param area
         */
        void onAreaItemOnClick(ViewHolder viewHolder, int position, String area);

    }
}
