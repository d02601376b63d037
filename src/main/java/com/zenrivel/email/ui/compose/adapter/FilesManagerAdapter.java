/*
 * Shows a list of FileItem entries in a RecyclerView, each as a card with an icon, name, modified
 * date and either a size or a child count, and reports card taps. onCreateViewHolder inflates a
 * card and binds its views, and onBindViewHolder fills a holder from files at a position. A tap on
 * the card reaches ViewHolder.onClick through FilesManagerClickListener, which passes the bound
 * item to the listener set by setClickListener.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.compose.FileItem;
import com.zenrivel.email.util.DateUtils;
import com.zenrivel.email.util.FileUtils;

import java.util.ArrayList;

public class FilesManagerAdapter extends RecyclerView.Adapter<FilesManagerAdapter.ViewHolder> {
    /**
     * Null until setClickListener is called; taps made before then are ignored.
     */
    private OnFileSelectListener clickListener;
    private Context context;
    /**
     * The constructor keeps the caller's list itself, so later changes to it show only after the
     * adapter is notified.
     */
    private ArrayList<FileItem> files;

    public FilesManagerAdapter(Context context, ArrayList<FileItem> list) {
        this.context = context;
        this.files = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cvContainer;
        ImageView imvSelected;
        ImageView imvThumbnail;
        /**
         * The item last bound to this holder, which onClick reports; it changes whenever the
         * holder is rebound to another position.
         */
        private FileItem item;
        RelativeLayout rltMain;
        TextView tvCapacity;
        TextView tvMoreInfo;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            // Fills the view fields and wires the card click; this must happen before bind touches
            // those fields.
            ButterKnife.bind(this, view);
        }

        private void bind(int position) {
            item = files.get(position);
            // Storage roots get a fixed label and icon; primaryStorage is checked first, so an
            // item flagged as both shows as the phone.
            if (item.primaryStorage) {
                tvName.setText(context.getString(R.string.lbl_phone));
                imvThumbnail.setImageResource(R.drawable.ic_phone_svg);
            } else if (item.secondaryStorage) {
                tvName.setText(context.getString(R.string.lbl_sd_card));
                imvThumbnail.setImageResource(R.drawable.ic_sdcard);
            } else {
                tvName.setText(item.getName());
                imvThumbnail.setImageResource(getFileIconRes(item));
            }
            tvMoreInfo.setText(DateUtils.formatDate(item.getLastModified()));
            if (!item.isDirectory()) {
                tvCapacity.setText(FileUtils.formatFileSize(item.getSize()));
            } else {
                // Directories show a child count followed by a singular or plural word: childCount
                // 1 gives "1 " plus the item string, while 0 or 3 use the items string.
                StringBuilder sb = new StringBuilder(String.valueOf(item.childCount));
                sb.append(" ");
                if (item.childCount == 1) {
                    sb.append(context.getString(R.string.item));
                } else {
                    sb.append(context.getString(R.string.items));
                }
                tvCapacity.setText(sb.toString());
            }
            // Selection is shown in two ways, by the background colour and by the visibility of
            // imvSelected, and both read the same isSelected value.
            rltMain.setBackgroundColor(ContextCompat.getColor(context, item.isSelected() ?
                    R.color.white_light_card_view : R.color.white));
            imvSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }

        void onClick(View view) {
            if (view.getId() == R.id.cv_container) {
                if (clickListener != null) {
                    clickListener.onFileSelected(item);
                }
            }
        }
    }

    public interface OnFileSelectListener {
        void onFileSelected(FileItem fileItem);
    }

    @Override
    public void onBindViewHolder(FilesManagerAdapter.ViewHolder holder, int i) {
        holder.bind(i);
    }

    public void setClickListener(OnFileSelectListener onFileSelectListener) {
        clickListener = onFileSelectListener;
    }

    @Override
    public FilesManagerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_file_manager_compose, viewGroup, false));
    }

    /**
     * Tests run in order and the first match wins, so a directory never reaches the extension
     * checks and a file that matches none gets the default icon.
     */
    private int getFileIconRes(FileItem fileItem) {
        if (fileItem.isDirectory()) {
            return R.drawable.ic_folder_svg_manager_full;
        }
        if (FileUtils.isImageFile(fileItem.getPath())) {
            return R.drawable.ic_picture_svg;
        }
        if (FileUtils.isVideoFile(fileItem.getPath())) {
            return R.drawable.ic_video_player_svg;
        }
        if (FileUtils.isAudioFile(fileItem.getPath())) {
            return R.drawable.ic_music_svg;
        }
        if (FileUtils.isPdfFile(fileItem.getPath())) {
            return R.drawable.ic_pdf_svg;
        }
        if (FileUtils.isTextFile(fileItem.getPath())) {
            return R.drawable.ic_rar_svg;
        }
        if (FileUtils.isApkFile(fileItem.getPath())) {
            return R.drawable.ic_android_svg;
        }
        if (FileUtils.isWordFile(fileItem.getPath())) {
            return R.drawable.ic_word_svg;
        }
        return FileUtils.isExcelFile(fileItem.getPath()) ? R.drawable.ic_excel_svg : R.drawable.ic_file_default;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (files != null) {
            return files.size();
        }
        return 0;
    }
}
