// Stand-in for a device and hosts the app talks to (RCU gateway, TCP relay, MQTT broker); not the app's code.
package stubs.gateway;

import cn.lanberen.middlecontroller.mina.CustomTextCodecFactory;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

/**
 * Stand-in for the "TCP host" relay (port 12121 in the app): not the app's code. It uses the app's
 * frame (CustomTextCodecFactory, delimiter 00 FE DC BA, JSON text inside) and speaks as
 * TCPManager1 expects:
 * <ul>
 * <li>{"msgId":..,"ser":"login","data":{"sn","token"}} gets {"msgId":same,"ser":"login","code":0}
 * when sn and token are the gateway's, else code 401;</li>
 * <li>{"msgId":..,"ser":"signal","data":{"func","request"}} gets the signal reply of
 * GatewayState (same msgId, no replyId), or code 401 before a good login;</li>
 * <li>the heartbeat text HEARTBEATREQ gets HEARTBEATRESP.</li>
 * </ul>
 */
public class TcpRelay extends IoHandlerAdapter {

    private static final String LOGGED_IN = "gateway.loggedIn";

    private final GatewayState mState;
    private NioSocketAcceptor mAcceptor;

    public TcpRelay(GatewayState state) {
        mState = state;
    }

    public void start(String host, int port) throws IOException {
        CustomTextCodecFactory codec = new CustomTextCodecFactory(Charset.forName("UTF-8"), new byte[]{0, (byte) 0xfe, (byte) 0xdc, (byte) 0xba});
        codec.setDecoderMaxLength(100 * 1024);
        codec.setEncoderMaxLength(100 * 1024);
        mAcceptor = new NioSocketAcceptor();
        mAcceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
        mAcceptor.setHandler(this);
        mAcceptor.setReuseAddress(true);
        mAcceptor.bind(new InetSocketAddress(host, port));
    }

    public void stop() {
        mAcceptor.unbind();
        mAcceptor.dispose(true);
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        String text = (String) message;
        if ("HEARTBEATREQ".equals(text)) {
            session.write("HEARTBEATRESP");
            return;
        }
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        String msgId = GatewayState.str(frame, "msgId");
        String ser = GatewayState.str(frame, "ser");
        JsonObject data = frame.has("data") ? frame.getAsJsonObject("data") : new JsonObject();
        if ("login".equals(ser)) {
            boolean ok = mState.checkLogin(GatewayState.str(data, "sn"), GatewayState.str(data, "token"));
            session.setAttribute(LOGGED_IN, ok);
            JsonObject reply = new JsonObject();
            reply.addProperty("msgId", msgId);
            reply.addProperty("ser", "login");
            reply.addProperty("code", ok ? 0 : 401);
            reply.addProperty("msg", ok ? "ok" : "Invalid sn or token");
            session.write(reply.toString());
        } else if ("signal".equals(ser)) {
            GatewayState.Reply reply = Boolean.TRUE.equals(session.getAttribute(LOGGED_IN))
                    ? mState.handleSignal(data) : new GatewayState.Reply(401, "Not logged in", null);
            session.write(GatewayState.signalReply(msgId, GatewayState.str(data, "func"), reply).toString());
        }
    }
}
