/*
 * Binds each AreaEntity as a floor row in item_space_floor_mode, showing its sub-areas in a
 * two-column grid driven by SimpleAreaFloorModeAdapter and making the floor header clickable. Area
 * clicks and header clicks are both routed to the outer adapter's listener, but only when it
 * implements the nested OnItemClickListener. Each callback carries the floor's position, so the
 * caller can look up the floor, and for area clicks the area, in its own data.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.DividerItemDecoration;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemSpaceFloorModeBinding;
import cn.lanberen.rcuclient.entities.AreaEntity;

import java.util.List;

/**
 * 楼层adapter
 */
public class SpaceFloorAdapter extends
        DefaultDataBindingAdapter<AreaEntity> {

    public SpaceFloorAdapter(Context context, List<AreaEntity> items) {
        super(context, R.layout.item_space_floor_mode, items);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int parentPosition) {
        super.onBindViewHolder(holder, parentPosition);
        ItemSpaceFloorModeBinding binding = (ItemSpaceFloorModeBinding) ((BindingHolder) holder).getBinding();
        AreaEntity item = getItem(parentPosition);
        // Setup runs once per inner RecyclerView because addItemDecoration appends rather than
        // replaces, so repeating it would stack another 10dp divider on each rebind.
        if (binding.recyclerView.getLayoutManager() == null) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            binding.recyclerView.addItemDecoration(new DividerItemDecoration(2, mContext.getResources().getColor(cn.lanberen.jpush.R.color.transparent), DisplayUtil.dip2px(mContext, 10), 0, 0));
        }
        // The inner adapter is replaced on every bind, so a recycled row always shows the current
        // floor's areas; only the layout manager and divider from the first bind are reused.
        SimpleAreaFloorModeAdapter simpleAreaFloorModeAdapter = new SimpleAreaFloorModeAdapter(mContext, item.getAreas());
        binding.recyclerView.setAdapter(simpleAreaFloorModeAdapter);
        simpleAreaFloorModeAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                // Arguments go area position first and floor position second, which is the reverse
                // of the light adapter's parent-then-child order.
                if (mOnItemClickListener instanceof SpaceFloorAdapter.OnItemClickListener) {
                    ((SpaceFloorAdapter.OnItemClickListener) mOnItemClickListener).onAreaClick(holder, position, parentPosition);
                }
            }
        });
        // The header listener is set again on every bind, so it always captures the current
        // parentPosition instead of one from an earlier binding of this recycled row.
        binding.llySafeHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener instanceof SpaceFloorAdapter.OnItemClickListener) {
                    ((SpaceFloorAdapter.OnItemClickListener) mOnItemClickListener).onHeadClick(holder,parentPosition);
                }
            }
        });
    }

    /**
     * onAreaClick gives the area's index within getAreas() plus the floor index; onHeadClick gives
     * only the floor index.
     */
    public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener{
        void onAreaClick(ViewHolder viewHolder, int position,int floorPosition);
        void onHeadClick(ViewHolder viewHolder, int floorPosition);
    }
}
