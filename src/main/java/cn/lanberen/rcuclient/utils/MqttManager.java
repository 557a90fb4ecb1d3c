package cn.lanberen.rcuclient.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.lanberen.lib.utils.JsonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.middlecontroller.mina.TCPManager1;
import cn.lanberen.middlecontroller.tcp.socket.ReceiveSocketData;
import cn.lanberen.middlecontroller.tcp.socket.TcpServerData;
import cn.lanberen.rcuclient.controller.DeviceConfig;
import cn.lanberen.rcuclient.entities.ScreenEntity;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The cloud path to the gateway whose serial number is SN, over the MQTT broker
 * DeviceConfig.getMqttBroker(). A request (the TcpServerData signal frame the TCP relay also
 * takes) goes to rcu/SN/request; the gateway answers on rcu/SN/reply with the request's msgId, and
 * the answer reaches the listener on the main thread as a ReceiveSocketData, as TCPManager1's
 * replies do; no answer within 10 s gives onMessageReceiveTimeout. After subscribe(), each status
 * report on rcu/SN/status (a ScreenEntity as JSON) is sent in the app as the broadcast
 * MESSAGE_RECEIVED with the ScreenEntity under the key "ScreenEntity".
 */
public class MqttManager implements MqttCallback {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.lanberen.mina.MESSAGE_RECEIVED";
    private static final String TAG = "MqttManager";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int TIMEOUT = 10 * 1000;

    private static MqttManager sInstance;

    /**
     * Connects, subscribes and publishes one at a time, in call order, off the main thread.
     */
    private static ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    private final Context mContext;
    private final String mSn;
    private final Map<String, TCPManager1.ProtocolListener> mListeners = new HashMap<>();
    private MqttClient mClient;
    private boolean mStatus;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            TCPManager1.ProtocolListener l = remove((String) msg.obj);
            if (l != null) {
                l.onMessageReceiveTimeout();
            }
        }
    };

    private MqttManager(Context context, String sn) {
        mContext = context.getApplicationContext();
        mSn = sn;
    }

    /**
     * The manager of the gateway sn; a new sn disconnects the manager of the previous one. A null
     * sn gives the current manager (to disconnect it).
     */
    public static synchronized MqttManager getInstance(Context context, String sn) {
        if (sInstance == null || (sn != null && !sn.equals(sInstance.mSn))) {
            if (sInstance != null) {
                sInstance.disconnect();
            }
            sInstance = new MqttManager(context, sn);
        }
        return sInstance;
    }

    /**
     * Receives the gateway's status reports from now on (see the class comment).
     */
    public void subscribe() {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mStatus = true;
                    if (isConnected()) {
                        mClient.subscribe(topic("status"), 1);
                    } else {
                        connect();
                    }
                } catch (MqttException e) {
                    LogUtils.w(TAG, "subscribe fail", e);
                }
            }
        });
    }

    public void disconnect() {
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mStatus = false;
                if (mClient != null) {
                    try {
                        if (mClient.isConnected()) {
                            mClient.disconnect();
                        }
                        mClient.close();
                    } catch (MqttException e) {
                        LogUtils.w(TAG, "disconnect fail", e);
                    }
                    mClient = null;
                }
            }
        });
    }

    public void publish(TcpServerData data, TCPManager1.ProtocolListener listener) {
        publish(null, data, listener);
    }

    /**
     * @param method the kind of request ("get" from some callers); the gateway tells requests
     *               apart by their content, so both publish alike
     */
    public void publish(String method, final TcpServerData data, TCPManager1.ProtocolListener listener) {
        LogUtils.d(TAG, "publish " + method + " " + data.getMsgId());
        synchronized (this) {
            mListeners.put(data.getMsgId(), listener);
        }
        mHandler.sendMessageDelayed(mHandler.obtainMessage(0, data.getMsgId()), TIMEOUT);
        final byte[] payload = JsonUtils.toJson(data).getBytes(UTF_8);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    connect();
                    mClient.publish(topic("request"), payload, 1, false);
                } catch (MqttException e) {
                    LogUtils.w(TAG, "publish fail", e);
                    final TCPManager1.ProtocolListener l = remove(data.getMsgId());
                    if (l != null) {
                        post(l, null, e);
                    }
                }
            }
        });
    }

    private boolean isConnected() {
        return mClient != null && mClient.isConnected();
    }

    /**
     * On the executor: connects if needed and subscribes to the replies (and the status).
     */
    private void connect() throws MqttException {
        if (isConnected()) {
            return;
        }
        if (mClient == null) {
            mClient = new MqttClient(DeviceConfig.getMqttBroker(), MqttClient.generateClientId(), new MemoryPersistence());
            mClient.setCallback(this);
        }
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        mClient.connect(options);
        mClient.subscribe(topic("reply"), 1);
        if (mStatus) {
            mClient.subscribe(topic("status"), 1);
        }
    }

    private String topic(String name) {
        return "rcu/" + mSn + "/" + name;
    }

    private synchronized TCPManager1.ProtocolListener remove(String msgId) {
        return mListeners.remove(msgId);
    }

    private void post(final TCPManager1.ProtocolListener l, final ReceiveSocketData re, final Throwable cause) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cause != null) {
                    l.onMessageException(re, cause);
                } else if (!TextUtils.isEmpty(re.getReplyId())) {
                    l.onMessageSent(re);
                } else {
                    l.onMessageReceive(re);
                }
            }
        });
    }

    @Override
    public void connectionLost(Throwable cause) {
        LogUtils.w(TAG, "connection lost", cause);
    }

    /**
     * A reply with a replyId is an acknowledgement (the listener waits on); one without is the
     * answer, as in TCPManager1.
     */
    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String text = new String(message.getPayload(), UTF_8);
        try {
            if (topic.equals(topic("reply"))) {
                ReceiveSocketData re = JsonUtils.fromJson(text, ReceiveSocketData.class);
                boolean ack = !TextUtils.isEmpty(re.getReplyId());
                TCPManager1.ProtocolListener l;
                synchronized (this) {
                    l = ack ? mListeners.get(re.getReplyId()) : mListeners.remove(re.getMsgId());
                }
                if (l != null) {
                    post(l, re, null);
                }
            } else if (topic.equals(topic("status"))) {
                final ScreenEntity screen = JsonUtils.fromJson(text, ScreenEntity.class);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mContext.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).putExtra("ScreenEntity", screen));
                    }
                });
            }
        } catch (RuntimeException e) {
            // a message that does not parse is dropped, as TCPManager1 drops such frames
            LogUtils.w(TAG, "bad message on " + topic, e);
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
