/*
 * Binds one area's dimmer group: a header that expands or collapses the area and a nested
 * two-column list of its dimmers. The layout manager and both item decorations are set once in the
 * constructor, so rebinding a reused holder only swaps the adapter and does not stack extra
 * decorations. Each bind creates an AreaDimmerAdapter from the item's devices and forwards header
 * taps and the dimmer item, add and reduce taps to the outer adapter's listener, passing the area
 * position and, for dimmer taps, the dimmer position. Every forward happens only when that
 * listener implements AreaDeviceListAdapter.OnItemClickListener.
 */
package cn.lanberen.rcuclient.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.lanberen.lib.adapter.DividerItemDecoration;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.view.FullyGridLayoutManager;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.AreaDeviceListAdapter;
import cn.lanberen.rcuclient.adapter.AreaDimmerAdapter;
import cn.lanberen.rcuclient.base.BaseMultiAdapter;
import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.entities.AreaDimmerInfo;

public class AreaDimmerHolder extends BaseViewHolder<AreaDimmerInfo> {
    private static final String TAG = "AreaDimmerHolder";

    public AreaDimmerHolder(View itemView) {
        super(itemView);
        RecyclerView view = getView(R.id.recycler_view);
        Context context = getContext();
        // Colors are resolved from resources once per holder and passed into the decorations
        // below.
        int transparent = context.getResources().getColor(R.color.transparent);
        int colorE6E6E6 = context.getResources().getColor(R.color.color_e6e6e6);
        // Two columns; set here rather than in setUpView because the holder is reused across
        // binds.
        view.setLayoutManager(new FullyGridLayoutManager(getContext(), 2));
        // Transparent decoration whose size is 33dp converted to pixels for this screen.
        view.addItemDecoration(new DividerItemDecoration(
                1, transparent, DisplayUtil.dip2px(context, 33), 0, 0));
        // Second decoration drawn in the e6e6e6 color with a size of 1.
        view.addItemDecoration(new DividerItemDecoration(
                0, colorE6E6E6, 1, 3, 5));
    }

    @Override
    public void setUpView(AreaDimmerInfo item, final int position, final BaseMultiAdapter adapter) {
        RecyclerView mRecyclerView = getView(R.id.recycler_view);
        // A fresh adapter on each bind makes the captured position match the current item.
        final AreaDimmerAdapter areaDimmerAdapter = new AreaDimmerAdapter(getContext(), item.getDevices());
        mRecyclerView.setAdapter(areaDimmerAdapter);
        // The header's selected state follows the same visibility flag as the list.
        mRecyclerView.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);

        LinearLayout llyHead = getView(R.id.lly_head);
        llyHead.setSelected(item.isVisible());

        llyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer listener handles expand and collapse; the holder only reports the area
                // position.
                if (adapter.mOnItemClickListener instanceof AreaDeviceListAdapter.OnItemClickListener) {
                    ((AreaDeviceListAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onArrowUpAndDownClick(position);
                }
            }
        });

        areaDimmerAdapter.setOnItemClickListener(new AreaDimmerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int childrenPosition) {
                // A tap on a dimmer body reports the area position and the dimmer's position
                // inside the area.
                if (adapter.mOnItemClickListener instanceof AreaDeviceListAdapter.OnItemClickListener) {
                    ((AreaDeviceListAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onDimmerItemClick(position, childrenPosition);
                }
            }

            @Override
            public void onClickAddView(ViewHolder holder, int childrenPosition) {
                // The add button reports the same pair of positions through onDimmerAddClick.
                if (adapter.mOnItemClickListener instanceof AreaDeviceListAdapter.OnItemClickListener) {
                    ((AreaDeviceListAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onDimmerAddClick(position, childrenPosition);
                }
            }

            @Override
            public void onClickReduceView(ViewHolder holder, int childrenPosition) {
                // The reduce button reports the same pair of positions through
                // onDimmerReduceClick.
                if (adapter.mOnItemClickListener instanceof AreaDeviceListAdapter.OnItemClickListener) {
                    ((AreaDeviceListAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onDimmerReduceClick(position, childrenPosition);
                }
            }
        });

    }
}
