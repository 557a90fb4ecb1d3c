/*
 * Binds one area's curtain group in a list: a header that expands or collapses the area and a
 * nested single-column list of its curtain devices. Each bind builds a fresh AreaCurtainAdapter
 * from the item's devices, shows the list only while the item is visible, and wires header and
 * curtain-button taps to the outer adapter's listener. Every forward happens only when that
 * listener implements AreaDeviceListAdapter.OnItemClickListener; any other listener, or none,
 * makes the taps do nothing. Curtain taps carry the area position, the device position inside the
 * area and an action code.
 */
package cn.lanberen.rcuclient.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.view.FullyGridLayoutManager;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.AreaCurtainAdapter;
import cn.lanberen.rcuclient.adapter.AreaDeviceListAdapter;
import cn.lanberen.rcuclient.base.BaseMultiAdapter;
import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.entities.AreaCurtainInfo;

public class AreaCurtainHolder extends BaseViewHolder<AreaCurtainInfo> {
    public AreaCurtainHolder(View itemView) {
        super(itemView);
        RecyclerView view = getView(R.id.recycler_view);
    }

    @Override
    public void setUpView(final AreaCurtainInfo item, final int position, final BaseMultiAdapter adapter) {
        RecyclerView mRecyclerView = getView(R.id.recycler_view);

        final AreaCurtainAdapter areaLightAdapter = new AreaCurtainAdapter(getContext(), item.getDevices());
        // Span count 1 puts the curtains in a single column; the layout manager is replaced on
        // every bind.
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(getContext(), 1));
        mRecyclerView.setAdapter(areaLightAdapter);

        // The header's selected state mirrors the same visibility flag, so the two stay in step.
        mRecyclerView.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);

        areaLightAdapter.notifyDataSetChanged();
        LinearLayout llyHead = getView(R.id.lly_head);
        llyHead.setSelected(item.isVisible());
        llyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder does not flip isVisible itself; the outer listener decides what the
                // tap does.
                if (adapter.mOnItemClickListener instanceof AreaDeviceListAdapter.OnItemClickListener) {
                    ((AreaDeviceListAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onArrowUpAndDownClick(position);
                }
            }
        });

        // 窗帘动作：0 打开，1 暂停，2 关闭
        areaLightAdapter.setOnItemClickListener(new AreaCurtainAdapter.OnItemClickListener() {
            @Override
            public void onClickStopView(ViewHolder holder, int childrenPosition) {
                // For example, stop on the second curtain of the area at position 4 calls
                // onCurtainClick(4, 1, 1).
                if (adapter.mOnItemClickListener instanceof AreaDeviceListAdapter.OnItemClickListener) {
                    ((AreaDeviceListAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onCurtainClick(position, childrenPosition, 1);
                }
            }

            @Override
            public void onClickOpenView(ViewHolder holder, int childrenPosition) {
                // Open sends action 0 with the same area and device positions.
                if (adapter.mOnItemClickListener instanceof AreaDeviceListAdapter.OnItemClickListener) {
                    ((AreaDeviceListAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onCurtainClick(position, childrenPosition, 0);
                }
            }

            @Override
            public void onClickCloseView(ViewHolder holder, int childrenPosition) {
                // Close sends action 2 with the same area and device positions.
                if (adapter.mOnItemClickListener instanceof AreaDeviceListAdapter.OnItemClickListener) {
                    ((AreaDeviceListAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onCurtainClick(position, childrenPosition, 2);
                }
            }
        });
    }
}
