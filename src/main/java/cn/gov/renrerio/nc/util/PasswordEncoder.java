/*
 * Hashes the password's UTF-8 bytes with MD5 and writes the 16 digest bytes as 32 lowercase hex
 * digits.
 */
package cn.gov.renrerio.nc.util;

import java.security.MessageDigest;

/**
 * 密码摘要：发送给服务器及保存在设置中的都是 MD5 十六进制串
 */
public final class PasswordEncoder {

	public static String encode(String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking turns negative bytes into 0 to 255, so -1 prints as ff.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
