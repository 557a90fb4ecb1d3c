/*
 * Binds a list of device-button entities to background-music menu rows, showing each entity's icon
 * and marking the icon selected when the entity's status is true. Every row binding is given one
 * shared model object that carries the edit flag, which callers toggle through setEdit and read
 * through isEdit. updateScene changes the status of entries in the shared list and then redraws
 * all rows, so the next bind shows the new selected states.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.BgMusicItemMenuChoose1Binding;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.simple.view.model.HomeMenuChooseModel;

import java.util.List;

public class BgMusicHomeMenuChoose1Adapter extends DefaultDataBindingAdapter<DeviceButtonEntity> {
    /**
     * A single instance for the whole adapter; each row's binding receives this same object, so
     * one setEdit call reaches the model held by every row.
     */
    private HomeMenuChooseModel mChooseModel = new HomeMenuChooseModel();

    public BgMusicHomeMenuChoose1Adapter(Context context, List<DeviceButtonEntity> list) {
        super(context, R.layout.bg_music_item_menu_choose1, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DeviceButtonEntity entity = getItem(position);
        // The holder must be a BindingHolder wrapping this layout's binding type, or the casts
        // throw ClassCastException.
        BgMusicItemMenuChoose1Binding binding = (BgMusicItemMenuChoose1Binding) ((BindingHolder) holder).getBinding();
        binding.ivIcon.setSelected(entity.isStatus());
        int resId = entity.getBgMusicMyScenceDrawableIcon(position);
        binding.ivIcon.setImageResource(resId);
    }

    @Override
    protected void onBeforeExecutePendingBindings(ViewHolder holder, int position) {
        BgMusicItemMenuChoose1Binding binding = (BgMusicItemMenuChoose1Binding) ((BindingHolder) holder).getBinding();
        binding.setModel(mChooseModel);
    }

    public boolean isEdit() {
        return mChooseModel.isEdit();
    }

    public void setEdit(boolean isEdit) {
        mChooseModel.setEdit(isEdit);
    }

    public void updateScene(DeviceButtonEntity buttonEntity){
        // Clears the status of every other entry in the same area and leaves the given entry as it
        // is, e.g. with A(id 1, Hall), B(id 2, Hall) and C(id 3, Bed), passing A sets B false and
        // leaves A and C unchanged; TextUtils.equals also counts two null names as a match.
        for(DeviceButtonEntity o:mList){
            if(!TextUtils.equals(o.getId(),buttonEntity.getId())) {
               if(TextUtils.equals(buttonEntity.getAreaName(),o.getAreaName())){
                   o.setStatus(false);

               }

            }

        }
        notifyDataSetChanged();

    }

    /**
     * Adds an add-action callback on top of the base click listener, keyed by holder and row
     * position.
     */
    public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener {
        void onAddClick(ViewHolder holder, int position);
    }
}
