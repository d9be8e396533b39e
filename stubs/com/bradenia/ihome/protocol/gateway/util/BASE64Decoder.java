// Stands in for sun.misc.BASE64Decoder (not in JDK 9+ nor Android): decodeBuffer(String) reads
// BASE64 text, skipping line breaks, backed by java.util.Base64; bad input is an IOException.
package com.bradenia.ihome.protocol.gateway.util;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String data) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
