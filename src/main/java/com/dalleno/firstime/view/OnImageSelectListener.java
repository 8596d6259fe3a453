package com.dalleno.firstime.view;

import com.dalleno.firstime.modules.MeModule;

public interface OnImageSelectListener {
	/**
	 * @param module module holding the images
	 * @param index  list position
	 */
	public void onImageSelected(MeModule module, int index);
}
