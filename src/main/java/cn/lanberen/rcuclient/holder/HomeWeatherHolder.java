/*
 * Binds the collapsible weather section of the home list: the city name, the weather figures from
 * its CityWeatherEntity, and a header whose selected state follows the entity's isVisible flag, as
 * does the detail block's visibility. When the section is collapsed, a short summary line and an
 * air-quality line appear in the header. When it is expanded, those lines hide and the detail
 * block shows instead. Header taps go to the outer adapter's listener only when it is a
 * HomeAdapter.OnItemClickListener.
 */
package cn.lanberen.rcuclient.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.HomeAdapter;
import cn.lanberen.rcuclient.base.BaseMultiAdapter;
import cn.lanberen.rcuclient.base.BaseViewHolder;
import cn.lanberen.rcuclient.entities.CityWeatherEntity;
import cn.lanberen.rcuclient.entities.HomeWeatherEntity;

public class HomeWeatherHolder extends BaseViewHolder<HomeWeatherEntity> {

    public HomeWeatherHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setUpView(HomeWeatherEntity item, final int position, final BaseMultiAdapter
            adapter) {
        CityWeatherEntity weatherInfo = item.getWeatherEntity();
        TextView tvCity = getView(R.id.tv_location);
        RelativeLayout rlyHead = getView(R.id.rly_head);
        // Fills the weather text before the visibility toggles below; setWeatherEntity reads
        // isVisible itself to decide whether the header summary shows.
        setWeatherEntity(item, weatherInfo);
        RelativeLayout rlyContent = getView(R.id.rly_content);
        tvCity.setText(item.getCity());
        rlyHead.setSelected(item.isVisible());
        ViewUtils.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE, rlyContent);

        // Only reports the row position; this holder never changes isVisible.
        rlyHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.mOnItemClickListener instanceof HomeAdapter.OnItemClickListener) {
                    ((HomeAdapter.OnItemClickListener) adapter.mOnItemClickListener)
                            .onArrowUpAndDownClick(position);
                }
            }
        });
    }

    private void setWeatherEntity(HomeWeatherEntity item, CityWeatherEntity weatherInfo) {
        // With a null weatherInfo nothing is written, and the weather text views are left
        // untouched.
        if (weatherInfo != null) {
            TextView tvWeather = getView(R.id.tv_weather);
            TextView tvTempLow = getView(R.id.tv_low);
            TextView tvTempHigh = getView(R.id.tv_high);
            TextView tvTemp = getView(R.id.tv_temp);
            TextView tvWeatherInfo = getView(R.id.tv_weather_info);
            TextView tvHeadWeatherInfo = getView(R.id.tv_head_weather_info);
            TextView tvHeadWeatherQuality = getView(R.id.tv_head_weather_quality);

            String tempLow = weatherInfo.getTemp_low();
            String type = weatherInfo.getType();
            String tempHigh = weatherInfo.getTemp_high();

            tvWeatherInfo.setText(type);
            tvTempHigh.setText(tempHigh);
            tvTempLow.setText(tempLow);
            tvTemp.setText(weatherInfo.getTemp());
            // Joins the type and the low-high range. For example, type "Cloudy", low "12" and high
            // "20" give "Cloudy 12-20".
            tvHeadWeatherInfo.setText(type + " " + tempLow + "-" + tempHigh);
            tvWeather.setText("空气质量(PM2.5:" + weatherInfo.getPm25() + ")" +
                    "空气" + weatherInfo.getQuality());
            tvHeadWeatherQuality.setText("空气" + weatherInfo.getQuality() + weatherInfo.getPm25());
            // The opposite of the content block: these show when isVisible is false and hide when
            // it is true, so the summary never repeats the expanded detail.
            ViewUtils.setVisibility(item.isVisible() ? View.GONE : View.VISIBLE, tvHeadWeatherInfo,
                    tvHeadWeatherQuality);
        }
    }
}
