package cn.lanberen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.avos.avoscloud.LocalCloud;

import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.net.DatagramSocket;
import java.net.ServerSocket;

import stubs.gateway.GatewayServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the gateway stand-in on free loopback ports, with every setting of the app and of
 * the cloud stand-in pointing at it.
 */
public final class StandIns {

    /**
     * Every property startGateway sets is in this list, so clearSettings leaves none behind; a new
     * setting added there must be added here too.
     */
    private static final String[] SETTINGS = {"rcu.http.port", "rcu.discovery", "rcu.tcp", "rcu.mqtt",
            "rcu.ezopen", LocalCloud.PROP_GATEWAY};

    private StandIns() {
    }

    public static GatewayServer startGateway() throws Exception {
        // The same default data file that ScreenTestBase.gatewayData() returns.
        return startGateway(new File("stubs/gateway.json"));
    }

    /** The gateway stand-in on the given data file. */
    public static GatewayServer startGateway(File data) throws Exception {
        int http = freePort();
        // Discovery goes over UDP, so its port is taken from a datagram socket bound to port 0
        // rather than from freePort().
        DatagramSocket udpSocket = new DatagramSocket(0);
        int udp = udpSocket.getLocalPort();
        udpSocket.close();
        int tcp = freePort();
        int mqtt = freePort();
        GatewayServer server = new GatewayServer(http, udp, tcp, mqtt, data);
        server.start();
        // The HTTP setting is a bare port, while the others carry the host, and for MQTT and the
        // HTTP URL a scheme too.
        System.setProperty("rcu.http.port", String.valueOf(http));
        System.setProperty("rcu.discovery", GatewayServer.HOST + ":" + udp);
        System.setProperty("rcu.tcp", GatewayServer.HOST + ":" + tcp);
        System.setProperty("rcu.mqtt", "tcp://" + GatewayServer.HOST + ":" + mqtt);
        System.setProperty("rcu.ezopen", "http://" + GatewayServer.HOST + ":" + http);
        System.setProperty(LocalCloud.PROP_GATEWAY, GatewayServer.HOST + ":" + http);
        return server;
    }

    public static void clearSettings() {
        for (String setting : SETTINGS) {
            System.clearProperty(setting);
        }
    }

    /** The phone is on the home Wi-Fi. */
    public static void onWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }
}
