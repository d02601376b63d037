/*
 * Captures the generic type ArrayList<EmailFolder> at runtime so Gson can deserialize list
 * elements as EmailFolder.
 */
package com.zenrivel.email.data.local;

import com.google.gson.reflect.TypeToken;
import com.zenrivel.email.data.entity.EmailFolder;

import java.util.ArrayList;

final class EmailFolderListToken extends TypeToken<ArrayList<EmailFolder>> {
    EmailFolderListToken() {
    }
}
