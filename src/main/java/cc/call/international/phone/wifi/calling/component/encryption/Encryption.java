/*
 * DES-CBC helpers that use a fixed IV. Encryption pads with PKCS5, then Base64-encodes and
 * URL-encodes the result. java_openssl_decrypt reverses only the Base64 step and decrypts without
 * padding. desTemplate works on raw bytes with a caller-supplied key and transformation.
 */
package cc.call.international.phone.wifi.calling.component.encryption;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

	static String DEFAULT_ENC_NAME = "UTF-8";

	private static final String DES_Algorithm = "DES";
	/**
	 * This is public and not final, so any code can change the transformation that decryptDES
	 * uses.
	 */
	public static String DES_Transformation ="DES/CBC/PKCS5Padding";



	/**
	 * Builds a cipher for the given mode with the fixed key and IV. Both are taken from getBytes
	 * with the platform default charset.
	 */
	private static Cipher createCipher(int encryptMode) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {

		String keyStr = "YOUR_KEY";

		//获得填补方案的对象
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		//初始化向量
		String ivStr = "87493871";
		byte[] ivBytes = ivStr.getBytes();
		IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
		//初始化秘钥
		byte[] password = keyStr.getBytes();
		Key secretKey = new SecretKeySpec(password, "DES");
		cipher.init(encryptMode, secretKey, ivSpec);

		return cipher;
	}

	public static String java_openssl_encrypt(String input) {

		try {
			byte[] output = createCipher(Cipher.ENCRYPT_MODE).doFinal(input.getBytes());
			// Base64.DEFAULT inserts line breaks and ends with a newline, and URL encoding turns
			// these into escaped characters in the result.
			String base64_output = Base64.encodeToString(output, Base64.DEFAULT);

			return URLEncoder.encode(base64_output, DEFAULT_ENC_NAME);

		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}

		// This is reached on any caught crypto or encoding error, so callers must handle null. A
		// null input throws instead, because it is not caught.
		return null;
	}

	public static String java_openssl_decrypt(String input) {

		try {
			String ivStr = "87493871";
			byte[] ivBytes = ivStr.getBytes();
			IvParameterSpec iv = new IvParameterSpec(ivBytes);

			String keyStr = "YOUR_KEY";
			byte[] keyBytes = keyStr.getBytes();

			//构造秘钥
			SecretKeySpec key = new SecretKeySpec(keyBytes, "DES");

			// With no padding, the decoded input must be a multiple of 8 bytes. Otherwise
			// IllegalBlockSizeException is caught and an empty string is returned. Any padding
			// bytes stay in the output text.
			Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");

			cipher.init(Cipher.DECRYPT_MODE, key, iv);

			// Malformed Base64 throws IllegalArgumentException, which none of these catch blocks
			// handle, so it reaches the caller.
			byte[] output = cipher.doFinal(Base64.decode(input.getBytes(), Base64.DEFAULT));
			String decrypted = new String(output);

			return decrypted;
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}

		return "";
	}

	public static byte[] decryptBase64DES(String src, byte[] key) {
		// NO_WRAP decoding expects Base64 without line breaks.
		return decryptDES(Base64.decode(src, Base64.NO_WRAP), key);
	}


	public static byte[] decryptDES(byte[] src, byte[] key) {
		return desTemplate(src, key,
				DES_Algorithm, DES_Transformation, false);
	}

	public static byte[] desTemplate(byte[] src, byte[] key,
									 String algorithm, String transformation, boolean isEncrypt) {
		// Null or empty input or key gives null without touching the cipher.
		if (src == null || src.length == 0 || key == null || key.length == 0)
			return null;

		try {
			SecretKey securekey = new SecretKeySpec(key, algorithm);
			Cipher cipher = Cipher.getInstance(transformation);
			SecureRandom sr = new SecureRandom();
			cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, securekey,new IvParameterSpec("87493871".getBytes()));

			return cipher.doFinal(src);
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
	}

}
