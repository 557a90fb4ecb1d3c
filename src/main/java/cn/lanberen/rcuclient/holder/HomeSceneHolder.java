/*
 * Binds one collapsible home-list section that shows scene entries as a four-column grid inside a
 * nested RecyclerView. The constructor sets up the grid once per holder. setUpView runs on every
 * bind: it attaches a new SceneAdapter over the entity's keys and makes the header's selected
 * state and the content's visibility follow the entity's isVisible flag. It also sends header,
 * more-icon and grid clicks to the outer BaseMultiAdapter's listener, but only when that listener
 * is a HomeAdapter.OnItemClickListener.
 */
package cn.lanberen.rcuclient.holder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.lanberen.lib.adapter.DividerItemDecoration;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.HomeAdapter;
import cn.lanberen.rcuclient.adapter.SceneAdapter;
import cn.lanberen.rcuclient.base.BaseMultiAdapter;
import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.entities.HomeSceneEntity;

public class HomeSceneHolder extends BaseViewHolder<HomeSceneEntity> {

    public HomeSceneHolder(View itemView) {
        super(itemView);
        // Layout manager and decoration are set here, not in setUpView. addItemDecoration adds to
        // a list, so calling it on every bind would stack decorations on a recycled holder.
        RecyclerView recyclerView = getView(R.id.recycler_view);
        Context context = itemView.getContext();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Passes the app's transparent color and 8 converted to pixels by DisplayUtil.dip2px.
        recyclerView.addItemDecoration(new DividerItemDecoration(2,
                context.getResources().getColor(R.color.transparent), DisplayUtil.dip2px(context,
                8), 0, 0));
    }

    @Override
    public void setUpView(HomeSceneEntity item, final int position, final BaseMultiAdapter
            adapter) {
        RecyclerView recyclerView = getView(R.id.recycler_view);
        LinearLayout llyHead = getView(R.id.lly_head);
        ImageView ivMore = getView(R.id.iv_more);
        LinearLayout rlyContent = getView(R.id.lly_content);

        // A new adapter is built on every bind, so the grid shows the current entity's keys even
        // when the holder is recycled from another row.
        final SceneAdapter sceneAdapter = new SceneAdapter(mItemView.getContext(), item.getKeys
                ());
        recyclerView.setAdapter(sceneAdapter);
        sceneAdapter.notifyDataSetChanged();
        sceneAdapter.setOnItemClickListener(new SceneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {

            }

            // position is the outer row index captured at this bind. childrenPosition is the index
            // inside the scene grid, and sceneAdapter turns it into the scene item before it is
            // forwarded.
            @Override
            public void onIconClick(int childrenPosition) {//电器的点击事件
                if (adapter.mOnItemClickListener instanceof HomeAdapter.OnItemClickListener) {
                    ((HomeAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onSceneItemOnIconClick(position,
                                    sceneAdapter.getItem(childrenPosition));
                }
            }

            @Override
            public void onTextViewClick(int childrenPosition) {
                if (adapter.mOnItemClickListener instanceof HomeAdapter.OnItemClickListener) {
                    ((HomeAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onSceneItemOnTextClick(position,
                                    sceneAdapter.getItem(childrenPosition));
                }
            }
        });
        // Both follow isVisible. For example, isVisible false gives an unselected header and GONE
        // content.
        llyHead.setSelected(item.isVisible());
        rlyContent.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);

        // The holder does not change isVisible itself; it only reports the row position.
        llyHead.setOnClickListener(new View.OnClickListener() {//展开/收起事件
            @Override
            public void onClick(View v) {
                if (adapter.mOnItemClickListener instanceof HomeAdapter.OnItemClickListener) {
                    ((HomeAdapter.OnItemClickListener) adapter.mOnItemClickListener).onArrowUpAndDownClick
                            (position);
                }
            }
        });

        ivMore.setOnClickListener(new View.OnClickListener() {//更多事件,
            @Override
            public void onClick(View v) {
                if (adapter.mOnItemClickListener instanceof HomeAdapter.OnItemClickListener) {
                    ((HomeAdapter.OnItemClickListener) adapter.mOnItemClickListener).onSceneMoreClick
                            (position);
                }
            }
        });
    }
}
