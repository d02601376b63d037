/*
 * Routes the toolbar's back arrow through onBackPressed, so it gets the same recipient check as
 * the system back key.
 */
package com.zenrivel.email.ui.setting.autobcc;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {
  final AutoBccActivity activity;

  NavigationClickListener(AutoBccActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onBackPressed();
  }
}
