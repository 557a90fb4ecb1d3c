/*
 * Client for one MINA TCP connection per host, port and ssl key, with instances cached in a static
 * map. When the session opens it sends a login envelope. Once the server answers login with code
 * 0, queued TcpServerData requests are written one at a time on a shared single-thread executor,
 * and each sent signal triggers the next write. Each request registers a ProtocolListener by msgId
 * with a 10 second timeout. A reply carrying replyId reports onMessageSent, while a reply carrying
 * msgId removes the listener and reports onMessageReceive. All listener callbacks run on the main
 * looper, and a closed session, an error or a rejected login fails every pending listener.
 */
package cn.lanberen.middlecontroller.mina;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.lanberen.lib.utils.JsonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.middlecontroller.tcp.socket.ReceiveSocketData;
import cn.lanberen.middlecontroller.tcp.socket.TcpServerData;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class TCPManager1 {

    private final static String TAG = TCPManager1.class.getSimpleName();
    /**
     * Set to null when disconnect or a failed SSL setup disposes it.
     */
    private NioSocketConnector mConnector;

    /**
     * Holds the current connection. nextTask writes through its session and treats null as not
     * connected.
     */
    private ConnectFuture mConnectFuture;

    /**
     * Only a login reply with code 0 sets this. addTask sends right away only once it is true.
     */
    private boolean mLogin = false;

    /**
     * Requests waiting to be written, in FIFO order, guarded by this instance's lock.
     */
    private LinkedList<TcpServerData> mWorkQueue;
    /**
     * Pending listeners keyed by message id. An entry leaves on a msgId reply, on a timeout or on
     * clear.
     */
    private Map<String, ProtocolListener> mListeners;

    /**
     * Cache keyed as host_port_ssl, for example "host_8080_true". disconnect and exceptionCaught
     * remove entries, so the next getInstance builds a new manager.
     */
    private static Map<String, TCPManager1> mInstance = new ConcurrentHashMap<>();

    // Both timeout kinds drop the pending listener and notify it
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Locks the same monitor as addTask and handle, so a timeout and a reply cannot both
            // take the same listener.
            synchronized (TCPManager1.this) {
                String messageId = (String) msg.obj;
                ProtocolListener l;
                switch (msg.what) {
                    case 1:
                        l = mListeners.remove(messageId);
                        if (l != null) {
                            l.onMessageReceiveTimeout();
                        }
                        break;
                    case 2:
                        l = mListeners.remove(messageId);
                        if (l != null) {
                            l.onMessageReceiveTimeout();
                        }
                        break;
                }
            }
        }
    };
    private String mHost;
    private int mPort;
    private boolean mSsl;
    private String mToken;

    private Context mContext;
    private String mSerialNumber;

    /**
     * Only host, port and ssl form the key, and serialNumber and password are ignored when a
     * cached instance exists. For example, a second call with another token returns the first
     * manager, still holding its original token.
     */
    public static TCPManager1 getInstance(Context context,String host, int port,boolean ssl, String serialNumber, String password){
        String key = host + "_" + port+"_"+ssl;
        TCPManager1 tcpm = mInstance.get(key);
        if(tcpm == null){
            tcpm = new TCPManager1(context,host,port,ssl,serialNumber,password);
            mInstance.put(key, tcpm);
        }
        return tcpm;
    }

    /**
     * Keeps the application context for asset access instead of the caller's context. init must
     * run before connect, because connect uses the connector that init builds.
     */
    public TCPManager1(Context context,String ip, int port,boolean ssl, String serial, String token) {
        mWorkQueue = new LinkedList<>();
        mListeners = new HashMap<>();

        mSsl = ssl;
        mHost = ip;
        mPort = port;
        mToken = token;
        mContext=context.getApplicationContext();
        mSerialNumber = serial;
        init();
        connect();
    }

    public void init() {
        mConnector = new NioSocketConnector();
        // A connect attempt gives up after 30 seconds, which bounds how long connect blocks the
        // shared executor.
        mConnector.setConnectTimeoutMillis(30 * 1000);

        mConnector.setHandler(new CustomIOHandler());

        DefaultIoFilterChainBuilder chain = mConnector.getFilterChain();

        CustomTextCodecFactory textCodecFactory = new CustomTextCodecFactory(Charset.forName("UTF-8"), new byte[]{0, (byte) 0xfe, (byte) 0xdc, (byte) 0xba});

        // Both codec directions get the same maximum length of 100 * 1024 = 102400.
        textCodecFactory.setDecoderMaxLength(100 * 1024);
        textCodecFactory.setEncoderMaxLength(100 * 1024);

        chain.addLast("codec", new ProtocolCodecFilter(textCodecFactory));

        // Reader idleness of 10 seconds triggers keep-alive handling with a 5 second response
        // timeout.
        chain.addLast("keepalive", new KeepAliveFilter(new ClientKeepAliveMessageFactoryImp(), IdleStatus.READER_IDLE, KeepAliveRequestTimeoutHandler.DEAF_SPEAKER, 10, 5));

        //ssl 先于 codec
        if(mSsl)
            addSSLFilter();
    }

    /**
     * Trusts only the certificates in the PKCS12 asset. Any exception is logged and the connector
     * is disposed, so no connection is made.
     */
    private void addSSLFilter(){
        try {
            SSLContext c = SSLContext.getInstance("TLSv1.2");

            String storePath = "client2gtscn.p12";
            char[] keyStorePassWord = "KEYSTORE_PASSWORD".toCharArray();
            String defaultType =  KeyStore.getDefaultType();
            LogUtils.d(TAG,"defaultType = "+defaultType);
            KeyStore keyStore = KeyStore.getInstance("PKCS12");

            // The asset stream is closed in finally, whether or not load succeeds.
            InputStream inputStream = mContext.getAssets().open(storePath);
            try {
                LogUtils.d(TAG,"ins = "+inputStream);
                keyStore.load(inputStream, keyStorePassWord);
            } finally {
                inputStream.close();
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            tmf.init(keyStore);
            c.init(null, tmf.getTrustManagers(), null);
            SslFilter sslFilter = new SslFilter(c);
            // Client mode makes this side start the TLS handshake.
            sslFilter.setUseClientMode(true);
            // addFirst puts TLS ahead of the filters added in init, giving the order sslFilter,
            // codec, keepalive.
            mConnector.getFilterChain().addFirst("sslFilter", sslFilter);
        } catch (Exception e) {
            LogUtils.w(TAG, "add ssl filter fail", e);
            mConnector.dispose();
            mConnector = null;
        }
    }

    public void connect() {

        // Runs on the static single-thread executor shared by every manager. A blocking connect
        // therefore delays every queued nextTask until it finishes.
        executorService.execute(new FutureTask<>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                LogUtils.d(TAG,"connect"+mHost+", "+mPort);
                try {
                    mConnectFuture = mConnector.connect(new InetSocketAddress(mHost, mPort));
                    // Blocks up to the 30 second connect timeout. A failed connect wraps the
                    // future's exception and fails all pending listeners through disconnect.
                    mConnectFuture.awaitUninterruptibly();
                    if (!mConnectFuture.isConnected()) {
                        disconnect(null, new Exception("connect fail", mConnectFuture.getException()));
                    }
                } catch (Exception e) {
                    // Any exception thrown while connecting ends in disconnect, with that
                    // exception as the cause.
                    disconnect(null, e);
                }
                LogUtils.d(TAG,"connect");
                return null;
            }
        }));
    }

    /**
     * Drops the cache entry, cancels the connect and disposes the connector. Then every pending
     * listener is failed with re and e.
     */
    public void disconnect(ReceiveSocketData<Map<String, Object>> re, Exception e) {
        // Removes by value, so the entry goes whatever key it was stored under.
        mInstance.values().remove(this);
        if (mConnectFuture != null && !mConnectFuture.isCanceled()) {
            mConnectFuture.cancel();
            mConnectFuture = null;
        }
        if (mConnector != null && !mConnector.isDisposed()) {
            mConnector.dispose();
            mConnector = null;
        }
        // clear posts to the main looper, so listeners are failed only after this method has
        // returned.
        clear(re, e);
    }

    /**
     * Called from the IO handler for "signal" messages, and reads mListeners under the lock.
     * replyId takes precedence: a message with replyId "a" and msgId "b" only acknowledges
     * listener "a" and leaves it registered.
     */
    synchronized void handle(final ReceiveSocketData re) {
        ProtocolListener l;
        String replyId = re.getReplyId();
        String msgId = re.getMsgId();
        if (!TextUtils.isEmpty(replyId)) {
            l = mListeners.get(replyId);
            if (l != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onMessageSent(re);
                    }
                });
            }
        } else if (!TextUtils.isEmpty(msgId)) {
            // Because the listener is removed here, the timeout scheduled 10 seconds after addTask
            // later finds nothing and does nothing.
            l = mListeners.remove(msgId);
            if (l != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        l.onMessageReceive(re);
                    }
                });
            }
        }

    }

    /**
     * Empties both the work queue and the listener map. Each listener gets onMessageException once
     * with the same re and cause, and either may be null, as when sessionClosed passes null for
     * both.
     */
    public void clear(final ReceiveSocketData re, final Throwable cause) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (TCPManager1.this) {
                    mWorkQueue.clear();
                    for (ProtocolListener l : mListeners.values()) {
                        l.onMessageException(re, cause);
                    }
                    mListeners.clear();
                }
            }
        });
    }

    /**
     * The listener replaces any earlier one with the same msgId. The timeout is scheduled at
     * queuing time, so its 10 seconds run from addTask, not from the actual write.
     */
    public synchronized void addTask(TcpServerData ssd, ProtocolListener l) {
        mListeners.put(ssd.getMsgId(), l);
        mWorkQueue.add(ssd);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = ssd.getMsgId();
        mHandler.sendMessageDelayed(msg, 1000 * 10);

        // Before login or while unconnected the task just waits, and the login reply's nextTask
        // starts the queue.
        if (mLogin) {
            if (mConnectFuture != null && mConnectFuture.isConnected()) {
                nextTask();
            }
        }

    }

    /**
     * Static, so every manager's connects and writes share one worker thread and run strictly one
     * after another.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Writes at most one queued item per call. messageSent calls it again after each sent signal,
     * which drains the queue one write at a time.
     */
    void nextTask() {
        executorService.execute(new FutureTask<>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                synchronized (TCPManager1.this) {
                    // With no connection or an empty queue the call does nothing, and any queued
                    // item stays in place.
                    if (mConnectFuture == null || mWorkQueue.size() <= 0) {
                        return null;
                    }
                    LogUtils.d(TAG,"nextTask getSession"+mConnectFuture.getSession().getId());
                    // The head is removed under the lock, so addTask cannot change the queue
                    // during this step.
                    mConnectFuture.getSession().write(JsonUtils.toJson(mWorkQueue.remove(0)));
                }
                return null;
            }
        }));
    }

    /**
     * Every callback is delivered on the main looper through mHandler. onMessageSent may be
     * followed by onMessageReceive or onMessageReceiveTimeout for the same request.
     */
    public interface ProtocolListener<T> {
        void onMessageException(ReceiveSocketData<T> re, Throwable cause);

        void onMessageSent(ReceiveSocketData<Map<String, Object>> re);

        void onMessageReceive(ReceiveSocketData<T> re);

        void onMessageReceiveTimeout();
    }

    class CustomIOHandler extends IoHandlerAdapter {
        @Override
        public void sessionCreated(IoSession session) throws Exception {
            LogUtils.d(TAG, "sessionCreated" + Thread.currentThread().getName());
            super.sessionCreated(session);
        }

        @Override
        public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
            LogUtils.d(TAG, "sessionIdle" + Thread.currentThread().getName());
            super.sessionIdle(session, status);
        }

        @Override
        public void sessionOpened(IoSession session) throws Exception {
            super.sessionOpened(session);
            LogUtils.d(TAG, "sessionOpened" + Thread.currentThread().getName());
            LogUtils.d(TAG, "sessionOpened getSession " + session.getId());
            // Login is written as soon as the session opens, with a fresh random message id, ahead
            // of any queued task.
            session.write(MinaController.getLoginData(mSerialNumber,mToken, UUID.randomUUID().toString()));
        }

        @Override
        public void sessionClosed(IoSession session) throws Exception {
            LogUtils.d(TAG, "sessionClosed" + Thread.currentThread().getName());
            // A closed session clears the cache entry and fails pending listeners with null data
            // and a null cause.
            disconnect(null, null);
            super.sessionClosed(session);
        }

        @Override
        public void messageReceived(IoSession session, Object message) throws Exception {
            LogUtils.d(TAG, "messageReceived" + Thread.currentThread().getName());
            super.messageReceived(session, message);
            ReceiveSocketData<Map<String, Object>> re;
            try {
                // Messages that fail to parse are dropped without logging.
                re = JsonUtils.fromJson((String) message, ReceiveSocketData.class);
            } catch (Exception e) {
                return;
            }
            String ser = re.getSer();
            int code = re.getCode();
            if ("login".equals(ser)) {
                // Code 0 enables sending and starts the queue. Any other code tears the connection
                // down and fails pending listeners with the login reply.
                if (code == 0) {
                    mLogin = true;
                    nextTask();
                } else {
                    disconnect(re, null);
                }
            } else if ("signal".equals(ser)) {
                handle(re);
            }
        }

        @Override
        public void messageSent(IoSession session, Object message) throws Exception {
            LogUtils.d(TAG, "messageSent " + Thread.currentThread().getName());
            super.messageSent(session, message);
            ReceiveSocketData<Map<String, Object>> re;
            try {
                // The outgoing string is read back only for its ser field, and only a sent message
                // whose ser is "signal" advances the queue.
                re = JsonUtils.fromJson((String) message, ReceiveSocketData.class);
            } catch (Exception e) {
                LogUtils.d(TAG,"messageSent",e);
                return;
            }
            String ser = re.getSer();
            if ("signal".equals(ser)) {
                nextTask();
            }

        }

        @Override
        public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
            LogUtils.d(TAG, "exceptionCaught" + Thread.currentThread().getName());
            // Only the cache entry and the pending listeners are affected; the connector is not
            // disposed here.
            mInstance.remove(mHost+"_"+mPort+"_"+mSsl);
            clear(null, cause);
        }
    }

}
