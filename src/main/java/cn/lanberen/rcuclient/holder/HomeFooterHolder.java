/*
 * Footer row holder for the home list; it holds no views and binding changes nothing.
 */
package cn.lanberen.rcuclient.holder;

import android.view.View;

import cn.lanberen.rcuclient.base.BaseMultiAdapter;
import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.entities.HomeColumnEntity;

public class HomeFooterHolder extends BaseViewHolder<HomeColumnEntity> {

    public HomeFooterHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(HomeColumnEntity item, int position, BaseMultiAdapter adapter) {

    }
}
