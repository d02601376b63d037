/*
 * Captures the full generic type ArrayList of EmailAttachmentFile, so Gson builds typed elements
 * instead of plain maps.
 */
package com.zenrivel.email.data.local;

import com.google.gson.reflect.TypeToken;
import com.zenrivel.email.data.entity.EmailAttachmentFile;

import java.util.ArrayList;

final class AttachmentFileListType extends TypeToken<ArrayList<EmailAttachmentFile>> {
}
