package cn.lanberen.leancloud;

import android.os.Looper;

import cn.lanberen.leancloud.controller.AVController;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.rcuclient.controller.WeatherController;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.LocalCloud;
import com.avos.avoscloud.LogInCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import cn.lanberen.StandIns;
import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the cloud tests: a fresh cloud store per test, the callback's answer awaited on the main
 * looper, and helpers to sign up, to start the gateway stand-in and to bind gateways to the user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudTestBase {

    @Rule
    public TemporaryFolder mStore = new TemporaryFolder();

    private boolean mDone;
    private Object mResult;
    protected AVException mError;

    @Before
    public void setUpCloud() {
        System.setProperty(LocalCloud.PROP_DIR, mStore.getRoot().getPath());
    }

    @After
    public void tearDownCloud() {
        System.clearProperty(LocalCloud.PROP_DIR);
        StandIns.clearSettings();
    }

    /** Called from a callback with its answer. */
    protected void done(Object result, AVException e) {
        mResult = result;
        mError = e;
        mDone = true;
    }

    /** Runs the main looper until a callback has called done(); its result (the error in mError). */
    @SuppressWarnings("unchecked")
    protected <T> T await() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!mDone && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer from the cloud", mDone);
        mDone = false;
        return (T) mResult;
    }

    /** The last SMS code the cloud sent to the phone, read where the stand-in leaves it. */
    protected String smsCode(String phone) throws Exception {
        String code = null;
        List<String> lines = Files.readAllLines(new File(mStore.getRoot(), "sms.txt").toPath());
        for (String line : lines) {
            if (line.startsWith(phone + " ")) {
                code = line.substring(phone.length() + 1);
            }
        }
        return code;
    }

    /** Registers the phone with an SMS code and logs in, as the register screen does. */
    protected void signUp(String phone, String password) throws Exception {
        AVController.requestSMSCode(phone, "cn.lanberen.music", new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo info, AVException e) {
                CloudTestBase.this.done(info, e);
            }
        });
        await();
        AVController.userRegister(smsCode(phone), phone, password, new FunctionCallback<AVBaseInfo<AVUser>>() {
            @Override
            public void done(AVBaseInfo<AVUser> info, AVException e) {
                CloudTestBase.this.done(info, e);
            }
        });
        await();
        AVController.login(phone, password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                CloudTestBase.this.done(user, e);
            }
        });
        await();
    }

    /** Signs the phone up and binds the gateway to it (WeatherController.addRcu); the binding. */
    protected RcuDeviceEntity signUpWithGateway(String phone, String password, GatewayServer gateway) throws Exception {
        signUp(phone, password);
        WeatherController.addRcu(gateway.getState().getSn(), new FunctionCallback<AVBaseInfo<RcuDeviceEntity>>() {
            @Override
            public void done(AVBaseInfo<RcuDeviceEntity> info, AVException e) {
                CloudTestBase.this.done(info, e);
            }
        });
        AVBaseInfo<RcuDeviceEntity> info = await();
        assertTrue(info.isSuccess());
        return info.getResult();
    }

    /** The user's gateways with their cameras, as the gateway list loads them. */
    protected List<RcuDeviceEntity> myGateways() throws Exception {
        WeatherController.getMyRcu(new FunctionCallback<AVBaseInfo<List<RcuDeviceEntity>>>() {
            @Override
            public void done(AVBaseInfo<List<RcuDeviceEntity>> info, AVException e) {
                CloudTestBase.this.done(info, e);
            }
        });
        AVBaseInfo<List<RcuDeviceEntity>> info = await();
        assertTrue(info.isSuccess());
        return info.getResult();
    }

    /** Starts the gateway stand-in on free loopback ports and points the cloud at it. */
    protected GatewayServer startGateway() throws Exception {
        return StandIns.startGateway();
    }
}
