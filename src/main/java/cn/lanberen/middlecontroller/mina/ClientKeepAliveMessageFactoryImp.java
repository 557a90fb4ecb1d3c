/*
 * MINA keep-alive factory: it sends Config.PING_MESSAGE as the heartbeat request and recognises
 * Config.REP_MESSAGE as the reply. Only String messages can be heartbeats.
 */
package cn.lanberen.middlecontroller.mina;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class ClientKeepAliveMessageFactoryImp implements KeepAliveMessageFactory {

    private static final String TAG = ClientKeepAliveMessageFactoryImp.class.getSimpleName();

    @Override
    public boolean isRequest(IoSession session, Object message) {
        if (message instanceof String) {
            // A non-String message is never counted as a heartbeat.
            return message.equals(Config.PING_MESSAGE);
        }
        return false;
    }

    @Override
    public boolean isResponse(IoSession session, Object message) {
        if (message instanceof String) {
            return message.equals(Config.REP_MESSAGE);
        }
        return false;
    }

    @Override
    public Object getRequest(IoSession session) {
        return Config.PING_MESSAGE;

    }

    @Override
    public Object getResponse(IoSession session, Object request) {
        // Returning null means this side never answers a heartbeat request. It only sends pings
        // and waits for replies.
        return null;
    }

}
