/*
 * Sets up one shared MINA NioSocketConnector for the push channel and provides helpers around it.
 * openPush builds the connector once and attaches a ClientSessionHandler and a filter chain in
 * which the TLS filter sits first, then the UTF-8 text codec, then keep-alive. The listener
 * methods and Connect only act once that connector exists. Connect returns true at once when the
 * connector, connect future and session all show a live link, and otherwise waits on the
 * single-thread executor for a task's result. disConnect tears the connector down and clears it,
 * so the next openPush builds a new one.
 */
package cn.lanberen.middlecontroller.mina;

import android.content.Context;

import cn.lanberen.lib.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.filter.ssl.SslFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * Tcp连接管理类
 */
public class TcpManager {
    private static final String TAG = "TcpManager";
    /**
     * Single worker thread used by Connect, so its submitted tasks run one at a time in the order
     * they were submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private NioSocketConnector connector;
    private ConnectFuture connectFuture;//连接到远程系统的响应
    private IoSession session;
    private Context mContext;

    private static TcpManager tcpManager;

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static TcpManager getInstance() {
        if (null == tcpManager) {
            tcpManager = new TcpManager();
        }
        return tcpManager;
    }

    /**
     * Passes the listener and its key to the session handler; does nothing before openPush has
     * created the connector or after disConnect has cleared it.
     */
    public void setTcpEventListener(TcpEventListener tcpEventListener, String key){
        if(null != connector && null != connector.getHandler() && connector.getHandler() instanceof ClientSessionHandler){
            ((ClientSessionHandler) connector.getHandler()).setTcpEventListener(tcpEventListener, key);
        }
    }

    /**
     * Uses the same guard as setTcpEventListener: without a connector there is no handler to
     * clear, so the call does nothing.
     */
    public void clearTcpEventListener(){
        if(null != connector && null != connector.getHandler() && connector.getHandler() instanceof ClientSessionHandler) {
            ((ClientSessionHandler) connector.getHandler()).clearListener();
        }
    }

    /*
	 * 从后台开启推送服务
	 */
    public void openPush(final Context mContext) {
        // Only the first call after construction or after disConnect configures anything; later
        // calls keep the existing connector and filter chain unchanged.
        if (null == connector) {
            connector = new NioSocketConnector();
            // 以30000ms为连接超时时长
            connector.setConnectTimeoutMillis(30000);
            // 添加请求连接的CS处理类   active方法建立tcp连接   close方法关闭tcp连接  messageReceived方法接受服务器端发送过来的数据
            connector.setHandler(new ClientSessionHandler());

            // 定义一个过滤器链  过滤器  进行数据类型的转换  处理逻辑等等
            final DefaultIoFilterChainBuilder filterChain = connector.getFilterChain();

            final CustomTextCodecFactory customTextCodecFactory = new CustomTextCodecFactory(
                    Charset.forName("UTF-8"));
            // Both codec limits are 10 * 1024 = 10240.
            customTextCodecFactory.setDecoderMaxLength(1024*10);
            customTextCodecFactory.setEncoderMaxLength(1024*10);
            // 添加编码过滤器,自定义格式UTF-8
            filterChain.addLast("codec", new ProtocolCodecFilter(customTextCodecFactory));
            // 心跳: 读空闲时发送心跳请求,请求超时按DEAF_SPEAKER策略处理
            filterChain.addLast("keepalive",
                    new KeepAliveFilter(new ClientKeepAliveMessageFactoryImp(),
                            IdleStatus.READER_IDLE,
                            KeepAliveRequestTimeoutHandler.DEAF_SPEAKER,
                            10,
                            5));
            // Runs after the codec and keep-alive filters are added, but addFirst places the TLS
            // filter ahead of both. Inbound bytes are therefore decrypted before the codec decodes
            // them, and outbound text is encoded before it is encrypted.
            addSSLFilter(mContext);
        }
    }

    private void addSSLFilter(Context mContext) {
        // Kept for getContext, which returns null until openPush has run.
        this.mContext = mContext;
        InputStream ins = null;
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLSv1.2");// 创建一个SSLContext对象
            String password = "KEYSTORE_PASSWORD";
            String keyPath = "client2gtscn.p12";
            KeyStore keyStore;

            String defaultType = KeyStore.getDefaultType();
            LogUtils.d(TAG, "defaultType = " +defaultType);
            // The asset is read as PKCS12 whatever the platform default type logged just above.
            keyStore = KeyStore.getInstance("PKCS12");
            char[] passwordCharArray = password.toCharArray();

            ins = mContext.getAssets().open(keyPath);

            LogUtils.d(TAG, "ins = " + ins);
            keyStore.load(ins, passwordCharArray);// 加载p12文件

            // 创建一个具有指定信任材料源的默认的TrustManagerFactory schema
            TrustManagerFactory tmf = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The keystore serves only as trust material and decides which server certificates are
            // accepted. sslContext.init below passes no key managers, so no client certificate is
            // presented, and a null SecureRandom, so the default source is used.
            tmf.init(keyStore);

            // 使用该数据源（空秘密key和密码）初始化此上下文。
            sslContext.init(null, tmf.getTrustManagers(), null);
        } catch (Exception e) {
            // Any failure while loading the keystore or setting up TLS reaches the caller of
            // openPush as an unchecked exception.
            throw new RuntimeException(e);
        } finally {
            // Closes the asset stream whether loading succeeded or not; a failure to close is only
            // printed.
            if (ins != null)
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        SslFilter sslFilter = new SslFilter(sslContext);
        // Client mode makes this side start the TLS handshake as the client.
        sslFilter.setUseClientMode(true);
        connector.getFilterChain().addFirst("sslFilter", sslFilter);
    }

    /*
     * 已连接时返回true,否则在线程中执行任务并等待其结果
     */
    public boolean Connect() {
        boolean flag = false;
        // All six checks must hold for the fast path; any null or disconnected piece falls through
        // to the executor branch.
        if (null != connector && connector.isActive() && null != connectFuture
                && connectFuture.isConnected() && null != session && session.isConnected()) {
            flag = true;
        } else {
            FutureTask<Boolean> futureTask = new FutureTask<Boolean>(new Callable<Boolean>() {

                @Override
                public Boolean call() {
                    return true;
                }
            });
            // get below blocks the calling thread until the worker runs the task; an interruption
            // or a failure in the task yields false.
            executorService.submit(futureTask);
            try {
                flag = futureTask.get();
            } catch (Exception e) {
                flag = false;
            }
        }
        return flag;
    }

    /*
     * 断开与服务端的连接 ，可以在ACTIVITY和线程里面处理
     */
    public void disConnect() {
        // 当操作结束，关闭会话，释放连接
        if (null != session && session.isConnected()) {
            // close(false) asks MINA to close after pending writes are flushed rather than
            // dropping them at once.
            session.close(false);
        }
        if (null != connectFuture && connectFuture.isConnected()) {
            connectFuture.cancel();
        }
        if (null != connector && !connector.isDisposed()) {
            // Disposing releases the connector's I/O resources, and it cannot be reused
            // afterwards.
            connector.dispose();
        }
        // Cleared even when already disposed, so that openPush rebuilds a fresh connector and the
        // listener methods do nothing until then.
        connector = null;
    }

    public IoSession getSession() {
        return session;
    }

    public Context getContext() {
        return mContext;
    }
}
