/*
 * Looks up the user's curtain gateway, loads the motors of the first gateway returned, and lists
 * them with open, stop and close actions. getCurtainGW stores that gateway's serial in mDeviceSn
 * and chains into getCurtainInfo, which saves the result and calls bindViewAndData to build the
 * adapter. Each motor button calls ctlCurtainCmd, which sends its command using the saved serial,
 * so the controls only work after the gateway lookup has succeeded. The cloud flag from
 * CommonUtils.isCloud is passed to every request. Failures end in loadComplete(2, message), and a
 * successful info load ends in loadComplete(1, "").
 */
package cn.lanberen.rcuclient.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.OkHttpUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.adapter.CurtainGWAdapter;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.controller.CurtainController;
import cn.lanberen.rcuclient.entities.CurtainInfoEntity;
import cn.lanberen.rcuclient.entities.CurtainMotorEntity;
import cn.lanberen.rcuclient.entities.CurtainRCUInfo;
import cn.lanberen.rcuclient.entities.GateWayEntity;
import cn.lanberen.rcuclient.entities.GateWayInfo;
import cn.lanberen.rcuclient.utils.CommonUtils;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.List;

/**
 * 窗帘网关查询
 */
public class CurtainGWActivity extends BaseActivity {
    @BindView(id = R.id.load_view)
    private LoadView mLoadView;
    @BindView(id = R.id.refresh_layout)
    private SwipyRefreshLayout mRefreshLayout;
    @BindView(id = R.id.recycler_view)
    private RecyclerView mRecyclerView;
    /**
     * Rebuilt on every successful info load, so item clicks always read from the newest list.
     */
    private CurtainGWAdapter mCurtainGWAdapter;
    /**
     * Gateway info from the last successful getCurtainInfo response; bindViewAndData reads its
     * curtain list.
     */
    private CurtainInfoEntity mCurtainInfo;
    /**
     * Serial of the first gateway found, reused as the target of every motor command.
     */
    private String mDeviceSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curtain_gateway);
        initAppBarLayout();
        initView();
        setEvent();
        // The initial load uses the same entry point as the reload button and pull-to-refresh.
        getCurtainGW();
    }

    private void setEvent() {
        mLoadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                getCurtainGW();
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // Only a pull from the top refetches; a bottom pull starts no request.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    getCurtainGW();
                }
            }
        });
    }

    private void initView() {
        setTitle("窗帘网关");
        // A GridLayoutManager with a span of 1 lays the motors out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }

    /**
     * 获取当前用户的网关设备
     */
    public void getCurtainGW() {
        CurtainController.getCurtainGWCgi(CommonUtils.isCloud(getContext()), new OkHttpUtils.OkHttpCallback<HttpResponseEntity<GateWayInfo>>() {
            @Override
            public void done(HttpResponseEntity<GateWayInfo> httpResponseEntity) {
                // The refresh spinner is stopped on every response, before the result is checked.
                mRefreshLayout.setRefreshing(false);
                if (httpResponseEntity != null && httpResponseEntity.isSuccess()) {
                    ArrayList<GateWayEntity> gateways = httpResponseEntity.getResult().getGateways();
                    if (gateways != null && !gateways.isEmpty()) {
                        // Only the first gateway is used: with three gateways returned, only the
                        // motors of the one at index 0 are fetched and shown.
                        mDeviceSn = gateways.get(0).getDeviceSn();
                        getCurtainInfo(CommonUtils.isCloud(getContext()), mDeviceSn);
                    } else {
                        // A successful response that lists no gateways is treated as an empty
                        // state and shows the "no gateway, please configure one" message.
                        mLoadView.loadComplete(2, "暂无窗帘网关,如有网关请先进行配置");
                    }
                } else {
                    mLoadView.loadComplete(2, httpResponseEntity.getErrorMessage(getContext()));
                }
            }
        });
    }

    /**
     * 根据网关id获取窗帘信息
     * @param isCloud 是否走云端
     * @param deviceSn 网关序列号
     */
    public void getCurtainInfo(boolean isCloud, String deviceSn) {
        CurtainController.getCurtainInfoCgi(getContext(), isCloud, deviceSn, new OkHttpUtils.OkHttpCallback<HttpResponseEntity<CurtainRCUInfo>>() {
            @Override
            public void done(HttpResponseEntity<CurtainRCUInfo> httpResponseEntity) {
                if (httpResponseEntity != null && httpResponseEntity.isSuccess()) {
                    // The info is saved before binding, because bindViewAndData reads mCurtainInfo
                    // rather than taking a parameter.
                    mCurtainInfo = httpResponseEntity.getResult().getGwInfo();
                    bindViewAndData();
                    mLoadView.loadComplete(1, "");
                } else {
                    mLoadView.loadComplete(2, httpResponseEntity.getErrorMessage(getContext()));
                }
            }
        });
    }

    private void bindViewAndData() {
        if (mCurtainInfo != null) {
            final List<CurtainMotorEntity> curtainMotors = mCurtainInfo.getCurtains();
            if (curtainMotors != null && !curtainMotors.isEmpty()) {
                // Each load replaces the previous adapter, and the click listener is attached to
                // the new one.
                mCurtainGWAdapter = new CurtainGWAdapter(getContext(), curtainMotors);
                mRecyclerView.setAdapter(mCurtainGWAdapter);
                mCurtainGWAdapter.setOnItemClickListener(new CurtainGWAdapter.OnItemClickListener() {
                    @Override
                    public void onClickOpenView(ViewHolder holder, int position) {
                        CurtainMotorEntity curtainMotorEntity = mCurtainGWAdapter.getItem(position);
                        // Open sends arg 100 together with "open"; stop sends 50 with "stop" and
                        // close sends 0 with "close". The values pass unchanged through
                        // ctlCurtainCmd to CurtainController.
                        ctlCurtainCmd(100, curtainMotorEntity.getAddr(), "open");
                    }

                    @Override
                    public void onClickStopView(ViewHolder holder, int position) {
                        CurtainMotorEntity curtainMotor = mCurtainGWAdapter.getItem(position);
                        ctlCurtainCmd(50, curtainMotor.getAddr(), "stop");
                    }

                    @Override
                    public void onClickCloseView(ViewHolder holder, int position) {
                        CurtainMotorEntity curtainRCU = mCurtainGWAdapter.getItem(position);
                        ctlCurtainCmd(0, curtainRCU.getAddr(), "close");
                    }
                });
            } else {
                // An empty motor list only shows a toast; the caller still marks the load complete
                // afterwards.
                showToast("暂无电机信息");
            }
        }
    }

    /**
     * Sends one motor command to the gateway in mDeviceSn and reports the outcome only as a toast;
     * the list is not reloaded afterwards.
     */
    private void ctlCurtainCmd(int arg, String addr, String exeStatus) {
        CurtainController.ctrlCurtainMotor(getContext(), CommonUtils.isCloud(getContext()), mDeviceSn, addr, arg, exeStatus, new OkHttpUtils.OkHttpCallback<HttpResponseEntity>() {
            @Override
            public void done(HttpResponseEntity entity) {
                if (entity != null && entity.isSuccess()) {
                    showToast(R.string.operation_success);
                } else {
                    showToast(entity.getErrorMessage(getContext()));
                }
            }
        });
    }
}
