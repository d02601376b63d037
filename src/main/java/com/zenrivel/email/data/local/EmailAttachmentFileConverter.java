/*
 * Converts attachment file lists to and from JSON text with Gson, returning an empty list for null
 * or empty text.
 */
package com.zenrivel.email.data.local;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenrivel.email.data.entity.EmailAttachmentFile;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EmailAttachmentFileConverter {

  public static ArrayList<EmailAttachmentFile> toAttachmentFileList(String json) {
    if (TextUtils.isEmpty(json)) {
      return new ArrayList<>();
    } else {
      Type type = new AttachmentFileListType().getType();
      GsonBuilder builder = new GsonBuilder();
      builder.serializeNulls();
      Gson gson = builder.create();
      return (ArrayList) gson.fromJson(json, type);
    }
  }

  public static String toJson(ArrayList<EmailAttachmentFile> list) {
    GsonBuilder builder = new GsonBuilder();
    // serializeNulls writes null fields as explicit null entries instead of leaving them out of
    // the JSON.
    builder.serializeNulls();
    Gson gson = builder.create();
    return gson.toJson(list);
  }
}
