/*
 * Models the attributes a packet can carry: a data slice, a module id, a gateway id and an error
 * marker. Each kind reports a numeric type() that the encoder switches on.
 */
package com.bradenia.ihome.protocol.asp;

/**
 * type() values are in-memory tags, not wire codes: Data 0, Aid 1, Error 2, Gid 3. The encoder
 * maps them to the codec's constants, where Aid and Error are swapped and Data and Gid match.
 */
public abstract class Attribute {
    abstract public int type();

    /**
     * 网关id
     */
    public static class GidAttribute extends Attribute {
        public static final int TYPE = 3;
        public GidAttribute(long gid) {
            this.gid = gid;
        }
        final private long gid;
        public long getGid() {return gid;}
        @Override
        public int type() {
            return TYPE;
        }
    }

    public static class ErrorAttribute extends Attribute {
        public static final int TYPE = 2;
        /**
         * The decoder always builds this with ServiceUnsupported, the enum's only constant.
         */
        public ErrorAttribute(Type error) {
            this.error = error;
        }
        final private Type error;
        public Type getError() {return error;}

        @Override
        public int type() {
            return TYPE;
        }
        /**
         * 错误类型
         * */
        public enum Type{
           ServiceUnsupported
        }
    }
    /**
     * 模块id
     */
    public final static class AidAttribute extends Attribute {
        public static final int TYPE = 1;
        public AidAttribute( long aid) {
            this.aid = aid;
        }
        @Override
        public int type() {
            return TYPE;
        }
        public long getAid() {return aid;}
        final private long aid;
    }
    /**
     * 数据段,保存设备识别到的数据。
     */
    public final static class DataAttribute extends Attribute {
        public static final int TYPE = 0;
        /**
         * Covers the whole array with index 0 and len value.length; a null array throws
         * NullPointerException here.
         */
        public DataAttribute(byte[] value) {
            this.value = value;
            this.index = 0;
            this.len = value.length;
        }
        /**
         * Stores the array as given, without copying it. index and len mark the slice that the
         * encoder writes, while getValue still returns the whole array.
         */
        public DataAttribute(byte[] value, int index, int len) {
            this.value = value;
            this.index = index;
            this.len = len;
        }
        final private byte[] value;
        final private int len;
        final private int index;
        public byte[] getValue() {return value;}
        @Override
        public int type() {
            return TYPE;
        }

        /**
         * 数据位置
         * @return
         */
        public int getDataIndex() {
            return index;
        }

        public int getDataLen() {
            return len;
        }

    }

}
