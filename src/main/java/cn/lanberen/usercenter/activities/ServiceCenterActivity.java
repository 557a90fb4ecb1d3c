/*
 * Loads the whole article list from the cloud, keeps it in mArticles and shows only its first
 * COMMON_COUNT items until the more-help row is tapped, which swaps in the full list and hides the
 * row. The load view covers the page while loading, and its reload listener repeats the same call
 * after a failure. Tapping an item shows its title and HTML content in a dialog; the other rows
 * start the feedback page or the dialer.
 */
package cn.lanberen.usercenter.activities;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.usercenter.R;
import cn.lanberen.usercenter.base.BaseActivity;
import cn.lanberen.usercenter.databinding.ActivityServiceCenterBinding;
import cn.lanberen.usercenter.entities.ServiceCenterEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Service centre: the help articles of the cloud (function getServiceCenterList), the first few
 * as common problems and all of them after "more help"; an article opens in a dialog. Below,
 * consultation and feedback open the feedback page and the phone button the dialer.
 */
public class ServiceCenterActivity extends BaseActivity {

    /** How many articles the list shows before "more help". */
    private static final int COMMON_COUNT = 5;

    private ActivityServiceCenterBinding mBinding;
    private DefaultDataBindingAdapter<ServiceCenterEntity> mAdapter;
    private List<ServiceCenterEntity> mArticles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_service_center);
        initAppBarLayout();
        setTitle("服务中心");
        // The adapter starts with an empty list and is filled only by loadArticles, so an item
        // click always refers to an article already loaded.
        mAdapter = new DefaultDataBindingAdapter<ServiceCenterEntity>(this, R.layout.item_service_center,
                new ArrayList<ServiceCenterEntity>()) {
        };
        mAdapter.setOnItemClickListener(new BaseAdapter1.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                ServiceCenterEntity article = mAdapter.getItem(position);
                new AlertDialog.Builder(getContext())
                        .setTitle(article.getTitle())
                        .setMessage(article.getHtmlContent())
                        .setPositiveButton("知道了", null)
                        .show();
            }
        });
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        mBinding.recyclerView.setAdapter(mAdapter);
        mBinding.rlyMoreHelp.setOnClickListener(this);
        mBinding.llConsultation.setOnClickListener(this);
        mBinding.llFeedback.setOnClickListener(this);
        mBinding.llPhoneCall.setOnClickListener(this);
        mBinding.loadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void onReloadData() {
                loadArticles();
            }
        });
        mBinding.loadView.startLoading();
        loadArticles();
    }

    private void loadArticles() {
        LeanCloudUtils.callFunctionInBackground("getServiceCenterList", new HashMap<String, Object>(),
                new FunctionCallback<AVBaseInfo<List<ServiceCenterEntity>>>() {
                    @Override
                    public void done(AVBaseInfo<List<ServiceCenterEntity>> info, AVException e) {
                        // The callback can arrive after the page has been closed; updating the
                        // adapter and views is then skipped.
                        if (isDestroyed()) {
                            return;
                        }
                        if (info != null && info.isSuccess()) {
                            mArticles = info.getResult();
                            // Example: 8 articles give a list of items 0 to 4 and a visible
                            // more-help row; 3 articles give all 3, since min(5, 3) is 3, and the
                            // row is hidden.
                            mAdapter.replaceAll(mArticles.subList(0, Math.min(COMMON_COUNT, mArticles.size())));
                            mBinding.rlyMoreHelp.setVisibility(mArticles.size() > COMMON_COUNT ? View.VISIBLE : View.GONE);
                            mBinding.loadView.loadComplete(1, "");
                        } else {
                            // On failure the list and adapter are left as they were, and the load
                            // view shows the error text taken from the reply or the exception.
                            mBinding.loadView.loadComplete(2, LeanCloudUtils.getErrorMessage(getContext(), info, e));
                        }
                    }
                });
    }

    @Override
    public boolean onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.rly_more_help) {
            // mArticles holds the last successful result, so the full list replaces the first
            // five; the row hides itself because nothing more is left to show.
            mAdapter.replaceAll(mArticles);
            view.setVisibility(View.GONE);
        } else if (id == R.id.ll_consultation || id == R.id.ll_feedback) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else if (id == R.id.ll_phone_call) {
            // ACTION_DIAL opens the dialer rather than placing a call, so no call permission is
            // needed.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:")));
        } else {
            return false;
        }
        return true;
    }
}
