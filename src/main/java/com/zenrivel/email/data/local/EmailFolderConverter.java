/*
 * Converts a list of EmailFolder objects to and from JSON text with Gson, as used for the
 * listAnotherFolder column.
 */
package com.zenrivel.email.data.local;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zenrivel.email.data.entity.EmailFolder;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EmailFolderConverter {

    public static ArrayList<EmailFolder> parseFolders(String json) {
        // Null or empty text gives a new empty list instead of going through Gson.
        if (TextUtils.isEmpty(json))
            return new ArrayList<>();

        Type type = new EmailFolderListToken().getType();

        return new Gson().fromJson(json, type);
    }

    public static String toJson(ArrayList<EmailFolder> listFolder) {
        String json = new Gson().toJson(listFolder);

        return json;
    }
}
