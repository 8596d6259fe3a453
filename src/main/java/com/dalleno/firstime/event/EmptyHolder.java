/*
 * Holder with no fields; only its type carries meaning.
 */
package com.dalleno.firstime.event;

public class EmptyHolder {}
