/*
 * Produces lowercase hex strings from hash digests: the MD5 of a file, string or byte array, and
 * the SHA-1 of a string. It also splits a 12-character string into six two-character groups joined
 * by a separator.
 */
package org.cocos2dx.javascript;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Tools {
	/**
	 * Maps a nibble value from 0 to 15 to its lowercase hex character.
	 */
	private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String byte2hex(byte[] b) {
		StringBuffer sb = new StringBuffer(b.length);
		for (byte value : b) {
			// Masking with 0xff reads the byte as unsigned, so -1 becomes 255 and then "ff"; 10
			// gives "a", which is padded below to "0a".
			String s = Integer.toHexString(value & 0xff);
			// pad single hex digits with a leading zero
			if (s.length() == 1) {
				s = "0" + s;
			}
			sb.append(s);
		}

		return String.valueOf(sb);
	}

	public static String getFileMD5(String pathTo) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			FileInputStream fileInputStream = new FileInputStream(new File(
					pathTo));

			// The file is hashed in 2048-byte chunks, so it never has to fit in memory at once.
			byte[] buffer = new byte[2048];
			int len;

			try {
				while ((len = fileInputStream.read(buffer)) != -1) {
					messageDigest.update(buffer, 0, len);
				}
			} finally {
				fileInputStream.close();
			}
			byte bt[] = messageDigest.digest();

			char str[] = new char[32];
			int k = 0;
			// An MD5 digest is 16 bytes and yields 32 chars; each byte gives its high nibble, then
			// its low nibble, so 0x3c becomes '3','c'.
			for (int i = 0; i < 16; i++) {
				byte ch = bt[i];
				str[k++] = hexDigits[ch >>> 4 & 0xf];
				str[k++] = hexDigits[ch & 0xf];
			}

			return new String(str);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any failure, such as a missing file, returns an empty string instead of throwing.
			return "";
		}
	}

	public static String getSHA1(String val) {
		byte[] sha1Bytes = null;
		try {
			MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
			// getBytes uses the platform default charset, so non-ASCII input hashes according to
			// that charset.
			sha1.update(val.getBytes());
			sha1Bytes = sha1.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return byte2hex(sha1Bytes);
	}

	public static String hexdigest(String str) {
		try {
			return hexdigest(str.getBytes());
		} catch (Exception e) {
			// This overload returns null on failure, whereas getFileMD5 returns an empty string.
			return null;
		}
	}
	
	public static String hexdigest(byte[] bytes) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(bytes);
			byte[] digest = messageDigest.digest();
			char[] chars = new char[32];
			int i = 0;
			for (int j = 0; j < 16; j++) {
				int k = digest[j];
				chars[i++] = hexDigits[k >>> 4 & 0xF];
				chars[i++] = hexDigits[k & 0xF];
			}
			return new String(chars);
		} catch (Exception e) {
		}
		return null;
	}
	
	public static String split(String str,String gap){

		StringBuffer sb = new StringBuffer();
		// Only strings of exactly 12 chars are split; anything else returns an empty string. For
		// example, "a1b2c3d4e5f6" with ":" gives "a1:b2:c3:d4:e5:f6".
		if(str != null && !"".equals(str) && str.length() == 12){
			try{
				sb.append(str.substring(0,2));
				sb.append(gap);
				sb.append(str.substring(2,4));
				sb.append(gap);
				sb.append(str.substring(4,6));
				sb.append(gap);
				sb.append(str.substring(6,8));
				sb.append(gap);
				sb.append(str.substring(8,10));
				sb.append(gap);
				sb.append(str.substring(10,12));
			}catch(Exception ex){
				
			}
		}
		return sb.toString();
	}
}
