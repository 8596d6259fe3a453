/*
 * Holder for one boolean; BaseActivity subscribes to this type through its empty onEvent handler.
 */
package com.dalleno.firstime.event;

public class BooleanHolder {
    public boolean flag = false;

    public BooleanHolder(boolean flag) {
        this.flag = flag;
    }
}
