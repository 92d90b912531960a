/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the 16 digest bytes as 32 lowercase hex
 * characters.
 */
package cn.aldetra.base.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具
 */
public class MD5Util {

	/**
	 * @return str 的 UTF-8 字节的 MD5，32 位小写十六进制
	 */
	public static String getMD5String(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// b & 0xff turns a negative byte such as -1 into 255, so it prints as "ff" rather
				// than a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 must exist on every Java platform, so these catches only turn checked
			// exceptions into unchecked ones.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
