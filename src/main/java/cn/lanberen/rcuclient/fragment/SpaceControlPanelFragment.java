/*
 * Shows the keys of one device as a list of switches. getInstance puts the device and its category
 * type into the arguments, and initView reads them back. More than three keys are laid out in a
 * two-column grid, otherwise in one vertical column. Tapping a key sends the opposite of its
 * status through DeviceController.changeSwitch. On success, the key's status is set,
 * ChangeViewHelper.changeSwitchView is given the key, the full key list and the category, and the
 * list is redrawn.
 */
package cn.lanberen.rcuclient.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.SpaceSwitchControlAdapter;
import cn.lanberen.rcuclient.controller.ChangeViewHelper;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.List;

public class SpaceControlPanelFragment extends BaseFragment {
    private RecyclerView mRecyclerView;

    public static SpaceControlPanelFragment getInstance(DeviceInfo deviceInfo, String type) {
        SpaceControlPanelFragment fragment = new SpaceControlPanelFragment();
        Bundle bundle = new Bundle();
        // The device goes in under "list" and the category under "type"; initView reads these same
        // two keys.
        bundle.putParcelable("list", deviceInfo);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space_viewpager_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyler_switchView);
        TextView tv_space_name = (TextView) view.findViewById(R.id.tv_space_device_name);
        Bundle bundle = getArguments();
        final DeviceInfo deviceInfo = bundle.getParcelable("list");
        final String major = bundle.getString("type");    //设备分类
        final List<KeyInfo> keys = deviceInfo.getKeys();
        tv_space_name.setText("设备名称：" + deviceInfo.getName());
        // Turns off nested scrolling for this list, so it does not take part in its parent's
        // nested scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Picks the layout from the key count: 4 keys give a two-column grid of two rows, while 3
        // keys give a single vertical column.
        if (deviceInfo.getKeys().size()>3){
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        }else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
        }
        final SpaceSwitchControlAdapter adapter = new SpaceSwitchControlAdapter(getContext(), keys);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(
                new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                final KeyInfo item = adapter.getItem(position);
                // Sends the opposite of the key's current status; the key keeps it, and the shown
                // state changes through ChangeViewHelper, after a successful reply.
                final boolean isEnable = !item.isStatus();
                // The device id comes from the DeviceInfo argument, and the key's id is turned
                // into a string before it is sent.
                DeviceController.changeSwitch(getContext(), CommonUtils.isCloud(getContext()), deviceInfo.getId(), String.valueOf(item.getId()), isEnable, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
                    @Override
                    public void done(HttpResponseEntity<ResponseInfo> entity) {
                        // The reply is ignored when it is null, when the activity is gone, or when
                        // its fragment manager is destroyed.
                        if (mBaseActivity != null && entity != null && !mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                            if (entity.isSuccess()) {
                                // The key keeps its status as a number, so the requested state is
                                // stored as 1 for on and 0 for off.
                                item.setStatus(isEnable ? 1 : 0);
                                ChangeViewHelper.changeSwitchView(null, item, keys, major, item.getType());
                                showToast(R.string.operation_success);
                                adapter.notifyDataSetChanged();
                            } else {
                                showToast(entity.getErrorMessage());
                            }

                        }
                    }
                });
            }
        });
    }


}
