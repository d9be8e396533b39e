/*
 * Converts between integers and big-endian byte arrays of two, three or four bytes, with the most
 * significant byte first. The 2-byte and 4-byte encoders that return an array allocate one and
 * pass it to the matching in-place writer. The decoders that take no index read from offset 0
 * through the matching offset reader, so each byte order is defined in one writer and one reader.
 * The decoders mask every byte to undo sign extension, so 2-byte results range from 0 to 65535,
 * and the short variants re-sign them with a cast.
 */
package com.bradenia.ihome.protocol.util;

/**
 * 基本类型的转换类：
 * PrimitiveConverter: 实现各种基本类型之间的转换，例如short(2bytes) -> int(2bytes)
 * 
 *
 */
public class PrimitiveConverter {
	private PrimitiveConverter() {
		
	}
	
	// =======================> class short <===================
	/**
	 * 将一个16bits的short转换为两个8bits的byte，
	 * 注意：高位在前还是低位在前，取决于操作本身上下文的意图；
	 * 这里高位在前
	 */
	public static byte[] short_2Bytes(short value){
		// The short widens with sign extension, but only its low 16 bits are written, so -2 gives
		// {0xFF, 0xFE}.
		return int_2Bytes(value);
	}
	
	/**
	 * 将2个8bits的byte组合成一个16bits的short
	 * 注意：高位在前还是低位在前，取决于操作本身上下文的意图；
	 */
	public static short short_2Bytes(byte[] value){
		// The unsigned 0..65535 result is narrowed, so {0xFF, 0xFE} gives 65534 and then -2.
		return (short)int_2Bytes(value, 0);
	}
	/**
	 * 将2个8bits的byte组合成一个16bits的short，startIndex是合成short结果从何处取回元素
	 * 注意：高位在前还是低位在前，取决于操作本身上下文的意图；
	 */
	public static short short_2Bytes(byte[] value, int startIndex) {
		return (short)int_2Bytes(value, startIndex);
	}
	
	// =======================> class int <===================
	/**
	 * 将一个16bits的int转换为两个8bits的byte，
	 * 注意：高位在前还是低位在前，取决于操作本身上下文的意图；
	 */
	public static byte[] int_2Bytes(int value){
		byte[] result = new byte[2];
		int_2Bytes(result, 0, value);
		return result;
	}
	/**
	 * 将一个16bits的int转换为两个8bits的byte，并存入bytes数组， startIndex是要存入结果的数组位置
	 * 注意：高位在前还是低位在前，取决于操作本身上下文的意图；
	 */
	public static void int_2Bytes(byte[] result, int startIndex, int value) {
		// The assert checks only the upper end and runs only when assertions are enabled;
		// otherwise a bad index fails on the array write itself.
		assert(startIndex+1 < result.length);
		/** 存储格式是：高位在前，低位在后 */
		result[startIndex + 0] = (byte)((value >>> 8) & 0xff); 
		// Bits above 16 are dropped, so 0x12345 is written as {0x23, 0x45}.
		result[startIndex + 1] = (byte)((value >>> 0) & 0xff);
	}
	/**
	 * 将2个8bits的byte组合成一个16bits的int
	 * 注意：高位在前还是低位在前，取决于操作本身上下文的意图；这里高位在前
	 */
	public static int int_2Bytes(byte[] value){
		return int_2Bytes(value, 0);
	}
	/**
	 * 将2个8bits的byte组合成一个16bits的int，startIndex是合成int结果从何处取回元素
	 * 注意：高位在前还是低位在前，取决于操作本身上下文的意图；
	 * 这里高位在前
	 */
	public static int int_2Bytes(byte[] value, int startIndex) {
		assert(startIndex >= 0 && startIndex+1<value.length) : 
				String.valueOf(PrimitiveConverter.class) 
				+"(function int_2Bytes): startIndex is out of array boundary";
		// Masking undoes byte sign extension: {0x12, 0x80} gives 0x1200 + 0x80 = 4736, whereas the
		// raw byte 0x80 would add -128.
		return (value[startIndex]<<8&0x0FF00) + (value[startIndex+1]&0x0FF);
	}
	
	/**
	 * 将一个24bits的int转换为3个8bits的byte，
	 * 注意：高位在前还是低位在前，取决于操作本身上下文的意图；这里选择高位在前
	 */
	public static byte[] int_3Bytes(int value){
		byte[] result = new byte[3]; 
		// Only the low 24 bits survive, so 0x01020304 yields {0x02, 0x03, 0x04}.
		result[0] = (byte)((value >>> 16) & 0xff);
		result[1] = (byte)((value >>> 8) & 0xff);
		result[2] = (byte)((value >>> 0) & 0xff);
		return result;
	}
	
	/**
	 * 将一个32bits的int转换为4个8bits的byte，
	 * 注意：高位在前还是低位在前，取决于操作本身上下文的意图；
	 */
	public static byte[] int_4Bytes(int value){
		byte[] result = new byte[4];
		int_4Bytes(result, 0, value);
		return result;
	}
	/**
	 * 将一个32bits的int转换为4个8bits的byte，并存入bytes数组， startIndex是要存入结果的数组位置
	 * 注意：高位在前还是低位在前，取决于操作本身上下文的意图；
	 * 这里高位在前
	 */
	public static void int_4Bytes(byte[] result, int startIndex, int value) {
		assert(startIndex + 3 < result.length);
		/** 顺序是：高位在前，低位在后 */
		result[startIndex + 0] = (byte)((value >>> 24) & 0xff); 
		result[startIndex + 1] = (byte)((value >>> 16) & 0xff);
		result[startIndex + 2] = (byte)((value >>> 8) & 0xff);
		result[startIndex + 3] = (byte)((value >>> 0) & 0xff);
	}
	/**
	 * 将4个8bits的byte组合成一个32bits的int
	 * 注意：高位在前还是低位在前，取决于操作本身上下文的意图；
	 * 这里选择高位在前
	 */
	public static int int_4Bytes(byte[] value){
		return int_4Bytes(value, 0);
	}
	/**
	 * 将4个8bits的byte组合成一个32bits的int，startIndex是合成int结果从何处取回元素
	 * 注意：高位在前还是低位在前，取决于操作本身上下文的意图；
	 * 这里选择高位在前
	 */
	public static int int_4Bytes(byte[] value, int startIndex) {
		assert(startIndex >= 0 && startIndex+3<value.length) : 
				String.valueOf(PrimitiveConverter.class) + "" +
				"(function int_4Bytes): startIndex is out of array boundary";
		// The four masked terms occupy disjoint bit ranges, so + acts as OR; a first byte of 0x80
		// or more makes the result negative, so {0x80, 0, 0, 1} gives -2147483647.
		return (value[startIndex]<<24&0x0FF000000) + (value[startIndex+1]<<16&0x0FF0000) + 
				(value[startIndex+2]<<8&0x0FF00) + (value[startIndex+3]&0x0FF);
	}

}
