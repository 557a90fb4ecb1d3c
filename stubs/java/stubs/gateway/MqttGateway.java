// Stand-in for a device and hosts the app talks to (RCU gateway, TCP relay, MQTT broker); not the app's code.
package stubs.gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Properties;

/**
 * Stand-in for the cloud MQTT broker and the gateway's MQTT side: not the app's code. An embedded
 * Moquette broker (anonymous clients, no persistence, no telemetry) in which the gateway answers
 * requests and publishes its status. SN is the gateway's serial number (gateway.json "sn").
 * <p>
 * Topics and payloads (UTF-8 JSON), for the app's MqttManager to match:
 * <ul>
 * <li>{@code rcu/SN/request}, app to gateway: the TcpServerData frame the callers build,
 * {"msgId":uuid,"ser":"signal","data":{"func":"device"|"rcu"|"area"|"control"|"lockGW",
 * "request":{CGI body},...}}; both publish overloads ("get" or not) go here.</li>
 * <li>{@code rcu/SN/reply}, gateway to app (QoS 1): the answer, with the request's msgId,
 * {"msgId","ser":"signal","code":0|error,"msg","data":{"func","result":{"errorCode":0|error,
 * "errorMessage","result":{..}}}}; to be parsed as ReceiveSocketData and matched by msgId.</li>
 * <li>{@code rcu/SN/status}, gateway to app (QoS 1): after each change of a device (a control, a
 * scene, or a "w2status" query), the device's state as the app's ScreenEntity in JSON,
 * {"deviceNum":SN,"address":device id,"reportType":3,"type","master","load","scene","light",
 * "key","val1","val2"} (see GatewayState.Listener); the app sends it on as the broadcast
 * cn.lanberen.mina.MESSAGE_RECEIVED.</li>
 * </ul>
 */
public class MqttGateway extends AbstractInterceptHandler implements GatewayState.Listener {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final GatewayState mState;
    private final String mRequestTopic;
    private final String mReplyTopic;
    private final String mStatusTopic;
    private Server mBroker;

    public MqttGateway(GatewayState state) {
        mState = state;
        mRequestTopic = "rcu/" + state.getSn() + "/request";
        mReplyTopic = "rcu/" + state.getSn() + "/reply";
        mStatusTopic = "rcu/" + state.getSn() + "/status";
    }

    public void start(String host, int port) throws IOException {
        Properties properties = new Properties();
        properties.setProperty("host", host);
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("telemetry_enabled", "false");
        mBroker = new Server();
        mBroker.startServer(new MemoryConfig(properties), Collections.singletonList(this));
        mState.setListener(this);
    }

    public void stop() {
        mState.setListener(null);
        mBroker.stopServer();
    }

    @Override
    public String getID() {
        return "gateway";
    }

    @Override
    public void onPublish(InterceptPublishMessage message) {
        try {
            if (mRequestTopic.equals(message.getTopicName())) {
                JsonObject frame = JsonParser.parseString(message.getPayload().toString(UTF_8)).getAsJsonObject();
                JsonObject data = frame.has("data") ? frame.getAsJsonObject("data") : new JsonObject();
                GatewayState.Reply reply = mState.handleSignal(data);
                publish(mReplyTopic, GatewayState.signalReply(GatewayState.str(frame, "msgId"), GatewayState.str(data, "func"), reply));
            }
        } finally {
            message.getPayload().release();
        }
    }

    @Override
    public void onStatus(JsonObject report) {
        publish(mStatusTopic, report);
    }

    @Override
    public void onSessionLoopError(Throwable error) {
    }

    private void publish(String topic, JsonObject payload) {
        mBroker.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.toString().getBytes(UTF_8))).build(), getID());
    }
}
