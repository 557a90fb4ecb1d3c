/*
 * Opened through startActivity with a title and address in the extras; onCreate sets the title and
 * loads the address in the progress web view with JavaScript on. Back is routed through the web
 * view's history, and the view is destroyed before the activity finishes its own teardown.
 */
package cn.lanberen.usercenter.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import cn.lanberen.lib.view.ProgressWebView;
import cn.lanberen.usercenter.R;
import cn.lanberen.usercenter.base.BaseActivity;

/**
 * Shows a web page (e.g. a gateway's configuration page) under a title. Links open in the same
 * page, and back goes back through the visited pages before leaving.
 */
public class WebActivity extends BaseActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    private ProgressWebView mWebView;

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initAppBarLayout();
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        mWebView = (ProgressWebView) findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, clicked links would be handed to an external browser instead of
        // staying in this view.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroying the web view releases its resources before the activity's own onDestroy runs.
        mWebView.destroy();
        super.onDestroy();
    }
}
