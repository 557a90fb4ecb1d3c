/*
 * MINA handler for the client socket. Connection open and close are announced as a local broadcast
 * with a state extra. Each received JSON reply is routed to listeners registered by string key.
 * Replies that carry data reach only the listener named by their "func"; code-only replies reach
 * the "doLogin" listener for a login or every other listener otherwise. Exceptions reach all
 * listeners.
 */
package cn.lanberen.middlecontroller.mina;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.lanberen.lib.utils.JsonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.middlecontroller.tcp.socket.ReceiveSocketData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

/**
 * socket数据接收处理
 */
public class ClientSessionHandler extends IoHandlerAdapter {

	private static final String TAG = ClientSessionHandler.class
			.getSimpleName();

	/**
	 * Sent as the "state" extra of the CONNECT broadcast: 1 when a session opens, 3 when it
	 * closes.
	 */
	public static final int OPENED = 1;

	public static final int CLOSED = 3;

	private static final String DO_LOGIN = "doLogin";
	/**
	 * A ConcurrentHashMap lets listeners be added or cleared while a callback is iterating,
	 * without ConcurrentModificationException.
	 */
	ConcurrentHashMap<String,TcpEventListener> mListenerMap = new ConcurrentHashMap<>();

	public void setTcpEventListener(TcpEventListener listener,String key) {
		// Registering a second listener under the same key replaces the first.
		mListenerMap.put(key,listener);
	}

	public void clearListener(){
		mListenerMap.clear();
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		super.sessionCreated(session);
	}

	/**
	 * 接收到打开连接
	 */
	@Override
	public void sessionOpened(IoSession session) throws Exception {
		super.sessionOpened(session);
		LogUtils.d(TAG, "sessionOpened ");
		Intent intent = new Intent();
		intent.setAction("cn.gts.middlecontroller.broadcastreceiver.action.CONNECT");
		intent.putExtra("state", 1);
		LocalBroadcastManager.getInstance(TcpManager.getInstance().getContext()).sendBroadcast(intent);
	}

	/**
	 * 消息处理
	 */
	@Override
	public void messageReceived(IoSession session, final Object message)
			throws Exception {
		super.messageReceived(session, message);
		LogUtils.d(TAG, "messageReceived");
		// The cast assumes the codec has already decoded each message into a String.
		LogUtils.d(TAG, "message =" + (String) message);
		LogUtils.d(TAG, "session =" + session.getId());

		ReceiveSocketData<Map> receiveSocketData = null;
		try {
			// Unparseable JSON only prints a stack trace. The null result then makes the handler
			// drop the message.
			receiveSocketData = JsonUtils.fromJson((String) message, ReceiveSocketData.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (receiveSocketData == null) {
			return;
		}

		String replyId = receiveSocketData.getReplyId();

		if (receiveSocketData != null && receiveSocketData.getData() != null) {
			Map<String, Object> param = receiveSocketData.getData();
			String func = (String) param.get("func");

			try {
				// The result map is re-serialized to a JSON string so the listener can parse it
				// into its own type. If no listener is registered for func, the
				// NullPointerException is caught and the reply is lost.
				Map result = (Map) param.get("result");
				String json = JsonUtils.toJson(result);
				LogUtils.d(TAG, "func = " + func + "  , RESULT = " + json + "  ,messageId = " + replyId);
				mListenerMap.get(func).onTcpMessageReceived(func,json,replyId);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			LogUtils.d(TAG, "replyId = " + replyId);

			// A code-only reply whose ser is "login" goes only to the doLogin listener. Any other
			// code-only reply goes to every listener except doLogin, and each receives the replyId
			// so it can match its own request.
			if(TextUtils.equals("login",receiveSocketData.getSer()) &&  mListenerMap.containsKey(DO_LOGIN)){
				mListenerMap.get(DO_LOGIN).onTcpReceived(receiveSocketData.getCode(), replyId);


			}else{
				for(Map.Entry<String,TcpEventListener> entry : mListenerMap.entrySet()){
					LogUtils.d(TAG, "containsKey = " + replyId);
					if(!TextUtils.equals(DO_LOGIN,entry.getKey())){
						entry.getValue().onTcpReceived(receiveSocketData.getCode(), replyId);
					}
				}

			}
		}
	}

	/**
	 * session关闭时调用
	 */
	@Override
	public void sessionClosed(IoSession session) throws Exception {
		super.sessionClosed(session);
		LogUtils.d(TAG, "sessionClosed");
		LogUtils.d(TAG, "sessionClosed");
		Intent intent = new Intent();
		intent.setAction("cn.gts.middlecontroller.broadcastreceiver.action.CONNECT");
		intent.putExtra("state", 3);
		LocalBroadcastManager.getInstance(TcpManager.getInstance().getContext()).sendBroadcast(intent);
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status)
			throws Exception {
		super.sessionIdle(session, status);
	}

	/**
	 * 异常
	 */
	@Override
	public void exceptionCaught(IoSession session, Throwable cause)
			throws Exception {
		super.exceptionCaught(session, cause);
		LogUtils.d(TAG, "exceptionCaught :" + cause);
		// Every registered listener is told of the exception, whatever key it was registered
		// under.
		for(String key : mListenerMap.keySet()){
			mListenerMap.get(key).onTcpExceptionCaught(cause);
		}

	}

	/**
	 * 消息发送成功
	 */
	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
		LogUtils.d(TAG, "messageSent" + (String) message);
		LogUtils.d(TAG, "sessionId =" + session.getId());
	}

}
