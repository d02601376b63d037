/*
 * Produces a compressed copy of an attachment image for an RxJava Single. It decodes the
 * downloaded file at the given scale through the activity, writes it as JPEG into the target
 * directory under the source's file name, and emits that file or the error.
 */
package com.zenrivel.email.ui.compose;

import android.graphics.Bitmap;

import com.zenrivel.email.data.entity.EmailAttachmentFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

class ImageCompressSubscriber implements SingleOnSubscribe<File> {

    final ComposeMailActivity activity;
    final EmailAttachmentFile attachment;
    final int scale;
    final String directory;

    ImageCompressSubscriber(ComposeMailActivity activity, EmailAttachmentFile attachment, int scale, String directory){
        this.activity = activity;
        this.attachment = attachment;
        this.scale = scale;
        this.directory = directory;
    }

    @Override
    public void subscribe(SingleEmitter<File> emitter) throws IOException {
        File source = new File(attachment.getPathDownloaded());
        Bitmap bitmap = activity.decodeScaledBitmap(source, scale);
        // The copy keeps the source's file name, so only the directory tells it apart from the
        // original.
        File target = new File(directory, source.getName());
        try {
            FileOutputStream fileoutputstream = new FileOutputStream(target);
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
            fileoutputstream.close();
            emitter.onSuccess(target);
        } catch (Exception exception) {
            exception.printStackTrace();
            emitter.onError(exception);
        }
    }
}
