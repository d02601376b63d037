/*
 * Click listener for the show-detail button that passes the clicked view to the activity's
 * onClick. ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before doClick runs.
 */
package com.zenrivel.email.ui.compose;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShowDetailClickListener extends DebouncingOnClickListener {
   final ComposeMailActivity target;
   final ComposeMailActivity_ViewBinding binding;

   ShowDetailClickListener(ComposeMailActivity_ViewBinding binding, ComposeMailActivity target) {
      this.binding = binding;
      this.target = target;
   }

   @Override
   public void doClick(View view) {
      this.target.onClick(view);
   }
}
