/*
 * Turns a method, class, transaction ID and attribute list into wire bytes, and parses wire bytes
 * back into a header plus an attribute list. The constructor sums padded attribute sizes into the
 * header's value length and hands the transaction ID to the XOR address attribute; write then
 * emits the header and each attribute in list order. The integrity variants write the plain
 * message, rewrite the length field to include one trailing digest, MAC or signature attribute,
 * compute that value over the bytes written so far, and append it. Parsing requires that trailing
 * attribute to come last.
 */
package com.bradenia.android.ihome.channel.stun;

import com.bradenia.android.ihome.channel.stun.crypto.Digest;
import com.bradenia.android.ihome.channel.stun.crypto.DigitalSignature;
import com.bradenia.android.ihome.channel.stun.crypto.MessageAuthenticationCodes;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Stun message parser, encoder, header checker
 * 
 */
public final class Message {

    /**
     * Initial capacity of the attribute list built while parsing.
     */
    private static int ININUM = 8;

    private Header header;
    private ArrayList<Attribute> payload;

    /**
     * Create a message for server.
     * 
     * @param mMethod
     * @param mClass
     * @param transactionID
     * @param payload
     */
    public Message(int mMethod, int mClass, byte[] transactionID,
            ArrayList<Attribute> payload) {
        // Each attribute counts at its size rounded up to a multiple of 4, so a 9-byte attribute
        // adds 12.
        int vLength = 0;
        int round;
        AttrXorAddress addr = null;
        if (payload != null && !payload.isEmpty()) {
            payload.trimToSize();
            Iterator<Attribute> iter = payload.iterator();
            while (iter.hasNext()) {
                Attribute attr = iter.next();
                round = attr.length;
                if (round % 4 != 0) {
                    round += 4 - (round % 4);
                }
                vLength += round;
                if (attr instanceof AttrXorAddress) {
                    addr = (AttrXorAddress) attr;
                }
            }
        }
        // A null transactionID makes Header draw a random one.
        this.header = new Header(mMethod, mClass, vLength,
                transactionID);
        // The salt is set from the header's own ID array once the header exists, since IPv6
        // encoding needs it; only the last XOR address attribute seen in the loop receives it.
        if (addr != null) {
            addr.xor_salt = header.id;
        }
        this.payload = payload;
    }

    /**
     * This constructor is for parsing a byte array to message instance
     */
    private Message() {
    }

    public int getMessageClass() {
        return header.getmClass();
    }

    public int getMessageMethod() {
        return header.getmMethod();
    }

    public byte[] getTransactionID() {
        return header.getId();
    }

    public Iterator<Attribute> getAttributeIterator() {
        // getPayload maps an empty list to null, so this returns null rather than an empty
        // iterator.
        ArrayList<Attribute> arr = getPayload();
        return arr == null ? null : arr.iterator();
    }

    public ArrayList<Attribute> getPayload() {
        return payload != null && !payload.isEmpty() ? payload : null;
    }

    private byte[] getBytes(int length) {
        byte[] result = new byte[length];
        write(result, 0);
        return result;
    }

    private int write(byte[] buffer, int offset) {
        assert buffer.length - offset >= (header.vLength + Header.LENGTH);
        int mark = offset;
        Iterator<Attribute> attrs;
        offset += header.toBytes(buffer, offset);
        // A zero value length means the payload was null or empty, where getAttributeIterator
        // returns null, so the attribute loop must be skipped.
        if (header.vLength != 0) {
            attrs = getAttributeIterator();
            while (attrs.hasNext()) {
                // Each toBytes returns its padded size, so offsets stay 4-byte aligned and add up
                // to the sum the constructor stored.
                offset += attrs.next().toBytes(buffer, offset);
            }
            assert offset - mark == header.vLength + Header.LENGTH;
            return offset - mark;
        } else {
            return Header.LENGTH;
        }
    }

    public byte[] getBytes() {
        return getBytes(header.vLength + Header.LENGTH);
    }

    /**
     * calculate and append message digest to a buffer.
     * 
     * @param buffer
     * @param offset
     * @return the index just past the written bytes
     */
    public int toBytesWithMessageDigest(byte[] buffer, int offset) {
        // Example: a 12-byte payload gives length 32, and the length field is rewritten to 12 + 24
        // = 36 before hashing, so the digest covers a header that already counts the digest
        // attribute; the digest then lands at offset + 32.
        int length = this.header.vLength + Header.LENGTH;
        int attrlen = Attribute.TL_LENGTH + AttrBytes.MESSAGE_DIGEST_VALUE_LENGTH;
        assert buffer.length - offset >= length + attrlen;
        this.write(buffer, offset);
        PrimitiveCasting.int_2Bytes(buffer, offset + 2, this.header.vLength + attrlen);
        byte[] val = Digest.generateDigest(buffer, offset, length);
        assert val.length == AttrBytes.MESSAGE_DIGEST_VALUE_LENGTH;
        AttrBytes attr = new AttrBytes(IAttributeType.MESSAGE_DIGEST, val);
        attr.toBytes(buffer, length + offset);
        // Returns the end index, offset included.
        return length + attrlen + offset;
    }

    /**
     * Calculate and append hash message authentication codes(hash MAC) to a
     * buffer.
     * 
     * @param buffer
     * @param offset
     * @param mac
     * @return how many bytes are written into buffer
     */
    public int toBytesWithMAC(byte[] buffer, int offset, MessageAuthenticationCodes mac) {
        int length = this.header.vLength + Header.LENGTH;
        int attrlen = Attribute.TL_LENGTH + AttrBytes.MESSAGE_AUTHENTICATION_CODES_VALUE_LENGTH;
        assert buffer.length - offset >= length + attrlen;
        this.write(buffer, offset);
        PrimitiveCasting.int_2Bytes(buffer, offset + 2, this.header.vLength + attrlen);
        // The MAC covers the header, with its patched length, and all attributes, but not the MAC
        // attribute itself.
        byte[] val = mac.generateMAC(buffer, offset, length);
        assert val.length == AttrBytes.MESSAGE_AUTHENTICATION_CODES_VALUE_LENGTH;
        AttrBytes attr = new AttrBytes(IAttributeType.MESSAGE_AUTHENTICATION_CODES, val);
        attr.toBytes(buffer, length + offset);
        // Unlike toBytesWithMessageDigest, this return value leaves out offset: it is the byte
        // count.
        return length + attrlen;
    }

    public byte[] getBytesWithMessageDigest() {
        int length = this.header.vLength + Header.LENGTH;
        int attrlen = Attribute.TL_LENGTH + AttrBytes.MESSAGE_DIGEST_VALUE_LENGTH;
        // The array is also sized for the digest attribute; write fills only the first length
        // bytes, leaving room for it.
        byte[] result = this.getBytes(length + attrlen);
        PrimitiveCasting.int_2Bytes(result, 2, this.header.vLength + attrlen);
        byte[] val = Digest.generateDigest(result, 0, length);
        assert val.length == AttrBytes.MESSAGE_DIGEST_VALUE_LENGTH;
        AttrBytes attr = new AttrBytes(IAttributeType.MESSAGE_DIGEST, val);
        attr.toBytes(result, length);
        return result;
    }

    public byte[] getBytesWithMAC(MessageAuthenticationCodes mac) {
        int length = this.header.vLength + Header.LENGTH;
        int attrlen = Attribute.TL_LENGTH + AttrBytes.MESSAGE_AUTHENTICATION_CODES_VALUE_LENGTH;
        // Same layout as getBytesWithMessageDigest, with the 20-byte value from mac in place of
        // the digest.
        byte[] result = this.getBytes(length + attrlen);
        PrimitiveCasting.int_2Bytes(result, 2, this.header.vLength + attrlen);
        byte[] val = mac.generateMAC(result, 0, length);
        assert val.length == AttrBytes.MESSAGE_AUTHENTICATION_CODES_VALUE_LENGTH;
        AttrBytes attr = new AttrBytes(IAttributeType.MESSAGE_AUTHENTICATION_CODES, val);
        attr.toBytes(result, length);
        return result;
    }

    public byte[] getBytesWithSignature(PrivateKey key) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException,
            BadPaddingException {
        // 20 + vLength for the message plus 4 + 128 for the signature attribute, matching what
        // writeWithSignature writes.
        int length = Header.LENGTH + this.header.vLength
                + AttrBytes.MESSAGE_DIGITAL_SIGNATURE_VALUE_LENGTH + 4;
        byte[] result = new byte[length];
        writeWithSignature(result, 0, key);
        return result;
    }

    public void toByteBufferWithSignature(ByteBuffer buffer, PrivateKey key)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException {
        // buffer.array() needs an accessible backing array, and arrayOffset is added because the
        // buffer may start partway into it; the position then moves past the written bytes, set
        // through Buffer so the call binds to Buffer.position(int).
        int position = buffer.position();
        int length = writeWithSignature(buffer.array(), buffer.arrayOffset() + position, key);
        ((Buffer) buffer).position(position + length);
    }

    private int writeWithSignature(byte[] data, int offset, PrivateKey key)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException {
        int length = Header.LENGTH + this.header.vLength;
        int attrLen = Attribute.TL_LENGTH + AttrBytes.MESSAGE_DIGITAL_SIGNATURE_VALUE_LENGTH;
        assert (data != null && data.length >= offset + length + attrLen);

        this.write(data, offset);
        PrimitiveCasting.int_2Bytes(data, offset + 2, this.header.vLength + attrLen);
        // The signature is taken over the header and attributes with the length field already
        // counting the 132-byte signature attribute; AttrBytes asserts that the result is 128
        // bytes.
        byte[] signature = DigitalSignature.generateSignature(data, offset, length, key);
        AttrBytes attr = new AttrBytes(IAttributeType.MESSAGE_DIGITAL_SIGNATURE, signature);
        attr.toBytes(data, offset + length);

        // 132 is a multiple of 4, so no padding follows the signature.
        return length + attrLen;
    }

    /**
     * parse the bytes into a message
     * 
     * @param data
     * @param startIndex
     * @return a Message instance, or null if the header is invalid
     * @throws StunProtocolException if message not complete, or some attribute value not correct
     */
    public static Message parse(byte[] data, int startIndex) throws StunProtocolException {
        // An invalid header yields null, while a truncated body or a bad attribute throws, so
        // callers must handle both.
        Header header = Header.parse(data, startIndex);
        if (header == null) {
            return null;
        } else {
            Message mes = new Message();
            mes.header = header;
            // endIndex is exclusive: the declared value length counted from just past the 20-byte
            // header.
            int endIndex = startIndex + Header.LENGTH + header.vLength;
            if (endIndex > data.length) {
                throw new StunProtocolException(AttrErrorCode.BAD_FORMAT);
            }

            mes.payload = parsePayLoad(data, startIndex + Header.LENGTH,
                    endIndex, header.id);
            return mes;
        }
    }

    private static ArrayList<Attribute> parsePayLoad(byte[] data, int startIndex,
            int endIndex, byte[] id) throws StunProtocolException {

        // An empty payload is rejected because every message must end with a digest, MAC or
        // signature attribute.
        if (startIndex == endIndex) {
            throw new StunProtocolException(AttrErrorCode.BAD_FORMAT);
        }

        ArrayList<Attribute> attrs = new ArrayList<Attribute>(Message.ININUM);
        Attribute tmp;
        int type;
        int vLength;
        int round;
        while (startIndex < endIndex) {
            // Both the 4-byte prefix and the declared value must fit before endIndex, or the
            // attribute would read past the message.
            if (startIndex + Attribute.TL_LENGTH > endIndex) {
                throw new StunProtocolException(AttrErrorCode.BAD_FORMAT);
            }
            type = PrimitiveCasting.int_2Bytes(data, startIndex);
            vLength = PrimitiveCasting.int_2Bytes(data, startIndex + 2);
            if (vLength < 0 || startIndex + Attribute.TL_LENGTH + vLength > endIndex) {
                throw new StunProtocolException(AttrErrorCode.BAD_FORMAT);
            }
            // Types with fixed value sizes are checked here, before any parser runs, so
            // AttrBytes.parse can rely on vLength for them.
            checkValueLength(type, vLength);
            switch (type) {
                case IAttributeType.MESSAGE_DIGEST:
                    // Header.LENGTH equals the 20-byte digest value length, so this requires the
                    // digest attribute to end exactly at endIndex, that is, to be last.
                    if ((startIndex + Header.LENGTH + Attribute.TL_LENGTH) != endIndex) {
                        throw new StunProtocolException(AttrErrorCode.BAD_FORMAT);
                    }
                    // break not lack
                case IAttributeType.USER_NAME:
                case IAttributeType.USER_PASSWORD:
                case IAttributeType.GID:
                case IAttributeType.MAC_ADDRESS:
                case IAttributeType.PSK:
                case IAttributeType.PUBLIC_KEY_CERTIFICATE:
                    // User name, password, MAC address and the other listed types keep their raw
                    // value bytes.
                    tmp = AttrBytes.parse(data, startIndex);
                    break;
                case IAttributeType.MESSAGE_AUTHENTICATION_CODES:
                    // Same end check as the digest, since a MAC value is also 20 bytes.
                    if ((startIndex + Header.LENGTH + Attribute.TL_LENGTH) != endIndex) {
                        throw new StunProtocolException(AttrErrorCode.BAD_FORMAT);
                    }
                    tmp = AttrBytes.parse(data, startIndex);
                    break;
                case IAttributeType.MESSAGE_DIGITAL_SIGNATURE:
                    // The 132-byte signature attribute must end exactly at endIndex.
                    if ((startIndex + AttrBytes.MESSAGE_DIGITAL_SIGNATURE_VALUE_LENGTH + Attribute.TL_LENGTH) != endIndex) {
                        throw new StunProtocolException(AttrErrorCode.BAD_FORMAT);
                    }
                    tmp = AttrBytes.parse(data, startIndex);
                    break;
                case IAttributeType.ERROR_CODE:
                    tmp = AttrErrorCode.parse(data, startIndex);
                    break;
                case IAttributeType.XOR_MAPPED_ADDRESS:
                case IAttributeType.XOR_LOCAL_ADDRESS:
                    // The header's transaction ID is passed so that IPv6 addresses can be
                    // unmasked.
                    tmp = AttrXorAddress.parse(data, startIndex, id);
                    break;
                default:
                    throw new StunProtocolException(AttrErrorCode.BAD_FORMAT);
            }
            attrs.add(tmp);
            // Advance by the padded size: a 5-byte user name has length 9 and moves startIndex by
            // 12.
            round = tmp.length;
            if (round % 4 != 0) {
                round += 4 - (round % 4);
            }
            startIndex += round;
        }
        attrs.trimToSize();
        // The list is non-empty here, since an empty payload threw earlier; its last entry must be
        // an integrity attribute.
        int lastType = attrs.get(attrs.size() - 1).type;
        if (lastType != IAttributeType.MESSAGE_DIGEST
                && lastType != IAttributeType.MESSAGE_AUTHENTICATION_CODES
                && lastType != IAttributeType.MESSAGE_DIGITAL_SIGNATURE) {
            throw new StunProtocolException(AttrErrorCode.BAD_FORMAT);
        }
        return attrs;
    }

    /**
     * Types not listed return without a check here; XOR addresses, for example, are checked inside
     * AttrXorAddress.parse.
     */
    private static void checkValueLength(int type, int vLength) throws StunProtocolException {
        int expected;
        switch (type) {
            case IAttributeType.GID:
                expected = AttrBytes.GID_VALUE_LENGTH;
                break;
            case IAttributeType.MESSAGE_DIGEST:
                expected = AttrBytes.MESSAGE_DIGEST_VALUE_LENGTH;
                break;
            case IAttributeType.MESSAGE_AUTHENTICATION_CODES:
                expected = AttrBytes.MESSAGE_AUTHENTICATION_CODES_VALUE_LENGTH;
                break;
            case IAttributeType.MESSAGE_DIGITAL_SIGNATURE:
                expected = AttrBytes.MESSAGE_DIGITAL_SIGNATURE_VALUE_LENGTH;
                break;
            case IAttributeType.PUBLIC_KEY_CERTIFICATE:
                expected = AttrBytes.PUBLIC_KEY_CERTIFICATE_VALUE_LENGTH;
                break;
            case IAttributeType.PSK:
                expected = AttrBytes.PSK_VALUE_LENGTH;
                break;
            default:
                return;
        }
        if (vLength != expected) {
            throw new StunProtocolException(AttrErrorCode.BAD_FORMAT);
        }
    }
}
