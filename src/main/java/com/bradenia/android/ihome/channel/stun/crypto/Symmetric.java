package com.bradenia.android.ihome.channel.stun.crypto;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class Symmetric {
	private static String symmetricType;
	private static Cipher cipher;
	private static KeyGenerator generator;

	static {
		symmetricType = "Blowfish";
		try {
			cipher = Cipher.getInstance(symmetricType);
			generator = KeyGenerator.getInstance(symmetricType);
			generator.init(128);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		}
	}

	private Symmetric() {
		/* util class */
	}

	/**
	 * 生成一个新的Key值
	 * 
	 * @return Key值
	 * @throws NoSuchAlgorithmException
	 */
	public static Key generateKey() throws NoSuchAlgorithmException {
		return generator.generateKey();
	}

	/**
	 * 通过byte[]生成Key值
	 * 
	 * @param keybytes
	 *            秘钥byte表示
	 * @return 秘钥Key
	 */
	public static Key generateKey(byte[] keybytes) {
		return new SecretKeySpec(keybytes, symmetricType);
	}

	/**
	 * 加密数据
	 * 
	 * @param data
	 *            数据
	 * @param key
	 *            秘钥
	 * @return 密文
	 * @throws InvalidKeyException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static byte[] encrypt(byte[] data, Key key)
			throws InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}

	/**
	 * 解密数据
	 * 
	 * @param data
	 *            数据
	 * @param key
	 *            秘钥
	 * @return 原文
	 * @throws InvalidKeyException
	 * @throws IllegalBlockSizeException
	 * @throws BadPaddingException
	 */
	public static byte[] decrypt(byte[] data, Key key)
			throws InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(data);
	}
}
