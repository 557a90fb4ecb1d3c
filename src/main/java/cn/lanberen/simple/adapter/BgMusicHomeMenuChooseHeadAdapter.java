/*
 * Binds device-button entities to the header row layout of the background-music menu, setting each
 * row's icon from the entity and its selected state from the entity's status. All row bindings
 * share one model object holding the edit flag, exposed through isEdit and setEdit. updateScene
 * clears the status of other entries in the same area as a given button and then redraws the whole
 * list.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.databinding.BgMusicItemMenuChooseHeadBinding;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.simple.view.model.HomeMenuChooseModel;

import java.util.List;

public class BgMusicHomeMenuChooseHeadAdapter extends DefaultDataBindingAdapter<DeviceButtonEntity> {
    /**
     * Shared by every row binding, so the edit flag is held in one place rather than per row.
     */
    private HomeMenuChooseModel mChooseModel = new HomeMenuChooseModel();

    public BgMusicHomeMenuChooseHeadAdapter(Context context, List<DeviceButtonEntity> list) {
        super(context, R.layout.bg_music_item_menu_choose_head, list);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DeviceButtonEntity entity = getItem(position);
        // The cast assumes the holder was created as a BindingHolder for this header layout; any
        // other holder type throws ClassCastException.
        BgMusicItemMenuChooseHeadBinding binding = (BgMusicItemMenuChooseHeadBinding) ((BindingHolder) holder).getBinding();
        binding.ivIcon.setSelected(entity.isStatus());
        int resId = entity.getBgMusicMyScenceDrawableIcon(position);
        binding.ivIcon.setImageResource(resId);
    }

    @Override
    protected void onBeforeExecutePendingBindings(ViewHolder holder, int position) {
        BgMusicItemMenuChooseHeadBinding binding = (BgMusicItemMenuChooseHeadBinding) ((BindingHolder) holder).getBinding();
        binding.setModel(mChooseModel);
    }

    public boolean isEdit() {
        return mChooseModel.isEdit();
    }

    public void setEdit(boolean isEdit) {
        mChooseModel.setEdit(isEdit);
    }

    public void updateScene(DeviceButtonEntity buttonEntity){
        // Only entries whose id differs from the button's and whose area name equals it are
        // switched off. Example: rows X(id 7, Study) and Y(id 8, Study), updateScene(X) sets Y
        // false and leaves X untouched, so X keeps whatever status it already had.
        for(DeviceButtonEntity o:mList){
            if(!TextUtils.equals(o.getId(),buttonEntity.getId())) {
                if(TextUtils.equals(buttonEntity.getAreaName(),o.getAreaName())){
                    o.setStatus(false);

                }

            }

        }
        // A full refresh rebinds every row, which is what makes the cleared statuses visible.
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
