/*
 * Extends MINA's KeepAliveFilter so that later filters receive sessionOpened only after the
 * gateway handshake has stored KEY_GATEWAY. The event is then fired exactly once, marked by a
 * session attribute.
 */
package com.bradenia.ihome.integration.filter.relay;

import com.bradenia.ihome.integration.util.SessionAttributes;

import org.apache.mina.core.session.AttributeKey;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

public class RelayKAMFilter extends KeepAliveFilter {

    private static final AttributeKey handshakeKey = new AttributeKey(RelayKAMFilter.class, "handshakeKey");

    public RelayKAMFilter(KeepAliveMessageFactory messageFactory) {
        super(messageFactory);
    }

    /**
     * Neither the event nor the base class handling runs here; the event is passed on later from
     * messageReceived.
     */
    @Override
    public void sessionOpened(NextFilter nextFilter, IoSession session) throws Exception {
        // do nothing; sessionOpened is passed on once the handshake is completed.
    }

    @Override
    public void messageReceived(NextFilter nextFilter, IoSession session, Object message) throws Exception {
        // The base class runs first, so the message factory's getResponse can set KEY_GATEWAY
        // before the check below.
        super.messageReceived(nextFilter, session, message);

        if(!session.containsAttribute(handshakeKey) && session.containsAttribute(SessionAttributes.KEY_GATEWAY)){
            // Calling setAttribute with no value stores a marker, so later messages skip the
            // sessionOpened call.
            session.setAttribute(handshakeKey); // set to prevent repeat
            nextFilter.sessionOpened(session);
        }
    }
}
