/*
 * Converts between Java integers and big-endian byte sequences of 2, 3, 4 or 8 bytes, and parses
 * hex text into a long. Writers place the most significant byte first. Readers mask each byte
 * after shifting so the sign extension of Java's signed byte cannot reach higher bits. Bounds are
 * checked only by assert statements, which run only when assertions are enabled; otherwise a bad
 * index throws ArrayIndexOutOfBoundsException.
 */
package com.bradenia.android.ihome.channel.stun;

public abstract class PrimitiveCasting {

    
    /**
     * The short is widened to int with its sign, so -1 becomes bytes FF FF; only the low 16 bits
     * are kept.
     */
    public static byte[] short_2Bytes( short s ) {
        return int_2Bytes(s);
    }

    public static short short_2Bytes( byte[] data ) {
        // The unsigned 16-bit result is narrowed back to short, so bytes FF FF read as 0xFFFF and
        // return -1.
        return (short)int_2Bytes(data);
    }

    public static short short_2Bytes( byte[] data, int offset ){
        return (short)int_2Bytes(data, offset);
    }
    
    public static byte[] int_2Bytes( int i ) {
        byte[] result = new byte[2];
        int_2Bytes(result, 0, i);
        return result;
    }

    public static void int_2Bytes( byte[] result, int startIndex, int i ){
        assert( startIndex + 1 < result.length );
        result[startIndex + 0] = (byte)(i >>> 8  & 0xFF);
        result[startIndex + 1] = (byte)(i>>> 0 & 0xFF);
    }

    public static int int_2Bytes( byte[] data ) {
        return int_2Bytes(data, 0);
    }

    public static int int_2Bytes( byte[] data, int offset ){
        assert( offset >= 0 && offset + 1 < data.length ) : ""+
            PrimitiveCasting.class + "(function int_2Bytes): "  +
            "startIndex is out of array boundary";
        // The mask after each shift drops sign-extended bits: bytes 12 34 give 0x1234, and bytes
        // FF 00 give 0xFF00 rather than a negative int.
        return (data[offset + 0] << 8 & 0xFF00 |
                data[offset + 1] << 0 & 0xFF );
    }

    public static byte[] int_3Bytes( int i ) {
        byte[] result = new byte[3];
        // Only the low 24 bits are written, so 0x01ABCDEF becomes AB CD EF.
        result[0] = (byte)(i >>> 16  & 0xFF);
        result[1] = (byte)(i >>> 8  & 0xFF);
        result[2] = (byte)(i   >>> 0 & 0xFF);
        return result;
    }

    public static byte[] int_4Bytes( int i ){
        byte[] result = new byte[4];
        int_4Bytes(result, 0, i);
        return result;
    }
    public static void int_4Bytes( byte[] result, int startIndex, int i ){
        assert( startIndex + 3 < result.length );
        result[startIndex + 0] = (byte)(i >>> 24  & 0xFF);
        result[startIndex + 1] = (byte)(i >>> 16  & 0xFF);
        result[startIndex + 2] = (byte)(i >>> 8 & 0xFF);
        result[startIndex + 3] = (byte)(i>>> 0 & 0xFF);
    }

    public static int int_4Bytes( byte[] data ) {
        return int_4Bytes(data, 0);
    }

    public static int int_4Bytes( byte[] data, int offset ){
        assert( offset >= 0 && offset + 3 < data.length ) : ""+
            PrimitiveCasting.class + "(function int_4Bytes): " +
            "startIndex is out of array boundary";
        return (data[offset + 0] << 24 & 0xFF000000 | 
                data[offset + 1] << 16 & 0xFF0000 |
                data[offset + 2] << 8 & 0xFF00  |
                data[offset + 3] << 0 & 0xFF  );
    }	
    

    public static long parseHexString(String s) {
        if (s == null) {
            throw new NumberFormatException("Invalid long: \"" + s + "\"");
        }
        long result = 0;
        // Digits are taken right to left, each shifted four bits per place: "1A" gives 10 at shift
        // 0 plus 1 at shift 4, which is 26.
        for (int i = s.length()-1; i >= 0; i--) {
            long d = Character.digit(s.charAt(i), 16);
            if (d == -1) {
                throw new NumberFormatException("Invalid long: \"" + s + "\"");
            }
            result |= d << (s.length()-i-1)*4; 
        }
        return result;
    }
    
    /**
     * Each byte is widened to long before shifting; there is no assert, so fewer than eight bytes
     * after offset throws ArrayIndexOutOfBoundsException.
     */
    public static long long_8Bytes(byte data[], int offset) {
        return ((long)data[offset + 0] << 56 & 0xFF00000000000000L |
                 (long)data[offset + 1] << 48 & 0xFF000000000000L |
                 (long)data[offset + 2] << 40 & 0xFF0000000000L |
                 (long)data[offset + 3] << 32 & 0xFF00000000L |
                 (long)data[offset + 4] << 24 & 0xFF000000L |
                 (long)data[offset + 5] << 16 & 0xFF0000L |
                 (long)data[offset + 6] << 8 & 0xFF00L |
                 (long)data[offset + 7] << 0 & 0xFFL );
    }

}
