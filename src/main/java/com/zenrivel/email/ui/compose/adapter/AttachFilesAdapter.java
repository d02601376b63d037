/*
 * Backs the attachment list on the compose screen. Row type and name visibility both depend on
 * resolveLocalPath, which searches the stored download path, the attach-files folder, the
 * downloads folder and then AttachmentStorage. bindAttachment writes the resolved path back into
 * each attachment before choosing a thumbnail and showing the size. Open and delete taps go to the
 * OnAttachmentActionListener, while getTotalSize and getSummaryText summarise the whole list.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrivel.email.AppComponent;
import com.zenrivel.email.settings.AttachmentStorage;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows compose attachments; image files that have a local copy get the file layout, and all
 * others get the name-only layout.
 */
public class AttachFilesAdapter extends RecyclerView.Adapter<AttachFilesAdapter.MyViewHolder> {

    private final String tag = "AttachFilesAdapter";
    private Context context;
    /**
     * The list is held by reference, so changes made elsewhere show up after a notify call.
     */
    private ArrayList<EmailAttachmentFile> attachments;
    private OnAttachmentActionListener listener;
    private AttachmentStorage downloadStorage;

    public AttachFilesAdapter(Context context, ArrayList<EmailAttachmentFile> attachments) {
        this.context = context;
        this.attachments = attachments;
        // Storage is fetched once at construction and used as the last lookup in resolveLocalPath.
        downloadStorage = AppComponent.getInstance().getAttachmentStorage();
    }

    /**
     * Type codes returned by getItemViewType and read in onCreateViewHolder.
     */
    private int viewTypeFileName = 1;
    private int viewTypeFile = 2;

    /**
     * Adds getSize of every attachment; an empty list gives 0.
     */
    public long getTotalSize() {
        long total = 0;
        for (EmailAttachmentFile file : attachments)
            total += file.getSize();

        return total;
    }

    public String getSummaryText() {
        // Counts of 0 and 1 both take the singular word, and 2 or more take the plural.
        String file = context.getString(attachments.size() < 2 ? R.string.file : R.string.files);

        // The count, the word and the formatted total size are passed to StringUtils.format in
        // that order.
        return StringUtils.format(attachments.size(), file, FileUtils.formatFileSize(getTotalSize()));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EmailAttachmentFile _file = attachments.get(position);

        holder.bindAttachment(_file);
    }

    @Override
    public int getItemCount() {
        return attachments != null ? attachments.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // resolveLocalPath checks the disk on each call, so a file that appears or vanishes
        // between calls changes the row type.
        if (FileUtils.isImageFile(attachments.get(position).getName()) && !TextUtils.isEmpty(resolveLocalPath(attachments.get(position)))) {
            return viewTypeFile;
        } else return viewTypeFileName;
    }

    public void setOnAttachmentActionListener(OnAttachmentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Type 1 gets the name-only layout; any other value, including 2, gets the file layout.
        if (viewType == viewTypeFileName) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_file_name, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_file, parent, false);
        }

        return new MyViewHolder(view);
    }

    public interface OnAttachmentActionListener {
        void onAttachmentDeleted(EmailAttachmentFile file);
        void onAttachmentOpened(EmailAttachmentFile file);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imvThumbnail;
        TextView tvFileName;
        TextView tvFileSize;
        private EmailAttachmentFile attachment;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindThumbnail(EmailAttachmentFile file) {
            // Downloaded images are loaded as images and downloaded video gets a frame thumbnail;
            // if that fails, the code falls through to the icons below.
            if (!TextUtils.isEmpty(file.getPathDownloaded())) {
                if (FileUtils.isImageFile(file.getPathDownloaded())) {
                    UiUtils.loadImageFile(context, file.getPathDownloaded(), imvThumbnail);
                    return;
                } else if (FileUtils.isVideoFile(file.getPathDownloaded())) {
                    // createVideoThumbnail returns null when no frame can be read, which leads to
                    // the icon fallback below.
                    Bitmap bMap = ThumbnailUtils.createVideoThumbnail(file.getPathDownloaded(), MediaStore.Video.Thumbnails.MINI_KIND);
                    if (bMap != null) {
                        imvThumbnail.setImageBitmap(bMap);
                        return;
                    }
                }
            }
            // Only a null downloaded path falls back to file.path. An empty string is kept, so
            // after bindAttachment stores "" the plain path is not consulted.
            String filePath = file.getPathDownloaded() == null ? file.path : file.getPathDownloaded();
            // With neither a name nor a path there is nothing to match, so the generic icon is
            // used.
            if (StringUtils.isEmpty(file.getName()) && StringUtils.isEmpty(filePath)) {
                imvThumbnail.setImageResource(R.drawable.ic_attach_file);
                return;
            }
            // The tests run top to bottom and the first one that matches sets the icon; names
            // matching none get the generic file icon.
            if (FileUtils.isImageFile(file.getName()) || FileUtils.isImageFile(filePath)) {
                imvThumbnail.setImageResource(R.drawable.ic_attach_image);
            } else if (file.getName().endsWith("apk") || !TextUtils.isEmpty(filePath) && filePath.endsWith("apk")) {
                imvThumbnail.setImageResource(R.drawable.ic_attach_apk);
            } else if (file.getName().endsWith("html") || !TextUtils.isEmpty(filePath) && filePath.endsWith("html")) {
                imvThumbnail.setImageResource(R.drawable.ic_attach_html);
            } else if (FileUtils.isVideoFile(file.getName()) || FileUtils.isVideoFile(filePath)) {
                imvThumbnail.setImageResource(R.drawable.ic_attach_video);
            } else if (file.getName().endsWith("xls") || file.getName().endsWith("xlsx")) {
                imvThumbnail.setImageResource(R.drawable.ic_excel);
            } else if (file.getName().endsWith("doc") || file.getName().endsWith("docx")) {
                imvThumbnail.setImageResource(R.drawable.ic_word);
            } else if (!TextUtils.isEmpty(filePath) && (filePath.endsWith("doc") || filePath.endsWith("docx"))) {
                imvThumbnail.setImageResource(R.drawable.ic_word);
            } else if (FileUtils.isAudioFile(file.getName()) || FileUtils.isAudioFile(filePath)) {
                imvThumbnail.setImageResource(R.drawable.ic_attach_music);
            } else if (FileUtils.isPdfFile(file.getName()) || FileUtils.isPdfFile(filePath)) {
                imvThumbnail.setImageResource(R.drawable.ic_attach_pdf);
            } else if (FileUtils.isTextFile(file.getName()) || FileUtils.isTextFile(filePath)) {
                imvThumbnail.setImageResource(R.drawable.ic_attach_rar);
            } else {
                imvThumbnail.setImageResource(R.drawable.ic_attach_file);
            }
        }

        @OnClick({R.id.cv_container, R.id.btn_delete})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_delete:
                    // Taps before a listener is set do nothing, and the attachment passed is the
                    // one from the holder's latest bind.
                    if (listener != null) {
                        listener.onAttachmentDeleted(attachment);
                    }
                    break;
                case R.id.cv_container:
                    if (listener != null) {
                        listener.onAttachmentOpened(attachment);
                    }
                    break;
            }
        }

        /**
         * Name visibility follows the same image rule as getItemViewType.
         */
        private void bindAttachment(EmailAttachmentFile attachment) {
            this.attachment = attachment;
            // An empty name hides the name view and leaves whatever text the recycled view already
            // had.
            if (TextUtils.isEmpty(attachment.getName())) {
                tvFileName.setVisibility(View.GONE);
            } else {
                if (FileUtils.isImageFile(attachment.getName()) && !TextUtils.isEmpty(resolveLocalPath(attachment)))
                    tvFileName.setVisibility(View.GONE);
                else tvFileName.setVisibility(View.VISIBLE);

                tvFileName.setText(attachment.getName());
            }
            // The resolved path, or "" when none is found, is written into the attachment before
            // bindThumbnail, so the thumbnail uses the file actually on disk.
            attachment.setPathDownloaded(resolveLocalPath(attachment));
            bindThumbnail(attachment);
            tvFileSize.setText(FileUtils.formatFileSize(attachment.getSize()));
        }
    }

    /**
     * Returns the first existing file among four candidates, or "" when none exists. The
     * attach-files and downloads folders are probed with the sanitized attachment name, and
     * AttachmentStorage is looked up by the attachment's cache name. A stored path is returned
     * only if that file still exists.
     */
    public String resolveLocalPath(EmailAttachmentFile attachment) {
        //Check the stored download path
        String path = attachment.getPathDownloaded();
        if (!TextUtils.isEmpty(path)) {
            if (new File(path).exists()) {
                return path;
            }
        }

        //Check in attach files folder
        path = FileUtils.joinPath(FileUtils.getAttachFilesDir(), FileUtils.getSanitizedAttachmentName(attachment));
        if (new File(path).exists()) {
            return path;
        }

        //Check in download folder
        path = FileUtils.joinPath(FileUtils.getDownloadsDir(), FileUtils.getSanitizedAttachmentName(attachment));
        if (new File(path).exists()) {
            return path;
        }

        //Check in Attachment Storage
        path = downloadStorage.getString(FileUtils.getAttachmentCacheName(attachment));
        if (!StringUtils.isEmpty(path)) {
            if (new File(path).exists()) {
                return path;
            }
        }
        return "";
    }

}
