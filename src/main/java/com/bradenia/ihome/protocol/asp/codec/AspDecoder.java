/*
 * Parses one framed packet from a ByteBuffer. A packet is a 12-byte header of version, total
 * length, app port, service port, level and checksum byte, followed by type-length-value
 * attributes. decode checks the version and whether the whole packet has arrived, then verifies
 * the checksum, then reads the header and loops over attributes up to the packet end. On success
 * the position is left at that end, ready for the next packet.
 */
package com.bradenia.ihome.protocol.asp.codec;

import com.bradenia.ihome.protocol.asp.Attribute;
import com.bradenia.ihome.protocol.asp.Header;
import com.bradenia.ihome.protocol.asp.Packet;
import com.bradenia.ihome.protocol.codec.CodecFactory;
import com.bradenia.ihome.protocol.codec.ProtocolDecoderException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Asp协议解码器
 */
public class AspDecoder implements CodecFactory.Decoder<ByteBuffer, Packet> {
    
    /**
     * 日志对象
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(AspDecoder.class);
        
    /**
     * Returns null, with the buffer reset to the packet start, when the packet is incomplete, so
     * the caller can retry once more bytes arrive; a checksum failure throws. The mark records that
     * start for every reset.
     */
    @Override
    public Packet decode(ByteBuffer upstream) throws Exception {
        ((Buffer) upstream).mark();
        // 校验解析包头开始数据
        boolean validated = inspect(upstream);

        // The mark set at entry is reset before each stage, because inspect and validateCS both
        // advance the position from the packet start.
        if (validated) {
            // 如果数据包完整，则开始解析包数据
            ((Buffer) upstream).reset();
            // 校验和
            boolean validateCS = validateCS(upstream);
            // A bad checksum throws, like an unmatched version.
            if(!validateCS){
                ((Buffer) upstream).reset();
                // ByteBuffer.toString gives position, limit and capacity, so after the reset the
                // exception records where the bad packet begins.
                ProtocolDecoderException e = new ProtocolDecoderException("unmatched checksum!");
                e.setHexdump(upstream.toString());
                throw e;
            }
            ((Buffer) upstream).reset();

            upstream.getShort(); //版本
            // Absolute end of the packet, found as start plus total length. For a packet at
            // position 0 with length 22, the version read leaves position 2, so 2 - 2 + 22 = 22.
            int relativeLen = upstream.position() - 2 + upstream.getInt();

            // 获取App端口号
            short appPort = upstream.getShort();

            // 获取Service端口号
            short servicePort = upstream.getShort();

            // 获取优先级
            byte level = upstream.get();

            // 跳过校验和
            upstream.get();
            Header header = new Header(appPort, servicePort, level);

            List<Attribute> attrList = new ArrayList<Attribute>();
            // Each attribute is a 2-byte type and a 4-byte length followed by the value; the loop
            // stops once the position reaches the packet end.
            while (relativeLen - upstream.position() > 0) {
                short attrType = upstream.getShort();
                switch (attrType) {
                case AspCodecFactory.Inserts.DATATYPE:
                    int valueLength = readValueLength(upstream, relativeLen);
                    byte[] value = new byte[valueLength];
                    upstream.get(value);
                    Attribute.DataAttribute dataAttr = new Attribute.DataAttribute(value);
                    attrList.add(dataAttr);
                    break;

                case AspCodecFactory.Inserts.ERRORTYPE:
                    // 跳过属性长度
                    upstream.getInt();
                    // The value is read and discarded; every error attribute decodes as
                    // ServiceUnsupported.
                    Attribute.ErrorAttribute errAttr = new Attribute.ErrorAttribute(Attribute.ErrorAttribute.Type.ServiceUnsupported);
                    attrList.add(errAttr);
                    // 跳过属性值
                    upstream.getInt();
                    break;

                case AspCodecFactory.Inserts.AIDTYPE:
                    // 跳过属性长度
                    upstream.getInt();
                    // Like the error and gid cases, this reads a four-byte value whatever the
                    // length field just read says.
                    int aid = upstream.getInt();
                    Attribute.AidAttribute aidAttr = new Attribute.AidAttribute(aid);
                    attrList.add(aidAttr);
                    break;

                case AspCodecFactory.Inserts.GIDTYPE:
                    // 跳过属性长度
                    upstream.getInt();
                    int gid = upstream.getInt();
                    Attribute.GidAttribute gidAttr = new Attribute.GidAttribute(gid);
                    attrList.add(gidAttr);
                    break;

                // An unrecognised type is skipped by its length field, so the attributes after it
                // still decode.
                default:
                    // 跳过未知属性的长度和值
                    int skipLength = readValueLength(upstream, relativeLen);
                    ((Buffer) upstream).position(upstream.position() + skipLength);
                    break;
                }
            }

            return new Packet(header, attrList);
        } else {
            ((Buffer) upstream).reset();
            LOGGER.debug("Fragment upstream: hexdump=" + upstream.toString());
            return null;
        }
    }

    /**
     * Sums the first 11 header bytes as signed bytes and compares the low 8 bits with the 12th
     * byte, moving the position forward 12 bytes. Example: version 01 00, length 00 00 00 16, app
     * port 00 05, service port 00 07 and level 01 give 1+22+5+7+1 = 36, so the checksum byte must
     * be 0x24.
     */
    public boolean validateCS(ByteBuffer upstream) {
        int checkSum = 0;
        for (int i = 0; i < 11; i++) {
            checkSum += upstream.get();
        }
        if ((byte) checkSum == upstream.get()) {
            return true;
        }
        return false;
    }

    /**
     * Reads an attribute's length field. Rejects lengths that run past the packet end or the
     * buffer, so a corrupt field cannot allocate or read beyond them.
     */
    private static int readValueLength(ByteBuffer upstream, int relativeLen) throws ProtocolDecoderException {
        int valueLength = upstream.getInt();
        // Example: with the packet end at 22 and the position at 18 after the length field, at
        // most 4 bytes fit, so a length of 5 throws.
        if (valueLength < 0 || valueLength > relativeLen - upstream.position()
                || valueLength > upstream.remaining()) {
            ProtocolDecoderException e = new ProtocolDecoderException("invalid attribute length!");
            e.setHexdump(upstream.toString());
            throw e;
        }
        return valueLength;
    }
    /**
     * 校验解析包头开始数据
     * @param upstream
     * @return
     * @throws Exception
     */
    private boolean inspect(ByteBuffer upstream) throws Exception {
        // Needs at least six readable bytes; with fewer, getShort or getInt throws
        // BufferUnderflowException instead of returning false.
        if (upstream.getShort() != AspCodecFactory.Inserts.VERSION) {
            ProtocolDecoderException e = new ProtocolDecoderException("unmatched version!");
            e.setHexdump(upstream.toString());
            throw e;
        }

        // 消息长度
        int length = upstream.getInt();
        // The length counts the whole packet, including the six bytes just read, so a length of 22
        // needs 16 more bytes.
        return upstream.remaining() >= (length - 6);
    }

}
