/*
 * Holder for a byte array reference, stored as given without copying.
 */
package com.dalleno.firstime.event;

public class ByteArrayHolder {
    public byte[] bytes;

    public ByteArrayHolder(byte[] bytes) {
        this.bytes = bytes;
    }
}
