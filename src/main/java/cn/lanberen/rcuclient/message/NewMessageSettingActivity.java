/*
 * Shows the user's push-message settings as a list and lets each one be changed and saved to the
 * server. getData fills the list adapter once at creation. Each toggle in the list flips a flag on
 * the entity first, then setData uploads the whole entity behind a loading dialog, and the
 * callback flips the flag back if the upload fails. A full-screen popup with two scrolling hour
 * lists picks a start and end hour: onScrolls marks whichever row crosses a fixed line as
 * selected, and confirming uploads the new times with the same rollback pattern. The popup's open
 * state lives in isTimeShow and mPopupWindow, which showTimePopup, dismissPopup and the confirm
 * callback all update.
 */
package cn.lanberen.rcuclient.message;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.view.NetworkErrorView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.controller.MessageController;
import cn.lanberen.rcuclient.databinding.ActivityNewMessageSettingBinding;
import cn.lanberen.rcuclient.databinding.ItemNewMessageSetBinding;
import cn.lanberen.rcuclient.databinding.PopupNewMessageTimeSetBinding;
import cn.lanberen.rcuclient.entities.MessageSettingEntity;
import cn.lanberen.rcuclient.entities.PushSettingEntity;
import cn.lanberen.rcuclient.message.adapter.NewMessageChooseTimeAdapter;
import cn.lanberen.rcuclient.message.adapter.NewMessageSetAdapter;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses inherited helpers for the app bar, title, loading dialog and toasts.
 */
public class NewMessageSettingActivity extends BaseActivity {

    private ActivityNewMessageSettingBinding mBinding;
    private NewMessageSetAdapter mSetAdapter;
    /**
     * Two-digit hour labels "00" to "23", filled by initData; the index is the hour, so a list
     * position becomes a label through getTime and then this array.
     */
    private String[] mTimes = new String[24];
    private PopupWindow mPopupWindow;
    private int mStartTime;
    private int mEndTime;
    /**
     * Guards against opening a second popup; set in showTimePopup and cleared by dismissPopup and
     * by a successful confirm.
     */
    private boolean isTimeShow;

    private static final String TAG = "NewMessageSettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_message_setting);
        initAppBarLayout();
        initData();
        initView();
        // Runs after initView because its callback adds into mSetAdapter, which initView creates.
        getData();
    }

    private void initData() {
        // Pads single digits so every label has two characters, e.g. 7 becomes "07" while 15 stays
        // "15".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                mTimes[i] = "0" + String.valueOf(i);
            } else {
                mTimes[i] = String.valueOf(i);
            }
        }
    }


    @Override
    public void onBackPressed() {
        // A back press first closes an open time popup and only leaves the screen when there was
        // no popup to close.
        if (!dismissPopup()) {
            super.onBackPressed();
        }
    }

    private void initView() {
        setTitle(R.string.message_set);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty; rows arrive only when getData succeeds.
        mSetAdapter = new NewMessageSetAdapter(getContext(), new ArrayList<MessageSettingEntity>());
        mBinding.recyclerView.setAdapter(mSetAdapter);
        mSetAdapter.setOnItemClickListener(new NewMessageSetAdapter.OnItemClickListener() {
            @Override
            public void onPush(final ViewHolder holder, int position) {
                LogUtils.d(TAG, "position =" + position);
                final MessageSettingEntity item = mSetAdapter.getItem(position);
                final PushSettingEntity pushSetting = item.getPushSetting();
                // The flag is flipped before the upload so the sent entity already carries the new
                // value, e.g. isPush true is sent as false.
                pushSetting.setPush(!pushSetting.isPush());
                setData(item, new FunctionCallback<AVBaseInfo>() {
                    @Override
                    public void done(AVBaseInfo baseInfo, AVException e) {
                        dismissDialog();
                        if (baseInfo != null && baseInfo.isSuccess()) {
                            // On success the no-argument setter is called on the already flipped
                            // entity, and the list is redrawn.
                            pushSetting.setPush();
                            mSetAdapter.notifyDataSetChanged();
                        } else {
                            // Failure flips the flag again, so the example above returns to true
                            // and the local state matches the server again.
                            pushSetting.setPush(!pushSetting.isPush());
                            LeanCloudUtils.showToast(getContext(), baseInfo, e);
                        }
                    }
                });
            }

            @Override
            public void onSecurityClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "position =" + position);
                final MessageSettingEntity item = mSetAdapter.getItem(position);
                final PushSettingEntity pushSetting = item.getPushSetting();
                // Same optimistic flip, upload and roll back pattern as onPush, applied to the
                // security flag.
                pushSetting.setSecurityIsPush(!pushSetting.isSecurityIsPush());
                setData(item, new FunctionCallback<AVBaseInfo>() {
                    @Override
                    public void done(AVBaseInfo baseInfo, AVException e) {
                        dismissDialog();
                        if (baseInfo != null && baseInfo.isSuccess()) {
                            pushSetting.setSecurityIsPush();
                            mSetAdapter.notifyDataSetChanged();
                        } else {
                            pushSetting.setSecurityIsPush(!pushSetting.isSecurityIsPush());
                            LeanCloudUtils.showToast(getContext(), baseInfo, e);
                        }
                    }
                });
            }

            @Override
            public void onCurtainClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "position =" + position);
                final MessageSettingEntity item = mSetAdapter.getItem(position);
                final PushSettingEntity pushSetting = item.getPushSetting();
                // Same pattern for the curtain flag; this success path does not call
                // notifyDataSetChanged.
                pushSetting.setCurtainIsPush(!pushSetting.isCurtainIsPush());
                setData(item, new FunctionCallback<AVBaseInfo>() {
                    @Override
                    public void done(AVBaseInfo baseInfo, AVException e) {
                        dismissDialog();
                        if (baseInfo != null && baseInfo.isSuccess()) {
                            pushSetting.setCurtainIsPush();
                        } else {
                            pushSetting.setCurtainIsPush(!pushSetting.isCurtainIsPush());
                            LeanCloudUtils.showToast(getContext(), baseInfo, e);
                        }
                    }
                });
            }

            @Override
            public void onLockClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "position =" + position);
                final MessageSettingEntity item = mSetAdapter.getItem(position);
                final PushSettingEntity pushSetting = item.getPushSetting();
                // Same pattern for the lock flag, again without redrawing the list on success.
                pushSetting.setLockIsPush(!pushSetting.isLockIsPush());
                setData(item, new FunctionCallback<AVBaseInfo>() {
                    @Override
                    public void done(AVBaseInfo baseInfo, AVException e) {
                        dismissDialog();
                        if (baseInfo != null && baseInfo.isSuccess()) {
                            pushSetting.setLockIsPush();
                        } else {
                            pushSetting.setLockIsPush(!pushSetting.isLockIsPush());
                            LeanCloudUtils.showToast(getContext(), baseInfo, e);
                        }
                    }
                });
            }

            @Override
            public void onNoDisturbClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "position =" + position);
                final MessageSettingEntity item = mSetAdapter.getItem(position);
                final PushSettingEntity pushSetting = item.getPushSetting();
                // The no-disturb flag also decides whether onHeadClick shows the row's
                // time-setting area.
                pushSetting.setNoDisturb(!pushSetting.isNoDisturb());

                setData(item, new FunctionCallback<AVBaseInfo>() {
                    @Override
                    public void done(AVBaseInfo baseInfo, AVException e) {
                        dismissDialog();
                        if (baseInfo != null && baseInfo.isSuccess()) {
                            pushSetting.setNoDisturb();
                        } else {
                            pushSetting.setNoDisturb(!pushSetting.isNoDisturb());
                            LeanCloudUtils.showToast(getContext(), baseInfo, e);
                        }
                    }
                });
            }

            @Override
            public void onTimeSetClick(ViewHolder holder, int position) {
                LogUtils.d(TAG, "position =" + position);
                final MessageSettingEntity item = mSetAdapter.getItem(position);
                // Repeated taps while a popup is open do nothing, because showTimePopup checks
                // isTimeShow.
                showTimePopup(item);

            }

            @Override
            public void onHeadClick(ViewHolder holder, int position) {
                final MessageSettingEntity item = mSetAdapter.getItem(position);
                // The cast requires the adapter to hand out BindingHolder instances bound to
                // ItemNewMessageSetBinding.
                final ItemNewMessageSetBinding binding = (ItemNewMessageSetBinding) ((BindingHolder) holder).getBinding();
                item.setArrowDown(!item.isArrowDown());
                // The content area shows only when the row is not arrow-down and push is on; the
                // time-set area below shows only when not arrow-down and no-disturb is on. Any
                // other combination hides them.
                binding.llySettingContent.setVisibility(!item.isArrowDown() ? item.getPushSetting().isPush() ? View.VISIBLE : View.GONE : View.GONE);
                binding.llyTimeSet.setVisibility(!item.isArrowDown() ? item.getPushSetting().isNoDisturb() ? View.VISIBLE : View.GONE : View.GONE);

            }

            @Override
            public void onItemClick(ViewHolder holder, int position) {
                final MessageSettingEntity item = mSetAdapter.getItem(position);
            }
        });
    }

    public void showTimePopup(final MessageSettingEntity settingEntity) {
        if (!isTimeShow) {
            isTimeShow = true;
            // The popup fills the screen, and taps on the layout's space view close it through
            // dismissPopup.
            mPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //绑定布局
            final PopupNewMessageTimeSetBinding binding = (PopupNewMessageTimeSetBinding)
                    DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_new_message_time_set, null, false);
            mPopupWindow.setContentView(binding.getRoot());
            //绑定监听
            binding.space.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissPopup();
                }
            });
            //初始化控件
            initRecyclerView(binding, settingEntity);
            // Shown only after the lists are set up, so they open on the entity's saved remind
            // times.
            showPopup();

        }
    }

    public void showPopup() {
        // Anchored to this activity's root view at the top with no offset.
        mPopupWindow.showAtLocation(mBinding.getRoot(), Gravity.TOP, 0, 0);
    }

    public boolean dismissPopup() {
        // Returns true only when an open popup was actually closed, which is what onBackPressed
        // checks.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            isTimeShow = false;
            mPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    private void initRecyclerView(final PopupNewMessageTimeSetBinding binding, final MessageSettingEntity mMessageSettingEntity) {
        final RecyclerView recyclerViewStart = binding.recyclerViewStart;
        final RecyclerView recyclerViewEnd = binding.recyclerViewEnd;

        final LinearLayoutManager hourManager = new LinearLayoutManager(getContext());
        recyclerViewStart.setLayoutManager(hourManager);
        final LinearLayoutManager minuteManager = new LinearLayoutManager(getContext());
        recyclerViewEnd.setLayoutManager(minuteManager);

        // Both lists show the same 24 labels; each adapter keeps its own selected position.
        final NewMessageChooseTimeAdapter mChooseHourAdapter = new NewMessageChooseTimeAdapter(getContext(), mTimes);
        final NewMessageChooseTimeAdapter mChooseMinuteAdapter = new NewMessageChooseTimeAdapter(getContext(), mTimes);
        recyclerViewEnd.setAdapter(mChooseMinuteAdapter);
        recyclerViewStart.setAdapter(mChooseHourAdapter);

        //从列表中部起算提醒的开始和结束时间的位置
        int hourSelectPosition = 1073741804 + mMessageSettingEntity.getRemindStartTime();
        // Scrolls so the row two past the selected one is on screen; the selection itself is set
        // through setSelectedPosition, not by the scroll.
        hourManager.scrollToPosition(hourSelectPosition + 2);
        mChooseHourAdapter.setSelectedPosition(hourSelectPosition);

        int minuteSelectPosition = 1073741804 + mMessageSettingEntity.getRemindEndTime();
        minuteManager.scrollToPosition(minuteSelectPosition + 2);
        mChooseMinuteAdapter.setSelectedPosition(minuteSelectPosition);

        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mChooseHourAdapter.getSelectedPosition();
                int positionMinute = mChooseMinuteAdapter.getSelectedPosition();
                // Turns each selected position into an hour index, e.g. position 49 gives 49 % 24
                // = 1, label "01:00".
                final int startTime = getTime(position);
                final int endTime = getTime(positionMinute);

                final String startStr = mTimes[startTime] + ":00";
                final String endStr = mTimes[endTime] + ":00";


                //更新时间
                binding.tvStartTime.setText(startStr);
                binding.tvEndTime.setText(endStr);
                // Kept so the entity can be restored if the upload fails.
                final String oldStartTime = mMessageSettingEntity.getStartTime();
                final String oldEndTime = mMessageSettingEntity.getEndTime();
                mMessageSettingEntity.setStartTime(startStr);
                mMessageSettingEntity.setEndTime(endStr);
                // Sends the whole entity with both new times in one upload.
                setData(mMessageSettingEntity, new FunctionCallback<AVBaseInfo>() {
                    @Override
                    public void done(AVBaseInfo baseInfo, AVException e) {
                        dismissDialog();
                        if (baseInfo != null && baseInfo.isSuccess()) {
                            // Only on success does the combined text become "start-end", e.g.
                            // "01:00-06:00".
                            mMessageSettingEntity.setTextTime(startStr + "-" + endStr);
                            showToast("设置成功");
                            // The popup is closed directly here, so the flag is cleared by hand
                            // instead of through dismissPopup.
                            isTimeShow = false;
                            mPopupWindow.dismiss();

                        } else {
                            // On failure the entity gets its old times back and the popup stays
                            // open for another try.
                            mMessageSettingEntity.setEndTime(oldEndTime);
                            mMessageSettingEntity.setStartTime(oldStartTime);
                            LeanCloudUtils.showToast(getContext(), baseInfo, e);
                        }

                    }
                });

            }
        });

        // Both callbacks go through onScrolls. onScrolled passes -1, which matches no scroll
        // state, so only the row-marking part runs. The state callback passes the real state, so
        // settling shrinks the other rows and idle snaps the list.
        recyclerViewStart.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrolls(recyclerViewStart, -1, hourManager, mChooseHourAdapter, binding.tvStartTime);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onScrolls(recyclerViewStart, newState, hourManager, mChooseHourAdapter, binding.tvStartTime);
            }
        });

        recyclerViewEnd.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrolls(recyclerViewEnd, -1, minuteManager, mChooseMinuteAdapter, binding.tvEndTime);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                onScrolls(recyclerViewEnd, newState, minuteManager, mChooseMinuteAdapter, binding.tvEndTime);
            }
        });


    }

    public void onScrolls(RecyclerView recyclerView, int newState, LinearLayoutManager manager, NewMessageChooseTimeAdapter timeAdapter,
                          TextView tvStartTime) {
        // Only the rows currently laid out are checked, not the whole list.
        int childCount = manager.getChildCount();
        // A row is selected when its top is above this line and its bottom is below it. For
        // example, with this line at 240 px, a row at y 220 with height 57 spans 220 to 277 and is
        // chosen.
        int centerHeight = DisplayUtil.dip2px(getContext(), 80);
        int textHeight = DisplayUtil.dip2px(getContext(), 19);
        int paddingHeight = DisplayUtil.dip2px(getContext(), 33);

        for (int i = 0; i < childCount; i++) {
            View view = manager.getChildAt(i);
            LogUtils.d(TAG, "view  =" + view + ",newSate =" + newState);
            if (view != null) {
                int viewY = (int) view.getY();
                LogUtils.d(TAG, "viewY " + viewY + ", " + view.getHeight());
                if (viewY < centerHeight && view.getHeight() + viewY > centerHeight) {
                    // The cast requires each row's tag to be a non-null Integer, read as its
                    // adapter position.
                    int position = (int) view.getTag();
                    timeAdapter.setSelectedPosition(position);
                    LogUtils.d(TAG, "selectedPosition " + position);
                    ((TextView) view).setTextSize(20);
                } else {
                    // Other rows shrink to 14sp only while the list is settling, so a drag alone
                    // leaves their size as it was.
                    if (newState == RecyclerView.SCROLL_STATE_SETTLING)
                        ((TextView) view).setTextSize(14);
                }
            }
        }
        LogUtils.d(TAG, "newState " + newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The label here is the bare index, e.g. selected position 49 shows "1:00" without the
            // padded label from mTimes.
            tvStartTime.setText(getTime(timeAdapter.getSelectedPosition()) + ":00");
            int y = timeAdapter.getSelectedPosition() - 2;
            LogUtils.d(TAG, "scrollToPositionWithOffset " + y);
            // Snaps the list so the row two above the selection sits at the top with no offset,
            // placing the selected row third from the top.
            manager.scrollToPositionWithOffset(y, 0);
            // Redraws all rows so the adapter can restyle them around the new selected position.
            timeAdapter.notifyDataSetChanged();
        }
    }

    public int getTime(int position) {
        // Wraps any position onto an hour, e.g. 49 gives 1. A negative position would give a
        // negative result in Java and fail as an index into mTimes.
        int index = position % 24;
        LogUtils.d(TAG, "scrollToPositionWithOffset index = " + index);
        return index;
    }

    public void getData() {
        MessageController.getRcuPushInfo(new FunctionCallback<AVBaseInfo<List<MessageSettingEntity>>>() {
            @Override
            public void done(AVBaseInfo<List<MessageSettingEntity>> messageInfo, AVException e) {
                // A null result or an unsuccessful result both count as failure.
                if (messageInfo != null && messageInfo.isSuccess()) {
                    mSetAdapter.addAll(messageInfo.getResult());
                    // The success path and the two failure paths pass different codes to the load
                    // view.
                    mBinding.loadView.loadComplete(1, "");
                } else {
                    // A network failure shows a retry-style error view; any other failure shows
                    // the message that LeanCloudUtils derives from the response and exception.
                    if (LeanCloudUtils.isNetworkError(e)) {
                        mBinding.loadView.loadComplete(2,
                                new NetworkErrorView(getContext(), mBinding.loadView), false);
                    } else {
                        mBinding.loadView.loadComplete(2,
                                LeanCloudUtils.getErrorMessage(getContext(), messageInfo, e));
                    }
                }

            }
        });
    }

    public void setData(MessageSettingEntity entity, FunctionCallback<AVBaseInfo> callback) {
        // The dialog is opened here but never closed here, so every callback passed in must call
        // dismissDialog itself, as all the ones in this activity do.
        showDialog();
        MessageController.setRcuPushInfo(entity, callback);

    }
}
