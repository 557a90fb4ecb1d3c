/*
 * The constructor adds a horizontal ProgressBar as a child pinned at the top-left with
 * AbsoluteLayout parameters. It also installs a WebChromeClient whose progress callback moves the
 * bar and hides it once loading reaches 100.
 */
package cn.lanberen.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import cn.lanberen.lib.R;

/**
 * WebView with a thin progress bar along its top edge while a page loads.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar mProgressBar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 matches the 0 to 100 range of onProgressChanged, so each value is used as
        // is.
        mProgressBar.setMax(100);
        int height = getResources().getDimensionPixelSize(R.dimen.lib_view_web_progress_height);
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        // A later setWebChromeClient call replaces this client, and the bar then stops following
        // page loads.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // At 100 the bar is gone; any lower value, such as 10 when a new page starts,
                // shows it again.
                mProgressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
            }
        });
    }
}
