/*
 * Provides a media screen with two ImageMediaFragment pages and three filter bars: camera, page
 * ("status") and date. The camera and page choices open popup windows, and the date choice opens a
 * DatePickerDialog. A camera or date change is sent out as a local broadcast that carries the
 * current day in milliseconds, the camera serial and the camera kind. The host calls setEditor,
 * onSelectClick, onDeleteClick and isEditor, and each one goes only to the child whose
 * getCurrentPosition equals the pager's current item. The binding is inflated in onCreate, so
 * initView and the click listeners are set up once for each fragment instance.
 */
package cn.lanberen.rcuclient.camera.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.utils.DateUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.FullyLinearLayoutManager;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.databinding.FragmentMediaBinding;

import java.util.Calendar;
import java.util.List;

public class MediaFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = MediaFragment.class.getSimpleName();
    /**
     * Inflated with no parent in onCreate; onCreateView hands back its root, so the same view tree
     * and pager adapter are reused whenever the view is recreated.
     */
    private FragmentMediaBinding mBinding;
    /**
     * Kept in a field so that the page-entry clicks handled in onClick can dismiss the popup that
     * showChooseStatus opened.
     */
    private PopupWindow mPopupStatusWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_media, null, false);
        initView();
        ViewUtils.setOnClickListener(this, mBinding.rlyCamera,mBinding.rlyStatus,mBinding.rlyDate);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.viewPager.setNoScroll(true);
        // Child fragments come from getChildFragmentManager, which is why the forwarding methods
        // below look up the pages in that manager's list.
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page receives its index, and the forwarding methods later match it through
                // getCurrentPosition to find the visible page.
                return ImageMediaFragment.getInstance(position);
            }

            @Override
            public int getCount() {
                // Two pages, index 0 and index 1, one for each of the two entries in the status
                // popup.
                return 2;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles both the three filter bars and the two entries in the status popup, because
        // showChooseStatus registers this fragment as their listener.
        switch (v.getId()) {
            case R.id.rly_camera:
                showDeviceChoose();
                break;
            case R.id.rly_status:
                showChooseStatus();
                break;
            case R.id.rly_date:
                // Cleared on every opening so that a date picked in the new dialog is applied even
                // if the neutral button set the flag last time.
                isBtnCancel = false;
                showDatePickerDialog();
                break;
            case R.id.tv_all_dynamic:
                mBinding.viewPager.setCurrentItem(0);
                mBinding.tvStatus.setText("截屏");
                dismissChooseStatus();
                break;
            case R.id.tv_alert_message:
                mBinding.viewPager.setCurrentItem(1);
                mBinding.tvStatus.setText("录像");
                dismissChooseStatus();
                break;
            default:
                break;
        }
    }

    private boolean editor;

    /**
     * Passing true disables the three filter bars and false enables them again; if the child list
     * is null, the method returns before any bar is touched.
     */
    public void setEditor(boolean editor) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        mBinding.rlyCamera.setEnabled(!editor);
        mBinding.rlyDate.setEnabled(!editor);
        mBinding.rlyStatus.setEnabled(!editor);

        // More than one page can be attached at once, so only the child whose position equals the
        // pager's current item is switched.
        int currentPosition = mBinding.viewPager.getCurrentItem();
        for (Fragment fragment : fragments) {
            if ((fragment instanceof ImageMediaFragment) && ((ImageMediaFragment) fragment).getCurrentPosition() == currentPosition) {
                ((ImageMediaFragment) fragment).setEditor(editor);
            }
        }
    }

    public void onSelectClick(boolean selectAll) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        int currentPosition = mBinding.viewPager.getCurrentItem();
        for (Fragment fragment : fragments) {
            if ((fragment instanceof ImageMediaFragment) && ((ImageMediaFragment) fragment).getCurrentPosition() == currentPosition) {
                ((ImageMediaFragment) fragment).onSelectClick(selectAll);
            }
        }
    }

    public void onDeleteClick() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        int currentPosition = mBinding.viewPager.getCurrentItem();
        for (Fragment fragment : fragments) {
            if ((fragment instanceof ImageMediaFragment) && ((ImageMediaFragment) fragment).getCurrentPosition() == currentPosition) {
                ((ImageMediaFragment) fragment).onDeleteClick();
            }
        }
    }

    /**
     * Returns false when there is no child list or when no attached child matches the current
     * page.
     */
    public boolean isEditor() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return false;
        }
        int currentPosition = mBinding.viewPager.getCurrentItem();
        for (Fragment fragment : fragments) {
            if ((fragment instanceof ImageMediaFragment) && ((ImageMediaFragment) fragment).getCurrentPosition() == currentPosition) {
                return ((ImageMediaFragment) fragment).isEditor();
            }
        }
        return false;
    }

    private void showChooseStatus() {
        LogUtils.d(TAG, "showChooseStatus");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_media_status, null);
        View allDynamic = view.findViewById(R.id.tv_all_dynamic);
        View alertMessage = view.findViewById(R.id.tv_alert_message);
        // Highlights the entry for the page now shown, so 0 marks the first entry and 1 the
        // second.
        allDynamic.setSelected(mBinding.viewPager.getCurrentItem() == 0);
        alertMessage.setSelected(mBinding.viewPager.getCurrentItem() == 1);
        // Focusable and given a background drawable, so touches outside the popup or the back key
        // can close it.
        mPopupStatusWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupStatusWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupStatusWindow.showAsDropDown(mBinding.tvStatus);
        allDynamic.setOnClickListener(this);
        alertMessage.setOnClickListener(this);
    }

    private void dismissChooseStatus() {
        if (mPopupStatusWindow != null && mPopupStatusWindow.isShowing()) {
            mPopupStatusWindow.dismiss();
        }
    }

    // Set by the "all dates" button so that a following onDateSet is ignored
    private boolean isBtnCancel;

    private void showDatePickerDialog() {
        Calendar c = Calendar.getInstance();
        // A value of 0 means no date filter, so the dialog opens on today; any other value reopens
        // it on the stored day.
        if (mDateTimeMillis != 0) {
            c.setTimeInMillis(mDateTimeMillis);
        }
        DatePickerDialog dpd = new DatePickerDialog(mBaseActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                if (!isBtnCancel) {
                    // Moves the picked day to 00:00:00 local time before it is formatted and
                    // stored.
                    c.set(year, month, day, 0, 0, 0);
                    String date = DateUtils.formatDateByLocal(c.getTime().getTime());
                    String tvDate = mBinding.tvDate.getText().toString();
                    // Nothing is broadcast when the formatted date matches the label, so picking
                    // the day already shown does nothing.
                    if (!date.equals(tvDate)) {
                        mBinding.tvDate.setText(date);
                        if (date.equals(getString(R.string.all_date))) {
                            mDateTimeMillis = 0;
                        } else {
                            mDateTimeMillis = c.getTime().getTime();
                        }
                        sendBroadcast();
                    }
                }
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        Calendar max = Calendar.getInstance();
        // The maximum is today at 23:59:59, so today can be picked but no later day can.
        max.set(max.get(Calendar.YEAR), max.get(Calendar.MONTH), max.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        dpd.getDatePicker().setMaxDate(max.getTimeInMillis());
        dpd.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.all_date), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Set so that an onDateSet arriving after this button is ignored; the rest of the
                // handler stores 0 and broadcasts only if the label changes.
                isBtnCancel = true;
                String date = getString(R.string.all_date);
                String tvDate = mBinding.tvDate.getText().toString();
                if (!date.equals(tvDate)) {
                    mBinding.tvDate.setText(date);
                    mDateTimeMillis = 0;
                    sendBroadcast();
                }
            }
        });
        dpd.show();
    }

    /**
     * Midnight of the chosen day in milliseconds, or 0 when every date is shown.
     */
    private long mDateTimeMillis;

    /**
     * The chosen camera, or null for the all-devices entry.
     */
    private CameraEntity1 mGatewayEntity;

    /**
     * Sends all three filter values on every call, whichever one changed. With no camera chosen
     * the extras are an empty serial and kind 0; for example, choosing a camera while no date is
     * set sends one_day_time 0.
     */
    private void sendBroadcast() {
        Intent intent = new Intent("cn.lanberen.rcuclient.MEDIA_CACHE_CHANGE");
        intent.putExtra("one_day_time", mDateTimeMillis);
        intent.putExtra("camera_sn", mGatewayEntity == null ? "" : mGatewayEntity.getDeviceNum());
        intent.putExtra("camera_type", mGatewayEntity == null ? 0 : mGatewayEntity.getDeviceKindNum());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    private void showDeviceChoose() {
        // The popup is not shown when the camera cache returns null or an empty list.
        List<CameraEntity1> dataList = DeviceCacheController.getCameraEntityData();
        if (dataList == null || dataList.isEmpty()) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_choose_device, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext()));

        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        MyDeviceAdapter myDeviceAdapter = new MyDeviceAdapter(dataList);
        myDeviceAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                // Row 0 is the all-devices entry, and device i sits at row i + 1, so row 3 maps to
                // mList.get(2).
                if (position == 0) {
                    mGatewayEntity = null;
                    mBinding.tvCamera.setText(R.string.all_devices);
                } else {
                    mGatewayEntity = myDeviceAdapter.getItem(position);
                    mBinding.tvCamera.setText(ViewUtils.substring(mGatewayEntity.getNickName(), 12));
                }
                // Unlike the date path, this broadcasts even when the same entry is chosen again.
                popupWindow.dismiss();
                sendBroadcast();
            }
        });
        recyclerView.setAdapter(myDeviceAdapter);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below the status label, in the same place as the status popup.
        popupWindow.showAsDropDown(mBinding.tvStatus);
    }

    /**
     * Lists the cached cameras behind an extra first row for all devices, and marks the current
     * choice as selected.
     */
    private class MyDeviceAdapter extends BaseAdapter1 {
        private List<CameraEntity1> mList;

        public MyDeviceAdapter(List<CameraEntity1> list) {
            super(getContext());
            this.mList = list;
        }

        // Position 0 is the "all devices" entry, so device items are shifted by one
        @Override
        public CameraEntity1 getItem(int position) {
            return mList.get(position - 1);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            TextView tvName = (TextView) holder.getView(R.id.tv_name);
            if (position == 0) {
                tvName.setText(R.string.all_devices);
                tvName.setSelected(mGatewayEntity == null);
            } else {
                CameraEntity1 entity = getItem(position);
                // The selection check compares references, so the highlight appears only when
                // mGatewayEntity is the same object that is in the cached list.
                tvName.setSelected(mGatewayEntity == entity);
                tvName.setText(entity.getNickName());
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
            View view = mLayoutInflater.inflate(R.layout.item_my_device_1, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // A null list gives a single row holding only the all-devices entry; otherwise the
            // count is the list size plus one.
            return mList == null ? 1 : mList.size() + 1;
        }
    }
}
