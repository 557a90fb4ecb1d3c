/*
 * Renders a list of KeyInfo entries as one to six selectable text tiles, choosing a fixed
 * arrangement by count and sizing the tiles from the view's measured width. setKeys stores the
 * list and calls setSwitchContent, which rebuilds the children; while the width is still zero, it
 * re-posts itself every 500 ms until layout has happened. Each tile comes from getTextView, which
 * appends it to mViews in key order and forwards clicks, with the stored list, to the registered
 * OnKeySwitchListener. refresh later copies each key's status onto the matching tile by index, so
 * changed statuses show without rebuilding the tiles.
 */
package cn.lanberen.rcuclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.KeyInfo;

import java.util.ArrayList;
import java.util.List;

public class SwitchView extends RelativeLayout {

    private static final String TAG = SwitchView.class.getSimpleName();
    /**
     * The list from setKeys. Click callbacks and refresh read this field, not the list passed to
     * setSwitchContent, and addSwitch creates, clears or extends it.
     */
    private ArrayList<KeyInfo> keys;
    /**
     * Tiles in creation order, so after a build index i holds the tile for keys.get(i). Only
     * setKeys empties it, and refresh pairs its entries with keys by index.
     */
    private ArrayList<View> mViews = new ArrayList<>();
    /**
     * The pending width retry posted by setSwitchContent, kept so that a later call can cancel it
     * before posting another.
     */
    private Runnable mRetry;

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Each cycle waits 3 s, appends a blank KeyInfo to keys and renders, then schedules the next
     * cycle 2 s later. The list is created when null and cleared once it holds more than six.
     * Traced from null, the count goes 1, 2, up to 6, then 7, which matches no layout case and
     * shows nothing, then back to 1.
     */
    private void addSwitch() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (keys == null) {
                    keys = new ArrayList<KeyInfo>();
                } else if (keys.size() > 6) {
                    keys.clear();
                }
                keys.add(new KeyInfo());
                setSwitchContent(keys);

                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addSwitch();
                    }
                }, 2000);
            }
        }, 3000);
    }

    /**
     * Builds the tile layout for the given list. When the view has no width yet, it posts itself
     * again, so callers may invoke it before the first layout pass.
     */
    public void setSwitchContent(final List<KeyInfo> keys) {
        // Old tiles are removed before the width check, so they are gone while waiting for
        // measurement. A null list or a list with an unsupported count leaves the view empty.
        // A retry still pending for an earlier list is dropped.
        this.removeAllViews();
        removeCallbacks(mRetry);

        int width = this.getWidth();
        if (width <= 0) {
            // not measured yet, retry later
            LogUtils.w(TAG, "width must be > 0");
            // The retry captures the list passed to this call, not the keys field, and reruns the
            // whole method after 500 ms. It keeps doing so until a pass sees a positive width.
            postDelayed(mRetry = new Runnable() {
                @Override
                public void run() {
                    setSwitchContent(keys);
                }
            }, 500);
        } else {
            // Sizes in pixels: containerMargin is the outer inset and the gap between stacked
            // rows, margin is half the gap between two columns, and height is one tile row.
            // Example: if dip2px gives 42, 21 and 135 and the view is 1080 px wide, a column is
            // (1080 - 84 - 42) / 2 = 477 wide. Two columns plus the 2 × 21 gap then fill 996 =
            // 1080 - 84.
            int containerMargin = DisplayUtil.dip2px(getContext(), 14);
            int containerPaddingLeft = containerMargin;
            int containerPaddingRight = containerMargin;
            int margin = DisplayUtil.dip2px(getContext(), 7);
            int height = DisplayUtil.dip2px(getContext(), 45);

            // A null list counts as empty. Like any count above six, it falls to the default case
            // and leaves no children.
            int size = keys == null ? 0 : keys.size();

            switch (size) {
                // One key: a single tile as wide as the view minus both insets (1080 - 84 = 996 in
                // the example), centred in the view.
                case 1: {
                    TextView textView = getTextView(keys.get(0));
                    LayoutParams layoutParams = new LayoutParams(width - (containerPaddingLeft + containerPaddingRight), height);
                    layoutParams.addRule(CENTER_IN_PARENT);
                    textView.setLayoutParams(layoutParams);
                    this.addView(textView);
                    break;
                }
                case 2: {
                    TextView textView = getTextView(keys.get(0));
                    // Two keys: two column-wide tiles whose height, 3 × height + 2 ×
                    // containerMargin, equals three stacked rows with their gaps (3 × 135 + 2 × 42
                    // = 489 in the example).
                    LayoutParams layoutParams = new LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height * 3 + containerMargin * 2);
                    layoutParams.addRule(CENTER_VERTICAL);
                    // The left tile is inset from the left edge by the same outer margin the
                    // centred layouts leave.
                    layoutParams.setMargins(containerPaddingLeft, 0, 0, 0);
                    textView.setLayoutParams(layoutParams);
                    this.addView(textView);

                    textView = getTextView(keys.get(1));
                    layoutParams = new LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height * 3 + containerMargin * 2);
                    layoutParams.addRule(CENTER_VERTICAL);
                    // Pinned to the right edge with the same inset, this tile leaves 1080 - 84 - 2
                    // × 477 = 42 px between the two tiles, which is 2 × margin.
                    layoutParams.addRule(ALIGN_PARENT_RIGHT);
                    layoutParams.setMargins(0, 0, containerPaddingLeft, 0);
                    textView.setLayoutParams(layoutParams);
                    this.addView(textView);
                    break;
                }
                case 3: {
                    // Three keys: one vertical LinearLayout, centred in this view, stacks
                    // full-width tiles. Only the middle tile gets top and bottom margins, giving
                    // rows of 135, 42, 135, 42 and 135 px in the example, 489 px in all.
                    LinearLayout relativeLayout = getContainer(LinearLayout.VERTICAL, CENTER_IN_PARENT);

                    TextView textView = getTextView(keys.get(0));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width - containerPaddingLeft * 2, height);
                    textView.setLayoutParams(layoutParams);
                    relativeLayout.addView(textView);

                    textView = getTextView(keys.get(1));
                    layoutParams = new LinearLayout.LayoutParams(width - containerPaddingLeft * 2, height);
                    layoutParams.setMargins(0, containerMargin, 0, containerMargin);
                    textView.setLayoutParams(layoutParams);
                    relativeLayout.addView(textView);

                    textView = getTextView(keys.get(2));
                    layoutParams = new LinearLayout.LayoutParams(width - containerPaddingLeft * 2, height);
                    layoutParams.setMargins(0, 0, 0, 0);
                    textView.setLayoutParams(layoutParams);
                    relativeLayout.addView(textView);

                    this.addView(relativeLayout);
                    break;
                }
                case 4: {
                    // Four keys: a centred horizontal LinearLayout holds two vertical columns. The
                    // left column has a single tile as tall as three rows, and the right column
                    // has three stacked tiles.
                    LinearLayout relativeLayout = getContainer(LinearLayout.HORIZONTAL, CENTER_IN_PARENT);

                    LinearLayout relativeLayout1 = getContainer(LinearLayout.VERTICAL);
                    // The cast holds because the one-argument getContainer sets
                    // LinearLayout.LayoutParams, which the horizontal parent uses. This right
                    // margin and the left margin on the second column form the 2 × margin gap
                    // counted in the width formula.
                    LinearLayout.LayoutParams rLayoutParams = (LinearLayout.LayoutParams) relativeLayout1.getLayoutParams();
                    rLayoutParams.setMargins(0, 0, margin, 0);
                    relativeLayout1.setLayoutParams(rLayoutParams);

                    TextView textView = getTextView(keys.get(0));
                    // In the example this tile is 477 by 489, the same height as the three stacked
                    // tiles in the right column.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height * 3 + containerMargin * 2);
                    textView.setLayoutParams(layoutParams);
                    relativeLayout1.addView(textView);

                    LinearLayout relativeLayout2 = getContainer(LinearLayout.VERTICAL);
                    rLayoutParams = (LinearLayout.LayoutParams) relativeLayout2.getLayoutParams();
                    rLayoutParams.setMargins(margin, 0, 0, 0);
                    relativeLayout2.setLayoutParams(rLayoutParams);

                    textView = getTextView(keys.get(1));
                    // Each right-column tile is one row high. The middle one, with containerMargin
                    // above and below, makes 135 + 42 + 135 + 42 + 135 = 489.
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height);
                    textView.setLayoutParams(linearLayoutParams);
                    relativeLayout2.addView(textView);

                    textView = getTextView(keys.get(2));
                    linearLayoutParams = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height);
                    linearLayoutParams.setMargins(0, containerMargin, 0, containerMargin);
                    textView.setLayoutParams(linearLayoutParams);
                    relativeLayout2.addView(textView);

                    textView = getTextView(keys.get(3));
                    linearLayoutParams = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height);
                    linearLayoutParams.setMargins(0, 0, 0, 0);
                    textView.setLayoutParams(linearLayoutParams);

                    // mViews order comes from the getTextView calls, not from these addView calls,
                    // so the fourth key still maps to index 3 for refresh.
                    relativeLayout.addView(relativeLayout1);
                    relativeLayout.addView(relativeLayout2);
                    relativeLayout2.addView(textView);
                    this.addView(relativeLayout);
                    break;
                }
                case 5: {
                    // Five keys: the left column has a two-row tile (2 × 135 + 42 = 312 in the
                    // example) above a normal tile after a containerMargin gap. That gives 312 +
                    // 42 + 135 = 489, the same as the three-row right column.
                    LinearLayout relativeLayout = getContainer(LinearLayout.HORIZONTAL, CENTER_IN_PARENT);

                    LinearLayout relativeLayout1 = getContainer(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams rLayoutParams = (LinearLayout.LayoutParams) relativeLayout1.getLayoutParams();
                    rLayoutParams.setMargins(0, 0, margin, 0);
                    relativeLayout1.setLayoutParams(rLayoutParams);

                    TextView textView = getTextView(keys.get(0));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, 2 * height + containerMargin);
                    textView.setLayoutParams(layoutParams);
                    relativeLayout1.addView(textView);
                    textView = getTextView(keys.get(1));
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height);
                    textView.setLayoutParams(linearLayoutParams);
                    // Setting the margin after setLayoutParams still takes effect, because the
                    // tile keeps a reference to this same params object and the margins are read
                    // at layout.
                    linearLayoutParams.setMargins(0, containerMargin, 0, 0);
                    relativeLayout1.addView(textView);

                    LinearLayout relativeLayout2 = getContainer(LinearLayout.VERTICAL);
                    rLayoutParams = (LinearLayout.LayoutParams) relativeLayout2.getLayoutParams();
                    rLayoutParams.setMargins(margin, 0, 0, 0);
                    relativeLayout2.setLayoutParams(rLayoutParams);

                    textView = getTextView(keys.get(2));
                    LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height);
                    textView.setLayoutParams(linearLayoutParams2);
                    relativeLayout2.addView(textView);

                    textView = getTextView(keys.get(3));
                    linearLayoutParams2 = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height);
                    linearLayoutParams2.setMargins(0, containerMargin, 0, containerMargin);
                    textView.setLayoutParams(linearLayoutParams2);
                    relativeLayout2.addView(textView);

                    textView = getTextView(keys.get(4));
                    linearLayoutParams2 = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height);
                    linearLayoutParams2.setMargins(0, 0, 0, 0);
                    textView.setLayoutParams(linearLayoutParams2);

                    relativeLayout.addView(relativeLayout1);
                    relativeLayout.addView(relativeLayout2);
                    relativeLayout2.addView(textView);
                    this.addView(relativeLayout);
                    break;
                }
                case 6: {
                    // Six keys: two columns of three equal one-row tiles, each column spaced like
                    // the three-key stack but half as wide.
                    LinearLayout relativeLayout = getContainer(LinearLayout.HORIZONTAL, CENTER_IN_PARENT);

                    LinearLayout relativeLayout1 = getContainer(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams rLayoutParams = (LinearLayout.LayoutParams) relativeLayout1.getLayoutParams();
                    rLayoutParams.setMargins(0, 0, margin, 0);
                    relativeLayout1.setLayoutParams(rLayoutParams);

                    TextView textView = getTextView(keys.get(0));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, (height));
                    textView.setLayoutParams(layoutParams);
                    relativeLayout1.addView(textView);
                    textView = getTextView(keys.get(1));
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, (height));
                    linearLayoutParams.setMargins(0, containerMargin, 0, containerMargin);
                    textView.setLayoutParams(linearLayoutParams);
                    relativeLayout1.addView(textView);
                    textView = getTextView(keys.get(2));
                    linearLayoutParams = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, (height));
                    linearLayoutParams.setMargins(0, 0, 0, 0);
                    textView.setLayoutParams(linearLayoutParams);
                    linearLayoutParams.setMargins(0, 0, 0, 0);
                    relativeLayout1.addView(textView);

                    LinearLayout relativeLayout2 = getContainer(LinearLayout.VERTICAL);
                    rLayoutParams = (LinearLayout.LayoutParams) relativeLayout2.getLayoutParams();
                    rLayoutParams.setMargins(margin, 0, 0, 0);
                    relativeLayout2.setLayoutParams(rLayoutParams);

                    // The right column mirrors the left with keys 3 to 5, so mViews indices 0–2
                    // are the left column and 3–5 the right.
                    textView = getTextView(keys.get(3));
                    LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height);
                    textView.setLayoutParams(linearLayoutParams2);
                    relativeLayout2.addView(textView);

                    textView = getTextView(keys.get(4));
                    linearLayoutParams2 = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height);
                    linearLayoutParams2.setMargins(0, containerMargin, 0, containerMargin);
                    textView.setLayoutParams(linearLayoutParams2);
                    relativeLayout2.addView(textView);

                    textView = getTextView(keys.get(5));
                    linearLayoutParams2 = new LinearLayout.LayoutParams((width - containerPaddingLeft * 2 - margin * 2) / 2, height);
                    linearLayoutParams2.setMargins(0, 0, 0, 0);
                    textView.setLayoutParams(linearLayoutParams2);

                    relativeLayout.addView(relativeLayout1);
                    relativeLayout.addView(relativeLayout2);
                    relativeLayout2.addView(textView);
                    this.addView(relativeLayout);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Wraps its content and carries a RelativeLayout rule such as CENTER_IN_PARENT, so it fits
     * only as a direct child of this view. LayoutParams here resolves to
     * RelativeLayout.LayoutParams, inherited from the superclass.
     */
    private LinearLayout getContainer(int orientation, int alignParent) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(alignParent);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(orientation);
        return linearLayout;
    }

    /**
     * Gives LinearLayout.LayoutParams for a column placed inside another LinearLayout. The layout
     * code casts getLayoutParams() back to that type to add margins.
     */
    private LinearLayout getContainer(int orientation) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(orientation);
        return linearLayout;
    }

    /**
     * Creates a centred tile showing the key's name with selector background and text colours,
     * selected when the key's status is true. The click handler reads the listener and the keys
     * field only when clicked, so a listener set after the tiles exist still receives clicks.
     */
    private TextView getTextView(final KeyInfo keyInfo) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(keyInfo.getName());
        textView.setBackgroundResource(R.drawable.key_selector_background);
        textView.setTextColor(getResources().getColorStateList(R.color.key_text_color_selector));
        textView.setSelected(keyInfo.isStatus());
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnKeySwitchListener != null) {
                    // Passes the clicked entry together with the keys field as it is at click
                    // time.
                    mOnKeySwitchListener.onKeySwitch(keyInfo, keys);
                }
            }
        });
        mViews.add(textView);

        return textView;
    }

    /**
     * Storing the list and clearing mViews before rebuilding keeps mViews index-aligned with keys
     * for refresh and click callbacks.
     */
    public void setKeys(ArrayList<KeyInfo> keys) {
        this.keys = keys;
        mViews.clear();
        setSwitchContent(keys);
    }

    /**
     * Copies status onto the existing tiles without rebuilding. The loop stops at the shorter of
     * keys and mViews, so with 6 keys but 4 tiles only indices 0–3 are updated.
     */
    public void refresh() {
        if (keys != null) {
            for (int i = 0; i < keys.size(); i++) {
                if (i >= mViews.size()) {
                    break;
                }
                mViews.get(i).setSelected(keys.get(i).isStatus());
            }
        }

    }

    private OnKeySwitchListener mOnKeySwitchListener;

    /**
     * Called from a tile's click handler with the clicked key and the whole list.
     */
    public interface OnKeySwitchListener {
        void onKeySwitch(KeyInfo keyInfo, ArrayList<KeyInfo> keyInfos);
    }

    public void setOnKeySwitchListener(OnKeySwitchListener onKeySwitchListener) {
        mOnKeySwitchListener = onKeySwitchListener;
    }
}
