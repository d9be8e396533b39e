/*
 * Defines one MINA session attribute key, named key_gateway, for storing a value on a session.
 */
package com.bradenia.ihome.integration.util;

import org.apache.mina.core.session.AttributeKey;

/**
 * 缓存对象
 * <p>
 * 
 */
public interface SessionAttributes {
    static AttributeKey KEY_GATEWAY = new AttributeKey(SessionAttributes.class, "key_gateway");
}
