/*
 * Holder for a single int value, set in the constructor.
 */
package com.dalleno.firstime.event;

public class IntHolder {
    public int number;

    public IntHolder(int number) {
        this.number = number;
    }
}
