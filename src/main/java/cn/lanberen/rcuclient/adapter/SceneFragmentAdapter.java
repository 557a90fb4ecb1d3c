/*
 * Binds scene key entries to rows that show a name plus two switch labels, and only one of those
 * labels is visible at a time, chosen by the entity's status. Rows are inflated from one layout,
 * and the list may be null, in which case nothing is shown.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;

import java.util.List;

public class SceneFragmentAdapter extends BaseAdapter1<DeviceButtonEntity> {

    private String TAG = SceneFragmentAdapter.class.getSimpleName();

    public SceneFragmentAdapter(Context context, List<DeviceButtonEntity> data) {
        super(context, data);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        DeviceButtonEntity keyInfo = getItem(position);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tv_address = holder.getView(R.id.tv_address);
        tvName.setText(keyInfo.getKeyName());

        TextView switch_off_tv = holder.getView(R.id.switch_off_tv);
        TextView switch_on_tv = holder.getView(R.id.switch_on_tv);

        // These two lines always give opposite visibility: status true shows switch_off_tv and
        // hides switch_on_tv, and status false does the reverse. Both are set on every bind so a
        // recycled row never keeps the old state.
        switch_on_tv.setVisibility(keyInfo.isStatus() ? View.GONE : View.VISIBLE);
        switch_off_tv.setVisibility(keyInfo.isStatus() ? View.VISIBLE : View.GONE);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secne_fragment_secnes, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }
}
