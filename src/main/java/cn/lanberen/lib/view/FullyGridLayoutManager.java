package cn.lanberen.lib.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Vertical GridLayoutManager for a RecyclerView inside a scrolling parent. The support
 * library's auto-measure lays out every row when the parent does not limit the height
 * (wrap_content in a ScrollView), so the grid takes its full height and the parent scrolls it.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
