// Stand-in for a device and hosts the app talks to (RCU gateway, TCP relay, MQTT broker); not the app's code.
package stubs.gateway;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

/**
 * Stand-in for the gateway's LAN discovery: not the app's code. A UDP datagram with the text
 * "auto search" is answered, to its sender, with
 * {"systemInfo":{"hostname","hostMAC","hostIP","sn","isHas":false,"httpPort"}}
 * (the app parses it as DeviceConfigureEntity); other datagrams are ignored.
 */
public class DiscoveryResponder implements Runnable {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final GatewayState mState;
    private DatagramSocket mSocket;

    public DiscoveryResponder(GatewayState state) {
        mState = state;
    }

    public void start(String host, int port) throws IOException {
        mSocket = new DatagramSocket(new InetSocketAddress(host, port));
        Thread thread = new Thread(this, "gateway-discovery");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        mSocket.close();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        while (!mSocket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                mSocket.receive(packet);
                if ("auto search".equals(new String(packet.getData(), 0, packet.getLength(), UTF_8).trim())) {
                    byte[] reply = mState.discoveryReply().getBytes(UTF_8);
                    mSocket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                }
            } catch (IOException e) {
                // closed by stop(), or one bad datagram: the loop condition decides
            }
        }
    }
}
