// Stands in for sun.misc.BASE64Encoder (not in JDK 9+ nor Android): encode(byte[]) gives BASE64
// text in lines of 76 characters joined by "\n", backed by java.util.Base64.
package com.bradenia.ihome.protocol.gateway.util;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(data);
    }
}
