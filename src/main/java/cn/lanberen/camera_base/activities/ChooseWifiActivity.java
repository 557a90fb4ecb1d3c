/*
 * Fills a Wi-Fi name and password form, writes both into the CameraEntity taken from the intent,
 * and puts it back into the intent. It then swaps a set-up fragment into fly_container. Clicks
 * come through BaseActivity.onClick to onViewClick, which handles tv_next here and passes every
 * other view to the page's fragments.
 */
package cn.lanberen.camera_base.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.lanberen.camera_base.R;
import cn.lanberen.camera_base.base.BaseActivity;
import cn.lanberen.camera_base.controller.CameraFragmentManager;
import cn.lanberen.camera_base.entities.CameraEntity;
import cn.lanberen.lib.utils.NetworkUtils;

/**
 * Asks which Wi-Fi the camera of the "camera_entity" extra should join, then sends it to the
 * camera on the Wi-Fi set-up page of the camera's kind, which ends this screen.
 */
public class ChooseWifiActivity extends BaseActivity {

    private EditText mEtWifiName;
    private EditText mEtWifiPassword;
    /**
     * Parcelable read in onCreate; onViewClick relies on it being non-null.
     */
    private CameraEntity mCameraEntity;

    public static void startActivityForResult(Activity activity, CameraEntity entity, int requestCode) {
        Intent intent = new Intent(activity, ChooseWifiActivity.class);
        intent.putExtra("camera_entity", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_wifi);
        initAppBarLayout();
        setTitle(R.string.device_config);
        mEtWifiName = (EditText) findViewById(R.id.et_wifi_name);
        mEtWifiPassword = (EditText) findViewById(R.id.et_wifi_password);
        mCameraEntity = getIntent().getParcelableExtra("camera_entity");
        // Ends at once when the extra is missing, so onViewClick never sees a null entity; tv_next
        // then gets no listener.
        if (mCameraEntity == null) {
            finish();
            return;
        }
        // The Wi-Fi the phone is on is the likely choice.
        String ssid = NetworkUtils.getWifiConnectedSsid(this);
        // When no SSID comes back, the name field keeps whatever the layout gives it.
        if (ssid != null) {
            mEtWifiName.setText(ssid);
        }
        findViewById(R.id.tv_next).setOnClickListener(this);
    }

    @Override
    public boolean onViewClick(View view) {
        // Other clicks go to BaseActivity, which offers them to the added fragments, such as the
        // set-up page shown below.
        if (view.getId() != R.id.tv_next) {
            return super.onViewClick(view);
        }
        // Trimmed, so a name of only spaces counts as empty and is refused.
        String name = mEtWifiName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入Wi-Fi名称");//NON-NLS
            return true;
        }
        mCameraEntity.setWifiName(name);
        // The password is neither trimmed nor checked, so an empty password or surrounding spaces
        // pass through as typed.
        mCameraEntity.setWifiPassword(mEtWifiPassword.getText().toString());
        // The set-up pages read the camera from this screen's intent.
        getIntent().putExtra("camera_entity", mCameraEntity);
        // Types 4003 to 4006 inclusive pick "lc_wifi_config"; any other type, for example 4002 or
        // 4007, picks "ez_wifi_config".
        boolean lechange = mCameraEntity.getCameraType() >= 4003 && mCameraEntity.getCameraType() <= 4006;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fly_container, CameraFragmentManager.getInstance(this)
                        .getFragment(lechange ? "lc_wifi_config" : "ez_wifi_config"))
                .commit();
        return true;
    }
}
