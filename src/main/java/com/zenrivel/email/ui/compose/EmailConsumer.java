/*
 * RxJava Consumer that hands each Email it receives to the activity's loadDraft, on whichever
 * thread delivers it.
 */
package com.zenrivel.email.ui.compose;

import com.zenrivel.email.data.entity.Email;

import io.reactivex.functions.Consumer;

class EmailConsumer implements Consumer<Email> {
   final ComposeMailActivity activity;

   EmailConsumer(ComposeMailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void accept(Email email) {
      this.activity.loadDraft(email);
   }
}
