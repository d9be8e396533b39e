/*
 * Serialises a Packet into the 12-byte header and the type-length-value attributes that AspDecoder
 * reads. encode(Packet) sizes a heap buffer exactly with estimateMaxLength and fills it through
 * encode(Packet, ByteBuffer). getLength and estimateMaxLength must agree with what
 * encodeAttributes writes, or the buffer overflows. The checksum from createSum covers the same 11
 * bytes that the decoder sums.
 */
package com.bradenia.ihome.protocol.asp.codec;

import com.bradenia.ihome.protocol.asp.Attribute;
import com.bradenia.ihome.protocol.asp.Attribute.AidAttribute;
import com.bradenia.ihome.protocol.asp.Attribute.DataAttribute;
import com.bradenia.ihome.protocol.asp.Attribute.ErrorAttribute;
import com.bradenia.ihome.protocol.asp.Attribute.GidAttribute;
import com.bradenia.ihome.protocol.asp.Header;
import com.bradenia.ihome.protocol.asp.Packet;
import com.bradenia.ihome.protocol.asp.codec.AspCodecFactory.FixedLength;
import com.bradenia.ihome.protocol.asp.codec.AspCodecFactory.Inserts;
import com.bradenia.ihome.protocol.codec.CodecFactory;

import java.nio.ByteBuffer;
import java.util.List;

public class AspEncoder implements CodecFactory.Encoder<Packet, ByteBuffer> {

    @Override
    public ByteBuffer encode(Packet in) throws Exception {
        int cap = estimateMaxLength(in);
        ByteBuffer downStream = ByteBuffer.allocate(cap);
        encode(in, downStream);
        // The buffer is returned unflipped with its position at the end, so a reader must flip it
        // first.
        return downStream;
    }

    @Override
    public void encode(Packet in, ByteBuffer downStream) {
        // 版本
        downStream.putShort(AspCodecFactory.Inserts.VERSION);

        List<Attribute> attrList = in.getAttrList();

        int valueLengths = getLength(attrList);
        // Example: one 10-byte data attribute and an aid give getLength (6+10)+(6+4) = 26, so len
        // = 38.
        int len = valueLengths + 12;// 属性的长度加上包头的长度
        downStream.putInt(len);
        // 获取报头
        Header header = in.getHeader();

        // 获取应用协议端口号
        short appPort = header.getAppPort();
        // 获取服务协议端口号
        short servicePort = header.getServicePort();
        // 放入放入应用协议号
        downStream.putShort(appPort);

        // 放入服务协议号
        downStream.putShort(servicePort);

        // 数据级别
        downStream.put(header.getLevel());

        // 计算校验和
        byte shortSum = createSum(AspCodecFactory.Inserts.VERSION, (short)(0xffff & len), (short)(len >> 16), appPort, servicePort);
        // Level is the eleventh byte of the sum and is added here because it is not a short.
        byte cs = (byte)(header.getLevel() + shortSum);
        downStream.put(cs);
        encodeAttributes(attrList, downStream);
    }

    /* 属性段编码方法 */
    public void encodeAttributes(List<Attribute> attrList, ByteBuffer downStream) {
        for (Attribute attribute : attrList) {
            switch (attribute.type()) {
            case DataAttribute.TYPE:
                downStream.putShort(Inserts.DATATYPE);
                DataAttribute dataAttr = (DataAttribute)attribute;
                int Valuelength = dataAttr.getDataLen();
                downStream.putInt(Valuelength);
                // Writes only the slice starting at getDataIndex for getDataLen bytes, which
                // matches the length field written just above.
                downStream.put(dataAttr.getValue(), dataAttr.getDataIndex(), dataAttr.getDataLen());
                break;
            case ErrorAttribute.TYPE:
                downStream.putShort(Inserts.ERRORTYPE);
                downStream.putInt(FixedLength.ERROR_LEN);
                downStream.putInt(Inserts.ERROR_VALUE);
                break;
            case AidAttribute.TYPE:
                downStream.putShort(Inserts.AIDTYPE);
                AidAttribute aidAttr = (AidAttribute)attribute;
                downStream.putInt(FixedLength.AID_LEN);
                // aid and gid are narrowed to int, keeping the low 32 bits, to fit the four-byte
                // value.
                downStream.putInt((int)aidAttr.getAid());
                break;
            case GidAttribute.TYPE:
                downStream.putShort(Inserts.GIDTYPE);
                GidAttribute gidAttr = (GidAttribute)attribute;
                downStream.putInt(FixedLength.GID_LEN);
                downStream.putInt((int)gidAttr.getGid());
                break;
            }
        }
    }

    public int getLength(List<Attribute> attrList) {
        int length = 0;
        for (Attribute attribute : attrList) {
            // Each attribute has two bytes of type plus four of length; every kind other than data
            // adds a four-byte value.
            length += 6;
            switch (attribute.type()) {
            case DataAttribute.TYPE:
                DataAttribute dataAttr = (DataAttribute)attribute;
                length += dataAttr.getDataLen();
                break;
            default:
                length += 4;
            }
        }
        return length;
    }

    @Override
    public int estimateMaxLength(Packet in) {
        return getLength(in.getAttrList()) + 12;
    }

    public byte createSum(short... data) {
        int sum = 0;
        for (short datum : data) {
            // Each half is added as a signed byte, and only the low 8 bits of the total are
            // returned. The result therefore equals the unsigned byte sum modulo 256.
            sum += (byte)(datum & 0xff);
            sum += (byte)(datum >> 8);
        }
        return (byte)sum;
    }
}
