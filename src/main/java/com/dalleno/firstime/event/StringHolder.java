/*
 * Holder for a single String value, set in the constructor.
 */
package com.dalleno.firstime.event;

public class StringHolder {
    public String text;

    public StringHolder(String text) {
        this.text = text;
    }
}
