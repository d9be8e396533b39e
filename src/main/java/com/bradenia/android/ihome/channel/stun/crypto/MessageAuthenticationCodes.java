package com.bradenia.android.ihome.channel.stun.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 该类提供消息认证代码 （MAC）实现消息传输完整性
 */
public class MessageAuthenticationCodes {
	/**
	 * 密钥默认算法
	 */
	private static final String TYPE = "HmacSHA1";
	/**
	 * 生成MAC的长度，单位Byte
	 */
	public static final int LENGTH = 20;
	private static Mac mac;
	public SecretKey secretKey;

	static {
		try {
			mac = Mac.getInstance(TYPE); // 返回MAC对象
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public MessageAuthenticationCodes(byte[] key) throws InvalidKeyException {
		secretKey = new SecretKeySpec(key, TYPE);
		synchronized (mac) {
			mac.init(secretKey); // 初始化MAC
		}
	}

	/**
	 * 利用密钥生成摘要信息
	 * 
	 * @param data
	 *            源数据
	 * @param begin
	 *            起始位置
	 * @param len
	 *            摘要长度
	 * @return MAC Byte数组
	 */
	public byte[] generateMAC(byte[] data, int begin, int len) {
		synchronized (mac) {
			try {
				mac.init(secretKey);
			} catch (InvalidKeyException e) {
				throw new IllegalStateException(e);
			}
			mac.update(data, begin, len);
			return mac.doFinal();
		}
	}
	
	/**
	 * 判断两个MAC是否同样
	 * 
	 * @param data
	 *            原始数据
	 * @param begin
	 *            起始位置
	 * @param len
	 *            数据长度
	 * @param checkMac
	 *            验证MAC
	 * @return true 是同样,false 否
	 */
	public boolean isEqual(byte[] data, int begin, int len, byte[] checkMac) {
		byte[] myMac = generateMAC(data, begin, len);
		return Arrays.equals(checkMac, myMac);
	}

	/**
	 * 判断数据是否改动过
	 * 
	 * @param data
	 *            原始数据
	 * @param checkMac
	 *            验证
	 * @return true 是同样,false 否
	 */
	public boolean isEqual(byte[] data, byte[] checkMac) {
		return isEqual(data, 0, data.length, checkMac);
	}

	/**
	 * 验证数据是否改动过
	 * 
	 * @param data
	 *            原则数据
	 * @param offset
	 *            起始位置
	 * @param len
	 *            数据长度
	 * @return true 是 , false 否
	 */
	public boolean check(byte[] data, int offset, int len) {
		boolean result = true;
		byte[] myMac = generateMAC(data, offset, len - LENGTH);
		offset += len - LENGTH;
		for (int i = 0; i < LENGTH; i++) {
			if (myMac[i] != data[offset + i]) {
				result = false;
				break;
			}
		}
		return result;
	}
}
