package com.dalleno.firstime.swipebacklayout;

/**
 * Package-private and declares no members.
 */
class SwipeBackSupport {
}
