/*
 * Screen saver that shows a clock, the date and the local weather, keeps the screen awake and
 * dismisses the keyguard while visible. Weather comes either from a "weatherEntity" extra or from
 * a location fix whose city is passed to WeatherController. A 30-minute CountDownTimer redraws the
 * clock each second; when it ends, it relocates and restarts itself unless the activity is paused.
 * In that case it clears mCountDownTimer so onResume can restart both. Tapping the screen closes
 * it.
 */
package cn.lanberen.simple.activities;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.lib.utils.DateUtils;
import cn.lanberen.lib.utils.ToastUtils;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.controller.LocationHelper;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.entities.CityWeatherFullEntity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class ScreenSaverActivity extends BaseActivity {

    /**
     * Acquired in onResume and released in onPause, so the screen is held on only while the
     * activity is in the foreground.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * null means the timer ran out while paused; onResume treats that as the signal to restart.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Created anew in each onResume by unLockScreen and re-enabled in onPause.
     */
    private KeyguardManager.KeyguardLock mKeyguardLock;

    private TextView mTvTime;   // 时间
    private TextView mTvDate;   // 日期
    private TextView mTvWeatherDes; //天气描述
    private TextView mTvTemperature;    //温度
    private ImageView mIvImg;   //天气图片
    private LinearLayout mLlyScreen;
    private LocationHelper mLocationHelper; //定位

    private CityWeatherFullEntity mWeatherEntity;   //天气实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gsd_screen_saver);

        initView();
        initData();
    }

    private void initData() {
        //获取天气数据实体
        mWeatherEntity = getIntent().getParcelableExtra("weatherEntity");
        // With no passed entity the weather is fetched through location; otherwise it is drawn
        // straight away.
        if (mWeatherEntity == null) {
            startLocation();
        } else {
            initWeatherData(mWeatherEntity);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mLlyScreen = (LinearLayout) findViewById(R.id.layout_screen);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvTemperature = (TextView) findViewById(R.id.tv_temperature);
        mTvWeatherDes = (TextView) findViewById(R.id.tv_weather_des);
        mIvImg = (ImageView) findViewById(R.id.iv_weather_img);

        mLocationHelper = new LocationHelper(getContext());


        //点击屏幕退出屏保
        mLlyScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired,
        // SCREEN_DIM_WAKE_LOCK keeps it on (possibly dimmed), and ON_AFTER_RELEASE keeps it on
        // briefly after release.
        mWakeLock = mPowerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_DIM_WAKE_LOCK, "SimpleTimer");

        //启动定时器
        formatDate();
        // Started here, so the first onResume finds a non-null timer and does not start a second
        // location request.
        openCountDownTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
        unLockScreen();
        // Only true after the timer finished while paused; a running timer is left alone.
        if (mCountDownTimer == null) {
            startLocation();
            openCountDownTimer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lock is reference counted, and releasing it when not held throws, hence the isHeld
        // check.
        if (mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled so ticks stop updating views after destruction.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void unLockScreen() {
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        mKeyguardLock = km.newKeyguardLock("");
        mKeyguardLock.disableKeyguard();
    }

    public void openCountDownTimer() {

        // 1800 * 1000 ms is 30 minutes with a 1000 ms interval, so the clock redraws about 1800
        // times and the weather refreshes once per cycle.
        mCountDownTimer = new CountDownTimer(1800 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {

                formatDate();
            }

            public void onFinish() {

                //页面未暂停时重新定位并重启定时器
                if (!isPause()) {

                    startLocation();
                    openCountDownTimer();
                } else {
                    // Lets the timer lapse while paused; onResume sees null and restarts location
                    // and the timer.
                    mCountDownTimer = null;
                }
            }
        }.start();
    }

    /**
     * 开始定位，成功后获取所在城市的天气
     */
    private void startLocation() {
        mLocationHelper.startLocation(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Stopped on the first callback, so each startLocation yields at most one weather
                // request.
                mLocationHelper.stopLocation();

                // Error code 0 is success; on failure, code 12 selects the permission message and
                // any other failure gets the generic one.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {

                    amapLocation.getLocationType();
                    getCityWeather(amapLocation.getCity());
                } else {
                    String errorMessage;
                    if (amapLocation != null && amapLocation.getErrorCode() == 12) {
                        errorMessage = "权限不足，获取定位信息失败";
                    } else {
                        errorMessage = "获取定位信息失败";
                    }
                    ToastUtils.show(getContext(), errorMessage);
                }
            }
        });
    }

    /**
     * 显示当前日期和时间
     */
    private void formatDate() {
        //获取当前时间信息
        Date date = new Date();
        //显示日期和星期
        mTvDate.setText(DateUtils.formatDate(date.getTime(), "MM月dd日 EEEE"));
        //显示时分
        mTvTime.setText(DateUtils.formatDate(date.getTime(), "HH:mm"));

    }

    /**
     * 通过天气实体类 初始化天气信息
     *
     * @param weatherFullEntity 实体类
     */
    private void initWeatherData(CityWeatherFullEntity weatherFullEntity) {
        //实体类非空 展示详细天气情况
        if (weatherFullEntity != null) {
            //从assets中获取天气情况图标
            Bitmap bitmap = null;
            // The icon is read from assets as "weather/" + img + ".png"; for example, an img value
            // X opens weather/X.png.
            InputStream is = null;
            try {
                is = getAssets().open("weather/" + weatherFullEntity.getImg() + ".png");
                bitmap = BitmapFactory.decodeStream(is);
            } catch (IOException e1) {
                e1.printStackTrace();
            } finally {
                // Closed in finally so the stream is released whether or not decoding succeeded.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            //获取失败时使用默认天气图标
            if (bitmap == null) {
                // Used when the asset is missing or decodeStream returned null.
                int resource = R.mipmap.ic_weather_normal;
                Resources res = getContext().getResources();
                bitmap = BitmapFactory.decodeResource(res, resource);
            }

            mIvImg.setImageBitmap(bitmap);
            // Low and high temperatures fill the city_tempratrue string resource in that order.
            mTvTemperature.setText(getString(R.string.city_tempratrue, weatherFullEntity.getTemplow(), weatherFullEntity.getTemphigh()));
            mTvWeatherDes.setText(getString(R.string.city_weather_detail, weatherFullEntity.getCity(),
                    weatherFullEntity.getWeather(), weatherFullEntity.getWinddirect(), weatherFullEntity.getWindpower()));

        } else {
            mIvImg.setImageResource(R.mipmap.ic_weather_normal);
            mTvTemperature.setText("数据异常");
            mTvWeatherDes.setText("获取天气数据失败");
        }
    }

    /**
     * 通过城市获取天气实体类
     *
     * @param city 城市
     */
    private void getCityWeather(String city) {

        // A null or empty city skips the network request and only shows a toast.
        if (!TextUtils.isEmpty(city) && city != null) {

            WeatherController.getCityWeatherFull(city, new FunctionCallback<AVBaseInfo<CityWeatherFullEntity>>() {

                @Override
                public void done(AVBaseInfo<CityWeatherFullEntity> info, AVException e) {

                    // The weather reply can arrive after the activity is destroyed, so the views
                    // are left untouched then.
                    if (!isDestroyed()) {
                        if (info != null && info.isSuccess()) {
                            initWeatherData(info.getResult());
                        } else {
                            // Shows the same placeholder state as initWeatherData does for a null
                            // entity.
                            mIvImg.setImageResource(R.mipmap.ic_weather_normal);
                            mTvTemperature.setText("数据异常");
                            mTvWeatherDes.setText("获取天气数据失败");
                        }
                    }
                }
            });

        } else {
            showToast("未定位到当前城市");
        }
    }
}
