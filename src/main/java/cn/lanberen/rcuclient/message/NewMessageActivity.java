/*
 * Shows the user's message kinds in a list and lets them be opened, reordered, deleted and marked
 * read. getData fetches the list through MessageController, reorders it with the order stored by
 * MessageCacheController, and hands it either to the adapter or to the load view's empty or error
 * states. A long press opens a bottom popup whose actions work on the pressed row. Its sort action
 * starts a drag mode that ends through the title-bar text view, which saves the new order back to
 * the cache. The top-right icon toggles a drop-down popup. A local broadcast sets a flag, and the
 * next onResume reloads.
 */
package cn.lanberen.rcuclient.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.fragment.DefaultConfirmHideTitleFragment;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.lib.view.NetworkErrorView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.activities.MessageListActivity;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.controller.MessageController;
import cn.lanberen.rcuclient.databinding.ActivityNewMessageBinding;
import cn.lanberen.rcuclient.databinding.PopupNewMessageBottomBinding;
import cn.lanberen.rcuclient.databinding.PopupNewMessageTopBinding;
import cn.lanberen.rcuclient.entities.MessageItemEntity;
import cn.lanberen.rcuclient.message.adapter.NewMessageAdapter;
import cn.lanberen.rcuclient.message.cache.MessageCacheController;
import cn.lanberen.rcuclient.message.callback.SimpleMoveCallback;
import cn.lanberen.rcuclient.message.pop.MessagePopupUtils;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.util.ArrayList;
import java.util.List;

public class NewMessageActivity extends BaseActivity {
    private static final String TAG = "NewMessageActivity";

    private ActivityNewMessageBinding mBinding;
    private NewMessageAdapter mAdapter;
    private PopupWindow mTopPopupWindow;
    private MessagePopupUtils mMessagePopupUtils;
    /**
     * Row index of the last long press. The bottom popup's listeners are created only once, so
     * they read this field instead of capturing a position.
     */
    private int mPosition;
    /**
     * Only sets a flag; the reload happens in onResume. Several broadcasts received while another
     * screen is in front therefore cause a single refresh on return.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            isChangeMessage = true;
        }
    };
    private boolean isChangeMessage = false;
    public static void startActivity(Context context){
        Intent intent = new Intent(context,NewMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_message);
        initAppBarLayout();
        initView();
        setEvent();
        getData();

        // Registered in onCreate and removed in onDestroy, so the flag can be set for the whole
        // life of the activity, including while it is stopped.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mBroadcastReceiver, new
                IntentFilter("message_read_num_change"));
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first. The bottom popup is tried first, and if its dismiss()
        // returns true the top popup is not checked. Default back handling runs only when neither
        // was closed.
        if ((mMessagePopupUtils != null && mMessagePopupUtils.dismiss()) || dismissTopPopup()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared right after getData starts the asynchronous request.
        if (isChangeMessage) {//重新刷新页面
            getData();
            isChangeMessage = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
    }

    private void initView() {
        setTitle(R.string.my_user_message);
        mIvPersonCenter.setImageResource(R.mipmap.icon_more);
        // Starts empty; getData fills it with replaceAll when the request returns.
        mAdapter = new NewMessageAdapter(getContext(), new ArrayList<MessageItemEntity>());
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        mBinding.recyclerView.setAdapter(mAdapter);
    }

    private void setEvent() {
        mAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // Opens the message list for the tapped kind, keyed by its id.
                MessageItemEntity item = mAdapter.getItem(position);

                MessageListActivity.startActivity(getContext(), item.getId());
            }
        });
        // Dragging is not started by the helper here; the touch listener below calls startDrag.
        final ItemTouchHelper.Callback callback = new SimpleMoveCallback(mAdapter);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);//实现拖拽效果
        itemTouchHelper.attachToRecyclerView(mBinding.recyclerView);

        mAdapter.setOnItemLongClickListener(new BaseAdapter1.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(ViewHolder holder, int position) {
                // Long press is ignored in sort mode, so the popup does not open while rows are
                // being dragged.
                if (!mAdapter.isSorting()) {
                    showItemLongPopupView(position);
                }

            }
        });
        mAdapter.setOnItemTouchListener(new BaseAdapter1.OnItemTouchListener() {
            @Override
            public boolean onItemTouch(ViewHolder holder, int position, MotionEvent event) {
                // In sort mode a drag starts as soon as a finger goes down on a row, with no long
                // press needed. Returning false leaves the event unconsumed.
                if (mAdapter.isSorting() && event.getAction() == MotionEvent.ACTION_DOWN) {
                    itemTouchHelper.startDrag(holder);
                }
                return false;
            }
        });
        mBinding.loadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getData();
            }
        });
    }

    private void showItemLongPopupView(int position) {
        mPosition = position;
        // The popup and its listeners are built on the first long press only. Later presses just
        // update mPosition and show the popup if it is not already showing.
        if (mMessagePopupUtils == null) {
            mMessagePopupUtils = new MessagePopupUtils();
            final PopupNewMessageBottomBinding binding = mMessagePopupUtils.createView
                    (getContext(), false);
            binding.tvOrder.setOnClickListener(new View.OnClickListener() {//排序
                @Override
                public void onClick(View view) {
                    mMessagePopupUtils.dismiss();

                    enterSort(true);
                }
            });
            binding.tvDelete.setOnClickListener(new View.OnClickListener() {//删除
                @Override
                public void onClick(View view) {
                    // mPosition is passed by value, so the dialog keeps the row that was pressed
                    // here.
                    showDeleteDialogFragment(mPosition);
                    mMessagePopupUtils.dismiss();
                }
            });
            binding.tvHaveRead.setOnClickListener(new View.OnClickListener() {//已读
                @Override
                public void onClick(View view) {
                    showDialog();
                    // The callback reads mPosition when the request completes, not when it was
                    // sent.
                    setMessageHasRead(mAdapter.getItem(mPosition).getId(), new FunctionCallback
                            <AVBaseInfo>() {
                        @Override
                        public void done(AVBaseInfo info, AVException e) {
                            dismissDialog();
                            if (info != null && info.isSuccess()) {
                                mAdapter.getItem(mPosition).setRead();
                            } else {
                                LeanCloudUtils.showToast(getContext(), info, e);
                            }
                        }
                    });
                    mMessagePopupUtils.dismiss();
                }
            });
            // The first show happens only after every listener is attached.
            mMessagePopupUtils.showAtLocation(mBinding.llyRoot);
        } else {
            if (!mMessagePopupUtils.isShowing()) {
                mMessagePopupUtils.showAtLocation(mBinding.llyRoot);
            }

        }
    }

    public void getData() {
        MessageController.getRcuMessageInfo(new FunctionCallback<AVBaseInfo<List<MessageItemEntity>>>
                () {
            @Override
            public void done(AVBaseInfo<List<MessageItemEntity>> info, AVException e) {
                // There are three outcomes. Success with a non-empty list fills the adapter.
                // Success with a null or empty result shows the no-data view. Failure shows a
                // network-error view when LeanCloudUtils reports e as a network error, and
                // otherwise an error message.
                if (info != null && info.isSuccess()) {
                    if (info.getResult() != null) {
                        List<MessageItemEntity> list = info.getResult();
                        if (!CommonUtils.isListEmpty(list)) {
                            mBinding.loadView.loadComplete(1, "");
                            // The server list goes through the cached order, so a previously saved
                            // sort is applied before display.
                            List<MessageItemEntity> messageOrderData = MessageCacheController
                                    .getMessageOrderData
                                    (list);
                            mAdapter.replaceAll(messageOrderData);
                            // Returning here skips the no-data call that follows.
                            return;
                        }
                    }
                    mBinding.loadView.loadComplete(2, getNoData
                            (), true);
                } else {
                    if (LeanCloudUtils.isNetworkError(e)) {
                        mBinding.loadView.loadComplete(2, new
                                NetworkErrorView(getContext(), mBinding.loadView), false);
                    } else {
                        mBinding.loadView.loadComplete(2, LeanCloudUtils
                                .getErrorMessage(
                                        getContext(), info, e));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // iv_person_center toggles the top popup. text_view1 is the label that enterSort(true)
        // sets to "complete", so tapping it leaves sort mode.
        switch (view.getId()) {
            case R.id.iv_person_center:
                showPopupView();
                break;
            case R.id.text_view1:
                LogUtils.d(TAG, "text_view1");
                enterSort(false);
                break;
        }
    }

    /**
     * 排序
     *
     * @param enterSort 是否进入排序
     */
    public void enterSort(boolean enterSort) {
        // The icon and the text view swap places: in sort mode only the text view is visible,
        // otherwise only the icon.
        mIvPersonCenter.setVisibility(enterSort ? View.GONE : View.VISIBLE);
        mTextView1.setVisibility(enterSort ? View.VISIBLE : View.GONE);
        if (enterSort) {
            mTextView1.setText(R.string.complete);
            mAdapter.enterSort();
        } else {
            // Leaving sort commits the adapter's order and then stores the resulting data order,
            // which getData applies on later loads through getMessageOrderData.
            mAdapter.saveSort();
            MessageCacheController.setMessageOrderData(mAdapter.getData());
        }

    }


    private void showPopupView() {
        // The popup is created on the first tap and then reused; later taps toggle it between
        // shown and dismissed.
        if(mTopPopupWindow == null){
            // It covers the screen with a transparent background, so a tap on the llySpace area
            // outside the menu items dismisses it.
            mTopPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                    .LayoutParams
                    .MATCH_PARENT);

            PopupNewMessageTopBinding binding = DataBindingUtil.inflate(LayoutInflater.from
                    (getContext()), R.layout.popup_new_message_top, null,false);
            mTopPopupWindow.setContentView(binding.getRoot());
            mTopPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            binding.llySetAllMsgRead.setOnClickListener(new View.OnClickListener() {//全部设置已读
                @Override
                public void onClick(View view) {
                    showDialog();
                    // Uses the same read request as the single-row action but with kind id 4. On
                    // success, every loaded entity is marked read locally.
                    setMessageHasRead(4, new FunctionCallback<AVBaseInfo>() {
                        @Override
                        public void done(AVBaseInfo info, AVException e) {
                            dismissDialog();
                            if (info != null && info.isSuccess()) {
                                List<MessageItemEntity> data = mAdapter.getData();
                                for (MessageItemEntity entity: data) {
                                    entity.setRead();
                                }
                            }else{
                                LeanCloudUtils.showToast(getContext(),info,e);
                            }
                        }
                    });

                    mTopPopupWindow.dismiss();
                }
            });
            binding.llySetting.setOnClickListener(new View.OnClickListener() {//消息设置
                @Override
                public void onClick(View view) {
                    mTopPopupWindow.dismiss();

                    startActivity(new Intent(getContext(),NewMessageSettingActivity.class));
                }
            });
            binding.llySpace.setOnClickListener(new View.OnClickListener() {//空隙
                @Override
                public void onClick(View view) {
                    mTopPopupWindow.dismiss();
                }
            });
            // Shown as a drop-down anchored under the app bar.
            showPopupWindow();
        }else {
            if (mTopPopupWindow.isShowing()){
                dismissTopPopup();
            }else{
                showPopupWindow();
            }

        }
    }
    public void showPopupWindow(){
        mTopPopupWindow.showAsDropDown(mAppBarLayout);
    }
    /**
     * Returns true only if it closed a popup that was showing, which lets onBackPressed decide
     * whether to consume the back press.
     */
    public boolean dismissTopPopup(){
        if(mTopPopupWindow != null && mTopPopupWindow.isShowing()){
            mTopPopupWindow.dismiss();
            return true;
        }
        return false;
    }


    public void showDeleteDialogFragment(final int position) {
        final DefaultConfirmHideTitleFragment defaultConfirmFragment = new DefaultConfirmHideTitleFragment();
        defaultConfirmFragment.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        defaultConfirmFragment.setCanceledOnTouchOutside(true);

        defaultConfirmFragment.setOnClickListener(new DefaultConfirmHideTitleFragment.OnClickListener() {
            @Override
            public void onLeftClick() {
                defaultConfirmFragment.dismissAllowingStateLoss();
            }

            @Override
            public void onRightClick() {
                defaultConfirmFragment.dismissAllowingStateLoss();
                // The dialog closes before the delete request starts.
                deleteMessage(position);
            }

            public void deleteMessage(final int position) {
                // Stops a position at or past the end. For example, position 5 is rejected once
                // the list holds 5 rows.
                if (position >= mAdapter.getItemCount()) {
                    return;
                }
                MessageItemEntity item = mAdapter.getItem(position);
                // The delete request takes the item's id, not its row index.
                int kindId = item.getId();
                showDialog();
                MessageController.delInformation(kindId, new FunctionCallback<AVBaseInfo>() {
                    @Override
                    public void done(AVBaseInfo info, AVException e) {
                        dismissDialog();
                        if (info != null && info.isSuccess()) {
                            // The row is removed only after the server reports success; if it was
                            // the last one, the no-data view replaces the list.
                            mAdapter.onItemDismiss(position);
                            if (mAdapter.getItemCount() == 0) {
                                mBinding.loadView.loadComplete(2,
                                        getNoData(), true);
                            }
                        } else {
                            LeanCloudUtils.showToast(getContext(), info, e);
                        }
                    }

                });
            }
        });

        defaultConfirmFragment.setText("确定要删除此消息吗 ?", getString(R.string
                .cancel), getString(R.string.confirm));
        // Any exception from show is discarded, and in that case no dialog appears.
        try {
            defaultConfirmFragment.show(getSupportFragmentManager(), "showDeleteDialogFragment");
        } catch (Exception e) {
        }
    }

    /**
     * One wrapper serves both the single-row and the mark-all actions.
     */
    public void setMessageHasRead(int kindId, FunctionCallback <AVBaseInfo> callBack) {
        MessageController.setInformationIsRead(kindId, callBack);
    }

    public View getNoData() {
        // Each call inflates a new view with no parent.
        return getLayoutInflater().inflate(R.layout.no_data_for_message, null);
    }

}
