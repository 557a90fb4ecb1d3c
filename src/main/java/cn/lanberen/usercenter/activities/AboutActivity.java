/*
 * Fills the about page once in onCreate: the label comes from the application info and the version
 * name from the package manager.
 */
package cn.lanberen.usercenter.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cn.lanberen.usercenter.R;
import cn.lanberen.usercenter.base.BaseActivity;

/**
 * About page: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initAppBarLayout();
        setTitle("关于我们");
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        // The lookup is for this app's own package, so a NameNotFoundException is not expected and
        // is rethrown unchecked instead of being shown.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
