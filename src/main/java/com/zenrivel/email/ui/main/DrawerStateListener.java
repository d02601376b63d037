/*
 * Drawer listener that, on each drawer state change such as a drag starting or the drawer
 * settling, logs the change and calls ActionWithMailHelper.cancelPendingUndo.
 */
package com.zenrivel.email.ui.main;

import android.support.v4.widget.DrawerLayout;

import com.zenrivel.email.ui.main.action.ActionWithMailHelper;
import com.zenrivel.email.util.DebugLog;

class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {

    final MainActivity activity;

    DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        DebugLog.debug("MainActivity onDrawerStateChanged");
        ActionWithMailHelper.cancelPendingUndo();
    }

}
