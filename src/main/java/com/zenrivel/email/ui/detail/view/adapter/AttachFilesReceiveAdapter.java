/*
 * Lists an email's received attachments in a RecyclerView. Each row shows a thumbnail or type
 * icon, the file name and a formatted size. resolveLocalPath searches for a copy on disk, and its
 * answer decides the row layout, whether the name is hidden, and which thumbnail is drawn.
 * Clicking a row's container passes that row's attachment to the listener set by
 * setOnAttachmentClickListener.
 */
package com.zenrivel.email.ui.detail.view.adapter;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrivel.email.AppComponent;
import com.zenrivel.email.settings.AttachmentStorage;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.util.StringUtils;
import com.zenrivel.email.util.UiUtils;
import com.zenrivel.email.data.entity.EmailAttachmentFile;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import java.io.File;
import java.util.ArrayList;

public class AttachFilesReceiveAdapter extends RecyclerView.Adapter<AttachFilesReceiveAdapter.MyViewHolder> {
    private final String tag = "AttachFilesAdapter";
    /**
     * View-type ids returned by getItemViewType and tested in onCreateViewHolder.
     */
    private int typeName = 1;
    private int typeImage = 2;
    private Context context;
    /**
     * List shared with the caller and read directly. A null list gives a count of zero, but
     * getItemViewType and onBindViewHolder index it without a check.
     */
    private ArrayList<EmailAttachmentFile> attachments;
    /**
     * Lookup store used as the last fallback in resolveLocalPath.
     */
    private AttachmentStorage attachmentStorage;
    private OnAttachmentClickListener listener;

    public AttachFilesReceiveAdapter(Context context, ArrayList<EmailAttachmentFile> files) {
        this.context = context;
        this.attachments = files;
        attachmentStorage = AppComponent.getInstance().getAttachmentStorage();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows get the thumbnail layout only when the name is an image and a local copy is found;
        // every other row gets the name-only layout.
        return FileUtils.isImageFile(attachments.get(position).getName()) &&
                !TextUtils.isEmpty(resolveLocalPath(attachments.get(position))) ? typeImage : typeName;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(attachments.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks for a position.
        return attachments != null ? attachments.size() : 0;
    }

    public interface OnAttachmentClickListener {
        void onAttachmentClick(EmailAttachmentFile attachment);
    }

    public void setOnAttachmentClickListener(OnAttachmentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Any type other than typeName gets the thumbnail layout. The holder binds both layouts
        // the same way, so each must provide imv_thumbnail, tv_name, tv_size_file and
        // cv_container.
        if (viewType == typeName) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_file_receive_name, parent, false);
        }
        else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attach_file_receive, parent, false);
        }


        return new MyViewHolder(view);
    }

    /**
     * Inner (non-static) class, so it can reach the adapter's listener, context and
     * resolveLocalPath.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imvThumbnail;
        TextView tvFileName;

        TextView tvFileSize;

        /**
         * Attachment last bound to this row. onClick sends it to the listener, so a recycled row
         * always reports its current item.
         */
        private EmailAttachmentFile attachment;

        /**
         * The listener may be unset. In that case the click is ignored.
         */
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    if (listener != null) {
                        listener.onAttachmentClick(attachment);
                    }
                    break;
            }
        }

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Sets the name visibility, size text and path, then the thumbnail. bindThumbnail must run
         * last because it reads the path stored on the line before it.
         */
        private void bind(EmailAttachmentFile attachment) {
            this.attachment = attachment;
            if (TextUtils.isEmpty(attachment.getName())) {
                tvFileName.setVisibility(View.GONE);
            } else {
                // This repeats the check in getItemViewType. An image with a local copy shows only
                // its thumbnail, so the name is hidden. It is still set below for when the row is
                // reused.
                if (FileUtils.isImageFile(attachment.getName()) && !TextUtils.isEmpty(resolveLocalPath(attachment))) {
                    tvFileName.setVisibility(View.GONE);
                }
                else {
                    tvFileName.setVisibility(View.VISIBLE);
                }
                tvFileName.setText(attachment.getName());
            }

            tvFileSize.setText(FileUtils.formatFileSize(attachment.getSize()));

            // Writes the result back onto the attachment entity, so the listener later receives an
            // attachment whose downloaded path reflects the last bind. An empty string means no
            // copy was found.
            attachment.setPathDownloaded(resolveLocalPath(attachment));
            bindThumbnail(attachment);
        }

        /**
         * A real preview is preferred when a local file exists. Otherwise an icon is chosen from
         * the file name. A local file that is neither image nor video also falls through to the
         * icons.
         */
        private void bindThumbnail(EmailAttachmentFile attachment) {
            if (!TextUtils.isEmpty(attachment.getPathDownloaded())) {
                if (FileUtils.isImageFile(attachment.getPathDownloaded())) {
                    UiUtils.loadImageFile(context, attachment.getPathDownloaded(), imvThumbnail);
                    return;
                }

                if (FileUtils.isVideoFile(attachment.getPathDownloaded())) {
                    this.imvThumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(attachment.getPathDownloaded(), 3));
                    return;
                }
            }

            // An empty name cannot be matched against any extension, so it gets the generic icon.
            if (StringUtils.isEmpty(attachment.getName())) {
                this.imvThumbnail.setImageResource(R.drawable.ic_attach_file);
                return;
            }

            // The order of checks matters: the first match wins, and a name with no match gets the
            // generic icon. For example, "report.docx" fails the image, apk, html, video and xls
            // checks, then matches the docx check and gets the Word icon.
            if (FileUtils.isImageFile(attachment.getName())) {
                this.imvThumbnail.setImageResource(R.drawable.ic_attach_image);
            } else if (attachment.getName().endsWith("apk")) {
                this.imvThumbnail.setImageResource(R.drawable.ic_attach_apk);
            } else if (attachment.getName().endsWith("html")) {
                this.imvThumbnail.setImageResource(R.drawable.ic_attach_html);
            } else if (FileUtils.isVideoFile(attachment.getName())) {
                this.imvThumbnail.setImageResource(R.drawable.ic_attach_video);
            } else if (attachment.getName().endsWith("xls") || attachment.getName().endsWith("xlsx")) {
                this.imvThumbnail.setImageResource(R.drawable.ic_excel);
            } else if (attachment.getName().endsWith("doc") || attachment.getName().endsWith("docx")) {
                this.imvThumbnail.setImageResource(R.drawable.ic_word);
            } else if (FileUtils.isAudioFile(attachment.getName())) {
                this.imvThumbnail.setImageResource(R.drawable.ic_attach_music);
            } else if (FileUtils.isPdfFile(attachment.getName())) {
                this.imvThumbnail.setImageResource(R.drawable.ic_attach_pdf);
            } else if (FileUtils.isArchiveFile(attachment.getName())) {
                this.imvThumbnail.setImageResource(R.drawable.ic_attach_rar);
            } else {
                this.imvThumbnail.setImageResource(R.drawable.ic_attach_file);
            }
        }
    }

    /**
     * Checks three places in order and returns the first path that exists on disk: the attachments
     * directory, then the downloads directory, then a path stored under the attachment's cache
     * key. If none exists it returns an empty string, never null. Each call checks the file system
     * again, and one row calls it up to three times while its view type is chosen and it is bound.
     */
    public String resolveLocalPath(EmailAttachmentFile attachment) {
        String path = FileUtils.joinPath(FileUtils.getAttachFilesDir(), FileUtils.getSanitizedAttachmentName(attachment));
        if (new File(path).exists()) {
            return path;
        }

        path = FileUtils.joinPath(FileUtils.getDownloadsDir(), FileUtils.getSanitizedAttachmentName(attachment));
        if (new File(path).exists()) {
            return path;
        }

        path = attachmentStorage.getString(FileUtils.getAttachmentCacheName(attachment));
        // A stored path is used only if it is non-empty and the file is still there.
        if (!StringUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }

        return "";
    }
}
