package cn.lanberen.lib.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a RecyclerView inside a scrolling parent. The support
 * library's auto-measure lays out every item when the parent does not limit the height
 * (wrap_content in a ScrollView), so the list takes its full height and the parent scrolls it.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
