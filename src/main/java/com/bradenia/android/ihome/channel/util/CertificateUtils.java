/*
 * Loads a public key from an Android raw resource. The resource is opened by its ID, its leading
 * bytes are read into a fixed buffer, and that buffer is passed to Asymmetric.generatePublicKey;
 * the stream is closed on every path.
 */
package com.bradenia.android.ihome.channel.util;

import android.content.Context;

import com.bradenia.android.ihome.channel.stun.crypto.Asymmetric;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

public class CertificateUtils {
	
	/**
	 * 通过服务器公钥的资源ID编号获取服务器公钥。
	 * 
	 * @param context
	 * @param keyID
	 *            资源ID编号
	 * @return
	 * @throws InvalidKeySpecException
	 * @throws IOException
	 */
	public static final PublicKey getServerPublicKey(Context context,int keyID)
			throws InvalidKeySpecException, IOException {
		InputStream in = null;
		byte[] bf = new byte[162];
		try {
			in = context.getResources().openRawResource(keyID);
			// Only one read of at most 162 bytes is made, so anything past that point in the
			// resource is never used.
			in.read(bf, 0, 162);
			return Asymmetric.generatePublicKey(bf);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
