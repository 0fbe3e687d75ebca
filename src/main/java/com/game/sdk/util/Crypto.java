/*
 * Turns a Base64 string into plain text by decoding it and then decrypting it with DES in ECB mode
 * with PKCS5 padding. The key is built from a fixed string, and decrypt is the only entry point.
 */
package com.game.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 打包配置（LM_APP、META-INF/client）的解密：Base64，再DES
 */
public class Crypto {
	/**
	 * DESKeySpec reads the first 8 bytes of this string's UTF-8 form, so it must be at least 8
	 * bytes long.
	 */
	static final String KEY = "dmzs2016";
	static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	public static String decrypt(String data) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
		// Surrounding whitespace is trimmed before decoding; malformed Base64 or bad padding
		// reaches the caller as an exception.
		byte[] plain = cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT));
		return new String(plain, StandardCharsets.UTF_8);
	}
}
