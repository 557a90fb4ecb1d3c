/*
 * Shows a list of messages in a pull-to-refresh list, with a date filter, a status filter and an
 * edit mode for checking and deleting entries. Every reload goes through getData with a fresh
 * PageEntity, which clears the adapter and shows the loading view. A local broadcast, a date or
 * status change, a reload request and a finished deletion all lead back to getData. The filter
 * state lives in mDateTimeMillis and mStatus. Edit mode switches the adapter into check mode and
 * shows the delete bar. Deletion runs either through the MessageController call in onDeleteClick
 * or by removing the entry returned from the detail screen.
 */
package cn.lanberen.rcuclient.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.PageEntity;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.lib.utils.DateUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.activities.MessageDetailActivity;
import cn.lanberen.rcuclient.adapter.MessageAdapter1;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.MessageController;
import cn.lanberen.rcuclient.entities.MessageEntity;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVException;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 消息盒子
 */
public class MessageFragment1  extends BaseFragment implements View.OnClickListener  {

    /**
     * Log tag, taken from the class's simple name.
     */
    private static final String TAG = MessageFragment1.class.getSimpleName();

    //消息类型
    public static final int ALL_DYNAMIC = 1;
    /**
     * Status filter values held in mStatus; each one matches one row of the status popup.
     */
    public static final int ALERT_MESSAGE = 2;
    public static final int PROMPT_MESSAGE = 3;
    public static final int OPERATOR_MESSAGE = 4;

    private RecyclerView mRecyclerView;
    private SwipyRefreshLayout mRefreshLayout;
    private LoadView mLoadView;
    private MessageAdapter1 mMessageAdapter1;
    /**
     * Paging state that a bottom pull passes to getData; a top pull resets its page number to 0.
     */
    private PageEntity mPageInfo = new PageEntity();
    private TextView mTvCamera;
    private TextView mTvDate,mTvStatus;
    /**
     * Start of the chosen day in epoch milliseconds; 0 means no date filter ("all").
     */
    private long mDateTimeMillis;
    /**
     * Created anew each time the status popup opens, so that dismissChooseStatus closes the one
     * currently on screen.
     */
    private PopupWindow mPopupStatusWindow;
    /**
     * Delete bar, visible only while edit mode is on.
     */
    private RelativeLayout mRlyDelete;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The three setup steps must run in this order: setEvent uses the adapter that initView
        // creates, and initView uses the views that findView looks up.
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        findView(view);
        initView();
        setEvent(view);

        //获取数据
        getData(new PageEntity());

        //消息变化监听
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver,
                new IntentFilter("com.lanberen.rcuclient.message.change"));

        return view;
    }

    /**
     * Reloads the first page whenever any component calls sendBroadcast with this action;
     * registered in onCreateView and unregistered in onDestroyView.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, "onReceive");
            getData(new PageEntity());
        }
    };


    /**
     * Lets other screens ask a visible MessageFragment1 to refresh without holding a reference to
     * it.
     */
    public static void sendBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.lanberen.rcuclient.message.change"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registration in onCreateView, so that recreating the view does not leave a
        // second receiver active.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    private void findView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.refresh_layout);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        mTvStatus = (TextView) view.findViewById(R.id.tv_status);
        mTvCamera = (TextView) view.findViewById(R.id.tv_camera);
        mLoadView = (LoadView) view.findViewById(R.id.load_view);

        mRlyDelete = (RelativeLayout) view.findViewById(R.id.rly_delete);

    }

    protected void initView() {

        // The adapter starts with an empty list; getData fills the screen later.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        mMessageAdapter1 = new MessageAdapter1(mBaseActivity, new ArrayList<MessageEntity>());
        mRecyclerView.setAdapter(mMessageAdapter1);

    }

    private void setEvent(View view) {
        // Routes taps on the title-bar views, the date and status labels and the filter rows to
        // this fragment's onClick.
        ViewUtils.setOnClickListener(MessageFragment1.this, mIvPersonCenter, mTextView1, mTvCancel, mTvDate,
                view.findViewById(R.id.tv_delete),
                view.findViewById(R.id.rly_date),
                view.findViewById(R.id.rly_status),
                view.findViewById(R.id.rly_camera));

        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull reloads from the start; a bottom pull asks for the page held in
                // mPageInfo.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    mPageInfo.setPageNum(0);
                    getData(new PageEntity());
                } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                    getData(mPageInfo);
                }
            }
        });

        mMessageAdapter1.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder view, int position) {

                MessageEntity item = mMessageAdapter1.getItem(position);
                // 编辑模式
                if (mMessageAdapter1.isEditor()) {
                    item.setChecked(!item.isChecked());
                    View holder = view.getView(R.id.iv_check);
                    holder.setSelected(item.isChecked());
                } else {

                    Intent intent = new Intent(mBaseActivity, MessageDetailActivity.class);
                    LogUtils.d(TAG,"item "+item);
                    intent.putExtra("message_entity", item);
                    // Expects the detail screen to return RESULT_OK with the same message when it
                    // was deleted, which onActivityResult then removes from the list.
                    startActivityForResult(intent, REQUEST_DELETE);
                    // The message is marked as read after the detail screen is launched.
                    item.setRead(true);
                }
            }
        });

        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData(new PageEntity());
            }
        });

    }

    /**
     * Only a first-page request clears the list and shows the loading state; later pages leave the
     * existing items in place.
     */
    private void getData(PageEntity pageEntity) {

        // 如果是第一页的话，数据显示加载中样式
        if (pageEntity.isFirstPage()) {
            mMessageAdapter1.clear();
            mLoadView.startLoading();
        }


    }


    /**
     * Set by the dialog's "all" button so that onDateSet ignores the picker's date; onClick resets
     * it to false before each dialog opens.
     */
    private boolean isBtnCancel;

    private void showDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        // The dialog opens on the current filter date, or on today when no date filter is set.
        if (mDateTimeMillis != 0L) {
            calendar.setTimeInMillis(mDateTimeMillis);
        }

        DatePickerDialog dialog = new DatePickerDialog(mBaseActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (!isBtnCancel) {
                    // The time is forced to midnight. For example, picking day 5 of month index 2
                    // gives 00:00:00 on that day, and that instant becomes mDateTimeMillis.
                    calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                    String dateTime = DateUtils.formatDateByLocal(calendar.getTime().getTime());
                    String date = mTvDate.getText().toString();
                    // Reloads only when the formatted date differs from the label, so picking the
                    // date already shown does nothing.
                    if (!dateTime.equals(date)) {
                        mTvDate.setText(dateTime);
                        // If the formatted date reads the same as the "all" label, the filter is
                        // cleared rather than stored.
                        if (dateTime.equals(getString(R.string.all))) {
                            mDateTimeMillis = 0L;
                        } else {
                            mDateTimeMillis = calendar.getTime().getTime();
                            LogUtils.d(TAG, "mDateTimeMillis = " + mDateTimeMillis);
                        }
                        getData(new PageEntity());
                    }
                }

            }
        }
                , calendar.get(Calendar.YEAR)
                , calendar.get(Calendar.MONTH)
                , calendar.get(Calendar.DAY_OF_MONTH));
        Calendar maxDate = Calendar.getInstance();
        // The cap is 23:59:59 today, so today can still be picked but no later day can.
        maxDate.set(maxDate.get(Calendar.YEAR),
                maxDate.get(Calendar.MONTH),
                maxDate.get(Calendar.DAY_OF_MONTH),
                23, 59, 59);
        dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        // The neutral button clears the date filter. It reloads only if the label does not already
        // say "all".
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.all), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isBtnCancel = true;
                String allStr = getString(R.string.all);
                String date = mTvDate.getText().toString();
                if (!allStr.equals(date)) {
                    mTvDate.setText(allStr);
                    mDateTimeMillis = 0L;
                    getData(new PageEntity());
                }
            }
        });
        dialog.show();

    }


    @Override
    public boolean onViewClick(View view) {
        LogUtils.d(TAG,"onViewClick "+view);
        int id = view.getId();
        switch (id) {
            case R.id.tv_delete:
                onDeleteClick();
                return true;
        }
        return false;
    }


    /**
     * Shows the edit icon in place of the select-all text.
     */
    public void changeTheme() {
        mIvPersonCenter.setImageResource(R.mipmap.icon_edit);
        mIvPersonCenter.setVisibility(View.VISIBLE);
        mTextView1.setVisibility(View.GONE);
    }


    private static final int REQUEST_DELETE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d(TAG, "onActivityResult: = " + (requestCode == REQUEST_DELETE && resultCode == Activity.RESULT_OK));
        // A parcelled extra comes back as a new object, so the loop finds the list instance with
        // the same id for adapter.remove to work on.
        if (requestCode == REQUEST_DELETE && resultCode == Activity.RESULT_OK) {
            MessageEntity messageEntity = data.getParcelableExtra("message_entity");
            // 用列表中 id 相同的对象替换，以便能从适配器中移除
            for(MessageEntity data2:mMessageAdapter1.getData()){
                if(TextUtils.equals(data2.getId(),messageEntity.getId())){
                    messageEntity = data2;
                    break;
                }
            }

            mMessageAdapter1.remove(messageEntity);
        }
    }


    /**
     * 列表全部选择
     */
    public void onSelectClick(boolean isSelected) {
        // Guards against calls made before initView has created the adapter.
        if (mMessageAdapter1 != null) {
            mMessageAdapter1.checkAll(isSelected);
        }
    }

    /**
     * 删除消息
     */
    public void onDeleteClick() {
        // Skips the request once the host activity is destroyed, because the callback would then
        // touch dead views.
        if (!mBaseActivity.isDestroyed()) {
            showDialog(false);

            // Hands over the adapter's whole data list.
            MessageController.deleteMessages(mMessageAdapter1.getData(), new MessageController.DeleteMessagesListener() {
                @Override
                public void onDeleteMessageComplete(AVException e, ArrayList<String> result, AVBaseInfo item) {
                    dismissDialog();
                    if (e == null) {
                        // On success the local list is emptied and the first page is fetched
                        // again, rather than dropping single rows.
                        mMessageAdapter1.getData().clear();
                        mMessageAdapter1.notifyDataSetChanged();
                        getData(new PageEntity());
                    } else {
                        LeanCloudUtils.showToast(getContext(), e);
                    }
                }
            });
        }
    }

    public boolean isEditor() {
        return mMessageAdapter1.isEditor();
    }

    public void setEditor(boolean editor) {
        // Pull-to-refresh is turned off in edit mode so that a reload, which clears the adapter,
        // cannot wipe checked items.
        mRefreshLayout.setEnabled(!editor);
        mMessageAdapter1.setEditor(editor);
        if (editor) {
            showDelete(true);
        } else {
            showDelete(false);
        }
    }


    public void showDelete(boolean show) {
        mRlyDelete.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the popup again on every open, highlighting the row that matches the current mStatus.
     */
    private void showChooseStatus() {

        LogUtils.d(TAG,"showChooseStatus");
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_message_status, null);
        View tvAllDynamic = contentView.findViewById(R.id.tv_all_dynamic);
        View tvAlertMessage = contentView.findViewById(R.id.tv_alert_message);
        View tvPromptMessage = contentView.findViewById(R.id.tv_prompt_message);
        View tvOperatorMessage = contentView.findViewById(R.id.tv_operator_message);

        tvAllDynamic.setSelected(mStatus == ALL_DYNAMIC);
        tvPromptMessage.setSelected(mStatus == PROMPT_MESSAGE);
        tvAlertMessage.setSelected(mStatus == ALERT_MESSAGE);
        tvOperatorMessage.setSelected(mStatus == OPERATOR_MESSAGE);

        // The popup is focusable, and a background drawable is set, so that touching outside
        // dismisses it.
        mPopupStatusWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupStatusWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupStatusWindow.showAsDropDown(mTvStatus);

        // The rows click back into onClick, which updates mStatus, reloads and closes the popup.
        tvAllDynamic.setOnClickListener(this);
        tvAlertMessage.setOnClickListener(this);
        tvPromptMessage.setOnClickListener(this);
        tvOperatorMessage.setOnClickListener(this);

    }

    private void dismissChooseStatus() {
        if (mPopupStatusWindow != null && mPopupStatusWindow.isShowing()) {
            mPopupStatusWindow.dismiss();
        }
    }

    /**
     * Starts as ALL_DYNAMIC.
     */
    private int mStatus = 1;

    private String mObjectId = "";

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.iv_person_center:

                // 进入编辑模式
                setEditor(true);
                break;
            case R.id.tv_cancel:
                setEditor(false);
                break;
            case R.id.text_view1:
                // The button's selected state drives both its label and whether every item is
                // checked or unchecked.
                v.setSelected(!v.isSelected());
                boolean selected = v.isSelected();
                if (selected) {
                    mTextView1.setText(R.string.cancel_select_all);
                } else {
                    mTextView1.setText(R.string.select_all);
                }
                onSelectClick(selected);
                break;
            case R.id.tv_delete:
                // Asks for confirmation first; only the dialog's confirm button starts the
                // deletion.
                showDeleteFragment();
                break;
            case R.id.rly_camera:
            case R.id.tv_camera:
                showDeviceChoose();
                break;
            case R.id.rly_date:
            case R.id.tv_date:
                isBtnCancel = false;
                showDatePickerDialog();

                break;
            case R.id.tv_all_dynamic:
                mStatus = ALL_DYNAMIC;
                mTvStatus.setText(R.string.all_message);
                getData(new PageEntity());
                dismissChooseStatus();
                break;
            case R.id.tv_alert_message:
                mTvStatus.setText(R.string.alert_message);
                mStatus = ALERT_MESSAGE;
                getData(new PageEntity());
                dismissChooseStatus();
                break;
            case R.id.tv_prompt_message:
                mStatus = PROMPT_MESSAGE;
                mTvStatus.setText(R.string.prompt_message);
                getData(new PageEntity());
                dismissChooseStatus();
                break;
            case R.id.tv_operator_message:
                mTvStatus.setText(R.string.operator_message);
                mStatus = OPERATOR_MESSAGE;
                getData(new PageEntity());
                dismissChooseStatus();
                break;
            case R.id.rly_status:
            case R.id.tv_status:
                showChooseStatus();
                break;
            default:
                break;
        }
    }


    /**
     * Confirmation dialog. dismissAllowingStateLoss lets it close even after the fragment's state
     * has been saved.
     */
    public void showDeleteFragment() {
        final DefaultConfirmFragment fragment = new DefaultConfirmFragment();
        fragment.setText("温馨提示", "确定是否要删除选中的消息", "取消", "确定");
        fragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
            @Override
            public void onLeftClick() {
                fragment.dismissAllowingStateLoss();
            }

            @Override
            public void onRightClick() {
                // The dialog is dismissed before the deletion request starts.
                fragment.dismissAllowingStateLoss();
                onDeleteClick();
            }
        });
        fragment.show(getChildFragmentManager(), "deleteFragment");
    }

    private void showDeviceChoose(){

    }

    /**
     * 设备列表
     */
    private class MyDeviceAdapter extends BaseAdapter1 {

        private List<RcuDeviceEntity> mList;

        public MyDeviceAdapter(List<RcuDeviceEntity> result) {
            super(MessageFragment1.this.getContext());
            mList = result;
        }
        @Override
        public RcuDeviceEntity getItem(int position) {
            // Adjusts for the extra first row. Position 1 maps to mList index 0; position 0 must
            // not be passed here.
            return mList.get(position - 1);
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            TextView textView = (TextView) holder.getView(R.id.tv_name);
            if (position == 0) {
                textView.setText(R.string.all_devices);
                // The first row is highlighted when no device is chosen, that is when mMyDevice is
                // null.
                textView.setSelected(mMyDevice == null ? true : false);
            } else {
                RcuDeviceEntity item = getItem(position);
                // Matches by reference, so only the exact instance stored in mMyDevice is
                // highlighted.
                textView.setSelected(mMyDevice == item ? true : false);
                if (item != null) {
                    String deviceNickName = item.getNickName();
                    textView.setText(TextUtils.isEmpty(deviceNickName)?item.getNickName():deviceNickName);
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = mLayoutInflater.inflate(R.layout.item_my_device_1, parent, false);
            return new ViewHolder(itemView);
        }
        @Override
        public int getItemCount() {
            // There is always one row for "all devices". A null list gives 1, and three devices
            // give 4.
            return mList == null ? 1 : mList.size() + 1;
        }
    }

    /**
     * Currently chosen device for the device rows; null stands for "all devices".
     */
    private RcuDeviceEntity mMyDevice;

}
