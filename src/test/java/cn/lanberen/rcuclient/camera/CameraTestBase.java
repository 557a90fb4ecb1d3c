package cn.lanberen.rcuclient.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.lanberen.leancloud.CloudTestBase;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.controller.CameraController;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;

import stubs.camera.CameraStore;
import stubs.gateway.EzOpenApi;
import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertTrue;

/**
 * Base of the camera tests: a fresh camera store, the EZVIZ open-API stand-in on a loopback port
 * (setting rcu.ezopen), and helpers to put cameras in the store, to bind a gateway and to await a
 * Handler message.
 */
public abstract class CameraTestBase extends CloudTestBase {

    protected static final String PHONE = "13800000005";

    private HttpServer mOpenApi;
    private GatewayServer mGateway;
    private int mWhat;

    @Before
    public void setUpCameras() throws Exception {
        System.setProperty(CameraStore.PROP_DIR, new File(mStore.getRoot(), "cameras").getPath());
        mOpenApi = HttpServer.create(new InetSocketAddress(GatewayServer.HOST, 0), 0);
        mOpenApi.createContext("/api/", new EzOpenApi());
        mOpenApi.start();
        System.setProperty("rcu.ezopen", "http://" + GatewayServer.HOST + ":" + mOpenApi.getAddress().getPort());
    }

    @After
    public void tearDownCameras() {
        mOpenApi.stop(0);
        if (mGateway != null) {
            mGateway.stop();
        }
        System.clearProperty("rcu.ezopen");
        System.clearProperty(CameraStore.PROP_DIR);
    }

    /** Puts an online camera into the store; for "ez" the phone's EZVIZ service is open. */
    protected void addCamera(String serial, String cloud, String kind, String verifyCode) {
        CameraStore store = CameraStore.load();
        CameraStore.Camera camera = new CameraStore.Camera();
        camera.serial = serial;
        camera.cloud = cloud;
        camera.kind = kind;
        camera.verifyCode = verifyCode;
        camera.online = true;
        store.cameras.add(camera);
        store.account(PHONE).ezOpen = true;
        store.save();
    }

    /** Starts the gateway stand-in, signs PHONE up and binds the gateway to it. */
    protected RcuDeviceEntity signUpWithGateway() throws Exception {
        mGateway = startGateway();
        return signUpWithGateway(PHONE, "pass1234", mGateway);
    }

    /** The user's cameras, as the device list loads them. */
    protected List<CameraEntity1> cameraList() throws Exception {
        CameraController.getRcuCameraList(new FunctionCallback<AVBaseInfo<List<CameraEntity1>>>() {
            @Override
            public void done(AVBaseInfo<List<CameraEntity1>> info, AVException e) {
                CameraTestBase.this.done(info, e);
            }
        });
        AVBaseInfo<List<CameraEntity1>> info = await();
        assertTrue(info.isSuccess());
        return info.getResult();
    }

    /** A main-thread Handler whose messages await() returns (obj), with the what in lastWhat(). */
    protected Handler handler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                mWhat = msg.what;
                done(msg.obj, null);
            }
        };
    }

    protected int lastWhat() {
        return mWhat;
    }
}
