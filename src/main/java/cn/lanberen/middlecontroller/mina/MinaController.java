/*
 * Sends JSON requests over the shared TcpManager session and turns its raw callbacks into typed
 * TcpFunction callbacks. Each public entry point first connects, then writes a TcpServerData
 * envelope built by getDefaultData or getDefaultTokenData, then registers a TcpEventListener under
 * the given tag. Incoming messages are parsed into the listener's type argument. Both parsed
 * messages and status events are delivered on the main looper of the TcpManager context. A failed
 * connection is reported through onTcpExceptionCaught with a fixed message.
 */
package cn.lanberen.middlecontroller.mina;

import android.content.Context;
import android.os.Handler;

import cn.lanberen.lib.utils.JsonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.middlecontroller.tcp.socket.TcpServerData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MinaController {
    private static final String TAG = "MinaController";


    /**
     * Login requests use envelope type 2. If Connect() returns false, nothing is written and the
     * listener gets the connection-failed text.
     */
    public static <T> void callLoginFunction(String tag, Map map, String messageId, final TcpFunction<T> listener) {
        TcpManager tcpManager = TcpManager.getInstance();
        if(tcpManager.Connect()){
            tcpManager.getSession().write(getLoginData(map,messageId));
            callFunction(tag, listener);
        }else{
            listener.onTcpExceptionCaught("服务器连接失败！");
        }
    }

    /**
     * Token requests always carry msgId "token" and envelope type 1, so the caller supplies no
     * message id.
     */
    public static <T> void callTokenFunction(String tag, Map map,final TcpFunction<T> listener) {
        TcpManager tcpManager = TcpManager.getInstance();
        if(tcpManager.Connect()){
            tcpManager.getSession().write(getTokenData(map));
            callFunction(tag, listener);
        }else{
            listener.onTcpExceptionCaught("服务器连接失败！");
        }
    }
    /**
     * Regular signal requests use envelope type 1 with the caller's message id.
     */
    public static <T> void callFunction(String tag, Map map, String messageId,final TcpFunction<T> listener) {
        TcpManager tcpManager = TcpManager.getInstance();
        if(tcpManager.Connect()){
            tcpManager.getSession().write(getSignalData(map,messageId));
            callFunction(tag, listener);
        }else{
            listener.onTcpExceptionCaught("服务器连接失败！");
        }
    }
    /**
     * Replaces the event listener that TcpManager holds for tag with an adapter that forwards to
     * listener. Each public entry point calls it after its write.
     */
    private static  <T> void callFunction(final String tag,final TcpFunction<T> listener){
        TcpManager tcpManager = TcpManager.getInstance();
        tcpManager.setTcpEventListener(new TcpEventListener() {
            @Override
            public void onTcpExceptionCaught(Throwable cause) {
                listener.onTcpExceptionCaught(cause.getMessage());
            }

            @Override
            public void onTcpMessageReceived(String tag,final String message,final String messageId) {
                LogUtils.d(TAG, "message = " + message);
                LogUtils.d(TAG, "type = " + tag);
                if (listener != null) {
                    // The listener's generic type argument decides the target type of the JSON payload
                    Type type = listener.getClass().getGenericSuperclass();
                    // The listener must be a direct subclass with a concrete argument, such as new
                    // TcpFunction<Foo>(){...}. Then the superclass is TcpFunction<Foo> and
                    // params[0] is Foo. Any other shape makes this cast throw before the try below
                    // is reached.
                    final Type[] params = ((ParameterizedType) type).getActualTypeArguments();
                    LogUtils.d(TAG, "listener  type = " + params[0]);
                    final Context context = TcpManager.getInstance().getContext();
                    // Parsing and the callback are posted to the main looper, so listener methods
                    // run on the UI thread whatever thread raised this event.
                    new Handler(context.getMainLooper()).post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            try {
                                // A parse failure is caught and reported with the
                                // JSON-parse-failed text instead of escaping the posted runnable.
                                T t = JsonUtils.fromJson(message, params[0]);
                                listener.onTcpMessageReceived(tag,t,messageId);
                                LogUtils.d(TAG, "t = " + t);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                listener.onTcpExceptionCaught("JSON解析失败");
                            }
                        }
                    });
                }
            }

            @Override
            public void onTcpReceived(final int status, final String messageId) {
                LogUtils.d(TAG,"status ="+status+"  , messageId = "+messageId);
                final Context context = TcpManager.getInstance().getContext();
                // Status events are also posted to the main looper and are passed through without
                // parsing.
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onTcpReceived(status,messageId);
                    }
                });
            }
        }, tag);
    }

    private static String getLoginData(Map map,String messageId){
        return JsonUtils.toJson(getDefaultData(map, 2,messageId));
    }
    /**
     * Public overload used by TCPManager1 when a session opens. It builds the same type-2 envelope
     * from an sn/token map.
     */
    public static String getLoginData(String sn,String token,String messageId){
        Map<String, String> map = new HashMap<>();
        map.put("sn", sn);
        map.put("token", token);
        return JsonUtils.toJson(getDefaultData(map, 2,messageId));
    }
    public static String getSignalData(Map map,String messageId){
        return JsonUtils.toJson(getDefaultData(map, 1,messageId));
    }
    private static String getTokenData(Map map){
        return JsonUtils.toJson(getDefaultTokenData(map));

    }
    /**
     * 获取固定数据结构(TcpServerData)
     */
    public static TcpServerData getDefaultData(Map map, int type,String messageId) {
        // The type goes into the constructor, then msgId and data are set. Callers here pass 2 for
        // login and 1 for signals.
        TcpServerData tcpServerData = new TcpServerData(type);
        tcpServerData.setMsgId(messageId);
        tcpServerData.setData(map);
        return tcpServerData;
    }

    private static TcpServerData getDefaultTokenData(Map map) {
        TcpServerData tcpServerData = new TcpServerData(1);
        tcpServerData.setMsgId("token");
        tcpServerData.setData(map);
        return tcpServerData;
    }
    /**
     * Maps server status codes to user-facing text. 500 means no middle-controller device number
     * is bound, and 404 means the device is offline; for example, dealStatus(404) returns the
     * offline text. Any other code returns the initial value unchanged.
     */
    public static String dealStatus( int status ){
        String resultMsg = "";
        switch( status ){
            case 500:

                resultMsg = "未绑定中控设备号";
                break;

            case 404:
                resultMsg = "中控设备已离线";
                break;

        }
        return resultMsg;
    }
}
