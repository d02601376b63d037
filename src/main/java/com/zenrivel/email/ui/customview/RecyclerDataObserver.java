/*
 * Refreshes the CustomRecyclerView when the adapter reports a full data change, logging it first;
 * item-range notifications are not overridden and so trigger no refresh.
 */
package com.zenrivel.email.ui.customview;

import android.support.v7.widget.RecyclerView;

import com.zenrivel.email.util.DebugLog;

class RecyclerDataObserver extends RecyclerView.AdapterDataObserver {
  final CustomRecyclerView recyclerView;

  RecyclerDataObserver(CustomRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public void onChanged() {
    DebugLog.debug("CustomRecyclerView onChanged");
    this.recyclerView.refresh();
    super.onChanged();
  }
}
