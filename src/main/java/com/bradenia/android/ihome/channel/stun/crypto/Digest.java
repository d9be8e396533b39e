package com.bradenia.android.ihome.channel.stun.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * 该类使用哈希加/解密算法实现数据的摘要，摘要结果，判别数据是否同一
 * 
 * 
 */
public final class Digest {
	/**
	 * 指定摘要算法类型
	 */
	private static String digestType;
	private static MessageDigest messDigest;
	/**
	 * 当前类生成的摘要结果长度，单位Byte
	 */
	public static final int LENGTH = 20; // 返回160位（20bytes）摘要信息

	static {
		digestType = "SHA-1"; // 指定摘要算法
		try {
			messDigest = MessageDigest.getInstance(digestType);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	private Digest() {
		// util class
	}

	/**
	 * 生成摘要信息
	 * 
	 * @param data
	 *            原始数据
	 * @return 摘要结果
	 */
	public static byte[] generateDigest(byte[] data) {
		return generateDigest(data, 0, data.length);
	}

	/**
	 * 生成摘要信息
	 * 
	 * @param data
	 *            原始数据
	 * @param begin
	 *            起始位置
	 * @param len
	 *            摘要数据的长度
	 * @return 摘要结果
	 */
	public static byte[] generateDigest(byte[] data, int begin, int len) {
		messDigest.update(data, begin, len);
		return messDigest.digest(); // 摘要结果，20 byte
	}

	/**
	 * 判断两个byte数据是否相同
	 * 
	 * @param data
	 *            比较对象 1
	 * @param digest
	 *            比较对象 2
	 * @return true 是同一对象 , false 否
	 */
	public static boolean isEqual(byte[] data, byte[] digest) {
		return isEqual(data, 0, data.length, digest);
	}

	/**
	 * 判断两个byte数据是否相同
	 * 
	 * @param data
	 *            比较对象 1
	 * @param begin
	 *            起始位置
	 * @param len
	 *            最大比较长度
	 * @param digest
	 *            比较对象 2
	 * @return true 是同一对象 , false 否
	 */
	public static boolean isEqual(byte[] data, int begin, int len, byte[] digest) {
		byte[] mydigest = generateDigest(data, begin, len);
		return Arrays.equals(digest, mydigest);
	}
}
