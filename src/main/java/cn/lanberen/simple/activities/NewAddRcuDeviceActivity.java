/*
 * Runs a wizard that adds a controller device. Step 1 takes an IP address, step 2 takes a user
 * name and password, and step 3 covers both the connecting screen and the result screen. The bound
 * step value drives the header, and each screen is a fragment swapped into fly_container; every
 * screen except step 1 is pushed onto the back stack under its class name. Button clicks arrive in
 * onClick, which validates input, moves between steps and starts doLogin. A successful login sets
 * RESULT_OK and broadcasts that the device list changed.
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
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.cache.DeviceCacheController;
import cn.lanberen.rcuclient.controller.LoginController;
import cn.lanberen.rcuclient.databinding.ActivityAddRcuDeviceBinding;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;
import cn.lanberen.simple.fragment.AddRcuStep1Fragment;
import cn.lanberen.simple.fragment.AddRcuStep2Fragment;
import cn.lanberen.simple.fragment.AddRcuStep3Fragment;
import cn.lanberen.simple.fragment.AddRcuStep4Fragment;

import java.util.List;

public class NewAddRcuDeviceActivity extends BaseActivity {

    private static final String TAG = "NewAddRcuDeviceActivity";
    private ActivityAddRcuDeviceBinding mBinding;

    private AddRcuStep1Fragment mAddRcuStep1Fragment;
    private AddRcuStep2Fragment mAddRcuStep2Fragment;
    private AddRcuStep3Fragment mAddRcuStep3Fragment;

    /**
     * A step above 0 skips the IP screen; the overload below also passes the SystemInfo whose host
     * IP is then used.
     */
    public static void startActivityForResult(Activity context, int step, int requestCode) {
        Intent intent = new Intent(context, NewAddRcuDeviceActivity.class);
        intent.putExtra("position", step);
        context.startActivityForResult(intent, requestCode);
    }

    public static void startActivityForResult(Activity context, int step, SystemInfo info, int requestCode) {
        Intent intent = new Intent(context, NewAddRcuDeviceActivity.class);
        intent.putExtra("position", step);
        intent.putExtra("system_info", info);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_rcu_device);
        initAppBarLayout();
        initView();
    }

    private void initView() {
        setTitle(R.string.add_device);

        // Falls back to 0, the IP-entry screen, when there is no intent or no "position" extra.
        int step =  getIntent()== null ? 0 :getIntent().getIntExtra("position",0);
        if (step > 0) {
            // On this path the IP comes from the passed SystemInfo instead of the step 1 fragment.
            SystemInfo mSystemInfo = getIntent().getParcelableExtra("system_info");
            mIp = mSystemInfo.getHostIP();
            if (mAddRcuStep2Fragment == null) {
                mAddRcuStep2Fragment = new AddRcuStep2Fragment();
            }
            mBinding.setStep(2);
            replaceFragment(mAddRcuStep2Fragment);
        } else {
            mBinding.setStep(1);
            if (mAddRcuStep1Fragment == null) {
                mAddRcuStep1Fragment = new AddRcuStep1Fragment();
            }
            // Step 1 is not pushed onto the back stack, so pressing back there leaves the activity
            // instead of showing an empty container.
            replaceFragment(mAddRcuStep1Fragment, false);
        }
    }


    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    /**
     * The back-stack entry name is the fragment's simple class name, which btn_back compares to
     * spot the connecting screen.
     */
    public void replaceFragment(Fragment fragment, boolean isBack) {

        if (isBack) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fly_container, fragment)
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fly_container, fragment)
                    .commitAllowingStateLoss();
        }
    }


    @Override
    public void onClick(View view) {


        switch (view.getId()) {

            // Pops the result screen to return to the connecting screen, then logs in again with
            // the stored mIp, mUserName and mPwd.
            case R.id.btn_retry:
                onBackPressed();
                doLogin();
                break;

            case R.id.btn_back:

                // The step value is lowered before popping so the header matches. From step 3 one
                // extra entry is popped when the result screen sits on the connecting screen, since
                // two screens share that step.
                int currentStep = mBinding.getStep();
                if (currentStep == 3) {
                    mBinding.setStep(2);
                    int count = getSupportFragmentManager().getBackStackEntryCount();
                    // Example: after connecting and failing, the stack is [AddRcuStep2Fragment,
                    // AddRcuStep3Fragment, AddRcuStep4Fragment], count is 3, and entry 1 is the
                    // connecting screen, so two pops reach step 2. Without Wi-Fi the stack is
                    // [AddRcuStep2Fragment, AddRcuStep4Fragment], entry 0 is not step 3, and only
                    // one pop happens.
                    if (count >= 2 && AddRcuStep3Fragment.class.getSimpleName()
                            .equals(getSupportFragmentManager().getBackStackEntryAt(count - 2).getName())) {
                        onBackPressed();
                    }
                } else if (currentStep == 2) {
                    mBinding.setStep(1);
                }
                onBackPressed();

                break;


            case R.id.btn_next:

                // mAddRcuStep1Fragment is created only when the wizard starts at step 0, which is
                // the only path that shows this button's screen.
                mIp = mAddRcuStep1Fragment.getIp();
                LogUtils.d(TAG, "mip=" + mIp);
                if (TextUtils.isEmpty(mIp)) {
                    showToast("请先填写IP");
                } else {

                    boolean isExist = false;
                    // An IP counts as a duplicate only if it exactly equals the local host of a
                    // cached device.
                    List<RcuDeviceEntity> localRcuDeviceData = DeviceCacheController.getLocalRcuDeviceData();
                    if (!CommonUtils.isListEmpty(localRcuDeviceData)) {
                        for (RcuDeviceEntity rcuDeviceEntity : localRcuDeviceData) {
                            if (TextUtils.equals(mIp, rcuDeviceEntity.getLocalHost())) {
                                isExist = true;
                                break;
                            }
                        }
                    }
                    if (isExist) {
                        showToast("中控已存在列表中");
                        return;
                    }
                    changeFragmentStep2();
                }

                break;

            case R.id.btn_next_step3:

                // Kept in fields so that btn_retry can log in again without reading the fragment.
                mUserName = mAddRcuStep2Fragment.getUserName();
                mPwd = mAddRcuStep2Fragment.getPwd();
                if (TextUtils.isEmpty(mUserName)) {
                    showToast("请先填写用户名");
                } else if (TextUtils.isEmpty(mPwd)) {
                    showToast("请先填写密码");
                } else {
                    // Without Wi-Fi no login is attempted; the result screen opens directly in its
                    // failed state.
                    if (NetworkUtils.isWifiConnected(getContext())) {
                        changeFragmentStep3();
                        doLogin();
                    } else {
                        changeFragmentStep4(false);
                    }
                }
                break;

            case R.id.btn_complete:

                // On success RESULT_OK was already set in doLogin, so finishing here hands that
                // result to the caller.
                finish();
                break;

            default:
                break;
        }

    }




    private String mIp;
    private String mUserName;
    private String mPwd;
    private AddRcuStep4Fragment mAddRcuStep4Fragment;

    /**
     * Reads the credentials from the fields set in onClick; both callbacks skip UI work once the
     * activity is destroyed.
     */
    private void doLogin() {

        new LoginController().doLogin(this, mIp, mUserName, mPwd,
                new LoginController.OnLoginCallBack() {
                    @Override
                    public void onSuccess() {

                        if (!isDestroyed()) {
                            // The result is set before the screen changes so that any later finish
                            // reports success; the local broadcast tells listeners in the same
                            // process to refresh the device list.
                            setResult(RESULT_OK);
                            changeFragmentStep4(true);

                            LocalBroadcastManager.getInstance(getContext())
                                    .sendBroadcast(new Intent("com.lanberen.rcuclient.device.list.change"));
                        }

                    }

                    @Override
                    public void onFail(String errorMessage) {

                        if (!isDestroyed()) {
                            changeFragmentStep4(false);
                        }

                    }
                });


    }


    //连接结果
    public void changeFragmentStep4(boolean status) {
        // A new instance is built on every call because the success flag is fixed at creation,
        // unlike the step 2 and step 3 fragments, which are reused.
        mAddRcuStep4Fragment = AddRcuStep4Fragment.getInstance(status);
        mBinding.setStep(3);
        replaceFragment(mAddRcuStep4Fragment);
    }


    //正在连接
    public void changeFragmentStep3() {
        // Reused across retries; the header stays at 3, which the result screen shares.
        if (mAddRcuStep3Fragment == null) {
            mAddRcuStep3Fragment = new AddRcuStep3Fragment();
        }
        mBinding.setStep(3);
        replaceFragment(mAddRcuStep3Fragment);
    }


    //填写连接信息
    public void changeFragmentStep2() {
        // Also built in initView when the wizard starts directly at step 2.
        if (mAddRcuStep2Fragment == null) {
            mAddRcuStep2Fragment = new AddRcuStep2Fragment();
        }

        mBinding.setStep(2);
        replaceFragment(mAddRcuStep2Fragment);
    }

}
