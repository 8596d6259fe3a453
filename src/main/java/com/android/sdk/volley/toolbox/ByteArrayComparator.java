/*
 * Orders byte arrays by length only, shortest first; arrays of equal length compare equal.
 */
package com.android.sdk.volley.toolbox;

import java.util.Comparator;

final class ByteArrayComparator implements Comparator<byte[]> {

	public int compareBytes(byte[] lhs, byte[] rhs) {
		return lhs.length - rhs.length;
	}

	@Override
	public int compare(byte[] lhs, byte[] rhs) {
		return compareBytes(lhs, rhs);
	}
}
