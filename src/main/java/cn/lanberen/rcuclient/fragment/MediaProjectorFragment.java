/*
 * A fragment that shows the device's projector keys as a vertical scroll wheel and sends whichever
 * key comes to rest on the wheel's marker line. initView creates the adapter, and initData fills
 * it from the MiscDevice passed through getInstance. setEvent installs the layout manager and a
 * scroll listener. While scrolling, the listener marks the row that crosses the marker line as
 * selected. When scrolling stops it snaps the list and sends that row's KeyInfo, with a progress
 * dialog, through MiscController.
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
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.MediaScrollerAdapter;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.MiscController;
import cn.lanberen.rcuclient.databinding.FragmentMediaProjectorBinding;
import cn.lanberen.rcuclient.entities.KeyInfo;
import cn.lanberen.rcuclient.entities.MiscDevice;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MediaProjectorFragment extends BaseFragment {
    public static final String TAG = MediaProjectorFragment.class.getSimpleName();
    private FragmentMediaProjectorBinding mDataBinding;
    /**
     * Shared between the scroll listener and the request callback; it holds both the key list and
     * the currently selected position.
     */
    private MediaScrollerAdapter mRcuMediaAdapter;
    private MiscDevice mMiscDevice;

    public static BaseFragment getInstance(MiscDevice entity) {
        BaseFragment baseFragment = new MediaProjectorFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("misDevice", entity);
        baseFragment.setArguments(bundle);

        return baseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_projector, container, false);
        // initView must precede initData, because initData calls replaceAll on the adapter that
        // initView creates.
        initView();
        initData();
        setEvent();
        return mDataBinding.getRoot();
    }

    private void setEvent() {

        // Kept final so the anonymous listener can walk its visible children.
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mDataBinding.recyclerView.setLayoutManager(manager);
        mDataBinding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Selection is recomputed first, so the getSelectedPosition read below names the
                // row under the marker at the moment scrolling ends.
                onScrolled(recyclerView, newState);

                LogUtils.d(TAG, "newState =" + newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LogUtils.d(TAG, "newState = SCROLL_STATE_DRAGGING" + newState);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 停止滑动，触发点击事件
                    // With no keys there is nothing to send, so the request and dialog are
                    // skipped.
                    if (mRcuMediaAdapter.getItemCount() == 0) {
                        return;
                    }
                    final int selectedPosition = mRcuMediaAdapter.getSelectedPosition();
                    final KeyInfo keyInfo = mRcuMediaAdapter.getItem(selectedPosition);

                    // The dialog stays up until the callback's dismissDialog runs.
                    showDialog();
                    doSwitchMis(mMiscDevice, keyInfo, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {

                        @Override
                        public void done(HttpResponseEntity<HashMap> entity) {

                            dismissDialog();

                            if (entity.isSuccess()) {
                                // Re-applies the position captured when scrolling stopped, since
                                // later scroll events may have moved the adapter's selection
                                // meanwhile.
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

            // height is the integer resource recycler_wheel_height converted from dp to px, and it
            // acts as the marker line. A child is selected when its top is above the line and its
            // bottom is below it. For example, with height 100, a child at y=80 and 40 tall spans
            // 80 to 120 and is selected, while one at y=100 is not, because 100 < 100 fails.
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
                        // Each row's tag must be an Integer adapter position; any other tag type
                        // makes this cast throw.
                        int position = (int) child.getTag();
                        KeyInfo keyInfo = mRcuMediaAdapter.getItem(position);

                        // If several rows qualify, the last one in child order wins.
                        mRcuMediaAdapter.setSelectedPosition(position);
                        child.setSelected(true);
                    } else {
                        child.setSelected(false);
                    }
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Pins the row two above the selection to the top edge. With selection 7, row
                    // 5 goes to the top, leaving 7 as the third visible row.
                    int selectedPosition = mRcuMediaAdapter.getSelectedPosition() - 2;
                    manager.scrollToPositionWithOffset(selectedPosition, 0);
                    // Rebinds every row so their drawn state follows the new selection.
                    mRcuMediaAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Passing -1 means live scroll events only update the marking; the snap runs only
                // from onScrollStateChanged with IDLE.
                onScrolled(recyclerView, -1);
            }
        });
    }

    private void initView() {
        mRcuMediaAdapter = new MediaScrollerAdapter(getContext(), new ArrayList<KeyInfo>());
        mDataBinding.recyclerView.setNestedScrollingEnabled(false);
        mDataBinding.recyclerView.setAdapter(mRcuMediaAdapter);
    }

    /**
     * Unlike the song fragment, replaceAll is called even when the returned list is empty.
     */
    private void initData() {
        mMiscDevice = getArguments().getParcelable("misDevice");
        if (mMiscDevice != null) {
            List<KeyInfo> amplifierFList = mMiscDevice.getProjectorKeyInfoList(mBaseActivity, false);
            mRcuMediaAdapter.replaceAll(amplifierFList);
        }
    }


    /**
     * In this fragment the only caller is the IDLE handler, which always supplies its own
     * listener, so the default snackbar branch is not reached from here.
     */
    private void doSwitchMis(MiscDevice device, KeyInfo keyInfo, OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>> listener) {

        boolean isSendMsgOnMainThread = true;

        if (keyInfo != null) {
            performVibrate();
            LogUtils.d(TAG, "keyInfo = " + keyInfo.getName() + keyInfo.getIdent());
            boolean cloud = CommonUtils.isCloud(getContext());
            if (listener == null) {

                MiscController.changeSwitch(getContext(), cloud, device, keyInfo, isSendMsgOnMainThread, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<HashMap>>() {
                    @Override
                    public void done(HttpResponseEntity entity) {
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
                MiscController.changeSwitch(getContext(), cloud, device, keyInfo, isSendMsgOnMainThread, listener);

            }
        }
    }
}
