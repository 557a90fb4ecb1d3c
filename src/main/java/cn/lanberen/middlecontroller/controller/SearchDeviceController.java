package cn.lanberen.middlecontroller.controller;

import android.os.Handler;
import android.os.Looper;

import cn.lanberen.lib.utils.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * LAN search for gateways: sends a text (e.g. "auto search") over UDP to the discovery address, a
 * number of times some time apart, and hands each reply (a DeviceConfigureEntity as JSON) to the
 * listener on the main thread, where the callers update their views. The search ends when no reply
 * has come for the socket timeout, with onSuccess on the main thread or fail() on the search's own
 * thread (callers post its work to a Handler), or on interrupt() (then without a callback). The
 * discovery address is the setting rcu.discovery (a Java system property, host:port), by default
 * the broadcast address on port 9992.
 */
public class SearchDeviceController {

    private static final String TAG = "SearchDeviceController";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private int mSocketTimeOut = 5000;
    private long mInterval = 500L;
    private int mCounts = 6;
    private volatile boolean mInterrupted;
    private volatile boolean mDone;
    private DatagramSocket mSocket;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public SearchDeviceController setSocketTimeOut(int millis) {
        mSocketTimeOut = millis;
        return this;
    }

    public SearchDeviceController setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    public SearchDeviceController setCounts(int counts) {
        mCounts = counts;
        return this;
    }

    /**
     * Sends text the set number of times, then ends with onSuccess(the distinct replies) or fail().
     */
    public void startSendClientData(String text, OnDeviceResultListener listener) {
        start(text, mCounts, listener);
    }

    /**
     * Keeps sending text until the search ends.
     */
    public void startLoopSendClientData(String text, OnDeviceResultListener listener) {
        start(text, Integer.MAX_VALUE, listener);
    }

    /**
     * Stops the search; the listener hears nothing more.
     */
    public void interrupt() {
        mInterrupted = true;
        if (mSocket != null) {
            mSocket.close();
        }
    }

    private void start(final String text, final int counts, final OnDeviceResultListener listener) {
        mInterrupted = false;
        mDone = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> replies = new ArrayList<>();
                try {
                    String address = System.getProperty("rcu.discovery", "255.255.255.255:9992");
                    int colon = address.lastIndexOf(':');
                    byte[] bytes = text.getBytes(UTF_8);
                    final DatagramPacket probe = new DatagramPacket(bytes, bytes.length,
                            InetAddress.getByName(address.substring(0, colon)), Integer.parseInt(address.substring(colon + 1)));
                    mSocket = new DatagramSocket();
                    mSocket.setBroadcast(true);
                    mSocket.setSoTimeout(mSocketTimeOut);
                    if (mInterrupted) {
                        mSocket.close();
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                for (int i = 0; i < counts && !mDone; i++) {
                                    mSocket.send(probe);
                                    Thread.sleep(mInterval);
                                }
                            } catch (IOException | InterruptedException e) {
                                LogUtils.d(TAG, "send stopped: " + e);
                            }
                        }
                    }, TAG + "-send").start();
                    byte[] buffer = new byte[4096];
                    while (true) {
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        mSocket.receive(packet);
                        String reply = new String(packet.getData(), 0, packet.getLength(), UTF_8);
                        if (!replies.contains(reply)) {
                            replies.add(reply);
                        }
                        deliver(listener, reply, null);
                    }
                } catch (SocketTimeoutException e) {
                    LogUtils.d(TAG, "search over, replies: " + replies.size());
                } catch (IOException e) {
                    LogUtils.d(TAG, "search stopped: " + e);
                } finally {
                    mDone = true;
                    if (mSocket != null) {
                        mSocket.close();
                    }
                }
                if (!mInterrupted) {
                    if (replies.isEmpty()) {
                        listener.fail();
                    } else {
                        deliver(listener, null, replies);
                    }
                }
            }
        }, TAG).start();
    }

    /**
     * Hands one reply, or the end of the search with all replies, to the listener on the main
     * thread, unless the search was interrupted in the meantime.
     */
    private void deliver(final OnDeviceResultListener listener, final String reply, final List<String> replies) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mInterrupted) {
                    return;
                }
                if (reply != null) {
                    listener.onDeviceResult(reply);
                } else {
                    listener.onSuccess(replies);
                }
            }
        });
    }

    public interface OnDeviceResultListener {
        /**
         * One reply, on the main thread.
         */
        void onDeviceResult(String reply);

        /**
         * The search is over; the distinct replies. On the main thread.
         */
        void onSuccess(List<String> replies);

        /**
         * The search is over without a reply. On the search's thread.
         */
        void fail();
    }
}
