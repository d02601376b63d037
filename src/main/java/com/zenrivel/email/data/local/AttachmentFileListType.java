package com.zenrivel.email.data.local;

import com.google.gson.b.a_2;
import com.zenrivel.email.data.entity.EmailAttachmentFile;

import java.util.ArrayList;

/**
 * Subclassed so the generic list type ArrayList<EmailAttachmentFile> is kept at runtime.
 */
final class AttachmentFileListType extends a_2<ArrayList<EmailAttachmentFile>> {
}
