/*
 * Encodes a string to bytes in a given charset. Below SDK 9 it uses the overload that takes the
 * charset's name and returns null if that name is unsupported.
 */
package com.selvovan.gcs.utils.io;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * String的utils文件
 *
 */
public class StringCodingUtils {

	/**
	 * 获取bytes的方法
	 *
	 * @param str
	 * @param charset
	 * @return
	 */

	public static byte[] getBytes(String str, Charset charset) {

		byte[] bytes = null;
		if (Build.VERSION.SDK_INT < 9) {
			try {
				bytes = str.getBytes(charset.name());
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		else {
			bytes = str.getBytes(charset);
		}

		return bytes;
	}
}
