/*
 * Callback that receives the previous and the target screen index.
 */
package com.dalleno.firstime.autoload;

public interface ScreenChangeListener {

    public void onScreenChanged(int oldScreen, int newScreen);
}
