/*
 * Binds a home section: a header that expands or collapses it and a nested three-column grid of
 * area entries. The layout manager and a transparent 8dp spacing decoration are set once in the
 * constructor, so rebinding does not add more decorations. Each bind creates an AreaAdapter from
 * the item's areas and forwards header taps and area taps to the outer adapter's listener, but
 * only when it implements HomeAdapter.OnItemClickListener. An area tap passes the tapped view
 * holder, the section position and the area's name, not the area's position.
 */
package cn.lanberen.rcuclient.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.DividerItemDecoration;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.view.FullyGridLayoutManager;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.AreaAdapter;
import cn.lanberen.rcuclient.adapter.HomeAdapter;
import cn.lanberen.rcuclient.base.BaseMultiAdapter;
import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.entities.AreaEntity;
import cn.lanberen.rcuclient.entities.HomeAreaEntity;

public class HomeAreaHolder extends BaseViewHolder<HomeAreaEntity> {
    public HomeAreaHolder(View itemView) {
        super(itemView);
        RecyclerView recyclerView = getView(R.id.recycler_view);
        Context context = itemView.getContext();
        recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 3));
        // The size passed is 8dp converted to pixels, drawn in the transparent color.
        recyclerView.addItemDecoration(new DividerItemDecoration(
                2, context.getResources().getColor(R.color.transparent), DisplayUtil.dip2px(context, 8), 0, 0));
    }

    @Override
    public void setUpView(HomeAreaEntity item, final int position, final BaseMultiAdapter adapter) {

        RecyclerView recyclerView = getView(R.id.recycler_view);
        // A new adapter per bind keeps the captured section position current.
        final AreaAdapter areaAdapter = new AreaAdapter(mItemView.getContext(), item.getAreas());
        recyclerView.setAdapter(areaAdapter);

        LinearLayout llyHead = getView(R.id.lly_head);
        llyHead.setSelected(item.isVisible());

        // Grid visibility and the header's selected state both follow item.isVisible().
        recyclerView.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);

        llyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards only the section position; the outer listener handles expand and
                // collapse.
                if (adapter.mOnItemClickListener instanceof HomeAdapter.OnItemClickListener) {
                    ((HomeAdapter.OnItemClickListener) adapter.mOnItemClickListener).onArrowUpAndDownClick(position);
                }
            }
        });

        areaAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int childrenPosition) {
                if (adapter.mOnItemClickListener instanceof HomeAdapter.OnItemClickListener) {
                    // Resolves the tapped area through the adapter so the listener receives its
                    // name; this local shadows the bound item parameter.
                    AreaEntity item = areaAdapter.getItem(childrenPosition);
                    ((HomeAdapter.OnItemClickListener) adapter.mOnItemClickListener).onAreaItemOnClick(
                            holder, position, item.getName());
                }
            }
        });
    }
}
