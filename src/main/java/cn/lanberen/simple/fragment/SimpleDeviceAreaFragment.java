/*
 * Lists the areas that hold devices of one type as a two-column grid, and tapping an area opens
 * SimpleDeviceDetailActivity for that type and area. getInstance stores the type and a title.
 * onCreateView inflates the binding and, in initView, reads those arguments and creates the
 * adapter. It then starts the first load through onReloadData, which asks FloorAreaController for
 * the areas of mType. setEvent wires item clicks, the load view's reload action and
 * pull-to-refresh, and both of those last two lead back into onReloadData.
 */
package cn.lanberen.simple.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.DividerItemDecoration;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.DisplayUtil;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.controller.FloorAreaController;
import cn.lanberen.rcuclient.databinding.FragmentSimpleDeviceAreaBinding;
import cn.lanberen.rcuclient.entities.AreaEntity;
import cn.lanberen.rcuclient.entities.AreaRCUInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.activities.SimpleDeviceDetailActivity;
import cn.lanberen.simple.adapter.SimpleAreaAdapter;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 空间控制
 */
public class SimpleDeviceAreaFragment extends BaseFragment implements LoadView.OnReloadListener,
        SwipyRefreshLayout.OnRefreshListener {
    private static final String TAG = "SimpleDeviceAreaFragment";

    /**
     * Created empty in initView; its contents are replaced after each successful response.
     */
    private SimpleAreaAdapter mAreaAdapter;
    private FragmentSimpleDeviceAreaBinding mBinding;

    private String mType;
    /**
     * Not used as the toolbar title, which is fixed in initView; it is only forwarded to the
     * detail activity on item click.
     */
    private String mTitleName;

    /**
     * The bundle keys must match the ones initView reads.
     */
    public static SimpleDeviceAreaFragment getInstance(String deviceType, String title) {
        SimpleDeviceAreaFragment baseFragment = new SimpleDeviceAreaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_device_type", deviceType);
        bundle.putString("key_title", title);
        baseFragment.setArguments(bundle);
        return baseFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_simple_device_area, container, false);
        initAppBarLayout(mBinding.getRoot());

        initView();
        // This runs after initView, because the request needs mType and its callback fills
        // mAreaAdapter.
        onReloadData();
        setEvent();
        return mBinding.getRoot();
    }

    private void initView() {

        mType = getArguments().getString("key_device_type");
        setTitle("空间");
        mTitleName = getArguments().getString("key_title");

        mAreaAdapter = new SimpleAreaAdapter(getContext(), new ArrayList<>());
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mBinding.recyclerView.setAdapter(mAreaAdapter);
        // The 10 dp spacing is converted to pixels for the current screen, and the divider colour
        // is transparent.
        mBinding.recyclerView.addItemDecoration(new DividerItemDecoration(2,
                getResources().getColor(cn.lanberen.jpush.R.color.transparent), DisplayUtil.dip2px(getContext(), 10), 0, 0));

    }

    public void setEvent() {

        mBinding.loadView.setOnReloadListener(this);
        mAreaAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // The clicked position is looked up in the adapter's current data; its area name
                // is passed on with the type and the title from the arguments.
                AreaEntity item = mAreaAdapter.getItem(position);
                String areaName = item.getName();
                LogUtils.d(TAG, "areaName = " + areaName);

                SimpleDeviceDetailActivity.startActivity(getContext(), mType, areaName, mTitleName);
            }
        });

        mBinding.refreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onReloadData() {

        // The request is asynchronous and also receives the CommonUtils.isCloud flag for the
        // current context; the result arrives in done.
        FloorAreaController.getAreaForDeviceType(getContext(), CommonUtils.isCloud(getContext()), mType, new
                OkHttpUtils.OkHttpCallback<HttpResponseEntity<AreaRCUInfo>>() {

                    @Override
                    public void done(HttpResponseEntity<AreaRCUInfo> entity) {
                        // The response can arrive after the host activity or its fragment manager
                        // is gone; in that case no view is touched.
                        if (mBaseActivity == null || mBaseActivity.getSupportFragmentManager().isDestroyed()) {
                            return;
                        }
                        // Past the guard, the refresh indicator is stopped whether the request
                        // succeeded or failed.
                        mBinding.refreshLayout.setRefreshing(false);
                        if (entity != null && entity.isSuccess()) {
                            //刷新数据
                            AreaRCUInfo areaRCUInfo = entity.getResult();
                            // Clearing before adding makes a refresh replace the list instead of
                            // appending to it. A success with a null result therefore leaves the
                            // grid empty.
                            mAreaAdapter.clear();
                            if (areaRCUInfo != null) {
                                List<AreaEntity> areas = areaRCUInfo.getAreaEntity();
                                mAreaAdapter.addAll(areas);

                            }
                            // Both a null result and an empty area list end here with the "no
                            // related areas" message.
                            if (mAreaAdapter.getItemCount() == 0) {
                                mBinding.loadView.loadComplete(2, "暂无设备的相关区域");
                            } else {
                                mBinding.loadView.loadComplete(1, "");
                            }
                        } else {
                            // On failure the adapter is not cleared, so areas from an earlier load
                            // stay in the grid under the error state.
                            mBinding.loadView.loadComplete(2,
                                    entity.getErrorMessage(getContext()));
                        }
                    }

                });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Only a pull from the top reloads; other directions are ignored.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            onReloadData();
        }
    }
}
