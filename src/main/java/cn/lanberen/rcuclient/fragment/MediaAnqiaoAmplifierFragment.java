/*
 * Shows a remote panel for an amplifier taken from the MiscDevice in the fragment arguments: a
 * vertical wheel list of its KeyInfo entries plus power, mute and volume buttons. While the list
 * scrolls, the row that crosses a fixed height is marked selected. When scrolling stops, the list
 * is realigned and the selected key is sent. Buttons and the wheel both go through doSwitchMis,
 * which vibrates, picks cloud or local mode and calls MiscController.changeSwitch. Results are
 * shown in a snackbar, or handed to the caller's callback when one is given.
 */
package cn.lanberen.rcuclient.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.MediaScrollerAdapter;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.MiscController;
import cn.lanberen.rcuclient.databinding.FragmentMediaAnqiaoAmplifiersBinding;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 媒体---安桥功放
 */
public class MediaAnqiaoAmplifierFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MediaAnqiaoAmplifierFragment.class.getSimpleName();
    /**
     * Read from the arguments in initData; while it is null, onClick ignores every button.
     */
    private MiscDevice mMiscDevice;
    /**
     * Holds the wheel's KeyInfo list and the selected position that both the scroll listener and
     * the send step read.
     */
    private MediaScrollerAdapter mRcuMediaAdapter;
    private FragmentMediaAnqiaoAmplifiersBinding mDataBinding;

    /**
     * 默认构造函数
     */
    public MediaAnqiaoAmplifierFragment() {
        //必须有空的构造函数
    }

    /**
     * 实例化本类
     */
    public static BaseFragment getInstance(MiscDevice entity) {
        BaseFragment baseFragment = new MediaAnqiaoAmplifierFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read back in initData, or the device comes back null.
        bundle.putParcelable("misDevice", entity);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData and setEvent, because both use the adapter it creates.
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_anqiao_amplifiers, container, false);
        initView();
        initData();
        setEvent();
        return mDataBinding.getRoot();
    }

    private void setEvent() {
        // All four buttons share this fragment's onClick, which tells them apart by view id.
        ViewUtils.setOnClickListener(this, mDataBinding.ivSwitchOn, mDataBinding.ivVoiceClose, mDataBinding.ivSongVolumeAdd, mDataBinding.ivSongVolumeReduce);
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mDataBinding.recyclerView.setLayoutManager(manager);
        mDataBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs the highlight pass first with the real state, so on IDLE the selection and
                // realignment are done before the selected position is read below.
                onScrolled(recyclerView, newState);
                LogUtils.d(TAG, "newState =" + newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //拖拽
                    LogUtils.d(TAG, "newState = SCROLL_STATE_DRAGGING" + newState);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //空闲状态,开启指令
                    if (mRcuMediaAdapter.getItemCount() == 0)
                        return;
                    // position is captured by the callback, so the selection re-applied on success
                    // is the one taken when scrolling stopped.
                    int position = mRcuMediaAdapter.getSelectedPosition();
                    final KeyInfo keyInfo = mRcuMediaAdapter.getItem(position);
                    // The dialog stays up until done() runs, whether the send succeeded or failed.
                    showDialog();
                    doSwitchMis(mMiscDevice, keyInfo, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                        @Override
                        public void done(HttpResponseEntity<HashMap> entity) {
                            dismissDialog();
                            if (entity.isSuccess()) {
                                mRcuMediaAdapter.setSelectedPosition(position);
                                LogUtils.d(TAG, "selectedPosition " + position);
                            } else {
                                // On failure only the error is shown; the selection set by the
                                // scroll pass stays as it is.
                                showSnake(entity.getErrorMessage(getContext()));
                            }
                        }
                    });
                } else {
                    //滑后状态
                    LogUtils.d(TAG, "newState = SCROLL_STATE_SETTLING2");
                }
            }

            // Marks selected the child whose vertical span strictly contains centerHeight,
            // converted from dip to pixels. For example, with centerHeight 120, a child at y=100
            // with height 50 spans 100 to 150 and is chosen; a child starting exactly at y=120 is
            // not.
            private void onScrolled(RecyclerView recyclerView, int newState) {
                int childCount = manager.getChildCount();
                int centerHeight = DisplayUtil.dip2px(getContext(), getResources().getInteger(R.integer.recycler_wheel_height));
                for (int i = 0; i < childCount; i++) {
                    View view = manager.getChildAt(i);
                    if (view == null)
                        continue;
                    int viewY = (int) view.getY();
                    if (viewY < centerHeight && (view.getHeight() + viewY > centerHeight)) {
                        // Relies on each row's tag holding its Integer adapter position.
                        int position = (int) view.getTag();
                        mRcuMediaAdapter.getItem(position);
                        mRcuMediaAdapter.setSelectedPosition(position);
                        view.setSelected(true);
                    } else {
                        view.setSelected(false);
                    }
                }
                // Only on IDLE: scrolls so the item two places before the selection sits at the
                // top. For selection 5, item 3 goes to the top, leaving item 5 as the third
                // visible row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //位置修复
                    int position = mRcuMediaAdapter.getSelectedPosition();
                    position = position - 2;
                    manager.scrollToPositionWithOffset(position, 0);
                    mRcuMediaAdapter.notifyDataSetChanged();
                }
            }

            // Passes -1, which matches no scroll state, so continuous scrolling only updates the
            // highlight and never triggers the realignment.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onScrolled(recyclerView, -1);
            }
        });
    }

    private void initView() {
        // Starts empty; initData fills it when the device yields a non-empty list.
        mRcuMediaAdapter = new MediaScrollerAdapter(getContext(), new ArrayList<KeyInfo>());
        mDataBinding.recyclerView.setNestedScrollingEnabled(false);
        mDataBinding.recyclerView.setAdapter(mRcuMediaAdapter);
    }

    private void initData() {
        mMiscDevice = getArguments().getParcelable("misDevice");
        if (mMiscDevice != null) {
            List<KeyInfo> list = mMiscDevice.getAmplifier2List(mBaseActivity, false);
            // An empty or missing list leaves the adapter empty, and the IDLE branch then returns
            // before sending anything.
            if (!CommonUtils.isListEmpty(list))
                mRcuMediaAdapter.replaceAll(list);
        }

    }

    /**
     * A fast double click is dropped, so a repeated tap does not send the same key twice.
     */
    @Override
    public void onClick(View v) {
        //防止误触发部份指令
        if (mMiscDevice == null || CommonUtils.isFastDoubleClick())
            return;
        switch (v.getId()) {
            case R.id.iv_switch_on:
                //开关
                v.setSelected(!v.isSelected());
                doSwitchMis(mMiscDevice, mMiscDevice.getSwitch(v.isSelected(), getActivity()), null);
                break;
            case R.id.iv_voice_close:
                //静音
                v.setSelected(!v.isSelected());
                doSwitchMis(mMiscDevice, mMiscDevice.getMute(v.isSelected(), getActivity()), null);
                break;
            case R.id.iv_song_volume_add:
                //音量+
                doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierVOL_UP(getActivity()), null);
                break;
            case R.id.iv_song_volume_reduce:
                //音量-
                doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierVOL_DOWN(getActivity()), null);
                break;
            default:
                LogUtils.d(TAG, "default");
                break;
        }
    }


    /**
     * A null keyInfo does nothing: no vibration and no request. The boolean passed to changeSwitch
     * is always true. With a null listener, the result is reported by the built-in snackbar
     * handler; otherwise the caller's listener gets it and shows its own feedback.
     */
    private void doSwitchMis(MiscDevice miscDevice, KeyInfo keyInfo, OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> listener) {
        Boolean aBoolean = true;
        if (keyInfo != null) {
            performVibrate();
            LogUtils.d(TAG, "keyInfo = " + keyInfo.getName() + keyInfo.getIdent());
            boolean isCloud = CommonUtils.isCloud(getContext());
            if (listener == null) {
                MiscController.changeSwitch(getContext(), isCloud, miscDevice, keyInfo, aBoolean, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity httpResponseEntity) {
                        if (httpResponseEntity != null && httpResponseEntity.isSuccess()) {
                            showSnake(R.string.operation_success);
                        } else {
                            // Error codes at or below -100001 get the TCP network I/O message.
                            // Other failures show the response's own message, and a null response
                            // shows the generic failure text.
                            if (httpResponseEntity != null && httpResponseEntity.getErrorCode() <= -100001) {
                                showSnake(R.string.tcp_network_io_error);
                            } else if (httpResponseEntity != null) {
                                showSnake(httpResponseEntity.getErrorMessage(getContext()));
                            } else {
                                showSnake(R.string.operation_fail);
                            }
                        }
                    }
                });
            } else {
                MiscController.changeSwitch(getContext(), isCloud, miscDevice, keyInfo, aBoolean, listener);
            }
        }
    }
}
