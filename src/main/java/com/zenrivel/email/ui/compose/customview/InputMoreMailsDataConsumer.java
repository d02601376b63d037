/*
 * RxJava Consumer that takes a loaded contact list and passes it to InputMoreMailsView's inner
 * inputView through setData, so it can be given directly to a subscribe call.
 */
package com.zenrivel.email.ui.compose.customview;

import com.zenrivel.email.data.entity.Contact;

import io.reactivex.functions.Consumer;

import java.util.List;

class InputMoreMailsDataConsumer implements Consumer<List<Contact>> {
  final InputMoreMailsView inputView;


  InputMoreMailsDataConsumer(InputMoreMailsView inputView) {
    this.inputView = inputView;
  }

  @Override
  public void accept(List<Contact> contacts) {
    inputView.inputView.setData(contacts);
  }
}
