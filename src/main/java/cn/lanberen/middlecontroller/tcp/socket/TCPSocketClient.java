/*
 * Keeps one plain TCP socket to the given address on port 9955 and exchanges SocketData frames
 * over it. A background HandlerThread sends a keep-alive frame 10 s after each successful connect.
 * After that it sends one every 25 s, as long as each send returns without a thrown exception.
 * sendData reconnects up to three times when no socket is open, writes the frame and, when asked,
 * reads back one response frame. connect, sendData and the locked part of disconnect share the
 * instance lock, so only one exchange runs at a time; disconnect closes the socket before taking
 * the lock so that a blocked read ends.
 */
package cn.lanberen.middlecontroller.tcp.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import cn.lanberen.lib.utils.LibCommonUtils;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.middlecontroller.exception.CreateSocketFailException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * TCP通信客户端
 */
public class TCPSocketClient {
    private static final String TAG = TCPSocketClient.class.getSimpleName();

    private static final int WHAT_KEEP_ALIVE = 0x01;

    /**
     * Started in the constructor; its looper runs all keep-alive messages off the caller's thread.
     */
    private HandlerThread mSubThread = new HandlerThread("tcp_socket");
    private Handler mHandler;

    private Socket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    /**
     * Static and overwritten on every getInstance call, so connect uses whichever address was
     * passed last.
     */
    private static String mAddress;

    /**
     * Created when the class loads, which also starts the handler thread.
     */
    private static TCPSocketClient mInstance = new TCPSocketClient();

    private TCPSocketClient() {
        mSubThread.start();
        mHandler = new Handler(mSubThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case WHAT_KEEP_ALIVE:
                        sendKeepAlive();
                        break;
                }
            }
        };
	}

    /**
     * Returns the one shared client; the address argument only affects later connects.
     */
    public static TCPSocketClient getInstance(String address) {
        mAddress = address;
        return mInstance;
    }

    /**
     * 发送心跳包(60s以下发一次)
     */
    private void sendKeepAlive() {
        LogUtils.d(TAG, "sendKeepAlive mSocket : " + mSocket);
        // With no socket the chain stops here and nothing is rescheduled; the next successful
        // connect starts it again.
        if (mSocket != null) {
            SocketData socketData = new SocketData();
            socketData.setCmd(0xFFFE);
            socketData.setContent("{\"method\": \"keepalive\"}");
            try {
                // Calls the locked sendData from the handler thread, so it waits for any exchange
                // already in progress; no response is read.
                sendData(socketData, false);
                //后延25s
                mHandler.removeMessages(WHAT_KEEP_ALIVE);
                mHandler.sendEmptyMessageDelayed(WHAT_KEEP_ALIVE, 25 * 1000);
            } catch (CreateSocketFailException e) {
                LogUtils.w(TAG, e.toString(), e);
            }
        }
    }

	public synchronized void connect() {
        // Closes any previous socket and streams before opening a new one; the lock is reentrant,
        // so calling disconnect here does not block.
        disconnect();
        // Drops a keep-alive still pending for the old socket so that it does not fire early
        // against the new one.
        mHandler.removeMessages(WHAT_KEEP_ALIVE);
        mSocket = new Socket();
        try {
            // The port is fixed, and the attempt gives up with an IOException after 12 s.
            mSocket.connect(new InetSocketAddress(mAddress, 9955), 12 * 1000);// 连接服务器端
            mInputStream = mSocket.getInputStream();
            mOutputStream = mSocket.getOutputStream();
            //延迟10s 发送心跳包
            mHandler.sendEmptyMessageDelayed(WHAT_KEEP_ALIVE, 10 * 1000);
        } catch (IOException e) {
            LogUtils.w(TAG, e.toString(), e);
            // On failure all three fields end up null, which sendData reads as no connection.
            mInputStream = null;
            mOutputStream = null;
            try {
                mSocket.close();
            } catch (IOException e1) {
                LogUtils.w(TAG, e1.toString(), e1);
            } finally {
                mSocket = null;
            }
        }
	}

    /**
     * 写入数据，同时是否需要读取数据
     *
     * @param sendData    写入的数据
     * @param hasResponse 是否需要读取数据
     */
	public synchronized SocketData sendData(SocketData sendData, boolean hasResponse)
            throws CreateSocketFailException {
        // Each pass calls connect, which can block up to 12 s, so three failed attempts can take
        // about 36 s before the exception below.
        for (int i = 0; mSocket == null && i < 3; i++) {
            // 重连
            connect();
        }
        if (mSocket != null) {
            try {
                byte[] bytes = sendData.toByteArray();
                LogUtils.d(TAG, "send data :" + LibCommonUtils.bytesToString(bytes));
                mOutputStream.write(bytes);
                mOutputStream.flush();
                LogUtils.d(TAG, "send data complete hasResponse :" + hasResponse);
                if (hasResponse) {
                    LogUtils.d(TAG, "read data");
                    byte[] buf = new byte[4];
                    // readFully blocks until all four bytes arrive and throws EOFException if the
                    // stream ends first; that is an IOException, which the handler below deals
                    // with by closing the socket.
                    new DataInputStream(mInputStream).readFully(buf);
                    LogUtils.d(TAG, "read data" + LibCommonUtils.bytesToInt(buf, 0));
                    // A first word other than the guide code ends the method with null and leaves
                    // any further bytes unread in the stream.
                    if (LibCommonUtils.bytesToInt(buf, 0) == 0xABCDEF) {
                        LogUtils.d(TAG, "read guide");
                        new DataInputStream(mInputStream).readFully(buf);
                        int length = LibCommonUtils.bytesToInt(buf, 0);
                        LogUtils.d(TAG, "read length : " + Arrays.toString(buf));
                        // Bounds length so that length + 30 below cannot overflow an int.
                        if (length < 0 || length > Integer.MAX_VALUE - (1 + 9 + 16 + 4)) {
                            throw new IOException("invalid content length : " + length);
                        }
                        if (length == 0) {//内容为空时只读取剩余头部、MD5和尾部
                            buf = new byte[10 + 16 + 4];
                        } else {
                            // The rest of the frame is 10 header bytes (token and CRC), the
                            // content, 16 MD5 bytes and 4 tail bytes. For length 5 that is 35
                            // bytes, with the content at buf[10..15) and the MD5 at buf[15..31).
                            buf = new byte[length + 1 + 9 + 16 + 4];
                        }
                        new DataInputStream(mInputStream).readFully(buf);
                        LogUtils.d(TAG, "read length :" + length);
                        LogUtils.d(TAG, "receive data : " + LibCommonUtils.bytesToString(buf));
                        SocketData dataReceive = new SocketData();
                        // The content is decoded in the platform default charset, and setContent
                        // then recomputes the length from those bytes.
                        dataReceive.setContent(new String(Arrays.copyOfRange(buf, 10, length + 10)));
                        dataReceive.setContentMD5(Arrays.copyOfRange(buf, length + 10, length + 10 + 16));
                        LogUtils.d(TAG, "receive data : " + new String(Arrays.copyOfRange(buf, 10, length + 10)));
                        LogUtils.d(TAG, "receive data : " + dataReceive);
                        return dataReceive;
                    }
                }
            } catch (IOException e) {
                // A read or write failure is logged and the socket dropped rather than rethrown,
                // so the caller gets null and the next sendData reconnects.
                LogUtils.w(TAG, e.toString(), e);
                mInputStream = null;
                mOutputStream = null;
                try {
                    mSocket.close();
                } catch (IOException e1) {
                    LogUtils.w(TAG, e1.toString(), e1);
                } finally {
                    mSocket = null;
                }
            }
        } else {
            throw new CreateSocketFailException("TCP连接建立失败");
        }
        // Reached when no response was requested, when the guide did not match, or after an I/O
        // failure.
        return null;
	}

	/**
	 * Leaves any queued keep-alive in place; when it fires, sendKeepAlive finds the socket null
	 * and stops.
	 */
	public void disconnect() {
        // Closed before the lock is taken, so a read that sendData is blocked in ends.
        Socket socket = mSocket;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                LogUtils.d(TAG, e.toString());
            }
        }
        // Clearing the fields under the lock keeps sendData from seeing a half-cleared state;
        // closing the same socket a second time has no effect.
        synchronized (this) {
            mInputStream = null;
            mOutputStream = null;
            if (mSocket != null) {
                try {
                    mSocket.close();
                } catch (IOException e) {
                    LogUtils.d(TAG, e.toString());
                }
                mSocket = null;
            }
        }
	}
}
