/*
 * Swaps the two bytes of a 16-bit value, so 0x1234 becomes 0x3412.
 */
package com.bradenia.ihome.protocol.util;

/**
 * 交换short的高低字节
 */
public class Inverser {
	private Inverser() {
		
	}
	public static short inverse(short word){
		return (short)(((word << 8) | ((word >> 8) & 0xff)));
	}
}
