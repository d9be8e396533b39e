/*
 * Static factories that build a Header and an ArrayList of attributes into a Packet for three
 * cases: plain data, uplink data tagged with a module id, and a service-unsupported error reply.
 * Each public method delegates to a private create method. The create methods fix the attribute
 * order that the encoder will write: data first, then the aid. The private constructor keeps the
 * class from being instantiated.
 */
package com.bradenia.ihome.protocol.asp;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 数据包生成类
 */
public class Packets {
    private Packets() {

    }

    /**
     * App port placed in every uplink header, whatever appPort the caller passes.
     */
    public static final short APPPORT = 0;

    /**
     * 生成普通数据包
     *
     * @param appPort
     * @param servicePort
     * @param level
     * @param value
     * @return
     */
    public static Packet newNormalPacket(short appPort, short servicePort, byte level, byte[] value) {
        // Wraps the whole array; a null value throws NullPointerException when its length is read.
        return createNormalPacket(appPort, servicePort, level, value, 0, value.length);
    }
    public static Packet newNormalPacket(short appPort, short servicePort, byte level, byte[] value, int index, int desiredLen) {
        return createNormalPacket(appPort, servicePort, level, value, index, desiredLen);
    }

    /**
     * 生成上行数据包
     * @param appPort
     * @param servicePort
     * @param level
     * @param value
     * @param aid
     * @return
     */
    public static Packet newUpLinkPacket(short appPort,short servicePort,byte level,byte[]value, int aid) {
        // The appPort argument is ignored in favour of APPPORT, and the int aid is widened to long
        // inside AidAttribute.
        return createUpLinkPacket(APPPORT, servicePort, level, value,aid);
    }

    public static Packet newUpLinkPacket(short appPort,short servicePort,byte level,byte[]value, int index, int desiredLen, int aid) {
        // Same as the five-argument form, but only value[index, index+desiredLen) is sent.
        return createUpLinkPacket(APPPORT, servicePort, level, value, index, desiredLen, aid);
    }

    /**
     * 生成错误数据包
     * 用于应答
     * @param appPort
     * @param servicePort
     * @param level
     * @return
     */
    public static Packet newErrorPacket(short appPort, short servicePort, byte level) {
        return createErrorPacket(appPort, servicePort, level);
    }

    private static Packet createErrorPacket(short appPort, short servicePort, byte level) {
        Header header = new Header(appPort, servicePort, level);

        // An error reply carries no data, only this one marker, which is encoded as 10 bytes: the
        // type, length 4 and value 1.
        Attribute.ErrorAttribute errorAttr = new Attribute.ErrorAttribute(Attribute.ErrorAttribute.Type.ServiceUnsupported);

        List<Attribute> attrList = new ArrayList<Attribute>();
        attrList.add(errorAttr);

        return new Packet(header, attrList);
    }

    private static Packet createUpLinkPacket(short appPort,short servicePort,byte level,byte[]value, int aid) {

        Header header = new Header(APPPORT, servicePort, level);

        Attribute.DataAttribute dataAttr = new Attribute.DataAttribute(value);
        Attribute.AidAttribute aidAttr = new Attribute.AidAttribute( aid);

        // Data precedes the aid in the list, so the encoder emits them in that order.
        List<Attribute> attrList = new ArrayList<Attribute>();
        attrList.add(dataAttr);
        attrList.add(aidAttr);

        return new Packet(header, attrList);
    }

    private static Packet createNormalPacket(short appPort,short servicePort,byte level,byte[]value,int index,int desiredLen) {

        Header header = new Header(appPort, servicePort, level);

        Attribute.DataAttribute dataAttr = new Attribute.DataAttribute(value,index,desiredLen);

        List<Attribute> attrList = new ArrayList<Attribute>();
        attrList.add(dataAttr);

        return new Packet(header, attrList);
    }

    private static Packet createUpLinkPacket(short appPort,short servicePort,byte level,byte[]value,int index,int desiredLen, int aid){

        Header header = new Header(APPPORT, servicePort, level);

        Attribute.DataAttribute dataAttr = new Attribute.DataAttribute(value,index,desiredLen);

        Attribute.AidAttribute aidAttr = new Attribute.AidAttribute( aid);

        List<Attribute> attrList = new ArrayList<Attribute>();
        attrList.add(dataAttr);
        attrList.add(aidAttr);

        return new Packet(header, attrList);
    }

}
