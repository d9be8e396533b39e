/*
 * Supplies keep-alive messages for MINA's KeepAliveFilter, treating gateway heartbeats as requests
 * that get a cached reply. The first request doubles as a gateway login: its gid and transaction
 * id build the reply, and a Gateway with that gid is stored under KEY_GATEWAY. It never sends its
 * own pings and never expects a response.
 */
package com.bradenia.ihome.integration.filter.relay;

import com.bradenia.ihome.integration.util.SessionAttributes;
import com.bradenia.ihome.protocol.gateway.data.Gateway;
import com.bradenia.ihome.protocol.relay.ControlHeader;
import com.bradenia.ihome.protocol.relay.DataType;
import com.bradenia.ihome.protocol.relay.Packet;
import com.bradenia.ihome.protocol.relay.Packets;

import org.apache.mina.core.session.AttributeKey;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RelayKAMFactory implements KeepAliveMessageFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(RelayKAMFactory.class);

    /**
     * This is a per-session cache of the reply, and its presence also marks the handshake as done.
     */
    private static final AttributeKey KEEP_ALIVE_RESPONSE_MESSAGE =
            new AttributeKey(RelayKAMFactory.class, "keep_alive_response_message");

    @SuppressWarnings("rawtypes")
    @Override
    public boolean isRequest(IoSession session, Object message) {
        // Before the handshake, every Packet counts as a request so that it reaches getResponse;
        // after it, only function code 2 does.
        return message instanceof Packet &&
                (2 == ((Packet)message).getHeader().getFunctionCode() ||
                    !session.containsAttribute(KEEP_ALIVE_RESPONSE_MESSAGE));
    }

    @Override
    public boolean isResponse(IoSession session, Object message) {
        // Always false, because getRequest returns null and no ping is ever sent that could be
        // answered.
        return false;
    }

    @Override
    public Object getRequest(IoSession session) {
        return null;
    }

    @Override
    public Object getResponse(IoSession session, Object request) {
        @SuppressWarnings("unchecked")
        Packet<DataType.GidData> resp = (Packet<DataType.GidData>) session.getAttribute(KEEP_ALIVE_RESPONSE_MESSAGE);
        // The reply is null only until the first GidData heartbeat has been handled.
        if(resp == null){
            // 第一个心跳包 作为网关登录处理
            Packet<?> req = (Packet<?>)request;
            DataType data = req.getData();
            // A packet without GidData leaves resp null and caches nothing, so the next packet is
            // again treated as a login.
            if(data instanceof DataType.GidData){
                DataType.GidData gidData = (DataType.GidData)data;
                // The cached reply keeps this first transaction id, and every later heartbeat is
                // answered with that same packet.
                byte transId = ((ControlHeader)req.getHeader()).getTransId();
                int gid = gidData.getGid();
                // 应答心跳包设置网关ID
                resp = Packets.newGatewayKeepAliveResponse(transId, gid);
                session.setAttribute(KEEP_ALIVE_RESPONSE_MESSAGE, resp);
                // 保存网关ID到access session
                session.setAttribute(SessionAttributes.KEY_GATEWAY, new Gateway(gid));
            }else{
                LOGGER.error("Received unexpected Packet! handshake is uncompleted!");
            }
        }
        return resp;
    }
}
