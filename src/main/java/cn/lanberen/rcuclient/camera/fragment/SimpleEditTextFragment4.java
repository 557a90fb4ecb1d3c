/*
 * Shows one or two single-column pick lists in a dialog and reports taps through OnClickListener.
 * The factory methods hand in the string lists and the first checked row. onCreateView then finds
 * the views, builds the adapters and wires their click handlers, in that order, because the
 * handlers are set on adapters built just before. Both lists draw their check mark from the shared
 * mCheck field, which after creation only taps in the first list change.
 */
package cn.lanberen.rcuclient.camera.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.base.BaseDialogFragment;
import cn.lanberen.rcuclient.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleEditTextFragment4 extends BaseDialogFragment {

    /**
     * Index of the checked row; -1 matches no position, so nothing is checked until a factory
     * value or a tap sets it.
     */
    private int mCheck = -1;
    /**
     * Both lists are assigned by reference from the factory arguments, so the adapters read
     * whatever the caller's lists hold when rows are bound.
     */
    private List<String> mStringList = new ArrayList<>();
    private List<String> mStringList2 = new ArrayList<>();

    private RecyclerView mecyclerRView;
    private RecyclerView mecyclerRView2;

    private BaseAdapter1 baseAdapter;
    private BaseAdapter1 baseAdapter2;

    private LinearLayout mLlList2;

    /**
     * Builds a one-list dialog; mStringList2 stays an empty list, so initView hides the second
     * list.
     */
    public static SimpleEditTextFragment4 getInstance(List<String> stringList, int check) {
        SimpleEditTextFragment4 simpleEditTextFragment = new SimpleEditTextFragment4();
        simpleEditTextFragment.mStringList = stringList;
        simpleEditTextFragment.mCheck = check;
        return simpleEditTextFragment;
    }

    /**
     * Builds a two-list dialog; the second list shows only if string2List is non-null and
     * non-empty, and check is compared against row indexes in both lists.
     */
    public static SimpleEditTextFragment4 getInstance(List<String> stringList, List<String> string2List, int check) {
        SimpleEditTextFragment4 simpleEditTextFragment = new SimpleEditTextFragment4();
        simpleEditTextFragment.mStringList = stringList;
        simpleEditTextFragment.mStringList2 = string2List;
        simpleEditTextFragment.mCheck = check;
        return simpleEditTextFragment;
    }

    /**
     * The title feature is requested before the inflated view is returned as dialog content.
     * setEvent must come after initView because it attaches listeners to the adapters initView
     * creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_simple_edit_text4, container, false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.material_dialog_window);
        findView(view);
        initView();
        setEvent();
        return view;
    }

    /**
     * Width is reapplied each time the dialog resumes; integer math multiplies first, so a
     * 1080-pixel-wide screen gives 1080 * 8 / 10 = 864 pixels.
     */
    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels * 8 / 10;
        getDialog().getWindow().setAttributes(params);
    }

    private void findView(View view) {
        mecyclerRView=(RecyclerView)view.findViewById(R.id.recycler_view);
        mecyclerRView2=(RecyclerView)view.findViewById(R.id.recycler_view2);
        mLlList2 = (LinearLayout)view.findViewById(R.id.ll_list2);
    }

    private void initView() {
        // With no second list the container is hidden and baseAdapter2 stays null, which setEvent
        // checks before adding a listener.
        if (mStringList2 !=null&& mStringList2.size()>0){
            mLlList2.setVisibility(View.VISIBLE);
            // A one-column grid lays the rows out as a plain vertical list.
            mecyclerRView2.setLayoutManager(new GridLayoutManager(mBaseActivity, 1));
            baseAdapter2 = new BaseAdapter1(getContext()) {
                @Override
                public String getItem(int position) {
                    // Returns null for positions past the end instead of throwing.
                    return getItemCount() > position ? mStringList2.get(position).toString() : null;
                }
                @Override
                public void onBindViewHolder(ViewHolder holder, int position) {
                    super.onBindViewHolder(holder, position);
                    TextView name = (TextView) holder.getView(R.id.tv_name);
                    name.setText(getItem(position));
                    // The check mark is on only for the row whose index equals mCheck, so at most
                    // one row in each list looks selected.
                    holder.getView(R.id.iv_check).setSelected(mCheck == position);
                }
                @Override
                public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
                    return new ViewHolder(mLayoutInflater.inflate(R.layout.item_choice_device_type, parent, false));
                }
                @Override
                public int getItemCount() {
                    return mStringList2 == null ? 0 : mStringList2.size();
                }
            };
            mecyclerRView2.setAdapter(baseAdapter2);
            baseAdapter2.notifyDataSetChanged();
        }else {
            mLlList2.setVisibility(View.GONE);
        }

        mecyclerRView.setLayoutManager(new GridLayoutManager(mBaseActivity, 1));
        baseAdapter = new BaseAdapter1(getContext()) {
            @Override
            public String getItem(int position) {
                return getItemCount() > position ? mStringList.get(position) : null;
            }
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                TextView name = (TextView) holder.getView(R.id.tv_name);
                name.setText(getItem(position));
                holder.getView(R.id.iv_check).setSelected(mCheck == position);
            }
            @Override
            public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
                return new ViewHolder(mLayoutInflater.inflate(R.layout.item_choice_device_type, parent, false));
            }
            @Override
            public int getItemCount() {
                return mStringList == null ? 0 : mStringList.size();
            }
        };
        mecyclerRView.setAdapter(baseAdapter);
        baseAdapter.notifyDataSetChanged();
    }

    private void setEvent() {
        baseAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // The tapped row becomes the checked one, and the full refresh redraws every row
                // so the old mark clears.
                mCheck = position;
                baseAdapter.notifyDataSetChanged();
                // setOnClickListener must have been called before any tap, because the listener is
                // called without a null check.
                mOnClickListener.onConfirmClick(position);
            }
        });
        if (baseAdapter2 != null){
            baseAdapter2.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
                @Override
                public void onItemClick(ViewHolder holder, int position) {
                    // Taps in the second list leave mCheck unchanged and only report the index
                    // through onConfirmClick2.
                    baseAdapter2.notifyDataSetChanged();
                    mOnClickListener.onConfirmClick2(position);
                }
            });
        }
    }

    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * onConfirmClick receives row indexes from the first list, onConfirmClick2 from the second.
     */
    public interface OnClickListener {
        void onConfirmClick(int index);
        void onConfirmClick2(int index2);
    }
}
