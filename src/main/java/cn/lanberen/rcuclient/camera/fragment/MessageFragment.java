/*
 * Shows a paged list of messages fetched through MessageController, filtered by status, date and
 * device. The filters live in mStatus, mDateTimeMillis and mGatewayEntity, and every getData call
 * reads them. onCreate inflates the binding, wires the listeners and starts the first load, so the
 * view is already built when onCreateView returns its root. A pull from the top restarts with a
 * new PageEntity, while a pull from the bottom reuses mPageInfo, which each successful load
 * advances. Edit mode is driven from outside through setEditor, onSelectClick and onDeleteClick:
 * item taps toggle check marks and the checked items can be deleted in one batch.
 */
package cn.lanberen.rcuclient.camera.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.entities.PageEntity;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.lib.utils.DateUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.lib.view.FullyLinearLayoutManager;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.lib.view.NetworkErrorView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.activities.MessageDetailActivity;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.camera.adapter.MessageAdapter;
import cn.lanberen.rcuclient.controller.MessageController;
import cn.lanberen.rcuclient.databinding.FragmentMessageBinding;
import cn.lanberen.rcuclient.entities.BaseListEntity;
import cn.lanberen.rcuclient.entities.MessageEntity;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 消息
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener, SwipyRefreshLayout.OnRefreshListener, LoadView.OnReloadListener {
    /**
     * Status codes sent to getMessageList as mStatus. ALL_DYNAMIC is the starting value and
     * matches the first entry of the status popup.
     */
    public static final int ALL_DYNAMIC = 1;
    public static final int ALERT_MESSAGE = 2;
    public static final int PROMPT_MESSAGE = 3;
    public static final int OPERATOR_MESSAGE = 4;
    private static final String TAG = MessageFragment.class.getSimpleName();
    private MessageAdapter mMessageAdapter;
    private PageEntity mPageInfo;
    private FragmentMessageBinding mBinding;
    /**
     * Current status filter. Only the popup entries handled in onClick change it.
     */
    private int mStatus = ALL_DYNAMIC;
    /**
     * Start-of-day millis of the chosen date, or 0 for no date filter. showDatePickerDialog treats
     * 0 as "open on today".
     */
    private long mDateTimeMillis;
    /**
     * Null means all devices, and getData then sends null instead of a device number.
     */
    private RcuDeviceEntity mGatewayEntity;
    private PopupWindow mPopupStatusWindow;
    /**
     * The neutral "all dates" button sets this so that onDateSet returns early afterwards. The
     * date row resets it to false each time it opens the dialog.
     */
    private boolean isBtnCancel;
    /**
     * Request code for the detail screen. On RESULT_OK the returned entity is removed from the
     * list and the first page is fetched again.
     */
    private static final int REQUEST_DELETE = 1;
    //========================================================================
    //接收通知：
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onReloadData();
        }
    };

    //发送通知：
    public static void sendBroadcast(Context context) {
        // Posts the same action string that onCreateView registers the receiver for.
        // LocalBroadcastManager delivers it only inside this app, and only instances whose view is
        // alive are registered.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("cn.lanberen.smarthome.android.intent.MESSAGE_CHANGE"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here with no parent, not in onCreateView, so initView and the first load can
        // run before the view is requested; onCreateView then returns this same root.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.fragment_message, null, false);
        initView();
        setEvent();
        onReloadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册接收通知：
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.lanberen.smarthome.android.intent.MESSAGE_CHANGE");
        // Registered per view and unregistered in onDestroyView, so each onCreateView must be
        // matched by an onDestroyView.
        LocalBroadcastManager.getInstance(mBaseActivity).registerReceiver(mBroadcastReceiver, intentFilter);
        return mBinding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //销毁通知
        LocalBroadcastManager.getInstance(mBaseActivity).unregisterReceiver(mBroadcastReceiver);
    }

    protected void initView() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mBaseActivity));
        // The adapter starts empty; getData fills or appends to it.
        mMessageAdapter = new MessageAdapter(mBaseActivity, new ArrayList<MessageEntity>());

        mMessageAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int pos) {
                MessageEntity entity = mMessageAdapter.getItem(pos);
                // In edit mode a tap flips the item's checked flag and updates the check icon on
                // the holder directly, with no rebind. onDeleteClick later collects the ids of
                // checked items.
                if (mMessageAdapter.isEditor()) {
                    entity.setChecked(!entity.isChecked());
                    ImageView imageView = holder.getView(R.id.iv_check);
                    imageView.setSelected(entity.isChecked());
                } else {
                    Intent intent = new Intent(mBaseActivity,
                            MessageDetailActivity.class);
                    LogUtils.d(TAG, "item " + entity);
                    intent.putExtra("message_entity",
                            entity);
                    // The result comes back to onActivityResult under REQUEST_DELETE.
                    startActivityForResult(intent, REQUEST_DELETE);
                }
            }
        });

        mBinding.recyclerView.setAdapter(mMessageAdapter);
    }

    @Override
    public void onReloadData() {
        // Shows the loading state, then fetches the first page. This is used for the initial load,
        // the broadcast, the LoadView retry and a device change.
        mBinding.loadView.startLoading();
        getData(new PageEntity());
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP starts again from a fresh first page. BOTTOM reuses mPageInfo, which the last
        // successful load has already incremented, so it asks for the next page.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            PageEntity pageInfo = new PageEntity();
            getData(pageInfo);
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            getData(mPageInfo);
        }
    }

    private void setEvent() {
        mBinding.rlyDate.setOnClickListener(this);
        mBinding.rlyCamera.setOnClickListener(this);
        mBinding.rlyStatus.setOnClickListener(this);
        mBinding.refreshLayout.setOnRefreshListener(this);
        mBinding.loadView.setOnReloadListener(this);
    }


    /**
     * Every request carries the current status, date millis and device number. On failure, a
     * first-page request replaces the list area with an error view, while a later page only shows
     * a toast and keeps the rows. On success the rows are replaced or appended and the page
     * advances.
     */
    private void getData(final PageEntity pageEntity) {
        MessageController.getMessageList(pageEntity, mStatus, mDateTimeMillis,
                mGatewayEntity == null ? null : mGatewayEntity.getDeviceNum(),
                new FunctionCallback<AVBaseInfo<BaseListEntity<MessageEntity>>>() {
                    @Override
                    public void done(AVBaseInfo<BaseListEntity<MessageEntity>> o,
                                     AVException avException) {
                        int itemCount = 0;
                        // The refresh spinner is stopped on both the failure and the success path.
                        mBinding.refreshLayout.setRefreshing(false);
                        if (o == null || !o.isSuccess()) {
                            // A network error gets the retry-capable NetworkErrorView; any other
                            // error gets a text message built from the result and the exception.
                            if (pageEntity.isFirstPage()) {
                                if (LeanCloudUtils.isNetworkError(avException)) {
                                    mBinding.loadView.loadComplete(2, new NetworkErrorView(getContext(), mBinding.loadView), false);
                                } else {
                                    mBinding.loadView.loadComplete(2,
                                            LeanCloudUtils.getErrorMessage(getContext(), o, avException));
                                }
                            } else {
                                LeanCloudUtils.showToast(getContext(), avException);
                            }
                            return;
                        }
                        // mPageInfo is set only on success, so a failed bottom pull leaves it
                        // unchanged and the next bottom pull asks for the same page again.
                        mPageInfo = pageEntity;
                        BaseListEntity<MessageEntity> baseListEntity = o.getResult();
                        List<MessageEntity> items = baseListEntity.getItems();
                        if (items != null) {
                            itemCount = items.size();
                        }


                        // isFirstPage is checked before increment below, so it reflects the page
                        // that was just requested.
                        if (mPageInfo.isFirstPage()) {
                            mMessageAdapter.replaceAll(items);

                        } else {
                            mMessageAdapter.addAll(items);
                        }
                        // This mutates the object now held in mPageInfo, so the next BOTTOM pull
                        // requests the following page.
                        pageEntity.increment();
                        LogUtils.d(TAG, "items.size(): " + itemCount
                                + " mPageInfo.getSize:" + mPageInfo.getSize());
                        // A page shorter than getSize means there is nothing more to load, so only
                        // pull-from-top stays enabled. For example, if getSize is 20, a page of 7
                        // items limits refresh to TOP, while a full page of 20 keeps BOTH.
                        if (itemCount < mPageInfo.getSize()) {
                            mBinding.refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
                        } else {
                            mBinding.refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
                        }
                        // The empty state is judged on the adapter's total rows, not on this page,
                        // so an empty later page keeps the rows already shown.
                        if (mMessageAdapter.getItemCount() == 0) {
                            mBinding.loadView.loadComplete(2,
                                    mBaseActivity.getString(R.string.no_data));
                        } else {
                            mBinding.loadView.loadComplete(1, "");
                        }

                    }
                });
    }

    private void showDatePickerDialog() {
        final Calendar calendar = Calendar.getInstance();
        // With no date filter (0) the calendar stays at the current time, so the dialog opens on
        // today.
        if (mDateTimeMillis != 0) {
            calendar.setTimeInMillis(mDateTimeMillis);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(mBaseActivity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                if (isBtnCancel) {
                    return;
                }
                // Sets the picked day at 00:00:00; this value becomes the date filter.
                calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                String dateStr = DateUtils.formatDateByLocal(calendar.getTime()
                        .getTime());
                String oldDate = mBinding.tvDate.getText().toString();
                // The filter changes and a reload happens only when the formatted date differs
                // from the label, so picking the day already shown does nothing.
                if (!dateStr.equals(oldDate)) {
                    mBinding.tvDate.setText(dateStr);
                    // A formatted date equal to the all-dates label string resets the filter to 0
                    // instead of storing millis.
                    if (dateStr.equals(getString(R.string.all_date))) {
                        mDateTimeMillis = 0;
                    } else {
                        mDateTimeMillis = calendar.getTime().getTime();
                    }
                    getData(new PageEntity());
                }
            }
        }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The upper limit is today at 23:59:59, so future days cannot be picked but today still
        // can.
        Calendar date = Calendar.getInstance();
        date.set(date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH),
                23, 59, 59);
        datePickerDialog.getDatePicker().setMaxDate(date.getTimeInMillis());
        // The neutral button clears the date filter. It sets isBtnCancel first so onDateSet
        // ignores the press, then reloads only if the label actually changes.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                getString(R.string.all_date),
                new DialogInterface.OnClickListener() {   //点击切换范围
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isBtnCancel = true;
                        String dateStr = getString(R.string.all_date);
                        String oldDate = mBinding.tvDate.getText().toString();
                        if (!dateStr.equals(oldDate)) {
                            mBinding.tvDate.setText(dateStr);
                            mDateTimeMillis = 0;
                            getData(new PageEntity());
                        }
                    }
                });
        datePickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, data is used without a null check, so the detail screen must return the
        // entity under "message_entity".
        if (requestCode == REQUEST_DELETE && resultCode == Activity.RESULT_OK) {
            MessageEntity entity = data.getParcelableExtra("message_entity");
            mMessageAdapter.remove(entity);
            //重新获取消息：
            PageEntity pageInfo = new PageEntity();
            // Reloads from the first page so the list is rebuilt without repeated rows.
            getData(pageInfo);
        }
    }

    /**
     * Checks or unchecks every item through the adapter; it does nothing if initView has not run
     * yet.
     */
    public void onSelectClick(boolean isSelect) {
        if (mMessageAdapter != null) {
            mMessageAdapter.checkAll(isSelect);
        }
    }

    /**
     * Collects the ids of checked items. With none checked it shows a toast and returns without a
     * dialog. Confirming shows a progress dialog and calls deleteMessages. On success it clears
     * the local list, calls the host's onBackPressed and reloads the first page; on failure it
     * shows a toast and leaves the list unchanged.
     */
    public void onDeleteClick() {
        List<MessageEntity> data = mMessageAdapter.getData();
        final ArrayList<String> ids = new ArrayList<>();
        if (mMessageAdapter.getData() != null) {
            for (MessageEntity item : data) {
                if (item.isChecked()) {
                    ids.add(item.getId());
                }
            }
        }

        // ids is never null here, so in practice only the empty check matters.
        if (ids == null || ids.size() < 1) {
            showToast(getString(R.string.no_choice_delete_prompt));
            return;
        }

        // The cast requires the host activity to be the app's BaseActivity, which provides
        // showDeleteDialog.
        final DefaultConfirmFragment fragment = ((BaseActivity) mBaseActivity)
                .showDeleteDialog();
        fragment.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
            @Override
            public void onLeftClick() {
                fragment.dismiss();
            }

            @Override
            public void onRightClick() {
                fragment.dismiss();
                showDialog(false);
                MessageController.deleteMessages(ids,
                        new FunctionCallback<AVBaseInfo>() {
                            @Override
                            public void done(AVBaseInfo o, AVException e) {
                                dismissDialog();
                                if (o == null || !o.isSuccess()) {
                                    LeanCloudUtils.showToast(getContext(), e);
                                    return;
                                }

                                // Clearing before the reload ensures deleted rows are not shown
                                // while the first page is fetched.
                                mMessageAdapter.getData().clear();
                                mMessageAdapter.notifyDataSetChanged();
                                mBaseActivity.onBackPressed();
                                getData(new PageEntity());
                            }
                        });
            }
        });

    }

    /**
     * Returns false until the adapter exists.
     */
    public boolean isEditor() {
        return mMessageAdapter != null && mMessageAdapter.isEditor();
    }

    /**
     * While editing, disables the three filter rows, their labels and pull-to-refresh so the list
     * cannot change under the checked items. Passing false enables them again before the adapter
     * leaves edit mode.
     */
    public void setEditor(boolean isEditor) {
        if (mBinding.tvDate != null) {
            mBinding.tvDate.setEnabled(!isEditor);
            mBinding.tvCamera.setEnabled(!isEditor);
            mBinding.tvStatus.setEnabled(!isEditor);
            mBinding.rlyDate.setEnabled(!isEditor);
            mBinding.rlyCamera.setEnabled(!isEditor);
            mBinding.rlyStatus.setEnabled(!isEditor);
            mBinding.refreshLayout.setEnabled(!isEditor);
            mMessageAdapter.setEditor(isEditor);
        }
    }

    /**
     * Builds a new status popup on each call, anchored under tvStatus. The entry matching mStatus
     * is shown as selected, and every entry routes its tap to onClick.
     */
    private void showChooseStatus() {
        LogUtils.d(TAG, "showChooseStatus");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_message_status, null);
        View allDynamic = view.findViewById(R.id.tv_all_dynamic);
        View alertMessage = view.findViewById(R.id.tv_alert_message);
        View promptMessage = view.findViewById(R.id.tv_prompt_message);
        View operatorMessage = view.findViewById(R.id.tv_operator_message);

        allDynamic.setSelected(mStatus == ALL_DYNAMIC);
        promptMessage.setSelected(mStatus == PROMPT_MESSAGE);
        alertMessage.setSelected(mStatus == ALERT_MESSAGE);
        operatorMessage.setSelected(mStatus == OPERATOR_MESSAGE);

        mPopupStatusWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable on older Android versions to close on an outside
        // touch or the back key.
        mPopupStatusWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupStatusWindow.showAsDropDown(mBinding.tvStatus);

        allDynamic.setOnClickListener(this);
        alertMessage.setOnClickListener(this);
        promptMessage.setOnClickListener(this);
        operatorMessage.setOnClickListener(this);


    }

    /**
     * Closes only the status popup kept in mPopupStatusWindow; the device popup is held locally by
     * showDeviceChoose.
     */
    private void dismissChooseStatus() {
        if (mPopupStatusWindow != null && mPopupStatusWindow.isShowing()) {
            mPopupStatusWindow.dismiss();
        }
    }

    /**
     * Each status entry sets mStatus and the label, reloads the first page without the loading
     * view, and closes the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_date:
                // Cleared before opening so that a date picked this time is applied even after an
                // earlier "all dates" press.
                isBtnCancel = false;
                showDatePickerDialog();
                break;
            case R.id.rly_camera:
                showDeviceChoose();
                break;
            case R.id.rly_status:
                showChooseStatus();
                break;
            case R.id.tv_all_dynamic:
                mStatus = ALL_DYNAMIC;
                mBinding.tvStatus.setText(R.string.all_message);
                getData(new PageEntity());
                dismissChooseStatus();
                break;
            case R.id.tv_alert_message:
                mBinding.tvStatus.setText(R.string.alert_message);
                mStatus = ALERT_MESSAGE;
                getData(new PageEntity());
                dismissChooseStatus();
                break;
            case R.id.tv_prompt_message:
                mStatus = PROMPT_MESSAGE;
                mBinding.tvStatus.setText(R.string.prompt_message);
                getData(new PageEntity());
                dismissChooseStatus();
                break;
            case R.id.tv_operator_message:
                mBinding.tvStatus.setText(R.string.operator_message);
                mStatus = OPERATOR_MESSAGE;
                getData(new PageEntity());
                dismissChooseStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Returns silently when the device cache is empty. Otherwise it lists the cached devices under
     * a leading "all devices" row. A pick sets mGatewayEntity (null for row 0), updates the label,
     * closes the popup and reloads with the loading view.
     */
    private void showDeviceChoose() {
        List<RcuDeviceEntity> allDevice = DeviceCacheController.getCloudRcuDeviceData();
        if (allDevice == null || allDevice.isEmpty()) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_choose_device, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new FullyLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final MyDeviceAdapter myDeviceAdapter = new MyDeviceAdapter(allDevice);
        myDeviceAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // Row 0 clears the device filter. Any other row maps to the cached device at
                // position - 1.
                if (position == 0) {
                    mGatewayEntity = null;
                    mBinding.tvCamera.setText(R.string.all_devices);
                } else {
                    mGatewayEntity = myDeviceAdapter.getItem(position);
                    // The nickname is shortened with ViewUtils.substring and a limit of 12 for the
                    // label; the list rows show it in full.
                    mBinding.tvCamera.setText(ViewUtils.substring(mGatewayEntity.getNickName(), 12));
                }
                popupWindow.dismiss();
                onReloadData();
            }
        });
        recyclerView.setAdapter(myDeviceAdapter);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(mBinding.tvStatus);

    }

    /**
     * Adapter that puts a synthetic "all devices" row at position 0, which shifts every device one
     * position down.
     */
    private class MyDeviceAdapter extends BaseAdapter1<RcuDeviceEntity> {
        private List<RcuDeviceEntity> mList;

        public MyDeviceAdapter(List<RcuDeviceEntity> list) {
            super(MessageFragment.this.getContext());
            mList = list;
        }


        // position 0 is the "all devices" entry
        @Override
        public RcuDeviceEntity getItem(int position) {
            // Position 3 maps to mList index 2. Position 0 would give index -1, so both callers
            // handle row 0 before calling this.
            return mList.get(position - 1);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            TextView textView = holder.getView(R.id.tv_name);
            if (position == 0) {
                textView.setText(R.string.all_devices);
                // The check uses reference equality, so a device row is marked only if the cache
                // returns the same object that was picked earlier.
                textView.setSelected(mGatewayEntity == null);
            } else {
                RcuDeviceEntity rcuDeviceEntity = getItem(position);
                textView.setSelected(mGatewayEntity == rcuDeviceEntity);
                textView.setText(rcuDeviceEntity.getNickName());
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_my_device_1, parent, false);
            return new ViewHolder(view);
        }


        @Override
        public int getItemCount() {
            // Adds one for the "all devices" row, so that row still shows when the list is null.
            return mList == null ? 1 : mList.size() + 1;
        }
    }


}
