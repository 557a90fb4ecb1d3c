// Stand-in for a device and hosts the app talks to (RCU gateway, TCP relay, MQTT broker); not the app's code.
package stubs.gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

/**
 * Stand-in server for the hosts the app reaches over the network: not the app's code. It plays the
 * RCU gateway (HTTP "POST /cgi-bin/*.cgi" with a JSON body, and the reply to the LAN discovery
 * text "auto search" over UDP), the TCP relay (MINA, the app's own frame) and the MQTT broker
 * (Moquette) with the gateway answering over MQTT. Everything listens on 127.0.0.1 only; the one
 * gateway is described by a data file (stubs/gateway.json) and its state lives in GatewayState.
 * <p>
 * Start: {@code java stubs.gateway.GatewayServer HTTP_PORT UDP_PORT TCP_PORT MQTT_PORT DATA_FILE},
 * e.g. {@code 9991 9992 12121 1883 stubs/gateway.json}; tests use new GatewayServer(..).start()
 * and stop(). The app finds it through its settings (Java system properties): rcu.http.port=HTTP_PORT,
 * rcu.discovery=127.0.0.1:UDP_PORT, rcu.tcp=127.0.0.1:TCP_PORT, rcu.mqtt=tcp://127.0.0.1:MQTT_PORT.
 */
public class GatewayServer {

    public static final String HOST = "127.0.0.1";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final GatewayState mState;
    private final int mHttpPort;
    private final int mUdpPort;
    private final int mTcpPort;
    private final int mMqttPort;
    private HttpServer mHttp;
    private DiscoveryResponder mDiscovery;
    private TcpRelay mTcp;
    private MqttGateway mMqtt;

    public GatewayServer(int httpPort, int udpPort, int tcpPort, int mqttPort, File dataFile) throws IOException {
        mState = new GatewayState(dataFile, HOST, httpPort);
        mHttpPort = httpPort;
        mUdpPort = udpPort;
        mTcpPort = tcpPort;
        mMqttPort = mqttPort;
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 5) {
            System.err.println("usage: GatewayServer HTTP_PORT UDP_PORT TCP_PORT MQTT_PORT DATA_FILE");
            System.exit(2);
        }
        final GatewayServer server = new GatewayServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                Integer.parseInt(args[2]), Integer.parseInt(args[3]), new File(args[4]));
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                server.stop();
            }
        });
        System.out.println("gateway " + server.getState().getSn() + " on " + HOST + ": http " + args[0]
                + ", udp " + args[1] + ", tcp " + args[2] + ", mqtt " + args[3]);
    }

    /**
     * The gateway's state, for tests to read (snapshot()).
     */
    public GatewayState getState() {
        return mState;
    }

    public void start() throws IOException {
        mHttp = HttpServer.create(new InetSocketAddress(HOST, mHttpPort), 0);
        mHttp.createContext("/", new CgiHandler());
        mHttp.createContext("/api/", new EzOpenApi());
        mHttp.start();
        mDiscovery = new DiscoveryResponder(mState);
        mDiscovery.start(HOST, mUdpPort);
        mTcp = new TcpRelay(mState);
        mTcp.start(HOST, mTcpPort);
        mMqtt = new MqttGateway(mState);
        mMqtt.start(HOST, mMqttPort);
    }

    public void stop() {
        if (mMqtt != null) {
            mMqtt.stop();
        }
        if (mTcp != null) {
            mTcp.stop();
        }
        if (mDiscovery != null) {
            mDiscovery.stop();
        }
        if (mHttp != null) {
            mHttp.stop(0);
        }
    }

    /**
     * POST /cgi-bin/NAME.cgi with a JSON object body. Replies are described in GatewayState.
     */
    private class CgiHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            GatewayState.Reply reply;
            if (!path.startsWith("/cgi-bin/")) {
                reply = new GatewayState.Reply(404, "Not found " + path, null);
            } else {
                JsonObject body;
                try {
                    body = JsonParser.parseString(new String(read(exchange.getRequestBody()), UTF_8)).getAsJsonObject();
                } catch (RuntimeException e) {
                    body = null;
                }
                reply = body == null ? new GatewayState.Reply(400, "Body is not a JSON object", null)
                        : mState.handle(path.substring("/cgi-bin/".length()), body);
            }
            String text;
            if (reply.code == GatewayState.OK) {
                text = reply.result.toString();
            } else {
                JsonObject error = new JsonObject();
                error.addProperty("resultCode", reply.code);
                error.addProperty("status", "fail");
                error.addProperty("resultMsg", reply.msg);
                text = error.toString();
            }
            byte[] bytes = text.getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.code, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
