package cn.lanberen.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lanberen.lib.R;

/**
 * Overlay that covers a screen's content while it loads. It shows a spinner (or a given view)
 * while loading; loadComplete with state 1 (success) hides it, any other state (2 = failure)
 * shows the message with a retry button (or a given view). Retrying shows the spinner again and
 * calls the {@link OnReloadListener}.
 */
public class LoadView extends FrameLayout {

    /** State of a load that succeeded: the overlay is hidden. Any other state is a failure. */
    private static final int STATE_SUCCESS = 1;

    private View mLoadingView;
    private View mFailView;
    private TextView mTvMessage;
    private FrameLayout mCustomContainer;
    private OnReloadListener mOnReloadListener;

    /**
     * Called when the user asks to load again.
     */
    public interface OnReloadListener {
        void onReloadData();
    }

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.lib_view_load, this, true);
        mLoadingView = findViewById(R.id.lib_view_load_loading);
        mFailView = findViewById(R.id.lib_view_load_fail);
        mTvMessage = (TextView) findViewById(R.id.lib_view_load_message);
        mCustomContainer = (FrameLayout) findViewById(R.id.lib_view_load_custom);
        findViewById(R.id.lib_view_load_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        if (getBackground() == null) {
            setBackgroundResource(R.color.lib_view_load_background);
        }
        // Touches on the overlay must not reach the content beneath it.
        setClickable(true);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        mOnReloadListener = listener;
    }

    /**
     * Shows the overlay with the spinner.
     */
    public void startLoading() {
        show(mLoadingView);
    }

    /**
     * Shows the overlay with loadingView in place of the spinner (e.g. a prompt with its own
     * buttons).
     */
    public void startLoading(View loadingView) {
        showCustom(loadingView);
    }

    /**
     * Ends a load: state 1 (success) hides the overlay, any other state shows message with
     * the retry button.
     */
    public void loadComplete(int state, String message) {
        if (state == STATE_SUCCESS) {
            setVisibility(GONE);
            return;
        }
        mTvMessage.setText(message);
        show(mFailView);
    }

    /**
     * Ends a load: state 1 (success) hides the overlay, any other state shows failView.
     * Unless reloadOnClick is false, a click on failView retries; pass false for a view that
     * handles its clicks itself, such as {@link NetworkErrorView}.
     */
    public void loadComplete(int state, View failView, Boolean reloadOnClick) {
        if (state == STATE_SUCCESS) {
            setVisibility(GONE);
            return;
        }
        if (!Boolean.FALSE.equals(reloadOnClick)) {
            failView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reload();
                }
            });
        }
        showCustom(failView);
    }

    /**
     * Shows the spinner and asks the listener to load again.
     */
    void reload() {
        startLoading();
        if (mOnReloadListener != null) {
            mOnReloadListener.onReloadData();
        }
    }

    private void showCustom(View view) {
        mCustomContainer.removeAllViews();
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mCustomContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(mCustomContainer);
    }

    private void show(View part) {
        mLoadingView.setVisibility(part == mLoadingView ? VISIBLE : GONE);
        mFailView.setVisibility(part == mFailView ? VISIBLE : GONE);
        mCustomContainer.setVisibility(part == mCustomContainer ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }
}
