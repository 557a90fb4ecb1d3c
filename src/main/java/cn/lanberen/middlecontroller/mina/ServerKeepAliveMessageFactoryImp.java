/*
 * Keep-alive message factory for MINA's KeepAliveFilter. It treats the string "HEARTBEATREQ" as
 * both a request and a response, and answers a request with that same string.
 */
package cn.lanberen.middlecontroller.mina;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class ServerKeepAliveMessageFactoryImp implements KeepAliveMessageFactory {
    @Override
    public boolean isRequest(IoSession session, Object message) {
        return message instanceof String && message.equals("HEARTBEATREQ");
    }

    @Override
    public boolean isResponse(IoSession session, Object message) {
        return message instanceof String && message.equals("HEARTBEATREQ");
    }

    @Override
    public Object getRequest(IoSession session) {
        // Returning null means this side sends no keep-alive requests of its own.
        return null;
    }

    @Override
    public Object getResponse(IoSession session, Object request) {
        return "HEARTBEATREQ";
    }
}
