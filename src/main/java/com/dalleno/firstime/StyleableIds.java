/*
 * Public static arrays of attribute resource ids, grouped by size: one, nine, two and five
 * entries. Callers share these same array instances.
 */
package com.dalleno.firstime;

/**
 * Attribute id arrays of the styleables.
 */
public final class StyleableIds {

	public static final int[] singleAttrs        = new int[]{
		2130771969
	}; 
	public static final int[] nineAttrs          = new int[]{
		2130771970,
		2130771971,
		2130771972,
		2130771973,
		2130771974,
		2130771975,
		2130771976,
		2130771977,
		2130771978
	}; 
	
	public static final int[] pairAttrs = new int[] {
		2130771979,
		2130771980
	};
	public static final int[] fiveAttrs = new int[] {
		2130771981,
		2130771982,
		2130771983,
		2130771984,
		2130771985
	};

}
