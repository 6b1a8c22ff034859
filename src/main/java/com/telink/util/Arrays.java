package com.telink.util;

import java.io.UnsupportedEncodingException;
import java.util.Formatter;

public final class Arrays {

	private Arrays() {}

	/**
	 * Reverses the order of the elements in the specified array.
	 */
	public static byte[] reverse(byte[] array) {
		if (array == null) {
			return null;
		}

		int length = array.length;
		byte[] reverse = new byte[length];

		for (int i = 0, j = length - 1; i < length; ++i, --j) {
			reverse[j] = array[i];
		}

		return reverse;
	}
	
	
	public static byte[] reverse(byte[] array, int begin, int end) {
		byte value;

		while (begin < end)
		{
			value = array[end];
			array[end--] = array[begin];
			array[begin++] = value;
		}

		return array;
	}

	/**
	 * Returns true if the two specified arrays of bytes are equal to one another. Two arrays are considered equal if both arrays
	 * contain the same number of elements, and all corresponding pairs of elements in the two arrays are equal.
	 */
	public static boolean equals(byte[] array1, byte[] array2) {
		if (array1 == array2) {
			return true;
		}

		if (array1 == null || array2 == null || array1.length != array2.length) {
			return false;
		}

		int length = array1.length;

		for (int i = 0; i < length; ++i) {
			if (array1[i] != array2[i]) {
				return false;
			}
		}

		return true;
	}

	public static String bytesToString(byte[] array) {
		if (array == null) {
			return "null";
		} else if (array.length == 0) {
			return "[]";
		}

		StringBuilder string = new StringBuilder(array.length * 6);

		string.append('[').append(array[0]);

		for (int i = 1; i < array.length; ++i) {
			string.append(", ").append(array[i]);
		}

		return string.append(']').toString();
	}

	public static String bytesToString(byte[] array, String charset) throws UnsupportedEncodingException {
		return new String(array, charset);
	}

	public static String bytesToHexString(byte[] bytes, String connector) {
		if (bytes == null || bytes.length == 0) {
			return "";
		}
		StringBuilder stringBuilder = new StringBuilder();
		Formatter formatter = new Formatter(stringBuilder);
		formatter.format("%02X", bytes[0]);
		for (int i = 1; i < bytes.length; ++i) {
			stringBuilder.append(connector);
			formatter.format("%02X", bytes[i]);
		}
		formatter.flush();
		formatter.close();
		return stringBuilder.toString();
	}

	public static byte[] hexToBytes(String hexStr) {
		int len = hexStr.length() / 2;
		byte[] bs = new byte[len];
		for (int i = 0; i < len; i++) {
			bs[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
		}
		return bs;
	}
	
}
