/*
 * Scans the device's external image and video media in the background and hands each item to a
 * listener on the main thread. doInBackground runs queryMediaFiles, which publishes one MediaObj
 * per row through publishProgress; onProgressUpdate forwards it to onMediaFound, and onPostExecute
 * calls onQueryFinished after all rows are handled. Every image is sent, while videos also get a
 * thumbnail and are sent only when MailSizeLimit accepts their size.
 */
package com.zenrivel.email.ui.compose;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.zenrivel.email.data.entity.MediaObj;

public class MediaQueryTask extends AsyncTask<Void, MediaObj, Void> {

    /**
     * Optional; while it is null, found items and the finish signal are dropped.
     */
    private MediaQueryListener listener;
    private Context context;

    public MediaQueryTask(Context context) {
        this.context = context;
    }

    public void setListener(MediaQueryListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {

        // With no context nothing is queried, but onPostExecute still reports the query as
        // finished.
        if (this.context != null) {
            queryMediaFiles(context.getContentResolver());
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(MediaObj... values) {
        super.onProgressUpdate(values);

        if (listener != null) {
            // Each publishProgress call passes a single item, so only the first element is read.
            listener.onMediaFound(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            listener.onQueryFinished();
        }
    }

    public void queryMediaFiles(ContentResolver contentResolver) {
        String[] projection = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED,
        };

        // No selection or sort order is given, so rows come in the provider's default order.
        Cursor imageCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);

        int count = imageCursor.getCount();
        // Walking from the last row to the first delivers items in reverse of that order; an empty
        // cursor skips the loop entirely.
        for (int i = count - 1; i >= 0; i--) {
            imageCursor.moveToPosition(i);
            MediaObj mediaObj = new MediaObj();
            // Type 0 marks an image; images get no thumbnail and no size check.
            mediaObj.setTypeFile(0);

            mediaObj.setPath(imageCursor
                    .getString(imageCursor
                            .getColumnIndex(MediaStore.Images.Media.DATA)));
            mediaObj.setName(imageCursor.getString(
                    imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
            mediaObj.setSize(imageCursor.getLong(
                    imageCursor.getColumnIndex(MediaStore.Images.Media.SIZE)));
            mediaObj.setDate(imageCursor.getLong(
                    imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED)));
            publishProgress(mediaObj);
        }
        imageCursor.close();

        String[] projectionVideo = new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED,
        };

        Cursor videoCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projectionVideo, null, null, null);

        int countVideo = videoCursor.getCount();
        for (int i = countVideo - 1; i >= 0; i--) {
            videoCursor.moveToPosition(i);
            MediaObj mediaObj = new MediaObj();
            // Type 1 marks a video.
            mediaObj.setTypeFile(1);

            mediaObj.setPath(videoCursor
                    .getString(videoCursor
                            .getColumnIndex(MediaStore.Video.Media.DATA)));
            mediaObj.setName(videoCursor.getString(
                    videoCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
            mediaObj.setSize(videoCursor.getLong(
                    videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
            mediaObj.setDate(videoCursor.getLong(
                    videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));

            // Thumbnail decoding runs on the background thread for every video row before the size
            // check, so videos over the limit are decoded as well.
            mediaObj.setThumbnail(ThumbnailUtils
                    .createVideoThumbnail(mediaObj.getPath(), MediaStore.Images.Thumbnails.MINI_KIND));

            // Uses the current account's limit, and a size equal to the limit is accepted.
            if (MailSizeLimit.isWithinSizeLimit(mediaObj.getSize())) {
                publishProgress(mediaObj);
            }
        }
        videoCursor.close();
    }

    /**
     * Both callbacks run on the main thread, because AsyncTask delivers progress and completion
     * there.
     */
    public interface MediaQueryListener {
        void onMediaFound(MediaObj mediaObj);
        void onQueryFinished();
    }
}
