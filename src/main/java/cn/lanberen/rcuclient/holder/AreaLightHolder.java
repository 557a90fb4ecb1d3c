/*
 * Binds one area's light group: a header that expands or collapses the area and a nested
 * three-column grid built from the item's keys. Each bind creates a new AreaLightAdapter, shows
 * the grid only while the item is visible, and forwards header and key taps to the outer adapter's
 * listener. Forwarding happens only when that listener implements
 * AreaDeviceListAdapter.OnItemClickListener; otherwise taps are ignored.
 */
package cn.lanberen.rcuclient.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.view.FullyGridLayoutManager;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.AreaDeviceListAdapter;
import cn.lanberen.rcuclient.adapter.AreaLightAdapter;
import cn.lanberen.rcuclient.base.BaseMultiAdapter;
import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.entities.AreaLightInfo;

public class AreaLightHolder extends BaseViewHolder<AreaLightInfo> {
    public AreaLightHolder(View itemView) {
        super(itemView);
        RecyclerView view = getView(R.id.recycler_view);
    }

    @Override
    public void setUpView(final AreaLightInfo item, final int position, final BaseMultiAdapter adapter) {
        RecyclerView mRecyclerView = getView(R.id.recycler_view);

        // The grid is filled from the item's keys rather than a device list, so child positions
        // index those keys.
        final AreaLightAdapter areaLightAdapter = new AreaLightAdapter(getContext(), item.getKeys());
        // Three columns; the layout manager is replaced on every bind.
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(areaLightAdapter);

        mRecyclerView.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);

        areaLightAdapter.notifyDataSetChanged();
        LinearLayout llyHead = getView(R.id.lly_head);
        // The selected state mirrors the visibility flag used for the grid just above.
        llyHead.setSelected(item.isVisible());
        llyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder reports only the area position; the outer listener decides how
                // expansion changes.
                if (adapter.mOnItemClickListener instanceof AreaDeviceListAdapter.OnItemClickListener) {
                    ((AreaDeviceListAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onArrowUpAndDownClick(position);
                }
            }
        });

        areaLightAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int childrenPosition) {
                // Reports the area position and the tapped key's position inside this area.
                if (adapter.mOnItemClickListener instanceof AreaDeviceListAdapter.OnItemClickListener) {
                    ((AreaDeviceListAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onLightItemClick(position, childrenPosition);
                }
            }
        });
    }
}
