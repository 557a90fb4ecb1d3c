/*
 * Binds device-button entities to the home menu's row layout, choosing each row's icon through the
 * entity and marking the icon selected from the entity's status. Every row is padded the same way
 * horizontally. All row bindings receive one shared model object that holds the edit flag, which
 * isEdit and setEdit read and write. updateScene turns off the status of other buttons in the same
 * area as a given button and redraws the list so the selected icons change.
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
import cn.lanberen.rcuclient.databinding.ItemMenuChoose1Binding;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.simple.view.model.HomeMenuChooseModel;

import java.util.List;

public class HomeMenuChoose1Adapter extends DefaultDataBindingAdapter<DeviceButtonEntity> {
/**
 * One model for the whole adapter, handed to each row binding, so the edit flag is never kept per
 * row.
 */
private HomeMenuChooseModel mChooseModel = new HomeMenuChooseModel();

public HomeMenuChoose1Adapter(Context context, List<DeviceButtonEntity> list) {
        super(context, R.layout.item_menu_choose1, list);
        }

@Override
public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DeviceButtonEntity entity = getItem(position);
        // Requires a BindingHolder around this layout's binding; another holder type makes the
        // cast throw ClassCastException.
        ItemMenuChoose1Binding binding = (ItemMenuChoose1Binding) ((BindingHolder) holder).getBinding();
        int resId = entity.getDrawableIcon(position);
        binding.ivIcon.setImageResource(resId);
        binding.ivIcon.setSelected(entity.isStatus());

        // Every row ends up with the same left and right padding, 13 dp converted to pixels, and
        // no top or bottom padding.
        int padding = DisplayUtil.dip2px(mContext, 13);
        if ((position + 1) == getItemCount()) {
                binding.llyRoot.setPadding(padding, 0, padding, 0);
        } else {
                binding.llyRoot.setPadding(padding, 0, padding, 0);
        }
}

@Override
protected void onBeforeExecutePendingBindings(ViewHolder holder, int position) {
        ItemMenuChoose1Binding binding = (ItemMenuChoose1Binding) ((BindingHolder) holder).getBinding();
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
                // Entries that share the button's id are skipped, so only other entries in the
                // same area are switched off. Example: P(id 1, Hall), Q(id 2, Hall), R(id 3,
                // Kitchen), updateScene(P) sets only Q false.
                if(!TextUtils.equals(o.getId(),buttonEntity.getId())) {
                        if(TextUtils.equals(buttonEntity.getAreaName(),o.getAreaName())){
                                o.setStatus(false);

                        }

                }

        }
        notifyDataSetChanged();

}
/**
 * Adds a callback for an add action on top of the base item click listener.
 */
public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener {
        void onAddClick(ViewHolder holder, int position);
}
}
