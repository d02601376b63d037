/*
 * Converts contact lists to and from JSON text with Gson, so a whole list fits in one column.
 */
package com.zenrivel.email.data.local;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenrivel.email.data.entity.Contact;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ContactConverter {

  public static ArrayList<Contact> toContactList(String json) {
    // Null or empty text yields a fresh empty list instead of null, so readers always get a list
    // for such cells.
    if (TextUtils.isEmpty(json)) {
      return new ArrayList<>();
    } else {
      Type type = new ContactListType().getType();
      Gson gson = new Gson();
      return (ArrayList) gson.fromJson(json, type);
    }
  }

  public static String toJson(ArrayList<Contact> list) {
    Gson gson = new Gson();
    return gson.toJson(list);
  }
}
