/*
 * Hosts a SimpleDeviceAreaFragment built from a device type and title passed as intent extras.
 */
package cn.lanberen.simple.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.simple.fragment.SimpleDeviceAreaFragment;

public class SimpleDeviceAreaActivity extends BaseActivity {

    /**
     * Both values travel as string extras that initView reads back under the same keys.
     */
    public static void startActivity(Context context, String deviceType, String title) {

        Intent intent = new Intent(context, SimpleDeviceAreaActivity.class);
        intent.putExtra("key_device_type", deviceType);
        intent.putExtra("key_title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_simple_device_frame_layout);

        // On recreation the fragment manager restores the fragment it already holds, so adding it
        // again would stack a duplicate.
        if (savedInstanceState == null) {
            initView();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        String deviceType = getIntent().getStringExtra("key_device_type");
        String title = getIntent().getStringExtra("key_title");


        // Uses add rather than replace because the container starts empty; the fragment receives
        // both extras, and a null is passed if either one is absent.
        getSupportFragmentManager().beginTransaction().
                add(R.id.frame_layout, SimpleDeviceAreaFragment.getInstance(deviceType, title))
                .commitAllowingStateLoss();

    }
}
