package cn.lanberen.lib.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.lanberen.lib.R;

/**
 * "Network unavailable" view for {@link LoadView#loadComplete(int, View, Boolean)}; a click on
 * it makes its LoadView load again.
 */
public class NetworkErrorView extends LinearLayout {

    public NetworkErrorView(Context context, final LoadView loadView) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.lib_view_network_error, this, true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadView.reload();
            }
        });
    }
}
