/*
 * A fragment for a song amplifier that combines button commands with a scroll wheel of keys.
 * Twelve views send a fixed key each: mic and music volume, input, mute and six U presets. The
 * wheel lists the device's amplifier F keys, marks the row crossing the marker line while
 * scrolling, and sends that row's key once scrolling stops. initView, initData and setEvent must
 * run in that order, because data loading needs the adapter and the wheel needs the loaded keys.
 * Every send goes through doSwitchMis, which forwards to MiscController.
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
import cn.lanberen.rcuclient.databinding.FragmentMediaSongAmplifiersBinding;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaSongAmplifierFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = MediaSongAmplifierFragment.class.getSimpleName();
    private FragmentMediaSongAmplifiersBinding mDataBinding;
    /**
     * Read by both the scroll listener and the request callback; it owns the key list and the
     * selected position.
     */
    private MediaScrollerAdapter mRcuMediaAdapter;
    private MiscDevice mMiscDevice;

    public static BaseFragment getInstance(MiscDevice entity) {
        BaseFragment baseFragment = new MediaSongAmplifierFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("misDevice", entity);
        baseFragment.setArguments(bundle);

        return baseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_song_amplifiers, container, false);
        // initView builds the adapter before initData calls replaceAll on it.
        initView();
        initData();
        setEvent();
        return mDataBinding.getRoot();
    }

    private void setEvent() {
        // Registers twelve views with this fragment's onClick. An id without a matching case only
        // reaches the default log line.
        ViewUtils.setOnClickListener(this, mDataBinding.rlyU01,
                mDataBinding.rlyU02,
                mDataBinding.rlyU03,
                mDataBinding.rlyU04,
                mDataBinding.rlyU05,
                mDataBinding.rlyU06,
                mDataBinding.ivMicAdd,
                mDataBinding.ivMicReduce,
                mDataBinding.ivSongVolumeAdd,
                mDataBinding.ivSongVolumeReduce,
                mDataBinding.rlySongMute,
                mDataBinding.tvInput);

        // Final so the anonymous scroll listener can read the visible children through it.
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mDataBinding.recyclerView.setLayoutManager(manager);
        mDataBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs the marking pass before reading the selection, so the key sent below is the
                // one under the marker when the scroll settles.
                onScrolled(recyclerView, newState);

                LogUtils.d(TAG, "newState =" + newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LogUtils.d(TAG, "newState = SCROLL_STATE_DRAGGING" + newState);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止滑动，触发点击事件
                    // An empty wheel sends nothing, which is the case when initData found no F
                    // keys.
                    if (mRcuMediaAdapter.getItemCount() == 0) {
                        return;
                    }
                    final int selectedPosition = mRcuMediaAdapter.getSelectedPosition();
                    final KeyInfo keyInfo = mRcuMediaAdapter.getItem(selectedPosition);

                    // Paired with dismissDialog in the callback, which runs whatever the result.
                    showDialog();
                    doSwitchMis(mMiscDevice, keyInfo, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {

                        @Override
                        public void done(HttpResponseEntity<HashMap> entity) {

                            dismissDialog();

                            if (entity.isSuccess()) {
                                // On success the selection captured at IDLE is restored, in case
                                // later scroll events changed it before the reply.
                                mRcuMediaAdapter.setSelectedPosition(selectedPosition);
                                LogUtils.d(TAG, "selectedPosition " + selectedPosition);
                            } else {
                                showSnake(entity.getErrorMessage(getContext()));
                            }
                        }
                    });
                } else {
                    LogUtils.d(TAG, "newState = SCROLL_STATE_SETTLING2");
                }
            }

            // Converts recycler_wheel_height from dp to px and treats it as a horizontal line. A
            // child whose top is above and bottom below the line becomes selected. Example: line
            // at 120 px, child at y=90 with height 50 spans 90 to 140, so it is selected; a child
            // at y=140 is not.
            private void onScrolled(RecyclerView recyclerView, int newState) {

                int count = manager.getChildCount();

                int height = DisplayUtil.dip2px(getContext(), getResources().getInteger(R.integer.recycler_wheel_height));

                for (int i = 0; i < count; i++) {
                    View child = manager.getChildAt(i);

                    if (child == null) {
                        continue;
                    }

                    int y = (int) child.getY();

                    // 处于中间位置
                    if (y < height && child.getHeight() + y > height) {
                        // Requires the row tag to hold its Integer adapter position; any other tag
                        // fails the cast.
                        int position = (int) child.getTag();
                        KeyInfo keyInfo = mRcuMediaAdapter.getItem(position);

                        // The last qualifying child in the loop decides the final selection.
                        mRcuMediaAdapter.setSelectedPosition(position);
                        child.setSelected(true);
                    } else {
                        child.setSelected(false);
                    }
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Scrolls so the row two before the selection sits at the top. For a selection
                    // of 4, row 2 is placed at offset 0 and row 4 appears third.
                    int selectedPosition = mRcuMediaAdapter.getSelectedPosition() - 2;
                    manager.scrollToPositionWithOffset(selectedPosition, 0);
                    // Forces a rebind of all rows so each reflects whether it is now the selected
                    // one.
                    mRcuMediaAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The -1 state never equals IDLE, so scrolling in progress updates the marks
                // without snapping.
                onScrolled(recyclerView, -1);
            }
        });
    }

    private void initView() {
        mRcuMediaAdapter = new MediaScrollerAdapter(getContext(), new ArrayList<KeyInfo>());
        mDataBinding.recyclerView.setNestedScrollingEnabled(false);
        mDataBinding.recyclerView.setAdapter(mRcuMediaAdapter);
    }

    private void initData() {
        // The same "misDevice" key that getInstance writes.
        mMiscDevice = getArguments().getParcelable("misDevice");

        if (mMiscDevice != null) {
            List<KeyInfo> amplifierFList = mMiscDevice.getAmplifierFList(mBaseActivity, false);
            // Only a non-empty list replaces the adapter contents; otherwise the wheel stays empty
            // and the IDLE handler returns early.
            if (!CommonUtils.isListEmpty(amplifierFList)) {
                mRcuMediaAdapter.replaceAll(amplifierFList);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores taps when there is no device or when CommonUtils.isFastDoubleClick() flags a
        // repeat.
        if (mMiscDevice != null && !CommonUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.iv_mic_add:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierMIC_UP(getActivity()), null);
                    break;
                case R.id.iv_mic_reduce:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierMIC_DOWN(getActivity()), null);
                    break;
                case R.id.iv_song_volume_add:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierMUSIC_UP(getActivity()), null);
                    break;
                case R.id.iv_song_volume_reduce:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierMUSIC_DOWN(getActivity()), null);
                    break;

                case R.id.tv_input:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierINPUT(getActivity()), null);
                    break;
                case R.id.rly_song_mute:
                    doSwitchMis(mMiscDevice, mMiscDevice.getTVMute(getActivity()), null);
                    break;

                case R.id.rly_U01:
                    // U01 is the only preset getter here that takes the extra boolean argument,
                    // passed as true.
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierU01(getActivity(), true), null);
                    break;

                case R.id.rly_U02:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierU02(getActivity()), null);
                    break;

                case R.id.rly_U03:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierU03(getActivity()), null);
                    break;

                case R.id.rly_U04:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierU04(getActivity()), null);
                    break;
                case R.id.rly_U05:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierU05(getActivity()), null);
                    break;
                case R.id.rly_U06:
                    doSwitchMis(mMiscDevice, mMiscDevice.getAmplifierU06(getActivity()), null);
                    break;
                default:
                    LogUtils.d(TAG, "default");
                    break;
            }
        }
    }

    /**
     * Skips everything when keyInfo is null, for instance when the device returns no key for a
     * button. Otherwise it vibrates, logs and chooses cloud or direct delivery. Buttons pass null
     * and get the default snackbar callback, while the wheel passes its own listener.
     */
    private void doSwitchMis(MiscDevice device, KeyInfo keyInfo, OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> listener) {

        // Always true, and forwarded unchanged to changeSwitch.
        boolean isSendMsgOnMainThread = true;

        if (keyInfo != null) {
            performVibrate();
            LogUtils.d(TAG, "keyInfo = " + keyInfo.getName() + keyInfo.getIdent());
            boolean cloud = CommonUtils.isCloud(getContext());
            if (listener == null) {

                MiscController.changeSwitch(getContext(), cloud, device, keyInfo, isSendMsgOnMainThread, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity entity) {
                        // Success shows operation_success. An error code at or below -100001, e.g.
                        // -100010, shows the TCP I/O message. Any other code, e.g. -1, shows the
                        // entity's message. A null entity shows operation_fail.
                        if (entity != null && entity.isSuccess()) {
                            showSnake(R.string.operation_success);
                        } else if (entity != null && entity.getErrorCode() <= -100001) {
                            showSnake(R.string.tcp_network_io_error);
                        } else if (entity != null) {
                            showSnake(entity.getErrorMessage(getContext()));
                        } else {
                            showSnake(R.string.operation_fail);
                        }
                    }
                });
            } else {
                // With a caller listener, that listener alone handles the result; no snackbar is
                // shown here.
                MiscController.changeSwitch(getContext(), cloud, device, keyInfo, isSendMsgOnMainThread, listener);

            }
        }
    }
}
