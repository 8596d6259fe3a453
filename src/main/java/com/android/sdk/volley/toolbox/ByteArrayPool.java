/*
 * Recycles byte arrays up to a total of sizeLimit bytes. Each pooled buffer sits in two lists: one
 * in return order, which trim uses to evict the oldest first, and one sorted by length, which
 * getBuffer searches for the smallest buffer that fits.
 */
package com.android.sdk.volley.toolbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ByteArrayPool {

	protected static final Comparator<byte[]> comparator = new ByteArrayComparator();

	private List<byte[]> buffersByLastUse = new LinkedList<byte[]>();

	private List<byte[]> buffersBySize = new ArrayList<byte[]>(64);

	private int currentSize = 0;

	private final int sizeLimit;

	public ByteArrayPool(int sizeLimit) {
		this.sizeLimit = sizeLimit;
	}

	private synchronized void trim() {
		while (currentSize > sizeLimit) {
			byte[] buffer = buffersByLastUse.remove(0);
			buffersBySize.remove(buffer);
			currentSize -= buffer.length;
		}
	}

	public synchronized void returnBuffer(byte[] buffer) {
		// A buffer longer than the whole limit is never pooled.
		if (buffer == null || buffer.length > sizeLimit) {
			return;
		}
		buffersByLastUse.add(buffer);
		int pos = Collections.binarySearch(buffersBySize, buffer, comparator);
		if (pos < 0) {
			// binarySearch returns -(insertion point)-1 when no equal length exists, so -3 becomes
			// index 2.
			pos = -pos - 1;
		}
		buffersBySize.add(pos, buffer);
		currentSize += buffer.length;
		trim();
	}

	public synchronized byte[] getBuffer(int len) {

		for (int j = 0; j < buffersBySize.size(); j++) {
			byte[] buffer = buffersBySize.get(j);
			// The first fit in length order is the smallest buffer at least len long, which may be
			// longer than asked.
			if (buffer.length >= len) {
				currentSize -= buffer.length;
				buffersBySize.remove(j);
				buffersByLastUse.remove(buffer);
				return buffer;
			}
		}
		// With no fit a new array is allocated; it joins the pool only once returned.
		return new byte[len];
	}
}
