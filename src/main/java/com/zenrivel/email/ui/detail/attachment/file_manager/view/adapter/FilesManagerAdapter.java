/*
 * RecyclerView adapter listing FileItem rows: onCreateViewHolder inflates item_file_manager, each
 * ViewHolder is bound with Butterknife, and bind reads the item at its position from the shared
 * list. A click on a row's card reaches the registered OnItemClickListener with that row's item.
 * The list is held by reference, so callers that change it must notify the adapter themselves.
 */
package com.zenrivel.email.ui.detail.attachment.file_manager.view.adapter;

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

import com.zenrivel.email.util.DateUtils;
import com.zenrivel.email.util.FileUtils;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.ui.detail.attachment.files.FileItem;

import java.util.ArrayList;

public class FilesManagerAdapter extends RecyclerView.Adapter<FilesManagerAdapter.ViewHolder> {
    /**
     * Shared with the caller; may be null, and then getItemCount reports 0.
     */
    private ArrayList<FileItem> files;
    /**
     * Optional; when null, row clicks do nothing.
     */
    private OnItemClickListener listener;
    private Context context;

    /**
     * Context supplies label strings and background colours during bind.
     */
    public FilesManagerAdapter(Context context, ArrayList<FileItem> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        holder.bind(i);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_file_manager, viewGroup, false);

        return new ViewHolder(view);
    }

    /**
     * Directories take priority over type checks. Checks run in order and the first match wins, so
     * a file matching several types gets the earlier icon.
     */
    private int getIconResource(FileItem fileItem) {
        if (fileItem.isDirectory()) {
            return R.drawable.ic_folder_svg_manager_full;
        } else {
            // Each check receives only the item's path; an item matching none of them gets
            // ic_file_default.
            if (FileUtils.isImageFile(fileItem.getPath())) {
                return R.drawable.ic_picture_svg;
            } else if (FileUtils.isVideoFile(fileItem.getPath())) {
                return R.drawable.ic_video_player_svg;
            } else if (FileUtils.isAudioFile(fileItem.getPath())) {
                return R.drawable.ic_music_svg;
            } else if (FileUtils.isPdfFile(fileItem.getPath())) {
                return R.drawable.ic_pdf_svg;
            } else if (FileUtils.isArchiveFile(fileItem.getPath())) {
                return R.drawable.ic_rar_svg;
            } else if (FileUtils.isApkFile(fileItem.getPath())) {
                return R.drawable.ic_android_svg;
            } else if (FileUtils.isWordFile(fileItem.getPath())) {
                return R.drawable.ic_word_svg;
            } else if (FileUtils.isExcelFile(fileItem.getPath())) {
                return R.drawable.ic_excel_svg;
            } else {
                return R.drawable.ic_file_default;
            }
        }
    }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

    public interface OnItemClickListener {
        void onItemClick(FileItem fileItem);
    }

    /**
     * Holds one row's views, filled by the generated binding, and the FileItem last bound so a
     * click reports that item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cvContainer;
        RelativeLayout rltMain;
        ImageView imvSelected;
        ImageView imvThumbnail;
        TextView tvName;
        TextView tvMoreInfo;
        TextView tvCapacity;

        private FileItem item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Phone entries take precedence over SD card entries, and both get a fixed label and icon
         * instead of the item's name and type icon. Because rows are recycled, every branch sets
         * both name and icon, and the date and selection styling are set for every row, so nothing
         * from a previous item remains.
         */
        private void bind(int position) {
            this.item = files.get(position);

            // image view
            if (item.phone) {
                tvName.setText(context.getString(R.string.lbl_phone));
                imvThumbnail.setImageResource(R.drawable.ic_phone_svg);
            } else if (item.sdCard) {
                tvName.setText(context.getString(R.string.lbl_sd_card));
                imvThumbnail.setImageResource(R.drawable.ic_sdcard);
            } else {
                tvName.setText(item.getName());
                imvThumbnail.setImageResource(getIconResource(item));
            }

            //more info
            String moreInfo = DateUtils.formatDate(item.getLastModified());
            tvMoreInfo.setText(moreInfo);
            // Selected rows get the lighter background and a visible check icon; unselected rows
            // reset both.
            int colorRltMainId = item.isSelected() ? R.color.white_light_card_view : R.color.white;
            int colorRltMain = ContextCompat.getColor(context, colorRltMainId);
            rltMain.setBackgroundColor(colorRltMain);
            imvSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }

        /**
         * Called by ViewHolderClickListener; item is whatever bind stored last.
         */
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.cv_container:
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
