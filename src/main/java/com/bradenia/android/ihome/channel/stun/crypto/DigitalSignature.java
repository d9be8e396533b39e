package com.bradenia.android.ihome.channel.stun.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 该类构使用非对称加密算法数字签名，实现验证传输数据是否被非法更改，验证数字签名，验证更改的是谁的数据
 */
public final class DigitalSignature {
	private DigitalSignature() {/* util class */
	}

	/**
	 * 数字签名
	 * 
	 * @param data
	 *            原始数据
	 * @param offset
	 *            起始位置
	 * @param len
	 *            要签名的数据长度
	 * @param key
	 *            私钥
	 * @return 对数据签名后的byte[]
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static byte[] generateSignature(byte[] data, int offset, int len,
			PrivateKey key) throws NoSuchAlgorithmException,
			InvalidKeyException, NoSuchPaddingException,
			IllegalBlockSizeException, BadPaddingException {
		byte[] afterDigest = Digest.generateDigest(data, offset, len);
		return Asymmetric.encrypt(afterDigest, key);
	}

	/**
	 * 数字签名
	 * 
	 * @param data
	 *            原始数据
	 * @param key
	 *            私钥
	 * @return 对数据签名后的byte[]
	 * @throws NoSuchAlgorithmException
	 * @throws InvalidKeyException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static byte[] generateSignature(byte[] data, PrivateKey key)
			throws NoSuchAlgorithmException, InvalidKeyException,
			NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException {
		byte[] afterDigest = Digest.generateDigest(data, 0, data.length);
		return Asymmetric.encrypt(afterDigest, key);
	}

	/**
	 * 判断两个数字签名是否匹配
	 * 
	 * @param data
	 *            摘要对象
	 * @param key
	 *            公钥
	 * @param sign
	 *            数字签名(密文)
	 * @return true 是匹配 , false 否
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static boolean checkSignature(byte[] data, PublicKey key, byte[] sign)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException {
		return checkSignature(data, 0, data.length, key, sign, 0, sign.length);
	}

	/**
	 * 判断两个数字签名是否匹配
	 * 
	 * @param data
	 *            摘要数据
	 * @param offset
	 *            起始位置
	 * @param len
	 *            摘要长度
	 * @param key
	 *            公钥
	 * @param sign
	 *            数字签名(密文)
	 * @param signOff
	 *            密文起始
	 * @param signLen
	 *            密文长度
	 * @return true 是匹配 , false 否
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static boolean checkSignature(byte[] data, int offset, int len,
			PublicKey key, byte[] sign, int signOff, int signLen)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchPaddingException, IllegalBlockSizeException,
			BadPaddingException {
		byte[] generateDigest = Digest.generateDigest(data, offset, len);
		byte[] decryptDigest = Asymmetric.decrypt(sign, signOff, signLen, key);
		return Arrays.equals(generateDigest, decryptDigest);
	}

	/**
	 * 判断两个数字签名是否匹配
	 * 
	 * @param data
	 *            摘要数据
	 * @param offset
	 *            起始位置
	 * @param len
	 *            最大比较长度
	 * @param key
	 *            公钥
	 * @param sign
	 *            数字签名(密文)
	 * @return true 是匹配 , false 否
	 * @throws InvalidKeyException
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static boolean checkSignature(byte[] data, int offset, int len,
			PublicKey key, byte[] sign) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException,
			IllegalBlockSizeException, BadPaddingException {
		return checkSignature(data, offset, len, key, sign, 0, sign.length);
	}
}
