/*
 * Drives the home screen: a weather panel fed by a one-shot location fix, up to four scene buttons
 * that toggle scenes, and a grid of areas that open device, door or media screens. onCreateView
 * wires the views and adapters, starts the scene and area requests and the location lookup, and
 * listens for a local login broadcast that reloads scenes and areas. A pull to refresh repeats the
 * scene, area and weather requests using the last located city. Each network callback first checks
 * that the host activity is still alive before touching views, because replies can arrive after
 * the screen is gone.
 */
package cn.lanberen.rcuclient.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.DividerItemDecoration;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.FullyGridLayoutManager;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.activities.AreaDeviceListActivity;
import cn.lanberen.rcuclient.activities.DoorCourtActivity;
import cn.lanberen.rcuclient.activities.RcuMediaActivity1;
import cn.lanberen.rcuclient.adapter.AreaAdapter;
import cn.lanberen.rcuclient.adapter.SceneAdapter;
import cn.lanberen.rcuclient.controller.DeviceConfig;
import cn.lanberen.rcuclient.controller.DeviceController;
import cn.lanberen.rcuclient.controller.FloorAreaController;
import cn.lanberen.rcuclient.controller.LocationHelper;
import cn.lanberen.rcuclient.controller.MiddleController1;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.entities.AreaEntity;
import cn.lanberen.rcuclient.entities.AreaRCUInfo;
import cn.lanberen.rcuclient.entities.CityWeatherEntity;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeRCUInfo;
import cn.lanberen.rcuclient.entities.ResponseInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.rcuclient.widget.MarqueeView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
        SceneAdapter.OnItemClickListener, BaseAdapter1.OnItemClickListener {
    private final static String TAG = HomeFragment.class.getSimpleName();

    private MarqueeView mMarqueeView;
    private RecyclerView mRecyclerViewScene, mRecyclerViewArea;
    private SwipyRefreshLayout mRefreshLayout;
    private TextView mTvWeather, mTvTemp, mTvTempLow, mTvTempHigh, mTvWeatherInfo, mTvLocation,
            mTvHeadWeatherInfo, mTvHeadWeatherQuality;
    private SceneAdapter mSceneAdapter;
    private AreaAdapter mAreaAdapter;
    private RelativeLayout mRlyHead, mRlyWeatherContent;
    private LinearLayout mLlySceneHead, mLlySceneContent, mLlyAreaHead;
    private LocationHelper mLocationHelper;
    /**
     * Holds the last city from the location fix. It stays null until the first successful fix, so
     * a refresh before then makes getCityWeather only show a toast.
     */
    private String mCity = null;
    private NestedScrollView mScrollView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Created before startLocation runs and released in onDestroy.
        mLocationHelper = new LocationHelper(getContext());
        findView(view);
        initView();
        setEvent();
        getData();
        getAreaData();
        startLocation();

        // Registered here and unregistered in onDestroy. A login broadcast reloads scenes and
        // areas but not the weather.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mUpdateUserReceiver, new IntentFilter("com.lanberen.rcuclient.user.login"));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocationHelper.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mUpdateUserReceiver);
    }

    private void findView(View view) {
        mMarqueeView = (MarqueeView) view.findViewById(R.id.marquee_View);
        mRecyclerViewScene = (RecyclerView) view.findViewById(R.id.recycler_view_scene);
        mRecyclerViewArea = (RecyclerView) view.findViewById(R.id.recycler_view_area);
        mRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresh_layout);
        mTvWeather = (TextView) view.findViewById(R.id.tv_weather);
        mTvTempLow = (TextView) view.findViewById(R.id.tv_low);
        mTvTempHigh = (TextView) view.findViewById(R.id.tv_high);
        mTvTemp = (TextView) view.findViewById(R.id.tv_temp);
        mTvWeatherInfo = (TextView) view.findViewById(R.id.tv_weather_info);
        mTvHeadWeatherInfo = (TextView) view.findViewById(R.id.tv_head_weather_info);
        mTvHeadWeatherQuality = (TextView) view.findViewById(R.id.tv_head_weather_quality);
        mRlyHead = (RelativeLayout) view.findViewById(R.id.rly_head);
        mRlyWeatherContent = (RelativeLayout) view.findViewById(R.id.rly_weather_content);
        mLlySceneHead = (LinearLayout) view.findViewById(R.id.lly_scene_head);
        mLlySceneContent = (LinearLayout) view.findViewById(R.id.lly_scene_content);
        mLlyAreaHead = (LinearLayout) view.findViewById(R.id.lly_area_head);
        mTvLocation = (TextView) view.findViewById(R.id.tv_location);
        mScrollView = (NestedScrollView) view.findViewById(R.id.scrollView);
    }

    /**
     * The three section headers start selected, which matches their expanded state. onClick flips
     * the selection and derives visibility from it, so header state and section visibility must
     * change together.
     */
    private void initView() {
        mLlySceneHead.setSelected(true);
        mLlyAreaHead.setSelected(true);
        mRlyHead.setSelected(true);
        showWeather(true);
        // Nested scrolling is off so that both lists scroll with the enclosing NestedScrollView
        // instead of on their own.
        mRecyclerViewArea.setNestedScrollingEnabled(false);
        mRecyclerViewScene.setNestedScrollingEnabled(false);
        // Scenes sit in a four-column grid, which matches the four-item cap applied in getData.
        // Areas use a three-column FullyGridLayoutManager.
        mRecyclerViewScene.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerViewScene.addItemDecoration(new DividerItemDecoration(2, getResources().getColor(R.color.transparent), DisplayUtil.dip2px(getContext(), 8), 0, 0));
        mSceneAdapter = new SceneAdapter(getContext(), new ArrayList<DeviceButtonEntity>());
        mRecyclerViewScene.setAdapter(mSceneAdapter);

        mRecyclerViewArea.setLayoutManager(new FullyGridLayoutManager(getContext(), 3));
        mRecyclerViewArea.addItemDecoration(new DividerItemDecoration(2, getResources().getColor(R.color.transparent), DisplayUtil.dip2px(getContext(), 8), 0, 0));
        mAreaAdapter = new AreaAdapter(getContext(), new ArrayList<AreaEntity>());
        mRecyclerViewArea.setAdapter(mAreaAdapter);

        // Configures the device connection with the stored local IP, port and device serial, plus
        // a fixed remote host and port. This runs before the scene and area requests that
        // onCreateView starts next.
        DeviceConfig.setLocalHost(CommonUtils.getIp(), CommonUtils.getPort(), "203.0.113.26", 12121, false, CommonUtils.getDeviceSn());
    }

    private void setEvent() {
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // The refresh spinner is cleared only in getAreaData's callback, not by the scene
                // or weather replies.
                getData();
                getAreaData();
                getCityWeather(mCity);
            }
        });
        ViewUtils.setOnClickListener(this, mRlyHead, mLlySceneContent, mLlySceneHead, mLlyAreaHead);
        mSceneAdapter.setOnItemClickListener(this);
        mAreaAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each header toggles its own selected state and shows its section while selected. For the
        // weather header, being selected also hides the compact weather summary in the header.
        switch (v.getId()) {
            case R.id.rly_head:
                v.setSelected(!v.isSelected());
                showWeather(v.isSelected());
                break;
            case R.id.lly_scene_head:
                v.setSelected(!v.isSelected());
                showScene(v.isSelected());
                break;
            case R.id.lly_area_head:
                v.setSelected(!v.isSelected());
                showArea(v.isSelected());
                break;
        }
    }

    private void startLocation() {
        // Updates stop on the first callback, whether it succeeded or not, so this is a one-shot
        // lookup. Error code 0 stores the city and fetches its weather. Code 12 writes the
        // permission message into the location text, and any other failure writes the generic one.
        mLocationHelper.startLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                mLocationHelper.stopLocation();
                if (null != amapLocation && amapLocation.getErrorCode() == 0) {
                    //定位类型
                    //定位城市
                    amapLocation.getLocationType();
                    String city = amapLocation.getCity();
                    LogUtils.d(TAG, "city = " + city);
                    mCity = city;
                    getCityWeather(mCity);
                } else {
                    String error = "";
                    if (null != amapLocation && amapLocation.getErrorCode() == 12) {
                        error = "权限不足，获取定位信息失败";
                    } else {
                        error = "获取定位信息失败";
                    }
                    mTvLocation.setText(error);
                }
            }
        });
    }

    private void getCityWeather(String city) {
        // A null or empty city shows a toast and sends no request, which leaves the earlier
        // location text in place.
        if (TextUtils.isEmpty(city)) {
            showToast("未定位到城市");
            return;
        }
        // The city name replaces any earlier location error before the weather reply arrives.
        mTvLocation.setText(city);

        WeatherController.getCityWeather(city, new FunctionCallback<AVBaseInfo<CityWeatherEntity>>() {
            @Override
            public void done(AVBaseInfo<CityWeatherEntity> avBaseInfo, AVException avException) {
                if (mBaseActivity == null || mBaseActivity.getSupportFragmentManager().isDestroyed())
                    return;
                if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                    CityWeatherEntity weatherEntity = avBaseInfo.getResult();
                    setWeatherEntity(weatherEntity);
                } else {
                    LeanCloudUtils.showToast(getContext(), avBaseInfo, avException);
                }
            }
        });
    }

    /**
     * A null entity leaves the previous values on screen. The header line joins the type and the
     * range, so "Sunny", "18" and "25" show as "Sunny 18-25". The full panel and the header show
     * air quality and PM2.5 in two different formats.
     */
    private void setWeatherEntity(CityWeatherEntity weatherEntity) {
        if (weatherEntity != null) {
            String low = weatherEntity.getTemp_low(), weatherInfo = weatherEntity.getType(), high = weatherEntity.getTemp_high();
            mTvWeatherInfo.setText(weatherInfo);
            mTvTempHigh.setText(high);
            mTvTempLow.setText(low);
            mTvTemp.setText(weatherEntity.getTemp());
            mTvHeadWeatherInfo.setText(weatherInfo + " " + low + "-" + high);
            mTvWeather.setText("空气质量(PM2.5:" + weatherEntity.getPm25() + ")空气" + weatherEntity.getQuality());
            mTvHeadWeatherQuality.setText("空气" + weatherEntity.getQuality() + weatherEntity.getPm25());
        }
    }

    /**
     * The flag means expanded: true shows the detailed weather block and hides the two header
     * summary views, and false does the reverse.
     */
    public void showWeather(boolean isVisibility) {
        ViewUtils.setVisibility(isVisibility ? View.GONE : View.VISIBLE, mTvHeadWeatherInfo, mTvHeadWeatherQuality);
        ViewUtils.setVisibility(isVisibility ? View.VISIBLE : View.GONE, mRlyWeatherContent);
    }

    public void showScene(boolean isVisibility) {
        ViewUtils.setVisibility(isVisibility ? View.VISIBLE : View.GONE, mLlySceneContent);
    }

    public void showArea(boolean isVisibility) {
        ViewUtils.setVisibility(isVisibility ? View.VISIBLE : View.GONE, mRecyclerViewArea);
    }

    /**
     * Clears the scene adapter and refills it with at most four scenes. When the reply fails or
     * lists no scenes, the scene header is deselected and its section collapsed, so the header
     * stays consistent with visibility.
     */
    private void getData() {
        boolean isCould = CommonUtils.isCloud(getContext());
        MiddleController1.getSceneButton(getContext(), CommonUtils.isCloud(getContext()), "vScene", null, CommonUtils.getToken(), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<DeviceTypeRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<DeviceTypeRCUInfo> responseEntity) {
                if (mBaseActivity == null || mBaseActivity.getSupportFragmentManager().isDestroyed())
                    return;
                boolean isFinished = false;
                if (responseEntity != null && responseEntity.isSuccess()) {
                    List<DeviceButtonEntity> keys = responseEntity.getResult().getScenes();
                    List<DeviceButtonEntity> temps = new ArrayList<>();
                    mSceneAdapter.clear();
                    if (keys != null && !keys.isEmpty()) {
                        Iterator<DeviceButtonEntity> iterator = keys.iterator();
                        // The count starts at 1 and the loop runs while it is at most 4, so at
                        // most four scenes are taken. A reply with six scenes adds the first four,
                        // and one with two adds both.
                        int count = 1;
                        if (!iterator.hasNext()) {
                            isFinished = true;
                        }
                        // 最多显示4个场景
                        while (iterator.hasNext() && count <= 4) {
                            DeviceButtonEntity dbe = iterator.next();
                            dbe.getKeyName();
                            count++;
                            temps.add(dbe);
                        }
                        mSceneAdapter.addAll(temps);
                    } else { // 隐藏场景列表
                        isFinished = true;
                    }
                } else {
                    isFinished = true;
                    // On failure the toast text comes from the response's own error message.
                    showToast(responseEntity.getErrorMessage(getContext()));
                }

                if (isFinished) {
                    mLlySceneHead.setSelected(false);
                    showScene(false);
                }
            }
        });
    }

    /**
     * Clears the area adapter, refills it from the reply and prepends a local entry named "门庭"
     * that has no type, so onItemClick sends that entry to DoorCourtActivity. A failed reply
     * deselects the area header and collapses the grid.
     */
    public void getAreaData() {
        FloorAreaController.getArea(getContext(), CommonUtils.isCloud(getContext()), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<AreaRCUInfo> responseEntity) {
                if (mBaseActivity == null || mBaseActivity.getSupportFragmentManager().isDestroyed())
                    return;
                // Ends the pull-to-refresh animation on failure too. This is the only place the
                // refresh indicator is reset.
                mRefreshLayout.setRefreshing(false);
                if (responseEntity != null && responseEntity.isSuccess()) {
                    AreaRCUInfo areaRCUInfo = responseEntity.getResult();
                    mAreaAdapter.clear();
                    if (areaRCUInfo != null) {
                        List<AreaEntity> areaEntities = areaRCUInfo.getAreaEntity();
                        AreaEntity areaEntity = new AreaEntity();
                        areaEntity.setName("门庭");
                        // The insert goes into the list returned with the result, so the door
                        // entry becomes position 0 in the adapter.
                        areaEntities.add(0, areaEntity);
                        mAreaAdapter.addAll(areaEntities);
                    }
                } else {
                    mLlyAreaHead.setSelected(false);
                    showArea(false);
                    showToast(responseEntity.getErrorMessage(getContext()));
                }
            }
        });
    }

    /**
     * Asks the server to set the scene to the given status. The local item and the list change
     * only after a successful reply, so a failure leaves the icon as it was.
     */
    private void doSwitch(final DeviceButtonEntity item, final boolean status) {
        DeviceController.changeScene(getContext(), CommonUtils.isCloud(getContext()), item.getId(), status, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<ResponseInfo>>() {
            @Override
            public void done(HttpResponseEntity<ResponseInfo> responseInfoHttpResponseEntity) {
                if (!mBaseActivity.isDestroyed()) {
                    if (responseInfoHttpResponseEntity.isSuccess()) {
                        showToast("操作成功");
                        item.setStatus(status);
                        mSceneAdapter.notifyDataSetChanged();
                    } else {
                        showToast(responseInfoHttpResponseEntity.getErrorMessage(getContext()));
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(ViewHolder holder, int position) {
        AreaEntity areaEntity = mAreaAdapter.getItem(position);
        String areaName = areaEntity.getName();
        // The type is checked before the name, so a "videoRoom" area opens the media screen
        // whatever its name. The name "门庭" opens the door screen, and anything else opens that
        // area's device list by name.
        boolean isVideo = TextUtils.equals("videoRoom", areaEntity.getType());
        if (isVideo) {
            RcuMediaActivity1.startActivity(mBaseActivity, 2, null, areaName);
        } else if (TextUtils.equals("门庭", areaName)) {
            DoorCourtActivity.startActivity(getContext());
        } else {
            AreaDeviceListActivity.startActivity(getContext(), areaName);
        }
    }

    @Override
    public void onIconClick(int position) {
        DeviceButtonEntity dbe = mSceneAdapter.getItem(position);
        // The requested status is the opposite of the one shown. It is applied locally only once
        // doSwitch gets a success.
        boolean status = !dbe.isStatus();
        doSwitch(dbe, status);
    }

    @Override
    public void onTextViewClick(int position) {
    }

    /**
     * Created together with the fragment, so it exists before onCreateView registers it.
     */
    private BroadcastReceiver mUpdateUserReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getData();
            getAreaData();
        }
    };
}
