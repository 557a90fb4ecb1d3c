/*
 * Drives a home screen that shows the clock, the weather, the current song and a grid of gateway
 * scenes, and controls a bound music player service and a sound routing service. onCreate
 * registers the receivers, builds the views and services, starts a location fix and loads the
 * scenes. onStart starts a countdown timer that refreshes the clock and player state every second,
 * and its finish starts a new location fix and a new timer. Each location fix triggers a weather
 * lookup, and the weather result is passed to the screen saver when the screen turns off. Clicks
 * switch audio routing through Yda174AudioSwitch, control playback through mMusicProvider, or
 * launch other apps and activities.
 */
package cn.lanberen.simple.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.s485.IPlayerProvider;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.IYda174Service;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.adapter.DividerItemDecoration;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.DateUtils;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LibCommonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ToastUtils;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.activities.BgMusicDeviceConfigureActivity;
import cn.lanberen.rcuclient.activities.BgMusicDeviceListActivity;
import cn.lanberen.rcuclient.adapter.BackGroundMusicSceneAdapter;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.DeviceConfig;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.databinding.ActivityNewBackgroundMusicHomeBinding;
import cn.lanberen.rcuclient.entities.CacheDeviceSceneEntity;
import cn.lanberen.rcuclient.entities.CityWeatherFullEntity;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.fragment.BgMusicJumpConfirmFragment;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.utils.Judge;
import cn.lanberen.rcuclient.utils.Utils;
import cn.lanberen.simple.base.BaseActivity;
import cn.lanberen.simple.broadcast.NetStatusReceiver;
import cn.lanberen.rcuclient.controller.LocationHelper;
import cn.lanberen.usercenter.upgrade.CheckVersionController;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own audio focus listener and as the scene adapter's click listener, so scene taps
 * arrive at onItemClick, onIconClick and onTextViewClick below.
 */
public class BackgroundMusicHomeActivity extends BaseActivity implements AudioManager.OnAudioFocusChangeListener,
		BackGroundMusicSceneAdapter.OnItemClickListener {

	private ActivityNewBackgroundMusicHomeBinding mBinding;

	private AudioManager      mAudioManager;
	private CountDownTimer    mCountDownTimer;
	/**
	 * Stays null until conn's onServiceConnected runs; initMusic skips work while it is null, and
	 * the click handlers call it inside try blocks that catch any Exception.
	 */
	private IPlayerProvider   mMusicProvider;
	/**
	 * Looked up in initService through the system service registry under the name "yda174"; stays
	 * null if that lookup or the first Yda174SetMode call throws.
	 */
	private IYda174Service    mSoundChoiseProvider;
	private LocationHelper    mLocationHelper;
	private NetStatusReceiver mNetReceiver;

	private static final int REQUEST_LOCATION_PERMISSION = 2;

	private final     String TAG            = BackgroundMusicHomeActivity.class.getSimpleName();
	/**
	 * Tracks whether the player reported state 1 at the last check; initMusic, timer ticks, the
	 * play/pause button and updateLocalMusicState all write it.
	 */
	private           boolean                                          mIsMusicPlaying = false;
	private           boolean                                          mNetWorkIsAvail = false;
	/**
	 * The last song name put on screen; each new name is compared with it so the text is only set
	 * when the song changes. It starts empty, so the first non-empty name always differs.
	 */
	private           String                                           currentMusicName = "";
	private           String                                           mCity = null;
	/**
	 * Only incremented by the key handler for codes 141 and 142, and only used in its log line.
	 */
	private           int count=0;
	/**
	 * Null until a weather lookup succeeds; the screen-off receiver passes whatever it currently
	 * holds, including null.
	 */
	private CityWeatherFullEntity weatherFullEntity;
	private BackGroundMusicSceneAdapter mSceneAdapter;
	private DeviceButtonEntity          chooseItem;
	/**
	 * Opens the screen saver each time the screen turns off, handing it the latest weather. The
	 * new-task flag lets the start work from the receiver's context.
	 */
	private BroadcastReceiver mMasterResetReciever = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Any failure while building or starting the intent is logged and dropped, so the
			// receiver never throws.
			try {
				Intent i = new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.putExtra("weatherEntity", weatherFullEntity);
				i.setClass(context, ScreenSaverActivity.class);
				context.startActivity(i);
			} catch (Exception e) {
				Log.i("Output:", e.toString());
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before anything touches mBinding, since every view access goes through this
		// binding.
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_background_music_home);
		// The screen-off broadcast is only delivered to receivers registered at runtime, which is
		// why it is registered here and not in the manifest.
		IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_OFF");
		registerReceiver(mMasterResetReciever, filter);

		mNetReceiver = new NetStatusReceiver();
		IntentFilter filter1 = new IntentFilter();
		// Connectivity changes reach mNetReceiver, whose listener set in initView restarts
		// location when a network comes back.
		filter1.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(mNetReceiver, filter1);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lanberen.rcuclient.device.list.change");
		// A local broadcast that the device list changed makes mUpdateReceiver rerun loadData; it
		// is unregistered again in onDestroy.
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateReceiver, intentFilter);
		// initView must come first: it creates mLocationHelper, which startLocation uses, and
		// mSceneAdapter, which loadData uses.
		initView();
		startLocation();
		loadData();
	}

	/**
	 * Shows scenes only when the cached current device is a local gateway that also appears in the
	 * local device list; otherwise it empties the grid and shows the placeholder layout instead.
	 */
	private void loadData() {
		RcuDeviceEntity currentDevice = DeviceCacheController.getDeviceInfo();
		List<RcuDeviceEntity> localRcuDeviceData = DeviceCacheController.getLocalRcuDeviceData();
		RcuDeviceEntity correspondLocalRcuDeviceEntity=null;
		if (null != currentDevice && currentDevice.isLocalGateway() && !CommonUtils.isListEmpty(localRcuDeviceData)) {
			// getSameDeviceNum returns the matching index, and any negative result is treated as
			// no match.
			int deleteIndex = DeviceCacheController.getSameDeviceNum(currentDevice, localRcuDeviceData);
			if (deleteIndex > -1) {
				correspondLocalRcuDeviceEntity = localRcuDeviceData.get(deleteIndex);
			}
		}
		if (correspondLocalRcuDeviceEntity!= null) {
			// The placeholder is made INVISIBLE, keeping its space, while the else branch hides
			// the list with GONE so it takes no space.
			mBinding.rlScene.setVisibility(View.INVISIBLE);
			mBinding.recyclerViewScene.setVisibility(View.VISIBLE);
			// Points DeviceConfig at the matched gateway's local host, HTTP port and device
			// number, so the scene requests that follow go to that gateway.
			DeviceConfig.setLocalHost(correspondLocalRcuDeviceEntity.getLocalHost(),correspondLocalRcuDeviceEntity.getHttpPort(),"203.0.113.26",12121,false,correspondLocalRcuDeviceEntity.getDeviceNum());

			getSceneData();
		}else{
			mSceneAdapter.clear();
			mBinding.rlScene.setVisibility(View.VISIBLE);
			mBinding.recyclerViewScene.setVisibility(View.GONE);
		}

	}

	/**
	 * Appends a single blank DeviceButtonEntity at the end of the grid; if its id is empty,
	 * onIconClick opens the jump dialog for it.
	 */
	public  void noScene(){
		DeviceButtonEntity deviceButtonEntity = new DeviceButtonEntity();
		mSceneAdapter.add(deviceButtonEntity, mSceneAdapter.getItemCount());
	}


	/**
	 * Uses cached scenes when present and only asks the server when no cache exists. Both paths
	 * clear the grid first and end it with one blank entry.
	 */
	private void getSceneData() {
		CacheDeviceSceneEntity cacheDeviceSceneEntity = DeviceCacheController.getLocalSceneEntity();
		if (null != cacheDeviceSceneEntity) {
			mSceneAdapter.clear();
			mSceneAdapter.addAll(cacheDeviceSceneEntity.getButtonEntities());
			DeviceButtonEntity deviceButtonEntity = new DeviceButtonEntity();
			mSceneAdapter.add(deviceButtonEntity, mSceneAdapter.getItemCount());
		} else {
			// The callback always ends with at least one blank tile, so the grid is never empty
			// after a reply.
			MiddleController1.getBgMusicSceneButton(getContext(), "vScene", null, CommonUtils.getToken(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
				@Override
				public void done(HttpResponseEntity<DeviceTypeRCUInfo> entity) {
					if (null != entity && entity.isSuccess()) {
						if (null != entity.getResult() ) {
							List<DeviceButtonEntity> keys = entity.getResult().getScenes();
							mSceneAdapter.clear();
							if (null != keys && !keys.isEmpty()) {
								// The bound i<=6 takes at most seven scenes: with 10 scenes,
								// indices 0 to 6 are added, then one blank tile, giving 8 tiles,
								// or two rows of the 4-column grid.
								for (int i=0;i<keys.size() && i<=6 ;i++){
									DeviceButtonEntity deviceButtonEntity = keys.get(i);
									mSceneAdapter.add(deviceButtonEntity,mSceneAdapter.getItemCount());
								}
								DeviceButtonEntity deviceButtonEntity = new DeviceButtonEntity();
								mSceneAdapter.add(deviceButtonEntity,mSceneAdapter.getItemCount());
							} else {
								noScene();
							}
						} else {
							noScene();
						}
					} else {
						// On failure the blank tile is still added, and the error toast is only
						// shown when a reply object exists.
						noScene();
						if (null != entity) {
							showToast(entity.getErrorMessage(getContext()));
						}
					}
				}
			});
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Refreshes the player views and starts the per-second timer each time the screen becomes
		// visible; onStop stops it again.
		initMusic();
		openCountDownTimer();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Posts the stop to the main thread so it runs after onStop returns; onFinish then only
		// restarts location and the timer if isPause() is false.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				LogUtils.d(TAG,"onPause");
				// mCountDownTimer is set by openCountDownTimer in onStart, so it is non-null by
				// the time onStop runs.
				mCountDownTimer.cancel();
				mCountDownTimer.onFinish();
			}
		});
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Created first because startLocation, called from onCreate and from the network listener,
		// relies on it.
		mLocationHelper = new LocationHelper(getApplicationContext());
		initService();
		// bindService connects asynchronously, so mMusicProvider is normally still null here and
		// initMusic returns without work; the timer ticks fill in the player views later.
		initMusic();

		formatDate();
		if (null != mSoundChoiseProvider) {
			try {
				// Sends mode 3, the same value the tv_sound_music button sends, each time the
				// screen is built.
				int code = mSoundChoiseProvider.Yda174SetMode(3);
				LogUtils.d(TAG, "code:" + code);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mBinding.ivHome.setSelected(true);
		mNetReceiver.setNetStateListener(new NetStatusReceiver.INetStatusListener() {
			@Override
			public void getNetState(int netWorkState) {
				// Any state other than 0 starts a new location fix, which in turn refreshes the
				// weather.
				if (netWorkState != 0) {
					startLocation();
				}
			}
		});
		CheckVersionController.getInstance(getApplicationContext()).checkVersion(false);
		setSceneAdapter();
	}

	private void setSceneAdapter() {
		mBinding.recyclerViewScene.setNestedScrollingEnabled(false);
		// Four columns, so the at most seven scenes plus the blank tile fit in two rows.
		mBinding.recyclerViewScene.setLayoutManager(new GridLayoutManager(getContext(), 4));
		mBinding.recyclerViewScene.addItemDecoration(new DividerItemDecoration(2,
				0, DisplayUtil.dip2px(getContext(), 8f), 0, 0));
		// Starts empty; loadData and getSceneData fill it.
		mSceneAdapter = new BackGroundMusicSceneAdapter(getContext(), new ArrayList<DeviceButtonEntity>());
		mBinding.recyclerViewScene.setAdapter(mSceneAdapter);
		mSceneAdapter.setOnItemClickListener(this);
	}

	/**
	 * 初始化服务，连接音乐播放、声音切换服务
	 */
	private void initService() {
		// Binds only once per instance: the action plus setPackage make the service intent
		// explicit, and conn receives the binder.
		if (null == mMusicProvider) {
			Intent intent = new Intent();
			intent.setAction("com.dfzt.music_player.aidl");
			intent.setPackage("com.example.musicapp");
			bindService(intent, conn, Context.BIND_AUTO_CREATE);
		}
		if (null == mSoundChoiseProvider) {
			try {
				Object object = new Object();
				Class Params[] = new Class[1];
				Params[0] = String.class;
				// Calls the static ServiceManager.getService("yda174") through reflection, so the
				// receiver object passed to invoke is ignored. If no such service exists the
				// binder is null, asInterface returns null, and the next line throws into the
				// catch.
				Class demo = Class.forName("android.os.ServiceManager");
				Method method = demo.getMethod("getService", Params);
				Object[] params = new Object[1];
				params[0] = new String("yda174");
				Object mCtxObj = method.invoke(object, params);
				mSoundChoiseProvider = IYda174Service.Stub.asInterface((IBinder) mCtxObj);
				mSoundChoiseProvider.Yda174SetMode(3);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 更新音乐相关按钮状态
	 */
	private void initMusic() {
		// Reads the player through the binder. Times are converted from milliseconds to seconds
		// (95500 becomes 95) and only logged. The log states the codes: 1 playing, 2 paused, 3
		// stopped.
		if (null != mMusicProvider) {
			try {
				long current = mMusicProvider.getCurrent() / 1000;
				long duration = mMusicProvider.getDuration() / 1000;
				int root = mMusicProvider.getRoot();
				LogUtils.d(TAG,"root:"+root);
				// The song name is only shown while the player is in state 1.
				if (mMusicProvider.getPlayerState() == 1) {
					String name = mMusicProvider.getPlayingName();
					mBinding.tvMusicName.setText(name);
					LogUtils.d(TAG,"歌名："+name);
				}
				int state = mMusicProvider.getPlayerState();
				LogUtils.d(TAG,"state:"+state+"   1---state_playing;2---state_paused;3---state_stoped");
				// The play/pause icon follows the player: ic_start while playing, ic_stop in any
				// other state.
				if (state == 1) {
					mBinding.ivOnOff.setImageResource(R.drawable.ic_start);
					mIsMusicPlaying = true;
				} else {
					mBinding.ivOnOff.setImageResource(R.drawable.ic_stop);
					mIsMusicPlaying = false;
				}
				LogUtils.d(TAG," current :" + current);
				LogUtils.d(TAG," duration :" + duration);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 打开定时器用于更新时间和定位
	 */
	public void openCountDownTimer() {
		// Runs for 30 * 60 * 1000 = 1,800,000 ms with a 1000 ms interval, so about 1800 ticks
		// before onFinish.
		mCountDownTimer = new CountDownTimer(30 * 60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				formatDate();
				try {
					// If the service is not bound yet, this throws and the catch skips the state
					// update, leaving mIsMusicPlaying as it was.
					int state = mMusicProvider.getPlayerState();
					if (state != 1) {
						mBinding.ivOnOff.setImageResource(R.drawable.ic_stop);
						mIsMusicPlaying = false;
						// Only the stopped state replaces the name with the placeholder text; a
						// paused player keeps the last name on screen.
						if (state == 3) {
							mBinding.tvMusicName.setText("暂无歌曲");
						}
						// Leaves the tick early, so the name refresh below only runs while
						// playing.
						return;
					}
					mBinding.ivOnOff.setImageResource(R.drawable.ic_start);
					mIsMusicPlaying = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (mIsMusicPlaying) {
					try {
						String name = mMusicProvider.getPlayingName();
						if (!currentMusicName.equals(name)) {
							currentMusicName = name;
							mBinding.tvMusicName.setText(name);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFinish() {
				// While the screen stays active, this gives a fresh location and weather about
				// every 30 minutes, then starts the next timer.
				if (!isPause()) {
					startLocation();
					openCountDownTimer();
				}
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.lly_smart_home:
				try {
					LibCommonUtils.startActivityFromPackageName("cn.lanberen.smarthome", BackgroundMusicHomeActivity.this);
				} catch (Exception e) {
					showToast("开启叮咚应用失败");
					e.printStackTrace();
				}
				break;

			case R.id.ll_other_app:
				startIntent("com.example.application");
				break;

			case R.id.ll_setting:
				try {
					Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
					startActivity(intent);
				} catch (Exception e) {
					showToast("开启其他应用失败");
					e.printStackTrace();
				}
				break;
			// The three sound buttons send modes 1, 2 and 3 respectively and only log the returned
			// code.
			case R.id.tv_sound_standard:
				if (mSoundChoiseProvider != null) {
					try {
						int code = mSoundChoiseProvider.Yda174SetMode(1);
						LogUtils.d(TAG, "code:" + code);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					LogUtils.d(TAG, "mSoundChoiseProvider null");
				}
				break;
			case R.id.tv_sound_film:
				if (mSoundChoiseProvider != null) {
					try {
						int code = mSoundChoiseProvider.Yda174SetMode(2);
						LogUtils.d(TAG, "code:" + code);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					LogUtils.d(TAG, "mSoundChoiseProvider null");
				}
				break;
			case R.id.tv_sound_music:
				if (mSoundChoiseProvider != null) {
					try {
						int code = mSoundChoiseProvider.Yda174SetMode(3);
						LogUtils.d(TAG, "code:" + code);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					LogUtils.d(TAG, "mSoundChoiseProvider null");
				}
				break;
			case R.id.tv_sound_custom:
				try {
					LibCommonUtils.startActivityFromPackageName("com.dfzt.sound", BackgroundMusicHomeActivity.this);
				} catch (Exception e) {
					showToast("开启其他应用失败");
					e.printStackTrace();
				}
				break;
			case R.id.iv_previous:
				LogUtils.d(TAG, "iv_previous");
				try {
					// updateMusicName reads the new name 500 ms later, which gives the player time
					// to change track.
					mMusicProvider.prevoius();
					updateMusicName();
					onResume();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.iv_on_off:
				try {
					// Toggles from the player's reported state rather than mIsMusicPlaying, so the
					// button stays correct even if the flag is stale.
					int state = mMusicProvider.getPlayerState();
					LogUtils.d(TAG, "state:" + state);
					if (state == 1) {
						mIsMusicPlaying = false;
						mMusicProvider.pause();
						mBinding.ivOnOff.setImageResource(R.drawable.ic_stop);
					} else {
						mIsMusicPlaying = true;
						mMusicProvider.play();
						mBinding.ivOnOff.setImageResource(R.drawable.ic_start);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.iv_next:
				LogUtils.d(TAG, "iv_next");
				try {
					mMusicProvider.next();
					updateMusicName();
					onResume();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Each routing case sets the chosen source to 1 and the other two to 2; here the
			// native source is chosen.
			case R.id.iv_choice_local:
				try {
					mSoundChoiseProvider.Yda174AudioSwitch("native", 1);
					mSoundChoiseProvider.Yda174AudioSwitch("aux", 2);
					mSoundChoiseProvider.Yda174AudioSwitch("bluetooth", 2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// Routing and app launch sit in separate try blocks, so the app still opens if routing
			// fails.
			case R.id.iv_choice_bluetooth:
					try {
						int code = mSoundChoiseProvider.Yda174AudioSwitch("native", 2);
						LogUtils.d(TAG, "native:" + code);
						int code2 = mSoundChoiseProvider.Yda174AudioSwitch("aux", 2);
						LogUtils.d(TAG, "aux:" + code2);
						int code3 = mSoundChoiseProvider.Yda174AudioSwitch("bluetooth", 1);
						LogUtils.d(TAG, "bluetooth:" + code3);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						LibCommonUtils.startActivityFromPackageName("com.est.bluetooth", BackgroundMusicHomeActivity.this);
					} catch (Exception e) {
						showToast("开启其他应用失败");
						e.printStackTrace();
					}

				break;

			// The app launches before routing; if the launch throws anything other than
			// RemoteException, routing is skipped and a toast is shown.
			case R.id.iv_choice_online:
				try {
					LibCommonUtils.startActivityFromPackageName("com.kugou.android", BackgroundMusicHomeActivity.this);
					int code = mSoundChoiseProvider.Yda174AudioSwitch("native", 1);
					LogUtils.d(TAG, "native:" + code);
					int code2 = mSoundChoiseProvider.Yda174AudioSwitch("aux", 2);
					LogUtils.d(TAG, "aux:" + code2);
					int code3 = mSoundChoiseProvider.Yda174AudioSwitch("bluetooth", 2);
					LogUtils.d(TAG, "bluetooth:" + code3);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (Exception e) {
					showToast("开启其他应用失败");
					e.printStackTrace();
				}
				break;

			case R.id.iv_choice_external:
			{
				try {
					int code = mSoundChoiseProvider.Yda174AudioSwitch("native", 2);
					LogUtils.d(TAG, "native:" + code);
					int code2 = mSoundChoiseProvider.Yda174AudioSwitch("aux", 1);
					LogUtils.d(TAG, "aux:" + code2);
					int code3 = mSoundChoiseProvider.Yda174AudioSwitch("bluetooth", 2);
					LogUtils.d(TAG, "bluetooth:" + code3);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
				break;
			// Stops any fix in progress before starting a new one, so only one location request is
			// active.
			case R.id.rly_weather:
				if (Judge.isNetworkAvailable(getContext())) {
					mLocationHelper.stopLocation();
					ToastUtils.show(getContext(), "正在获取天气数据");
					startLocation();
				} else {
					ToastUtils.show(getContext(), "当前网络不可用");
				}
				break;
			case R.id.lly_time:
				startIntent("cn.etouch.ecalendar");
				break;
			case R.id.tv_selected_item:
				// Reapplies the type already shown in the selected slot.
				switchIntentType(mBinding.tvSelectedItem.getText().toString());
				break;
			case R.id.tv_first_item:
				// Swaps texts so the tapped type moves into the selected slot. With selected "本地"
				// and first "在线", a tap leaves selected "在线", first "本地", then calls
				// switchIntentType("在线").
				String firstType = mBinding.tvFirstItem.getText().toString();
				String selectedType = mBinding.tvSelectedItem.getText().toString();
				mBinding.tvFirstItem.setText(selectedType);
				mBinding.tvSelectedItem.setText(firstType);
				switchIntentType(firstType);
				break;
			case R.id.tv_second_item:
				String secondType = mBinding.tvSecondItem.getText().toString();
				String selectedType2 = mBinding.tvSelectedItem.getText().toString();
				mBinding.tvSecondItem.setText(selectedType2);
				mBinding.tvSelectedItem.setText(secondType);
				switchIntentType(secondType);
				break;
			case R.id.lly_go_home:
				// The fixed scene tiles only move the highlight and then show the
				// no-central-control toast; they send no request.
				resetSenceView();
				mBinding.ivHome.setSelected(true);
				showNoCenterControl();
				break;
			case R.id.lly_relax:
				resetSenceView();
				mBinding.ivRelax.setSelected(true);
				showNoCenterControl();
				break;
			case R.id.lly_good_morning:
				resetSenceView();
				mBinding.ivGoodMorning.setSelected(true);
				showNoCenterControl();
				break;
			case R.id.lly_meet_guest:
				resetSenceView();
				mBinding.ivMeetGuest.setSelected(true);
				showNoCenterControl();
				break;
			case R.id.lly_leave_home:
				resetSenceView();
				mBinding.ivLeaveHome.setSelected(true);
				showNoCenterControl();
				break;
			case R.id.lly_fun:
				resetSenceView();
				mBinding.ivFun.setSelected(true);
				showNoCenterControl();
				break;
			case R.id.lly_good_night:
				resetSenceView();
				mBinding.ivGoodNight.setSelected(true);
				showNoCenterControl();
				break;

			case R.id.lly_more:
				// Unlike the other tiles, this one does not clear the other highlights before
				// opening device configuration.
				mBinding.ivMore.setSelected(true);
				jumpToAddDevice();
				break;


			default:
				break;
		}
	}

	private void jumpToAddDevice() {
		BgMusicDeviceConfigureActivity.startActivityByType(this,0);
	}

	/**
	 * 提示没有中控，请先添加中控
	 */
	private void showNoCenterControl() {
		ToastUtils.show(getContext(), "没有中控，请点击更多添加本地中控");
	}

	/**
	 * 监听音源焦点
	 * @param focusChange
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
	}

	@Override
	public void onItemClick(ViewHolder holder, int position) {
	}

	private void startIntent(String packgeName) {
		if (null == packgeName || TextUtils.isEmpty(packgeName)) {
			return;
		}
		try {
			LibCommonUtils.startActivityFromPackageName(packgeName, BackgroundMusicHomeActivity.this);
		} catch (Exception e) {
			showToast("开启其他应用失败");
			e.printStackTrace();
		}
	}

	/**
	 * 根据传入的type跳转到相应音频类型的界面，并切换对应音源
	 * @param type
	 */
	private void switchIntentType(String type) {
		// Handles exactly three type texts: "本地" (local), "在线" (online) and "外部音源" (external
		// source); any other text shows a toast.
		if (null != type || !TextUtils.isEmpty(type)) {
			if ("本地".equals(type)) {
				// initService only rebinds or looks up whichever service is null, and the music
				// binding completes asynchronously.
				if (null == mMusicProvider || null == mSoundChoiseProvider) {
					initService();

				}
				try {
					int code = mSoundChoiseProvider.Yda174AudioSwitch("native", 1);
					mSoundChoiseProvider.Yda174AudioSwitch("aux", 2);
					mSoundChoiseProvider.Yda174AudioSwitch("bluetooth", 2);
					Log.i("native", "native" + code);
				} catch (RemoteException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Playback starts 1000 ms later, after the pause broadcast below and the app
				// launch, so the resumed play comes last.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						updateLocalMusicState(true);
					}
				}, 1000);

				// 切换时暂停音乐
				pauseMusic();
				startIntent("com.example.musicapp");
			} else if ("在线".equals(type)) {
				// 切换时暂停音乐
				pauseMusic();
				// Online mode pauses both through the broadcast and through the bound player, then
				// routes the native source.
				updateLocalMusicState(false);
				try {
					int code = mSoundChoiseProvider.Yda174AudioSwitch("native", 1);
					mSoundChoiseProvider.Yda174AudioSwitch("aux", 2);
					mSoundChoiseProvider.Yda174AudioSwitch("bluetooth", 2);
					Log.i("native", "native" + code);
				} catch (Exception e) {
					e.printStackTrace();
				}
				startIntent("com.tencent.qqmusicpad");
			} else if ("外部音源".equals(type)) {
				// 切换时暂停音乐
				pauseMusic();
				try {
					// External mode pauses the bound player and routes the aux source; no app is
					// launched.
					updateLocalMusicState(false);
					mSoundChoiseProvider.Yda174AudioSwitch("native", 2);
					int code = mSoundChoiseProvider.Yda174AudioSwitch("aux", 1);
					mSoundChoiseProvider.Yda174AudioSwitch("bluetooth", 2);
					Log.i("aux", "code值为 " + code + "  ");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				showToast("获取跳转应用失败");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes every registration made in onCreate and releases the location helper.
		unregisterReceiver(mMasterResetReciever);
		unregisterReceiver(mNetReceiver);
		mLocationHelper.onDestroy();
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateReceiver);
	}

	/**
	 * 设置场景未选中状态
	 */
	private void resetSenceView() {
		mBinding.ivHome.setSelected(false);
		mBinding.ivRelax.setSelected(false);
		mBinding.ivGoodMorning.setSelected(false);
		mBinding.ivMeetGuest.setSelected(false);
		mBinding.ivLeaveHome.setSelected(false);
		mBinding.ivFun.setSelected(false);
		mBinding.ivGoodNight.setSelected(false);
		mBinding.ivMore.setSelected(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back sends the whole task to the background instead of finishing the activity, and the
		// true result consumes the key. With false, the move only happens when this activity is
		// the task's root.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(false);
			flag = true;
		} else {
			switch (keyCode) {
				// Codes 82 and 226 open another app and codes 141 and 142 pause the bound player;
				// every non-back key still goes on to super.onKeyDown.
				case 82:
				case 226:
					startIntent("com.example.application");
					break;
				case 141:
				case 142:
					try {
						updateLocalMusicState(false);
						Log.i("count","调用次数 "+String.valueOf(count++));
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Waits 500 ms, then shows the player's current name only if it differs from currentMusicName.
	 */
	private void updateMusicName() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					String name = mMusicProvider.getPlayingName();
					if (!currentMusicName.equals(name)) {
						mBinding.tvMusicName.setText(name);
						currentMusicName = name;
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}, 500);
	}

	/**
	 * Passed to bindService in initService; its callbacks run on the main thread.
	 */
	MyConnection conn = new MyConnection();
	class MyConnection implements ServiceConnection {
		@Override
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			// Stores the binder proxy; from here on the timer ticks and clicks can reach the
			// player.
			mMusicProvider = IPlayerProvider.Stub.asInterface(iBinder);
			BackgroundMusicHomeActivity.this.onResume();
			Log.e(TAG, "------------onServiceConnected------------");
		}

		@Override
		public void onServiceDisconnected(ComponentName componentName) {
			// Only logs; mMusicProvider keeps the old proxy, so initService will not rebind while
			// it is non-null.
			Log.e(TAG, "------------onServiceConnected fail------------");
		}
	}

	private void startLocation() {
		// The listener stops the helper on the first callback, so each call produces a single fix.
		mLocationHelper.startLocation(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation amapLocation) {
				mLocationHelper.stopLocation();
				// Error code 0 means a fix; code 12 gets the permission hint, and any other
				// failure gets the generic one.
				if (amapLocation != null && amapLocation.getErrorCode() == 0) {
					int locationType = amapLocation.getLocationType();
					String city = amapLocation.getCity();
					mCity = city;
					LogUtils.d(TAG, "city = " + city);
					getCityWeather(mCity);
				} else {
					String hint;
					if (amapLocation != null && amapLocation.getErrorCode() == 12) {
						hint = "权限不足，获取定位信息失败";
					} else {
						hint = "获取定位信息失败";
					}
					ToastUtils.show(getContext(), hint);
				}
			}
		});
	}

	private void getCityWeather(String city) {
		// An empty or null city shows a toast and sends no request.
		if (TextUtils.isEmpty(city) || city == null) {
			showToast("未定位到当前城市");
			return;
		}
		WeatherController.getCityWeatherFull(city, new FunctionCallback<AVBaseInfo<CityWeatherFullEntity>>() {
			@Override
			public void done(AVBaseInfo<CityWeatherFullEntity> avBaseInfo, AVException e) {
				// The reply can arrive after the activity is gone, so views are not touched then.
				if (isDestroyed()) {
					return;
				}
				if (null == avBaseInfo || !avBaseInfo.isSuccess()) {
					LeanCloudUtils.showToast(getContext(), avBaseInfo, e);
					mBinding.ivWeatherImg.setImageResource(R.mipmap.ic_weather_normal);
					mBinding.tvTemperature.setText("暂无数据");
					mBinding.tvWeatherDes.setText("获取天气数据失败");

				} else {
					weatherFullEntity = avBaseInfo.getResult();
					if (null != weatherFullEntity) {
						Bitmap bitmap = null;
						try {
							// Looks up the icon in assets by the weather's img value; with img "1"
							// it opens "weather/1.png".
							InputStream is = getAssets().open("weather/" + weatherFullEntity.getImg() + ".png");
							try {
								bitmap = BitmapFactory.decodeStream(is);
							} finally {
								// Closes the stream in finally, so it is released even if decoding
								// throws.
								is.close();
							}
						} catch (IOException e1) {
							e1.printStackTrace();
						}
						// A missing or undecodable asset falls back to the default weather icon.
						if (null == bitmap) {
							bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_weather_normal);
						}
						mBinding.ivWeatherImg.setImageBitmap(bitmap);
						// Fills the formatted string resources with the low/high temperatures and
						// the city, weather and wind details.
						mBinding.tvTemperature.setText(getString(R.string.city_tempratrue, weatherFullEntity.getTemplow(),
								weatherFullEntity.getTemphigh()));
						mBinding.tvWeatherDes.setText(getString(R.string.city_weather_detail, weatherFullEntity.getCity(),
								weatherFullEntity.getWeather(), weatherFullEntity.getWinddirect(), weatherFullEntity.getWindpower()));
					} else {
						mBinding.ivWeatherImg.setImageResource(R.mipmap.ic_weather_normal);
						mBinding.tvTemperature.setText("暂无数据");
						mBinding.tvWeatherDes.setText("获取天气数据失败");
					}
				}
			}
		});
	}

	/**
	 * Sends a system broadcast asking any player that listens for this action to pause; it does
	 * not go through mMusicProvider.
	 */
	private void pauseMusic() {
		Intent freshIntent = new Intent();
		freshIntent.setAction("com.android.music.musicservicecommand.pause");
		freshIntent.putExtra("command", "pause");
		sendBroadcast(freshIntent);
	}

	/**
	 * 更新本地音乐播放状态
	 * @param isPlay
	 */
	private void updateLocalMusicState(boolean isPlay) {
		// Sets the flag, calls the player, then sets the icon; any exception, including an unbound
		// player, is caught and logged.
		try {
			if(isPlay){
				mIsMusicPlaying = true;
				mMusicProvider.play();
				mBinding.ivOnOff.setImageResource(R.drawable.ic_start);
			}else{
				mIsMusicPlaying = false;
				mMusicProvider.pause();
				mBinding.ivOnOff.setImageResource(R.drawable.ic_stop);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新界面时间
	 */
	private void formatDate() {
		Date date = new Date();
		// Both texts come from one Date, so the date and time cannot straddle a minute change.
		mBinding.tvDate.setText(DateUtils.formatDate(date.getTime(), "MM月dd日 EEEE"));
		mBinding.tvTime.setText(DateUtils.formatDate(date.getTime(), "HH:mm"));
	}

	/**
	 * 监听中控数据变化，刷新场景列表
	 */
	private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads scene data only for the device-list-change action it was registered for.
			if(intent.getAction().equals("com.lanberen.rcuclient.device.list.change")){
				loadData();
			}
		}
	};

	/**
	 * 切换场景状态
	 * @param position
	 * @param view
	 */
	@Override
	public void onIconClick(int position, View view) {
		// Items with an id toggle their scene, but only when Utils.isFastClick() returns true; an
		// item with an empty id opens the jump dialog instead.
		DeviceButtonEntity deviceButtonEntity = mSceneAdapter.getItem(position);
		if (!TextUtils.isEmpty(deviceButtonEntity.getId())){
			if (Utils.isFastClick()){
				doSwitch(deviceButtonEntity,!deviceButtonEntity.isStatus());
			}

		}else{
			showJumpDialogFragment();
		}
	}

	@Override
	public void onTextViewClick(int position) {

	}
	/**
	 * Passes a new ArrayList holding the adapter's current items, including the trailing blank
	 * one.
	 */
	private void  jumpToHomeMenuChoose(){
		List<DeviceButtonEntity> data = mSceneAdapter.getData();
		BgMusicMyScenceActivity.startActivity(this,new ArrayList<>(data));
	}


	/**
	 * Changes the local status and redraws the tile before sending the request, so the tile shows
	 * the new state at once.
	 */
	private void doSwitch(final DeviceButtonEntity deviceButtonEntity, final boolean isOpen) {
		deviceButtonEntity.setStatus(isOpen);
		mSceneAdapter.updateScene(deviceButtonEntity);
		DeviceController.changeScene(getContext(), false, deviceButtonEntity.getId(), isOpen, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
			@Override
			public void done(HttpResponseEntity<ResponseInfo> entity) {
				if (entity.isSuccess()) {
					showToast("操作成功");
				}else{
					String errorMessage = entity.getErrorMessage(getContext());
					if (!TextUtils.isEmpty(errorMessage)){
						// Maps one exact server message, including its trailing newline, to a
						// "scene does not exist" toast; other non-empty messages are shown as
						// received.
						if (errorMessage.equals("pdmm: excute_Scene failed\n")){
							showToast("场景不存在");
						}else{
							showToast(errorMessage);
						}
					}
				}

			}
		});

	}
	@Override
	public void onActivityResult(int requestCode,  int resultCode , Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			// Request code 10 with RESULT_OK reloads scenes from the cache and re-adds the
			// trailing blank tile; other codes and results are ignored.
			case  10:
				if (resultCode == RESULT_OK) {
					CacheDeviceSceneEntity sceneEntity = DeviceCacheController.getLocalSceneEntity();
					if (sceneEntity != null) {
						LogUtils.d(TAG, "sceneEntity = " + sceneEntity.getButtonEntities());
						mSceneAdapter.clear();
						mSceneAdapter.addAll(sceneEntity.getButtonEntities());
						DeviceButtonEntity deviceButtonEntity = new DeviceButtonEntity();
						mSceneAdapter.add(deviceButtonEntity,mSceneAdapter.getItemCount());
					}
				}
		}
	}

	/**
	 * The left button opens the scene list with the current grid data and the right button opens
	 * the device list; both dismiss with state loss allowed, so dismissing after state is saved
	 * does not throw.
	 */
	private void showJumpDialogFragment() {
		final BgMusicJumpConfirmFragment defaultConfirmFragment = new BgMusicJumpConfirmFragment();
		defaultConfirmFragment.setText(getString(R.string.my_scence), getString(R.string.my_device));
		defaultConfirmFragment.setCanceledOnTouchOutside(true);
		defaultConfirmFragment.setOnClickListener(new BgMusicJumpConfirmFragment.OnClickListener() {
			@Override
			public void onLeftClick() {
				defaultConfirmFragment.dismissAllowingStateLoss();
				jumpToHomeMenuChoose();
			}

			@Override
			public void onRightClick() {
				defaultConfirmFragment.dismissAllowingStateLoss();
				startActivity(new Intent(getContext(),
						BgMusicDeviceListActivity.class));
			}
		});
		try {
			// show can throw after the activity's state has been saved, so the failure is logged
			// instead of crashing.
			defaultConfirmFragment.show(getSupportFragmentManager(), "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
