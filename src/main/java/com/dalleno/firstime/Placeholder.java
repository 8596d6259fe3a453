/*
 * An empty final class with no members, state or behavior.
 */
package com.dalleno.firstime;

public final class Placeholder {
}
