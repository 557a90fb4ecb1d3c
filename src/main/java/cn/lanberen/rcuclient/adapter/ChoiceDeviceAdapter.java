/*
 * Lists devices by nickname and marks the one whose device number equals a chosen number with a
 * selected text state and a visible check icon. The chosen number comes from the constructor,
 * which falls back to the first device's number when none is given; nothing here changes it
 * afterwards.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import java.util.List;

public class ChoiceDeviceAdapter extends BaseAdapter1 {
    private List<RcuDeviceEntity> mList;
    private String mDeviceNum;

    public ChoiceDeviceAdapter(Context context, List<RcuDeviceEntity> list, String deviceNum) {
        super(context);
        mList = list;
        // With an empty or null deviceNum the list must hold at least one element, since the first
        // device's number becomes the mark.
        if (TextUtils.isEmpty(deviceNum)) {
            mDeviceNum = mList.get(0).getDeviceNum();
        } else {
            mDeviceNum = deviceNum;
        }

    }

    @Override
    public RcuDeviceEntity getItem(int position) {
        return mList.get(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView textView = (TextView) holder.getView(R.id.tv_name);
        RcuDeviceEntity item = getItem(position);

        String name = item.getNickName();
        textView.setText(name);
        // Both branches set the selected state and the icon, so a holder bound before for another
        // row does not keep the mark; INVISIBLE keeps the icon's space so names stay aligned.
        if (TextUtils.equals(item.getDeviceNum(), mDeviceNum)) {
            textView.setSelected(true);
            holder.getView(R.id.iv_choice_icon).setVisibility(View.VISIBLE);
        } else {
            textView.setSelected(false);
            holder.getView(R.id.iv_choice_icon).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.item_my_device_2, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


}
