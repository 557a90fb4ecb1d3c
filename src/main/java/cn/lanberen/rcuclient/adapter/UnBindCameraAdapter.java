/*
 * Lists CameraEntity1 items through a data-binding adapter, using one row layout for every item.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;

import java.util.List;

public class UnBindCameraAdapter extends DefaultDataBindingAdapter<CameraEntity1> {

    public UnBindCameraAdapter(Context context, List<CameraEntity1> data) {
        super(context, R.layout.item_un_bind_camera, data);
    }

}
