/*
 * Static helpers that convert between Java numbers, strings and protocol byte layouts: plain
 * binary integers in either byte order, packed BCD with two decimal digits per byte and often
 * least significant byte first, scaled fixed-point values, date and time fields, a byte-sum
 * checksum and a linear light-level mapping. The methods keep no state; most BCD helpers are built
 * on str2Bcd, bcd2Str, byteToHexStr and reverseByteArray.
 */
package com.bradenia.ihome.protocol.plc.codec.util;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class ByteUtil {
	
	/**
	 * Reads 1 to 4 bytes, least significant first, as an int; other lengths, including empty,
	 * return 0. Example: {0x34, 0x12} gives 0x1234 = 4660. With four bytes a top byte at or above
	 * 0x80 yields a negative int.
	 */
	public static int littleEndianByteToInt(byte[] bytes){
		int num = 0;
		int length = bytes.length;
		if(length > 0 && length < 5){
			switch (length) {
			case 1:
				// Masking with 0xff undoes Java's sign extension of byte, so 0xFF counts as 255,
				// not -1.
				num = (bytes[0] & 0xff);
				break;
				
			case 2:
				num = ((bytes[1] << 8) & 0xff00) + (bytes[0] & 0xff) ;
				break;
				
			case 3:
				num = ((bytes[2] << 16) & 0xff0000) + ((bytes[1] << 8) & 0xff00) + (bytes[0] & 0xff);
				break;
			
			case 4:
				num = ((bytes[3] << 24) & 0xff000000) + ((bytes[2] << 16) & 0xff0000) + ((bytes[1] << 8) & 0xff00) + (bytes[0] & 0xff);
				break;
				
			default:
				num = -1;
				break;
			}
		}
		return num;
	}
	
	/**
	 * Treats the little-endian integer as fixed point with flag decimal places, 1 to 4; other
	 * flags return 0. Example: {0x34, 0x12} with flag 2 is 4660 / 100.0 = 46.6.
	 */
	public static double byteToDouble(byte[] temp,int flag){
		double sum = 0;
		switch(flag){
		case 1:
			sum = littleEndianByteToInt(temp)/10.0;						
			break;
		case 2:
			sum = littleEndianByteToInt(temp)/100.0;	
			break;
		case 3:
			sum = littleEndianByteToInt(temp)/1000.0;
			break;
		case 4:
			sum = littleEndianByteToInt(temp)/10000.0;						
			break;
		}
		return sum;
	}
	
	
	/**
	 * Same scaling as byteToDouble, narrowed to float after the division.
	 */
	public static float byteToFloat(byte[] temp,int flag){
		float sum = 0;
		switch(flag){
		case 1:
			sum = (float) (littleEndianByteToInt(temp)/10.0);						
			break;
		case 2:
			sum = (float) (littleEndianByteToInt(temp)/100.0);	
			break;
		case 3:
			sum = (float) (littleEndianByteToInt(temp)/1000.0);
			break;
		case 4:
			sum = (float) (littleEndianByteToInt(temp)/10000.0);						
			break;
		}
		return sum;
	}
	
	/**
	 * Encodes f as len bytes of packed BCD with pos decimal places, least significant byte first.
	 * The float's exact binary value is floored to pos places, the point removed and the digits
	 * left-padded with zeros to len*2. Example: 12.5f, len 3, pos 2 gives "12.50", "001250",
	 * {0x00, 0x12, 0x50}, reversed to {0x50, 0x12, 0x00}. Digits beyond len*2 are not cut, so the
	 * array then grows past len.
	 */
	public static byte[] float2BCDByteLittleEndian(float f,int len,int pos){
		BigDecimal scaled = new BigDecimal(f).setScale(pos, BigDecimal.ROUND_FLOOR);
		String tmp = scaled.toPlainString() + "";
		tmp = tmp.replace(".", "");
		
		for(int i=len * 2 - tmp.length() ;i>0;i--){
			tmp ="0" + tmp;
		}
	
		byte[] result = str2Bcd(tmp);
		
		reverseByteArray(result);
		
		return result;
	}
	
	/**
	 * Writes num most significant byte first; (byte)(x%256) keeps the same low eight bits as a
	 * plain cast, even for negative x. Example: 0x01020304 gives {1, 2, 3, 4}.
	 */
	public static byte[] intTobyte(int num){
		byte[] bytes = new byte[4];
		bytes[3] = (byte)(num%256);			
		bytes[2] = (byte)((num>>8)%256);	
		bytes[1] =  (byte)((num>>16)%256);	
		bytes[0] = (byte)((num>>24)%256);	
		return bytes;
	}
	
	/**
	 * Same bytes as intTobyte in reverse order, least significant first.
	 */
	public static byte[] intTobyteLittleEndian(int num){
		byte[] bytes = new byte[4];
		bytes[0] = (byte)(num%256);
		bytes[1] = (byte)((num>>8)%256);
		bytes[2] =  (byte)((num>>16)%256);
		bytes[3] = (byte)((num>>24)%256);
		return bytes;
	}

	
	public static byte[] shortTobyte(short num){
		byte[] bytes = new byte[2];
		bytes[1] = (byte)(num%256);		
		bytes[0] =  (byte)((num>>8)%256);
		return bytes;
	}
	
	public static byte[] short2byteLittleEndian(short num){
		byte[] bytes = new byte[2];
		bytes[0] = (byte)(num%256);		
		bytes[1] =  (byte)((num>>8)%256);
		return bytes;
	}
	
	/**
	 * Inverse of short2byteLittleEndian; any length other than 2 returns -1.
	 */
	public static short byteToshortLittleEndian(byte[] bytes){
		short s = 0;
		if(bytes.length != 2){
			s= -1;
		}else {
			s = (short) (s + (bytes[0] & 0xff));
			s = (short) (s + ((bytes[1] << 8) & 0xff00));
		}
		return s;
	}
	
	/**
	 * Big-endian counterpart where bytes[0] is the high byte; any length other than 2 returns -1.
	 */
	public static short byteToshort(byte[] bytes){
		short s = 0;
		if(bytes.length != 2){
			s= -1;
		}else {
			s = (short) (s + (bytes[1] & 0xff));
			s = (short) (s + ((bytes[0] << 8) & 0xff00));
		}
		return s;
	}
	
	
	/**
	 * Reads the first eight bytes, least significant first, into a long; shorter arrays throw
	 * ArrayIndexOutOfBoundsException. Each byte is widened to long before shifting, so shifts of
	 * 32 and more keep their bits.
	 */
	public static long byteToLong(byte[] bytes) {
		long a = bytes[0] & 0xFF, b = bytes[1] & 0xFF, c = bytes[2] & 0xFF, d = bytes[3] & 0xFF, e = bytes[4] & 0xFF, f = bytes[5] & 0xFF, g = bytes[6] & 0xFF, h = bytes[7] & 0xFF;

		return a | (b << 8) | (c << 16) | (d << 24) | (e << 32) | (f << 40) | (g << 48) | (h << 56);

	}
	
	/**
	 * Uses the default-locale NumberFormat without grouping separators, so the decimal separator
	 * follows the locale.
	 */
	public static String formatDoubleToString(double temp){
		NumberFormat nt = NumberFormat.getInstance();
		nt.setGroupingUsed(false);
		String tempString = nt.format(temp);
		return tempString;
	}
	
	
	/**
	 * Like byteToDouble but the bytes hold packed BCD: {0x34, 0x12} with flag 2 reads as decimal
	 * 1234 and gives 12.34.
	 */
	public static double littleEndianBcdByteArrayToDouble(byte[] temp,int flag){
		double sum = 0;
		switch(flag){
		case 1:
			sum = littleEndianBcdByteArrayToUnsignedInt(temp)/10.0;						
			break;
		case 2:
			sum = littleEndianBcdByteArrayToUnsignedInt(temp)/100.0;	
			break;
		case 3:
			sum = littleEndianBcdByteArrayToUnsignedInt(temp)/1000.0;
			break;
		case 4:
			sum = littleEndianBcdByteArrayToUnsignedInt(temp)/10000.0;						
			break;
		}
		return sum;
	}
	
	
	/**
	 * Builds a digit string from the last byte to the first, two hex characters per byte, then
	 * parses it as base 10. Example: {0x34, 0x12} gives "1234", then 1234. A nibble above 9 yields
	 * a letter and makes parseLong throw NumberFormatException; lengths outside 1 to 8 throw
	 * RuntimeException.
	 */
	public static long littleEndianBcdByteArrayToUnsignedInt(byte[] temp){
		if(temp.length > 8 || temp.length < 1){
			throw new RuntimeException("more than 8 byte");
		}
		
		StringBuffer sb = new StringBuffer();
		
		for(int i=temp.length-1;i>-1;i--){			
			sb.append(byteToHexStr(temp[i]));
		}
		return Long.parseLong(sb.toString(),10); 
	}
	
	
	/**
	 * Same digit string as the unsigned variant, but a leading 1 in the most significant nibble is
	 * replaced by a minus sign, and the result has one decimal place. Example: {0x25, 0x13} gives
	 * "1325", then "-325", then -32.5.
	 */
	public static double littleEndianBcdByteArrayTosignedInt(byte[] temp){
		if(temp.length > 8 || temp.length < 1){
			throw new RuntimeException("more than 8 byte");
		}
		
		StringBuffer sb = new StringBuffer();
		
		for(int i=temp.length-1;i>-1;i--){			
			sb.append(byteToHexStr(temp[i]));
		}
		String string = sb.toString();
		if(string.substring(0,1).equals("1")){
			string = "-"+string.substring(1);
		}
		return Long.parseLong(string, 10)/10.0; 
	}
	
	
	/**
	 * Returns two uppercase hex characters, high nibble first; digitToHexChar masks to four bits,
	 * so sign extension of negative bytes does not matter. Example: (byte)0xA5 gives "A5".
	 */
	public static String byteToHexStr(byte value){
		StringBuffer sb = new StringBuffer();
		sb.append(digitToHexChar(value>>4));
        sb.append(digitToHexChar(value&0x0f));
		return sb.toString();
	}

	
	private static char digitToHexChar(int value){
        int i = value & 0x0F;
        if (i >= 10) return (char)(i-10+'A');
        else return (char)(i+'0');
	}

	
	/**
	 * Expects a ten-character YYYY-MM-DD string and returns BCD bytes in the order day, month,
	 * year; index 1 of the year's two BCD bytes keeps only its last two digits.
	 */
	public static byte[] dateStrToBcd(String temp){
		if(temp.length() != 10)
			throw new IllegalArgumentException("date format must be YYYY-mm-DD");
		String[] tempStr = temp.split("-");
		byte[] bytes = new byte[]{str2Bcd(tempStr[2])[0],str2Bcd(tempStr[1])[0],str2Bcd(tempStr[0])[1]};
		return bytes;
	}

	
	/**
	 * Expects hh:mm:ss and returns BCD bytes seconds, minutes, hours, the reverse of the text
	 * order.
	 */
	public static byte[] timeStrToBcd(String temp){
		if(temp.length() != 8)
			throw new IllegalArgumentException("time format must be hh:mm:ss");
		String[] tempString = temp.split(":");
		byte[] bytes = new byte[]{str2Bcd(tempString[2])[0],str2Bcd(tempString[1])[0],str2Bcd(tempString[0])[0]};
		return bytes;
	}
	
	/**
	 * Left-pads the integer digits to six and returns three BCD bytes, lowest pair first. Example:
	 * "1234" becomes "001234" and {0x34, 0x12, 0x00}.
	 */
	public static byte[] electricityToBcd(String ele) {
		if(ele.length() > 6)
			throw new IllegalArgumentException("electricity Integerpart length must between 0 and 6!");
        String temp = "000000" + ele;
        temp = temp.substring(temp.length() - 6,temp.length());
        byte[] bytes = new byte[]{str2Bcd(temp.substring(temp.length() - 2))[0],str2Bcd(temp.substring(temp.length() - 4,temp.length() - 2))[0],str2Bcd(temp.substring(0,2))[0]};
        return bytes;
    }
	
	/**
	 * Packs each pair of characters into one byte, first character in the high nibble; an
	 * odd-length string first gets a leading '0'. Digits map to 0 to 9 and letters to 10 upward.
	 * Example: "123" becomes "0123" and {0x01, 0x23}; an empty string gives an empty array.
	 */
	public static byte[] str2Bcd(String asc) {
        int len = asc.length();
        int mod = len % 2;
        if (mod != 0) {
            asc = "0" + asc;
            len = asc.length();
        }
        byte abt[] = new byte[len];
        if (len >= 2) {
            len = len / 2;
        }
        byte bbt[] = new byte[len];
        abt = asc.getBytes();
        int j, k;

        for (int p = 0; p < asc.length() / 2; p++) {
            if ((abt[2 * p] >= '0') && (abt[2 * p] <= '9')) {
                j = abt[2 * p] - '0';
            } else if ((abt[2 * p] >= 'a') && (abt[2 * p] <= 'z')) {
                j = abt[2 * p] - 'a' + 0x0a;
            } else {
                j = abt[2 * p] - 'A' + 0x0a;
            }

            if ((abt[2 * p + 1] >= '0') && (abt[2 * p + 1] <= '9')) {
                k = abt[2 * p + 1] - '0';
            } else if ((abt[2 * p + 1] >= 'a') && (abt[2 * p + 1] <= 'z')) {
                k = abt[2 * p + 1] - 'a' + 0x0a;
            } else {
                k = abt[2 * p + 1] - 'A' + 0x0a;
            }

            int a = (j << 4) + k;
            byte b = (byte) a;
            bbt[p] = b;
        }
        return bbt;
    }
	
	/**
	 * Decodes bytes stored day, month, two-digit year and prefixes "20" to the year, the inverse
	 * of dateStrToBcd.
	 */
	public static String littleEndianBcdByteArrayToDate(byte[] temp){
		if(temp.length != 3)
			throw new IllegalArgumentException("date bytes length must be 3!");
		return "20"+bcd2Str(temp[2])+"-"+bcd2Str(temp[1])+"-"+bcd2Str(temp[0]);
	}
	
	
	/**
	 * Decodes seconds, minutes, hours bytes into hh:mm:ss, the inverse of timeStrToBcd.
	 */
	public static String littleEndianBcdByteArrayToTime(byte[] temp){
		if(temp.length != 3)
			throw new IllegalArgumentException("time bytes length must be 3!");
		return bcd2Str(temp[2])+":"+bcd2Str(temp[1])+":"+bcd2Str(temp[0]);
	}
	
	
	/**
	 * Appends each nibble as a decimal number, so 0x59 becomes "59"; a nibble above 9 yields two
	 * characters, such as "10" for 0xA.
	 */
	public static String bcd2Str(byte bytes) {
        StringBuffer temp = new StringBuffer(2);
        temp.append((byte) ((bytes & 0xf0) >>> 4));
        temp.append((byte) (bytes & 0x0f));
        return temp.toString();
    }
	
	/**
	 * Packs hh:mm into two BCD bytes, hours first; byteToTimeStr reverses it.
	 */
	public static byte[] timeStrToByte(String time){
		if(time.length() != 5)
			throw new IllegalArgumentException("time format must be hh:mm!");
		byte[] bytes = new byte[2]; 
		String[] strs = time.split(":");
		for(int i=0;i<strs.length;i++){
			bytes[i] = str2Bcd(strs[i])[0];
		}
		return bytes;
	}
	
	public static String byteToTimeStr(byte[] bytes){
		if(bytes.length != 2)
			throw new IllegalArgumentException("time bytes length must be 2!");
		return bcd2Str(bytes[0])+":"+bcd2Str(bytes[1]);
	}
	
	
	/**
	 * str2Bcd followed by a reversed copy, so "123456" gives {0x56, 0x34, 0x12}.
	 */
	public static byte[] StringToLittleEndianBcdByte(String str) {
		byte[] bytes1 = str2Bcd(str);
		byte[] bytes2 = new byte[bytes1.length];
		for(int i=0;i<bytes1.length;i++){
			bytes2[i] = bytes1[bytes1.length - i -1];
		}
		return bytes2;
	}
	
	
	/**
	 * Builds a zero-padded digit string without a decimal point: twelve leading zeros, integer and
	 * fraction digits, trailing zeros up to radix fraction digits, then the last length
	 * characters. Example: "3.5", length 6, radix 2 gives "000350". A fraction longer than radix
	 * is kept whole.
	 */
	public static String formatDoubleString(String src, int length, int radix){
		String res = "000000000000";
		String[] strs = src.split("\\.");
		if(strs.length == 1) {
			res += strs[0];
			for(int i=0;i<radix;i++) {
				res += "0";
			}
		} else {
			res += strs[0] + strs[1];
			for(int i=0;i<radix-strs[1].length();i++) {
				res += "0";
			}
		}
		return res.substring(res.length() - length);
	}
	
	public static int lightConversionData(int light){
		// Floor rounds down: light 100 gives (100 - 22.029) / 1.3134 = 59.37, then 59.
		int data = (int) Math.floor((light - 22.029) / 1.3134);
		return data;
	}
	
	public static int dataConversionLight(int data){
		// Data 59 gives 59 * 1.3134 + 22.029 = 99.52, then 99, so a round trip through both
		// mappings can lose one unit.
		int light = (int) Math.floor(data * 1.3134 + 22.029);
		return light;
	}
	
	public static void reverseByteArray(byte[] bytes){
		if(bytes == null || bytes.length == 0){
			return;
		}
		
		// For odd lengths the middle element is swapped with itself, which leaves it in place.
		int half = (bytes.length % 2 ==0) ? bytes.length / 2 : (bytes.length / 2 + 1);
		
		int len = bytes.length;
		
		for(int k=0;k<half;k++){
			byte temp = bytes[k];
			bytes[k] = bytes[len-k-1];
			bytes[len-k-1] = temp;
		}
	}
	
	/**
	 * Reads the BCD digits in array order, most significant first, and divides by 10^pos. Example:
	 * {0x12, 0x34} with pos 2 gives 1234 / 100 = 12.34. Null, empty or negative pos throws
	 * IllegalArgumentException.
	 */
	public static float bigEndianBcdByteArray2Float(byte[] bytes,int pos){
		if(bytes==null || bytes.length == 0 || pos<0)
			throw new IllegalArgumentException();
		
		StringBuffer sb = new StringBuffer("");
		
		for(int i=0;i<bytes.length;i++){
			sb.append(bcd2Str(bytes[i]));
		}
		
		float data = Float.parseFloat(sb.toString());
		return (float) (data / Math.pow(10, pos));
	}
	
	public static String bigEndianBcdByteArray2FloatStr(byte[] bytes,int pos){
		return bigEndianBcdByteArray2Float(bytes,pos)+"";
	}
	
	/**
	 * Adds bytes from index 2 onward, skipping the first two, and keeps the low eight bits; signed
	 * addition gives the same low byte as unsigned. A null array returns 0.
	 */
	public static byte checkSum(byte[] bytes){
		if(bytes == null){
			return 0;
		}
		
		int sum = 0;
		for(int i=2;i<bytes.length;i++){
			sum+=bytes[i];
		}
		
		return (byte)(sum&0xff);
	}
	
	/**
	 * Maps 1 to 0x1, 2 to 0x2, and 3 to 7 and 78 to 0x0; any other input returns the initial 3.
	 */
	public static byte int2ByteByBit(int yy){
		byte yyb = 3;
		switch(yy){
		case 1: 
			yyb = 0x1;
			break;
		case 2:
			yyb = 0x2;
			break;
		case 3:
			yyb = 0x0;
			break;
		case 4:
			yyb = 0x0;
			break;
		case 5:
			yyb = 0x0;
			break;
		case 78:
			yyb = 0x0;
			break;
		case 6:
			yyb = 0x0;
			break;
		case 7: 
			yyb = 0x0;
			break;
		}
		
		
		return yyb;
	}
	
	/**
	 * Counts the set bits of value. Example: 16, binary 00010000, gives 1.
	 */
	public static int byteByBit2Int(byte value){
		int temp = 0;
		for(int i=0;i<8;i++){
			if(((value >> i) & 0x1) == 1){
				temp++;
			}
		}
		
		return temp;
	}

	public static void main(String[] args){
		byte b = 16;
		byteByBit2Int(b);
	}

}
