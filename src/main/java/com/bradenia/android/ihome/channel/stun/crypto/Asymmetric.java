/*
 * Static RSA helpers. generatePublicKey turns X.509-encoded bytes into a public key through one
 * shared KeyFactory, while encrypt and decrypt each create a new Cipher with explicit PKCS#1 v1.5
 * padding. Because each call has its own Cipher, concurrent callers do not share cipher state.
 */
package com.bradenia.android.ihome.channel.stun.crypto;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 非对称加密（RSA），用于签名校验与共享秘钥的传递
 */
public final class Asymmetric {
	/**
	 * 填充方式写明，Android与JDK对"RSA"的默认填充不同
	 */
	private static final String asymmetricType = "RSA/ECB/PKCS1Padding";
	/**
	 * Shared by every call to generatePublicKey and created once, when the class loads.
	 */
	private static KeyFactory factory;

	static {
		try {
			factory = KeyFactory.getInstance("RSA");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	private Asymmetric() {
		/* util class */
	}

	/**
	 * 通过X.509编码的byte[]生成公钥
	 * 
	 * @param keybytes
	 *            公钥byte表示
	 * @return 公钥
	 * @throws InvalidKeySpecException
	 */
	public static PublicKey generatePublicKey(byte[] keybytes)
			throws InvalidKeySpecException {
		// Throws InvalidKeySpecException when the bytes are not a valid X.509-encoded RSA public
		// key.
		return factory.generatePublic(new X509EncodedKeySpec(keybytes));
	}

	/**
	 * 加密数据（公钥加密或私钥签名）
	 * 
	 * @param data
	 *            数据
	 * @param key
	 *            公钥或私钥
	 * @return 密文
	 */
	public static byte[] encrypt(byte[] data, Key key)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		Cipher cipher = Cipher.getInstance(asymmetricType);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// With PKCS#1 padding the input must be at least 11 bytes shorter than the modulus. For
		// example, a 2048-bit key (256 bytes) takes at most 245 bytes; longer data gives
		// IllegalBlockSizeException.
		return cipher.doFinal(data);
	}

	/**
	 * 解密数据
	 * 
	 * @param data
	 *            数据
	 * @param offset
	 *            起始位置
	 * @param len
	 *            长度
	 * @param key
	 *            公钥或私钥
	 * @return 原文
	 */
	public static byte[] decrypt(byte[] data, int offset, int len, Key key)
			throws NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, IllegalBlockSizeException,
			BadPaddingException {
		Cipher cipher = Cipher.getInstance(asymmetricType);
		cipher.init(Cipher.DECRYPT_MODE, key);
		// Decrypts only bytes offset to offset+len-1, so the ciphertext can sit inside a larger
		// buffer. len must not exceed the key's modulus size in bytes.
		return cipher.doFinal(data, offset, len);
	}
}
