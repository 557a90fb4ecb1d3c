/*
 * A ViewPager with an inline adapter shows one center-cropped ImageView per PAGES entry, and a
 * CircleIndicator follows the pager. The start button's visibility comes from the page position,
 * once at creation and again on each page selection. The start button's click is the only one
 * onClick handles.
 */
package cn.lanberen.rcuclient.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.widget.CircleIndicator;
import cn.lanberen.simple.SimpleMainActivity;

/**
 * First-boot guide: a few pictures to swipe through, then the start button on the last one
 * clears the first-boot flag that SplashActivity reads and opens the main screen.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Order here is swipe order, and the last entry is the page that shows the start button.
     * Adding or removing an entry changes both the page count and which page is last.
     */
    private static final int[] PAGES = {R.mipmap.bg_splash, R.mipmap.space_main_heard_picture,
            R.mipmap.smart_home_video_bg};

    private Button mBtnStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        CircleIndicator circleIndicator = (CircleIndicator) findViewById(R.id.circle_indicator);
        mBtnStart = (Button) findViewById(R.id.btn_start);
        // The activity itself is the listener, so the click arrives in the onClick override below.
        mBtnStart.setOnClickListener(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page's key object is its own ImageView, because instantiateItem returns the
                // view it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each page gets a new ImageView; destroyItem removes it when the pager drops that
                // page.
                imageView.setImageResource(PAGES[position]);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showStart(position);
            }
        });
        circleIndicator.setViewPager(viewPager);
        // onPageSelected does not fire for the page shown first, so this call sets the button for
        // the starting item. With three pages, position 0 hides it and position 2 shows it.
        showStart(viewPager.getCurrentItem());
    }

    /**
     * The start button shows on the last page only.
     */
    private void showStart(int position) {
        mBtnStart.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnStart) {
            PreferenceUtils.putBoolean(getContext(), "app_config", "app_first_boot", false);
            SimpleMainActivity.newInstant(getContext(), null);
            // The guide is closed, so back from the main screen does not return here.
            finish();
        }
    }
}
