/*
 * Keeps EmptyRecyclerView's empty state in step with its adapter. After a full change, an insert
 * or a removal, it runs the default handling first and then calls updateEmptyState. Moves and
 * in-place range changes are not overridden, since they leave the item count as it was.
 */
package com.zenrivel.email.ui.compose.customview;

import android.support.v7.widget.RecyclerView;

class EmptyRecyclerViewObserver extends RecyclerView.AdapterDataObserver {
  final EmptyRecyclerView recyclerView;


  EmptyRecyclerViewObserver(EmptyRecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  @Override
  public void onChanged() {
    super.onChanged();
    recyclerView.updateEmptyState();
  }

  @Override
  public void onItemRangeInserted(int positionStart, int itemCount) {
    super.onItemRangeInserted(positionStart, itemCount);
    recyclerView.updateEmptyState();
  }

  @Override
  public void onItemRangeRemoved(int positionStart, int itemCount) {
    super.onItemRangeRemoved(positionStart, itemCount);
    recyclerView.updateEmptyState();
  }
}
