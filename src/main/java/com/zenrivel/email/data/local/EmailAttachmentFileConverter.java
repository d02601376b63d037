package com.zenrivel.email.data.local;

import android.text.TextUtils;

import com.google.gson.k;
import com.google.gson.l;
import com.zenrivel.email.data.entity.EmailAttachmentFile;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EmailAttachmentFileConverter {

  /**
   * Null or empty input gives a new empty list rather than null.
   */
  public static ArrayList<EmailAttachmentFile> toAttachmentFileList(String json) {
    if (TextUtils.isEmpty(json)) {
      return new ArrayList<>();
    } else {
      // The captured generic type is passed so elements parse as EmailAttachmentFile and not as
      // plain maps.
      Type type = new AttachmentFileListType().b();
      l builder = new l();
      // Both methods configure the builder the same way, so they read and write the same format.
      builder.b();
      k gson = builder.a();
      return (ArrayList) gson.a(json, type);
    }
  }

  public static String toJson(ArrayList<EmailAttachmentFile> list) {
    l builder = new l();
    builder.b();
    k gson = builder.a();
    return gson.a(list);
  }
}
