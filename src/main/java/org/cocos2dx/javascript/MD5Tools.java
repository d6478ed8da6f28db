package org.cocos2dx.javascript;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Tools {
	private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String byte2hex(byte[] b) {
		StringBuffer sb = new StringBuffer(b.length);
		for (byte value : b) {
			String s;
			int i = value;
			// pad single hex digits with a leading zero
			for (s = Integer.toHexString(i & 0xff); s.length() == 1; s = "0" + s)
				;
			sb.append(s);
		}

		return String.valueOf(sb);
	}

	public static String getFileMD5(String pathTo) {
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			FileInputStream fileinputstream = new FileInputStream(new File(
					pathTo));

			byte[] buffer = new byte[2048];
			int len;

			try {
				while ((len = fileinputstream.read(buffer)) != -1) {
					messagedigest.update(buffer, 0, len);
				}
			} finally {
				fileinputstream.close();
			}
			byte bt[] = messagedigest.digest();

			char str[] = new char[32];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte ch = bt[i];
				str[k++] = hexDigits[ch >>> 4 & 0xf];
				str[k++] = hexDigits[ch & 0xf];
			}

			return new String(str);
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	public static String getSHA1(String val) {
		byte[] md5Bytes = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("SHA-1");
			md5.update(val.getBytes());
			md5Bytes = md5.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return byte2hex(md5Bytes);
	}

	public static String hexdigest(String str) {
		try {
			return hexdigest(str.getBytes());
		} catch (Exception e) {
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
			for (int j = 0;; j++) {
				if (j >= 16) {
					String str = new String(chars);
					return str;
				}
				int k = digest[j];
				chars[(i++)] = hexDigits[(0xF & k >>> 4)];
				chars[(i++)] = hexDigits[(k & 0xF)];
			}
		} catch (Exception e) {
		}
		return null;
	}
	
	public static String split(String str,String gap){

		StringBuffer sb = new StringBuffer();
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
