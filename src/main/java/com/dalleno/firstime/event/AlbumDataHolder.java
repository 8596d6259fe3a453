/*
 * Holder with one public BimpData field, assigned directly since there is no constructor.
 */
package com.dalleno.firstime.event;

import com.dalleno.firstime.albumselect.BimpData;

public class AlbumDataHolder {
    public BimpData album;
}
