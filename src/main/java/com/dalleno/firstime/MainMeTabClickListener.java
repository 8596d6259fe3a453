/*
 * Forwards a click on its view to MainActivity.onClick. The DebouncingOnClickListener base calls
 * doClick and drops repeat clicks that come too quickly after one another.
 */
package com.dalleno.firstime;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MainMeTabClickListener extends DebouncingOnClickListener {
  final MainActivity$$ViewBinder binder;
  final MainActivity activity;

  MainMeTabClickListener(MainActivity$$ViewBinder binder, MainActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
