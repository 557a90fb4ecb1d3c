/*
 * Runs a wizard that adds a device: the user enters an IP (step 1), then a username and password
 * (step 2), the Step3 page shows while a login runs, and the Step4 page reports success or
 * failure. Each page is a fragment swapped into one container. The binding's step value drives the
 * step indicator, and the login and result pages both count as step 3. The IP, username and
 * password are kept in fields so that a retry can repeat the login without asking again.
 */
package cn.lanberen.simple.activities;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.NetworkUtils;
import cn.lanberen.middlecontroller.entities.SystemInfo;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BgMusicBaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.LoginController;
import cn.lanberen.rcuclient.databinding.ActivityBgMusicAddRcuDeviceBinding;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.fragment.BgMusicAddRcuStep1Fragment;
import cn.lanberen.simple.fragment.BgMusicAddRcuStep2Fragment;
import cn.lanberen.simple.fragment.BgMusicAddRcuStep3Fragment;
import cn.lanberen.simple.fragment.BgMusicAddRcuStep4Fragment;

import java.util.List;

public class BgMusicNewAddRcuDeviceActivity extends BgMusicBaseActivity {
    private static final String TAG = "NewAddRcuDeviceActivity";
    private ActivityBgMusicAddRcuDeviceBinding mBinding;
    private BgMusicAddRcuStep1Fragment mAddRcuStep1Fragment;
    private BgMusicAddRcuStep2Fragment mAddRcuStep2Fragment;
    private BgMusicAddRcuStep3Fragment mAddRcuStep3Fragment;
    private BgMusicAddRcuStep4Fragment mAddRcuStep4Fragment;
    private String mUserName;
    private String mPwd;
    private String mIp;

    /**
     * The step is read by initView, and any value above zero makes it read the "system_info"
     * extra, which only the overload below supplies.
     */
    public static void startActivityForResult(Activity context, int step, int requestCode) {
        Intent intent = new Intent(context, BgMusicNewAddRcuDeviceActivity.class);
        intent.putExtra("position", step);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity context, int step, SystemInfo info, int requestCode) {
        Intent intent = new Intent(context, BgMusicNewAddRcuDeviceActivity.class);
        intent.putExtra("position", step);
        intent.putExtra("system_info", info);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_bg_music_add_rcu_device);
        initAppBarLayout();
        initView();
    }

    private void initView() {
        setTitle(R.string.add_device);
        // With no intent or no extra, pos stays 0 and the wizard opens at step 1. A positive value
        // skips IP entry and takes mIp from the SystemInfo host IP instead.
        int pos = 0;
        if (getIntent() != null) {
            pos = getIntent().getIntExtra("position", 0);
        }
        if (pos > 0) {
            final SystemInfo mSystemInfo = getIntent().getParcelableExtra("system_info");
            mIp = mSystemInfo.getHostIP();
            if (mAddRcuStep2Fragment == null) mAddRcuStep2Fragment = new BgMusicAddRcuStep2Fragment();
            mBinding.setStep(2);
            // Like step 1 below, this first page is not put on the back stack.
            replaceFragment(mAddRcuStep2Fragment, false);
        } else {
            mBinding.setStep(1);
            if (mAddRcuStep1Fragment == null) mAddRcuStep1Fragment = new BgMusicAddRcuStep1Fragment();
            replaceFragment(mAddRcuStep1Fragment, false);
        }
    }

    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    /**
     * With isBack true the entry is named after the fragment's simple class name, and the btn_back
     * branch looks up that name. commitAllowingStateLoss lets the swap happen even after the
     * activity state has been saved.
     */
    public void replaceFragment(Fragment fragment, boolean isBack) {
        if (isBack) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fly_container, fragment).addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fly_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                mIp = mAddRcuStep1Fragment.getIp();
                LogUtils.d(TAG, "mip=" + mIp);
                if (TextUtils.isEmpty(mIp)) {
                    showToast("请先填写IP");
                } else {
                    boolean isExist = false;
                    List<RcuDeviceEntity> localRcuDeviceData = DeviceCacheController.getLocalRcuDeviceData();
                    if (!CommonUtils.isListEmpty(localRcuDeviceData)) {
                        for (RcuDeviceEntity deviceEntity : localRcuDeviceData) {
                            if (TextUtils.equals(mIp, deviceEntity.getLocalHost())) {
                                isExist = true;
                                break;
                            }
                        }
                    }
                    if (isExist) {
                        showToast("中控已存在列表中");
                    } else {
                        changeFragmentStep2();
                    }
                }
                break;
            case R.id.btn_next_step3:
                mUserName = mAddRcuStep2Fragment.getUserName();
                mPwd = mAddRcuStep2Fragment.getPwd();
                if (TextUtils.isEmpty(mUserName)) {
                    showToast("请先填写用户名");
                } else if (TextUtils.isEmpty(mPwd)) {
                    showToast("请先填写密码");
                } else {
                    // Without WiFi no login is attempted and the result page opens directly in its
                    // failure state.
                    if (NetworkUtils.isWifiConnected(getContext())) {
                        // The login page is put on screen before the request starts, so the
                        // callback later replaces it with the result page.
                        changeFragmentStep3();
                        doLogin();
                    } else {
                        //未使用wifi连接，请连接wifi网络
                        changeFragmentStep4(false);
                    }
                }
                break;
            case R.id.btn_complete:
                finish();
                break;
            case R.id.btn_back:
                // Step 3 can be the login page or the result page. With stack [Step2, Step3,
                // Step4], count is 3 and entry 1 is Step3, so it pops twice and lands on Step2.
                // With the no-WiFi stack [Step2, Step4], entry 0 is Step2, so it pops only once at
                // the final onBackPressed.
                int currentStep = mBinding.getStep();
                if (currentStep == 3) {
                    mBinding.setStep(2);
                    // The login page lies under the result page only when a login was tried.
                    int count = getSupportFragmentManager().getBackStackEntryCount();
                    if (count > 1 && TextUtils.equals(BgMusicAddRcuStep3Fragment.class.getSimpleName(),
                            getSupportFragmentManager().getBackStackEntryAt(count - 2).getName())) {
                        onBackPressed();
                    }
                } else if (currentStep == 2) {
                    // From step 2, a single back press brings back step 1, or leaves when step 1 was skipped.
                    mBinding.setStep(1);
                }
                onBackPressed();
                break;
            case R.id.btn_retry:
                // This pops the result page and then logs in again with the stored mIp, mUserName
                // and mPwd. The step indicator stays at 3.
                onBackPressed();
                doLogin();
                break;
        }
    }

    public void changeFragmentStep4(boolean status) {
        // A new result fragment is made on each call so it carries the current status, while the
        // other pages reuse one instance each.
        mAddRcuStep4Fragment = BgMusicAddRcuStep4Fragment.getInstance(status);
        mBinding.setStep(3);
        replaceFragment(mAddRcuStep4Fragment);
    }

    public void changeFragmentStep3() {
        if (mAddRcuStep3Fragment == null) mAddRcuStep3Fragment = new BgMusicAddRcuStep3Fragment();
        mBinding.setStep(3);
        replaceFragment(mAddRcuStep3Fragment);
    }

    public void changeFragmentStep2() {
        if (mAddRcuStep2Fragment == null) mAddRcuStep2Fragment = new BgMusicAddRcuStep2Fragment();
        mBinding.setStep(2);
        replaceFragment(mAddRcuStep2Fragment);
    }

    private void doLogin() {
        new LoginController().doLogin(this, mIp, mUserName, mPwd, new LoginController.OnLoginCallBack() {
            @Override
            public void onSuccess() {
                // The callback can arrive after the activity is gone, so the UI is only touched
                // while it still exists. On success, RESULT_OK tells the caller a device was
                // added.
                if (!isDestroyed()) {
                    setResult(Activity.RESULT_OK);
                    changeFragmentStep4(true);
                    //发出刷新设备列表的广播
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                }
            }

            @Override
            public void onFail(String errorMessage) {
                if (!isDestroyed()) {
                    showToast("登录失败，账号或密码错误");
                    changeFragmentStep4(false);
                }
            }
        });
    }
}
