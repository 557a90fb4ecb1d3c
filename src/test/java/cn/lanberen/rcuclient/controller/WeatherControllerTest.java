/*
 * Requests the weather for a city the service knows and for one it does not, through
 * WeatherController.getCityWeather. The call is wrapped so the test waits for the callback's
 * answer. The known city must succeed with the expected weather type and temperature. The unknown
 * one must fail, and its user-facing message is built by LeanCloudUtils.getErrorMessage from the
 * answer together with the exception the base class kept as mError.
 */
package cn.lanberen.rcuclient.controller;

import cn.lanberen.leancloud.CloudTestBase;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.rcuclient.entities.CityWeatherEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home screen's weather (WeatherController.getCityWeather).
 */
public class WeatherControllerTest extends CloudTestBase {

    @Test
    public void knownCityHasWeatherUnknownCityAnError() throws Exception {
        AVBaseInfo<CityWeatherEntity> beijing = getCityWeather("北京市");
        assertTrue(beijing.isSuccess());
        assertEquals("晴", beijing.getResult().getType());
        // The temperature comes back as a string, so it is compared with "12" rather than with a
        // number.
        assertEquals("12", beijing.getResult().getTemp());

        AVBaseInfo<CityWeatherEntity> unknown = getCityWeather("不存在市");
        assertFalse(unknown.isSuccess());
        // The expected text is the one getErrorMessage must produce for this failed answer.
        assertEquals("暂无该城市的天气",
                LeanCloudUtils.getErrorMessage(RuntimeEnvironment.getApplication(), unknown, mError));
    }

    private AVBaseInfo<CityWeatherEntity> getCityWeather(String city) throws Exception {
        // The callback's answer and exception go to the base class's done, and await below hands
        // back the answer.
        WeatherController.getCityWeather(city, new FunctionCallback<AVBaseInfo<CityWeatherEntity>>() {
            @Override
            public void done(AVBaseInfo<CityWeatherEntity> info, AVException e) {
                WeatherControllerTest.this.done(info, e);
            }
        });
        return await();
    }
}
