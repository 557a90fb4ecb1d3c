/*
 * Shows up to six on/off keys of one device as selectable panels, switches a key over HTTP when
 * its panel is tapped, and redraws the panels from status broadcasts. onCreateView binds the
 * views, reads the arguments into fields, lays out the panels and registers a receiver, which
 * onDestroyView unregisters. A tap flips the panel at once, and the request callback then either
 * records the new state on the KeyInfo or flips the panel back. mIsChanging blocks further taps
 * until that callback runs, and a five-second CountDownTimer closes the progress dialog if no
 * reply comes. Devices whose type is W2Light or W2Gateway, or contains GW, get a status query at
 * creation and again each time the fragment becomes visible to the user.
 */
package cn.lanberen.simple.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ToastUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.W2Controller;
import cn.lanberen.rcuclient.databinding.FragmentLightBinding;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.entities.ScreenEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SpaceLightFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = SpaceLightFragment.class.getSimpleName();

	// Value of Context.RECEIVER_NOT_EXPORTED, available from API level 33
	private static final int FLAG_RECEIVER_NOT_EXPORTED = 0x4;
	/**
	 * API level from which registerReceiver is called with the flags argument.
	 */
	private static final int SDK_RECEIVER_FLAGS_REQUIRED = 33;

	private FragmentLightBinding mBinding;

	@BindView(id = R.id.lly_light1)
	private LinearLayout mLlyLight1;
	@BindView(id = R.id.lly_light2)
	private LinearLayout mLlyLight2;
	@BindView(id = R.id.lly_light3)
	private LinearLayout mLlyLight3;
	@BindView(id = R.id.lly_light4)
	private LinearLayout mLlyLight4;
	@BindView(id = R.id.lly_light5)
	private LinearLayout mLlyLight5;
	@BindView(id = R.id.lly_light6)
	private LinearLayout mLlyLight6;

	@BindView(id = R.id.tv_light1)
	private TextView mTvLight1;
	@BindView(id = R.id.tv_light2)
	private TextView mTvLight2;
	@BindView(id = R.id.tv_light3)
	private TextView mTvLight3;
	@BindView(id = R.id.tv_light4)
	private TextView mTvLight4;
	@BindView(id = R.id.tv_light5)
	private TextView mTvLight5;
	@BindView(id = R.id.tv_light6)
	private TextView mTvLight6;

	private DeviceInfo mDeviceInfo;
	/**
	 * Picks the label source in initView: getKeysWithName when true, otherwise the plain key
	 * names.
	 */
	private boolean mIsGateway;
	private int mPosition;
	private String mAreaName;
	private String mType;
	/**
	 * Set when a switch request starts and cleared in its callback; while true, taps on any panel
	 * are ignored.
	 */
	private boolean mIsChanging = false;

	/**
	 * Set after the first status query, so setUserVisibleHint only queries once deviceIds has been
	 * filled.
	 */
	private boolean mIsLoaded = false;
	private List<String> deviceIds;

	private CountDownTimer mCountDown;

	/**
	 * The bundle is filled after setArguments, which still works because the fragment holds that
	 * same Bundle object when initData reads it.
	 */
	public static Fragment getInstance(int position, DeviceInfo deviceInfo, String areaName, String type) {
		SpaceLightFragment lightFragment = new SpaceLightFragment();
		Bundle bundle = new Bundle();
		lightFragment.setArguments(bundle);
		bundle.putInt("position", position);
		bundle.putParcelable("device_info", deviceInfo);
		bundle.putString("key_area_name", areaName);
		bundle.putString("key_type", type);
		return lightFragment;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_light, container, false);
		ViewUtils.findView(this, mBinding.getRoot());
		ViewUtils.setOnClickListener(this, mLlyLight1, mLlyLight2, mLlyLight3, mLlyLight4, mLlyLight5, mLlyLight6);
		// initData must run before initView, which reads mDeviceInfo to size, label and select the
		// panels.
		initData();
		initView();
		setEvent();
		IntentFilter filter = new IntentFilter("cn.lanberen.mina.MESSAGE_RECEIVED");
		// On API 33 and later the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it.
		if (Build.VERSION.SDK_INT >= SDK_RECEIVER_FLAGS_REQUIRED) {
			getContext().registerReceiver(mBroadcastReceiver, filter, FLAG_RECEIVER_NOT_EXPORTED);
		} else {
			getContext().registerReceiver(mBroadcastReceiver, filter);
		}
		return mBinding.getRoot();
	}

	private void setEvent() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Balances the registration made in onCreateView, which runs once per created view.
		getContext().unregisterReceiver(mBroadcastReceiver);
	}

	private void initData() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			mPosition = arguments.getInt("position");
			mDeviceInfo = arguments.getParcelable("device_info");
			mAreaName = arguments.getString("key_area_name");
			mBinding.setEntity(mDeviceInfo);
			// The type is taken from the device itself, not from the key_type argument; for
			// example "XGW1" contains "GW" and so is queried.
			mType = mDeviceInfo.getType();
			deviceIds = new ArrayList<>();
			LogUtils.d(TAG, "mType = " + mType);
			if (mType.equals("W2Light") || mType.equals("W2Gateway") || mType.contains("GW")) {
				LogUtils.d(TAG, "getId = " + mDeviceInfo.getId());
				deviceIds.add(mDeviceInfo.getId());
				if (!mIsLoaded) {
					doSearchStatus(deviceIds);
					mIsLoaded = true;
				}
			}
		}
	}

	/**
	 * Panel i is shown when the device has more than i keys. For 3 keys, panels 1 to 3 are
	 * visible, and panels 4 to 6 become INVISIBLE (keeping their space) with empty text and no
	 * selection.
	 */
	private void initView() {
		int size = mDeviceInfo == null ? 0 : mDeviceInfo.getKeys().size();
		mLlyLight1.setVisibility(size >= 1 ? View.VISIBLE : View.INVISIBLE);
		mLlyLight2.setVisibility(size >= 2 ? View.VISIBLE : View.INVISIBLE);
		mLlyLight3.setVisibility(size >= 3 ? View.VISIBLE : View.INVISIBLE);
		mLlyLight4.setVisibility(size >= 4 ? View.VISIBLE : View.INVISIBLE);
		mLlyLight5.setVisibility(size >= 5 ? View.VISIBLE : View.INVISIBLE);
		mLlyLight6.setVisibility(size >= 6 ? View.VISIBLE : View.INVISIBLE);

		// When mIsGateway is false, only the first label adds the device type on a second line,
		// e.g. "Hall\n(W2Light)".
		mTvLight1.setText(size >= 1 ? (mIsGateway ? mDeviceInfo.getKeysWithName(0) : (mDeviceInfo.getKeys().get(0).getName() + "\n(" + mDeviceInfo.getType() + ")")) : "");
		mTvLight2.setText(size >= 2 ? (mIsGateway ? mDeviceInfo.getKeysWithName(1) : mDeviceInfo.getKeys().get(1).getName()) : "");
		mTvLight3.setText(size >= 3 ? (mIsGateway ? mDeviceInfo.getKeysWithName(2) : mDeviceInfo.getKeys().get(2).getName()) : "");
		mTvLight4.setText(size >= 4 ? (mIsGateway ? mDeviceInfo.getKeysWithName(3) : mDeviceInfo.getKeys().get(3).getName()) : "");
		mTvLight5.setText(size >= 5 ? (mIsGateway ? mDeviceInfo.getKeysWithName(4) : mDeviceInfo.getKeys().get(4).getName()) : "");
		mTvLight6.setText(size >= 6 ? (mIsGateway ? mDeviceInfo.getKeysWithName(5) : mDeviceInfo.getKeys().get(5).getName()) : "");

		// The selected state of each panel mirrors the status of its KeyInfo.
		mLlyLight1.setSelected(size >= 1 ? mDeviceInfo.getKeys().get(0).isStatus() : false);
		mLlyLight2.setSelected(size >= 2 ? mDeviceInfo.getKeys().get(1).isStatus() : false);
		mLlyLight3.setSelected(size >= 3 ? mDeviceInfo.getKeys().get(2).isStatus() : false);
		mLlyLight4.setSelected(size >= 4 ? mDeviceInfo.getKeys().get(3).isStatus() : false);
		mLlyLight5.setSelected(size >= 5 ? mDeviceInfo.getKeys().get(4).isStatus() : false);
		mLlyLight6.setSelected(size >= 6 ? mDeviceInfo.getKeys().get(5).isStatus() : false);
	}

	@Override
	public void onClick(View view) {
		// Hidden panels stop here, which also keeps get(i) from indexing past the last key.
		if (view.getVisibility() == View.INVISIBLE) {
			return;
		}
		switch (view.getId()) {
			case R.id.lly_light1:
				changeSwitchCgi(view, mDeviceInfo.getKeys().get(0));
				break;
			case R.id.lly_light2:
				changeSwitchCgi(view, mDeviceInfo.getKeys().get(1));
				break;
			case R.id.lly_light3:
				changeSwitchCgi(view, mDeviceInfo.getKeys().get(2));
				break;
			case R.id.lly_light4:
				changeSwitchCgi(view, mDeviceInfo.getKeys().get(3));
				break;
			case R.id.lly_light5:
				changeSwitchCgi(view, mDeviceInfo.getKeys().get(4));
				break;
			case R.id.lly_light6:
				changeSwitchCgi(view, mDeviceInfo.getKeys().get(5));
				break;
		}

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Refreshes the status each time the page becomes visible, but only after initData has
		// built deviceIds.
		if (isVisibleToUser && mIsLoaded) {
			doSearchStatus(deviceIds);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}


	/**
	 * Requests the opposite of the panel's current selection, then flips the panel at the end of
	 * the method. When the callback runs, isSelected already holds the requested state, so success
	 * stores it and failure flips it back.
	 */
	private void changeSwitchCgi(final View view, final KeyInfo deviceInfo) {
		if (mIsChanging) {
			return;
		}
		mIsChanging = true;
		 showDialog();
			// Cancelling and restarting the existing timer gives each tap a full five seconds.
			if (mCountDown != null) {
				mCountDown.cancel();
				mCountDown.start();
			} else {
				countTimeOut();
			}
			DeviceController.changeSwitch(getContext(), CommonUtils.isCloud(getContext()), mDeviceInfo.getId(), String.valueOf(deviceInfo.getId()), !view.isSelected(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
				@Override
				public void done(HttpResponseEntity<ResponseInfo> entity) {
					dismissDialog();
					if (mCountDown != null) {
						mCountDown.cancel();
					}
					mIsChanging = false;
					// Dialog, timer and mIsChanging are handled before this check, so they are
					// reset even when the activity is gone.
					if (!mBaseActivity.isDestroyed()) {
						if (entity.isSuccess()) {
							deviceInfo.setStatus(view.isSelected() ? 1 : 0);
							showToast("操作成功");
						} else {
							view.setSelected(!view.isSelected());
							showToast(entity.getErrorMessage(getContext()));
						}
					}
				}
			});
		// The flip happens right after the request is issued; the callback's success and failure
		// branches depend on it.
		view.setSelected(!view.isSelected());
	}

	/**
	 * Sends one query with the session token for the given ids. A null or empty list sends
	 * nothing, and the reply is only logged when it fails.
	 */
	public void doSearchStatus(List<String> deviceIds) {
		if (deviceIds != null && deviceIds.size() > 0) {
			W2Controller.changeQueryStatus(getContext(), CommonUtils.isCloud(getContext()), deviceIds, CommonUtils.getToken(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
				@Override
				public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
					if (entity == null || !entity.isSuccess()) {
						LogUtils.d(TAG, "获取W2状态失败");
					}
				}
			});
		}
	}

	private void countTimeOut() {
		// Runs for 5000 ms with unused 1000 ms ticks; onFinish closes the dialog and shows a
		// timeout toast.
		mCountDown = new CountDownTimer(5000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				dismissDialog();
				ToastUtils.show(getContext(), "接收响应超时");
			}
		};
		mCountDown.start();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("cn.lanberen.mina.MESSAGE_RECEIVED")) {
				ScreenEntity screenEntity = intent.getParcelableExtra("ScreenEntity");
				// Only messages whose address equals this device's id are applied.
				if (screenEntity != null && screenEntity.getAddress() != null && screenEntity.getAddress().equals(mDeviceInfo.getId())) {
					// The key is a bit mask: the lowest bit holds the status of the first key
					int key = screenEntity.getKey();

					Log.i("char :", "收到状态反馈：  " + Integer.toBinaryString(key));
					int size = mDeviceInfo.getKeys().size();
					// Bit j sets key j; with 3 keys, a key of binary 101 turns keys 1 and 3 on and
					// key 2 off. The Integer.SIZE bound stops at 32 shifts, and initView then
					// redraws the panels.
					for (int j = 0; j < size && j < Integer.SIZE; j++) {
						mDeviceInfo.getKeys().get(j).setStatus((key >>> j) & 1);
					}
					initView();
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		// Cancelling keeps onFinish from firing after the fragment is destroyed.
		if (mCountDown != null) {
			mCountDown.cancel();
		}
		super.onDestroy();
	}
}
