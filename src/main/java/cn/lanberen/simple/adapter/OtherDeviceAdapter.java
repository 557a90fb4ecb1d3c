/*
 * Shows a device's keys as a collapsible list: row 0 is a header with the device name and an
 * arrow, and each later row lays out up to six keys as switch tabs. Tapping the header flips
 * showItem and refreshes, so getItemCount returns either the header alone or the header plus
 * rowCount rows. getItemCount also derives rowCount and remainder, which onBindViewHolder then
 * reads to decide how many tabs the last row shows. Tapping a tab sends a switch request through
 * DeviceController. On success it flips that tab and the key's stored status.
 */
package cn.lanberen.simple.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.activities.SpaceDeviceListActivity;

import java.util.List;

/**
 * 其他设备类型的适配器
 */
public class OtherDeviceAdapter extends BaseAdapter1<KeyInfo> {

    /**
     * Device whose keys are listed. Its name titles the header and its id goes with every switch
     * request; when it is null the header shows a fixed label and tab taps send nothing.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Whether the key rows are expanded; false keeps the list to the header row alone.
     */
    private boolean showItem = false;
    /**
     * Number of six-key rows, recomputed on every getItemCount call and read by onBindViewHolder
     * to spot the last row.
     */
    private int rowCount;
    /**
     * Keys in the last row, 1 to 6 once keys exist, and -1 when the list is empty or null.
     */
    private int remainder = -1;
    private Context context;
    /**
     * Set while a switch request is in flight so further tab taps are ignored until the callback
     * clears it.
     */
    private boolean mIsChanging = false;


    public OtherDeviceAdapter(Context context, List<KeyInfo> entities, DeviceInfo deviceInfo) {
        super(context, entities);
        this.context = context;
        mDeviceInfo = deviceInfo;
    }

    /**
     * Position 0 binds the header. Every other position p binds keys (p - 1) * 6 up to (p - 1) * 6
     * + 5, trimmed to remainder on the last row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position > 0) {
            // For example, row 2 starts at key 6 and covers keys 6 to 11.
            final int startIndex = (position - 1) * 6;

            // The last row shows only remainder tabs: with 14 keys, rowCount is 3 and remainder is
            // 2, so row 3 binds keys 12 and 13 and leaves four tabs invisible.
            if (position == rowCount) {
                setTabViewCount(holder, remainder);
                // The second tab line holds tabs 4 to 6, so it is hidden when the last row has
                // three keys or fewer.
                holder.getView(R.id.lly_second_tab).setVisibility(remainder <= 3 ? View.GONE : View.VISIBLE);
                for (int i = 0; i < remainder; i++) {
                    KeyInfo deviceInfo = getItem(startIndex + i);
                    setTabviewText(holder, i, deviceInfo);
                }

            } else {
                setTabViewCount(holder, 6);
                holder.getView(R.id.lly_second_tab).setVisibility(View.VISIBLE);
                for (int i = 0; i < 6; i++) {
                    KeyInfo deviceInfo = getItem(startIndex + i);
                    setTabviewText(holder, i, deviceInfo);
                }
            }

            // Each tab is wired to the key at its offset from startIndex; on the last row the
            // unused tabs are INVISIBLE, so taps never reach their listeners.
            holder.getView(R.id.lly_light1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeSwitchCgi(view,getItem(startIndex));
                }
            });
            holder.getView(R.id.lly_light2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeSwitchCgi(view,getItem(startIndex+1));
                }
            });
            holder.getView(R.id.lly_light3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeSwitchCgi(view,getItem(startIndex+2));
                }
            });
            holder.getView(R.id.lly_light4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeSwitchCgi(view,getItem(startIndex + 3));
                }
            });
            holder.getView(R.id.lly_light5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeSwitchCgi(view,getItem(startIndex+4));
                }
            });
            holder.getView(R.id.lly_light6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeSwitchCgi(view,getItem(startIndex+5));
                }
            });



        } else {
            ((TextView) holder.getView(R.id.tv_other_title)).setText(mDeviceInfo == null ? "其他设备" : mDeviceInfo.getName());
            ((ImageView) holder.getView(R.id.iv_arrow_ver)).setSelected(showItem);

            // Tapping the header toggles expansion and refreshes every row, which makes
            // getItemCount add or drop the key rows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showItem = !showItem;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type 0 is the header layout; the other type, returned for every later position, uses the
        // six-tab row layout.
        if (viewType == 0) {
            view = mLayoutInflater.inflate(R.layout.item_other_title, parent, false);

        } else {
            view = mLayoutInflater.inflate(R.layout.fragment_light, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reset before recomputing, so an empty or null list leaves remainder at -1 and rowCount
        // at 0.
        remainder = -1;
        if (mList != null) {
            if (mList.size() > 0 && mList.size() < 6) {
                rowCount = 1;
                remainder = mList.size();
            } else if (mList.size() >= 6) {
                // A multiple of six fills every row: 12 keys give rowCount 2 and remainder 6.
                if (mList.size() % 6 == 0) {
                    rowCount = mList.size() / 6;
                    remainder = 6;
                } else {
                    // Otherwise one extra partial row is added: 14 keys give 14 / 6 + 1 = 3 rows,
                    // with 14 % 6 = 2 keys in the last.
                    rowCount = mList.size() / 6 + 1;
                    remainder = mList.size() % 6;
                }
            } else {
                rowCount = 0;
            }
        } else {
            rowCount = 0;
        }

        // Collapsed, only the header counts; expanded, the header plus rowCount rows.
        return showItem ? rowCount + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 2;
    }


    public boolean isShowItem() {
        return showItem;
    }

    /**
     * Lets callers expand or collapse the list and redraws it at once.
     */
    public void setShowItem(boolean showItem) {
        this.showItem = showItem;
        notifyDataSetChanged();
    }

    /**
     * Tabs beyond count become INVISIBLE rather than GONE, so they keep their place in the row
     * layout.
     */
    private void setTabViewCount(ViewHolder holder, int count) {
        holder.getView(R.id.lly_light1).setVisibility(count >= 1 ? View.VISIBLE : View.INVISIBLE);
        holder.getView(R.id.lly_light2).setVisibility(count >= 2 ? View.VISIBLE : View.INVISIBLE);
        holder.getView(R.id.lly_light3).setVisibility(count >= 3 ? View.VISIBLE : View.INVISIBLE);
        holder.getView(R.id.lly_light4).setVisibility(count >= 4 ? View.VISIBLE : View.INVISIBLE);
        holder.getView(R.id.lly_light5).setVisibility(count >= 5 ? View.VISIBLE : View.INVISIBLE);
        holder.getView(R.id.lly_light6).setVisibility(count >= 6 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Writes the key's name into the tab at index 0 to 5 and selects that tab when the key's
     * status is on; any other index changes nothing.
     */
    private void setTabviewText(ViewHolder holder, int index, KeyInfo info) {
        if (index == 0) {
            ((TextView) holder.getView(R.id.tv_light1)).setText(info.getName());
            holder.getView(R.id.lly_light1).setSelected(info.isStatus());
        } else if (index == 1) {
            ((TextView) holder.getView(R.id.tv_light2)).setText(info.getName());
            holder.getView(R.id.lly_light2).setSelected(info.isStatus());
        } else if (index == 2) {
            ((TextView) holder.getView(R.id.tv_light3)).setText(info.getName());
            holder.getView(R.id.lly_light3).setSelected(info.isStatus());
        } else if (index == 3) {
            ((TextView) holder.getView(R.id.tv_light4)).setText(info.getName());
            holder.getView(R.id.lly_light4).setSelected(info.isStatus());
        } else if (index == 4) {
            ((TextView) holder.getView(R.id.tv_light5)).setText(info.getName());
            holder.getView(R.id.lly_light5).setSelected(info.isStatus());
        } else if (index == 5) {
            ((TextView) holder.getView(R.id.tv_light6)).setText(info.getName());
            holder.getView(R.id.lly_light6).setSelected(info.isStatus());
        }
    }

    /**
     * Asks for the opposite of the tab's current selected state for one key of mDeviceInfo,
     * choosing the cloud or local path from CommonUtils.isCloud.
     */
    private void changeSwitchCgi(final View view, final KeyInfo deviceInfo) {
        // With no device to address, or a request already pending, the tap is dropped.
        if (mDeviceInfo == null || mIsChanging) {
            return;
        }
        // A progress dialog is shown only when the context is a SpaceDeviceListActivity; the
        // callback dismisses it.
        if (mContext instanceof SpaceDeviceListActivity) {
            ((SpaceDeviceListActivity) mContext).showDialog();
        }
        mIsChanging = true;
        DeviceController.changeSwitch(mContext,
                CommonUtils.isCloud(mContext),
                mDeviceInfo.getId(),
                String.valueOf(deviceInfo.getId()),
                !view.isSelected(),
                new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                        ((SpaceDeviceListActivity) mContext).dismissDialog();
                        // Cleared before the result is checked, so a failed request still lets the
                        // next tap through.
                        mIsChanging = false;
                        if (entity.isSuccess()) {
                            //更新本地的键值，更新当前点击的按钮即可
                            view.setSelected(!view.isSelected());
                            // Stores the new state on the key, 1 for selected and 0 for
                            // unselected, so a later rebind shows the same state.
                            deviceInfo.setStatus(!view.isSelected() ? 0 : 1);
                            ((SpaceDeviceListActivity) mContext).showToast("操作成功");
                        } else {
                            ((SpaceDeviceListActivity) mContext).showToast(entity.getErrorMessage(mContext));
                        }
                    }
                });
    }
}
