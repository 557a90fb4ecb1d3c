/*
 * Binds device-button entities to the header layout of the home menu, setting each row's icon from
 * the entity and the row root's horizontal padding. Every row binding receives one shared model
 * object holding the edit flag, which isEdit and setEdit read and write. updateScene marks other
 * buttons in the same area as off and then redraws the whole list.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.ItemMenuChooseBinding;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.simple.view.model.HomeMenuChooseModel;

import java.util.List;

public class HomeMenuChooseHeadAdapter extends DefaultDataBindingAdapter<DeviceButtonEntity> {
/**
 * Shared by all rows; each row's binding receives this one instance rather than its own copy.
 */
private HomeMenuChooseModel mChooseModel = new HomeMenuChooseModel();

public HomeMenuChooseHeadAdapter(Context context, List<DeviceButtonEntity> list) {
        super(context, R.layout.item_menu_choose, list);
        }

@Override
public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DeviceButtonEntity entity = getItem(position);
        // The holder must be a BindingHolder for this layout's binding, or the cast throws
        // ClassCastException.
        ItemMenuChooseBinding binding = (ItemMenuChooseBinding) ((BindingHolder) holder).getBinding();
        int resId = entity.getDrawableIcon(position);
        binding.ivIcon.setImageResource(resId);

        // The same horizontal padding, 13 dp in pixels, is applied to every row, with zero top and
        // bottom padding.
        int padding = DisplayUtil.dip2px(mContext, 13);
        if ((position + 1) == getItemCount()) {
                binding.llyRoot.setPadding(padding, 0, padding, 0);
        } else {
                binding.llyRoot.setPadding(padding, 0, padding, 0);
        }
}

@Override
protected void onBeforeExecutePendingBindings(ViewHolder holder, int position) {
        ItemMenuChooseBinding binding = (ItemMenuChooseBinding) ((BindingHolder) holder).getBinding();
        binding.setModel(mChooseModel);
}

public boolean isEdit() {
        return mChooseModel.isEdit();
}

public void setEdit(boolean isEdit) {
        mChooseModel.setEdit(isEdit);
}
public void updateScene(DeviceButtonEntity buttonEntity){
        for(DeviceButtonEntity o:mList){
                // Example: buttons M(id 4, Hall) and N(id 5, Hall), updateScene(M) sets N false
                // and does not touch M; names are compared with TextUtils.equals, so two null area
                // names also match.
                if(!TextUtils.equals(o.getId(),buttonEntity.getId())) {
                        if(TextUtils.equals(buttonEntity.getAreaName(),o.getAreaName())){
                                o.setStatus(false);

                        }

                }

        }
        // Rebinds all rows after the statuses change, since more than one entry may have been
        // altered.
        notifyDataSetChanged();

}
/**
 * Extends the base click listener with a delete callback that receives the row's holder and
 * position.
 */
public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener {
        void onDeleteClick(ViewHolder holder, int position);
}
}
