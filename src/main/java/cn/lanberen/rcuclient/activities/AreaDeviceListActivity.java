/*
 * Lists every device of one named area, loaded over HTTP, as three collapsible groups (lights,
 * dimmers, curtains) in a pull-to-refresh list, and sends switch commands when the user taps them.
 * onCreate reads the area name from the launching intent, builds the adapter, wires the listeners
 * and then loads. Each successful load in getData replaces the adapter contents. The adapter's
 * click callbacks find the group by list position and the device or key by child position, send a
 * command through doSwitch, and on success change the in-memory model and redraw the whole list,
 * so loading and clicks both mutate the same group objects.
 */
package cn.lanberen.rcuclient.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.lanberen.lib.adapter.DividerItemDecoration;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.AreaDeviceListAdapter;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.controller.ChangeViewHelper;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.entities.AreaCurtainInfo;
import cn.lanberen.rcuclient.entities.AreaDimmerInfo;
import cn.lanberen.rcuclient.entities.AreaLightInfo;
import cn.lanberen.rcuclient.entities.DevRCUInfo;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.type.IMultiType1;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

public class AreaDeviceListActivity extends BaseActivity implements AreaDeviceListAdapter.OnItemClickListener {
	private static final String TAG = "AreaDeviceListActivity";

	/**
	 * The area name travels under the extra "key_area_name", which initData reads back, so both
	 * sides must use the same key.
	 */
	public static void startActivity(Context context, String areaName) {
		Intent intent = new Intent(context, AreaDeviceListActivity.class);
		intent.putExtra("key_area_name", areaName);
		context.startActivity(intent);
	}

	/**
	 * The area name serves both as the screen title and as the area filter sent to the device
	 * query.
	 */
	private String mAreaName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_device_list);
		initAppBarLayout();
		// Order matters: initView uses mAreaName set by initData, and setEvent dereferences
		// mAdapter, which initView creates.
		initData();
		initView();
		setEvent();
		getData();
	}

	private void initData() {
		mAreaName = getIntent().getStringExtra("key_area_name");
		if (TextUtils.isEmpty(mAreaName)) {
			// finish() only schedules the close, so onCreate still runs initView, setEvent and
			// getData with the empty name.
			finish();
		}
	}

	private void setEvent() {
		mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(SwipyRefreshLayoutDirection direction) {
				// Only a pull from the top reloads; a swipe in any other direction triggers
				// nothing here.
				if (direction == SwipyRefreshLayoutDirection.TOP) {
					getData();
				}
			}
		});
		mAdapter.setOnItemClickListener(this);
	}
	@BindView(id = R.id.recycler_view)
	private RecyclerView mRecyclerView;
	@BindView(id = R.id.refresh_layout)
	private SwipyRefreshLayout mRefreshLayout;
	@BindView(id = R.id.load_view)
	private LoadView mLoadView;

	private void initView() {
		setTitle(mAreaName);
		mAdapter = new AreaDeviceListAdapter(getContext(), new ArrayList<IMultiType1>());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		// The decoration gets a transparent colour and a 10dp value converted to pixels for the
		// current screen density.
		mRecyclerView.addItemDecoration(new DividerItemDecoration(0, getResources().getColor(R.color.transparent), DisplayUtil.dip2px(getContext(), 10), 0, 0));
		mRecyclerView.setAdapter(mAdapter);
	}

	private AreaDeviceListAdapter mAdapter;

	public void getData() {
		// Cloud or local mode is re-evaluated on every load through CommonUtils.isCloud; the area
		// name is the only filter given.
		MiddleController1.getDevice(getContext(), CommonUtils.isCloud(getContext()), null, null, mAreaName, "", new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DevRCUInfo>>() {
			@Override
			public void done(HttpResponseEntity<DevRCUInfo> entity) {
				// The spinner is stopped before the branch, so it ends on both success and
				// failure.
				mRefreshLayout.setRefreshing(false);
				if (entity != null && entity.isSuccess()) {
					// Clearing first makes a refresh replace the three groups instead of appending
					// a second set.
					mAdapter.clear();
					bindDataView(entity.getResult().getDevices());
					mLoadView.loadComplete(1, "");
				} else {
					// With no response at all, the failure state gets an empty message instead of
					// server error text.
					mLoadView.loadComplete(2, entity != null ? entity.getErrorMessage(getContext()) : "");
				}
			}

			// Sorts devices by their type string. Devices with null keys or another type are
			// dropped. Curtains and dimmers with exactly 3 keys are kept as they are, those with 6
			// go through CommonUtils.addNewDevice, and any other key count is dropped. Light
			// devices are flattened into one key list, each key stamped with its owner's id. For
			// example, light devices with 2 and 3 keys give one light group of 5 keys.
			private void bindDataView(List<DeviceInfo> devices) {
				ArrayList<KeyInfo> lightDevice = new ArrayList<KeyInfo>();
				ArrayList<DeviceInfo> dimmerDevice = new ArrayList<DeviceInfo>();
				ArrayList<DeviceInfo> curtainDevice = new ArrayList<DeviceInfo>();
				for (DeviceInfo info : devices) {
					List<KeyInfo> keys = info.getKeys();
					if (keys != null) {
						if (TextUtils.equals("curtain", info.getType())) {
							if (keys.size() == 3) {
								curtainDevice.add(info);
							} else if (keys.size() == 6) {
								CommonUtils.addNewDevice(curtainDevice, info, keys);

							}
						} else if (TextUtils.equals("light", info.getType())) {
							String deviceId = info.getId();
							for (KeyInfo keyEntity : keys) {
								// The stamped id lets onLightItemClick address the right device
								// from a flattened key alone.
								keyEntity.setDeviceId(deviceId);
								lightDevice.add(keyEntity);
							}
						} else if (TextUtils.equals("dimmer", info.getType())) {
							if (keys.size() == 3) {
								dimmerDevice.add(info);
							} else if (keys.size() == 6) {
								CommonUtils.addNewDevice(dimmerDevice, info, keys);
							}
						}

					}
				}
				AreaCurtainInfo curtainInfo = new AreaCurtainInfo("curtain");
				AreaLightInfo lightInfo = new AreaLightInfo("light");
				AreaDimmerInfo dimmerInfo = new AreaDimmerInfo("dimmer");
				curtainInfo.setDevices(curtainDevice);
				lightInfo.setKeys(lightDevice);
				dimmerInfo.setDevices(dimmerDevice);
				// All three groups are added even when empty, always in the order light 0, dimmer
				// 1, curtain 2.
				mAdapter.add(lightInfo, 0);
				mAdapter.add(dimmerInfo, 1);
				mAdapter.add(curtainInfo, 2);
			}
		});
	}

	@Override
	public void onArrowUpAndDownClick(int position) {
		// Toggles the visible flag of the tapped group. Curtain and dimmer groups also scroll to
		// their row; the light group does not. The full redraw at the end applies the change.
		IMultiType1 item = mAdapter.getItem(position);
		if (item instanceof AreaCurtainInfo) {
			AreaCurtainInfo areaCurtainInfo = (AreaCurtainInfo) item;
			areaCurtainInfo.setVisible(!areaCurtainInfo.isVisible());
			mRecyclerView.smoothScrollToPosition(position);
		} else if (item instanceof AreaDimmerInfo) {
			AreaDimmerInfo dimmerInfo = (AreaDimmerInfo) item;
			dimmerInfo.setVisible(!dimmerInfo.isVisible());
			mRecyclerView.smoothScrollToPosition(position);
		} else if (item instanceof AreaLightInfo) {
			AreaLightInfo lightInfo = (AreaLightInfo) item;
			lightInfo.setVisible(!lightInfo.isVisible());
		}

		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onLightItemClick(int position, final int childrenPosition) {
		IMultiType1 item = mAdapter.getItem(position);
		if (item instanceof AreaLightInfo) {
			final AreaLightInfo lightInfo = (AreaLightInfo) item;
			// childrenPosition indexes the flattened key list, not a device list.
			final KeyInfo keyEntity = lightInfo.getKeys().get(childrenPosition);
			// The command asks for the opposite of the key's current status, and the local status
			// changes only once the server reports success.
			doSwitch(keyEntity.getDeviceId(), String.valueOf(keyEntity.getId()), !keyEntity.getStatus(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
				@Override
				public void done(HttpResponseEntity<ResponseInfo> entity) {
					if (entity.isSuccess()) {
						// getStatus is read as a boolean but setStatus takes an int, so the flip
						// is written as 1 when it was off and 0 when it was on.
						keyEntity.setStatus(keyEntity.getStatus() ? 0 : 1);
						// The toggled key is handed with its whole group's key list, so the helper
						// can also update sibling keys before the redraw.
						ChangeViewHelper.changeSwitchView(null, keyEntity, lightInfo.getKeys(), "light", keyEntity.getType());
						mAdapter.notifyDataSetChanged();
						showToast(R.string.operation_success);
					} else {
						showToast(entity.getErrorMessage(getContext()));
					}
				}
			});
		} else {
			LogUtils.d(TAG, "onLightItemClick");
		}

	}


	@Override
	public void onDimmerItemClick(int position, final int childrenPosition) {
		IMultiType1 item = mAdapter.getItem(position);
		LogUtils.d(TAG, "onDimmerItemClick = " + position + "," + childrenPosition);
		if (item instanceof AreaDimmerInfo) {
			final AreaDimmerInfo lightInfo = (AreaDimmerInfo) item;
			final DeviceInfo deviceInfo = lightInfo.getDevices().get(childrenPosition);
			final List<KeyInfo> keys = deviceInfo.getKeys();
			// On a dimmer, key 1 is the on/off key, sitting between the increase key 0 and the
			// decrease key 2. The command sends the opposite of the device's check flag, and the
			// flag is flipped only after success.
			doSwitch(deviceInfo.getId(), String.valueOf(keys.get(1).getId()), !deviceInfo.isCheck(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
				@Override
				public void done(HttpResponseEntity<ResponseInfo> entity) {
					if (entity.isSuccess()) {
						showToast(R.string.operation_success);
						deviceInfo.setCheck(!deviceInfo.isCheck());
						mAdapter.notifyDataSetChanged();
					} else {
						showToast(entity.getErrorMessage(getContext()));
					}
				}
			});
		} else {
			LogUtils.d(TAG, "onDimmerItemClick error");
		}

	}

	@Override
	public void onDimmerAddClick(int position, final int childrenPosition) {
		IMultiType1 item = mAdapter.getItem(position);
		if (item instanceof AreaDimmerInfo) {
			final AreaDimmerInfo lightInfo = (AreaDimmerInfo) item;
			final DeviceInfo deviceInfo = lightInfo.getDevices().get(childrenPosition);
			final KeyInfo keyEntity = deviceInfo.getKeys().get(0);//增加的key
			// Increase always sends true and, on success, marks the whole device as checked (on).
			doSwitch(deviceInfo.getId(), String.valueOf(keyEntity.getId()), true, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
				@Override
				public void done(HttpResponseEntity<ResponseInfo> entity) {
					if (entity.isSuccess()) {
						showToast(R.string.operation_success);
						deviceInfo.setCheck(true);
						mAdapter.notifyDataSetChanged();
					} else {
						showToast(entity.getErrorMessage(getContext()));
					}
				}
			});
		} else {
			LogUtils.d(TAG, "onLightItemClick error");
		}
	}

	@Override
	public void onDimmerReduceClick(int position, final int childrenPosition) {
		IMultiType1 item = mAdapter.getItem(position);
		if (item instanceof AreaDimmerInfo) {
			final AreaDimmerInfo lightInfo = (AreaDimmerInfo) item;
			final DeviceInfo deviceInfo = lightInfo.getDevices().get(childrenPosition);
			final KeyInfo keyEntity = deviceInfo.getKeys().get(2);//减少的key
			// Decrease also sends true and marks the device checked, the same as increase.
			doSwitch(deviceInfo.getId(), String.valueOf(keyEntity.getId()), true, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
				@Override
				public void done(HttpResponseEntity<ResponseInfo> entity) {
					if (entity.isSuccess()) {
						showToast(R.string.operation_success);
						deviceInfo.setCheck(true);
						mAdapter.notifyDataSetChanged();
					} else {
						showToast(entity.getErrorMessage(getContext()));
					}
				}
			});
		} else {
			LogUtils.d(TAG, "onLightItemClick error");
		}
	}

	@Override
	public void onCurtainClick(int position, final int childrenPosition, final int clickIndex) {
		IMultiType1 item = mAdapter.getItem(position);
		if (item instanceof AreaCurtainInfo) {
			final AreaCurtainInfo lightInfo = (AreaCurtainInfo) item;
			final DeviceInfo deviceInfo = lightInfo.getDevices().get(childrenPosition);
			final List<KeyInfo> keys = deviceInfo.getKeys();
			// clickIndex selects the curtain key directly, so it must fall within the device's key
			// list.
			final KeyInfo keyEntity = keys.get(clickIndex);
			// Curtain keys are always sent with true; which key was pressed alone decides the
			// action.
			doSwitch(deviceInfo.getId(), String.valueOf(keyEntity.getId()), true, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
				@Override
				public void done(HttpResponseEntity<ResponseInfo> entity) {
					if (entity.isSuccess()) {
						showToast(R.string.operation_success);
						LogUtils.d(TAG, "getType = " + keyEntity.getType());
						// The pressed key is passed with its device's key list and the "curtain"
						// type, so the helper can update the related keys before the redraw.
						ChangeViewHelper.changeSwitchView(null, keyEntity, keys, "curtain", keyEntity.getType());
						mAdapter.notifyDataSetChanged();
					} else {
						showToast(entity.getErrorMessage(getContext()));
					}
				}
			});
		} else {
			LogUtils.d(TAG, "onLightItemClick error");
		}
	}


	@Override
	public void onItemClick(ViewHolder holder, int position) {
	}

	/**
	 * Every command from this screen goes through here, re-reading cloud or local mode each time,
	 * just as getData does.
	 */
	private void doSwitch(String did, String keyId, boolean switchFlag, OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>> callback) {
		DeviceController.changeSwitch(getContext(), CommonUtils.isCloud(getContext()), did, keyId, switchFlag, callback);
	}
}
