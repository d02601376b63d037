/*
 * Shows MediaObj items as thumbnails in a RecyclerView and reports taps on them. Each holder keeps
 * the object it was last bound to. A tap on its card, routed through MediaClickListener, hands
 * that object to the listener set by setClickListener, if one is set.
 */
package com.zenrivel.email.ui.compose.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zenrivel.email.data.entity.MediaObj;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;
import com.zenrivel.email.util.UiUtils;

import java.util.ArrayList;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Null until setClickListener is called; taps are ignored while it is unset.
     */
    private OnMediaSelectListener clickListener;
    private ArrayList<MediaObj> mediaList;
    private final String tag = "MediaAdapter";

    public interface OnMediaSelectListener {
        void onMediaSelected(MediaObj mediaObj);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumbnail;
        ImageView imvIsVideo;
        ImageView imvSelect;
        private MediaObj media;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void onClick(View view) {
            if (view.getId() == R.id.cv_container) {
                if (clickListener != null) {
                    clickListener.onMediaSelected(media);
                }
            }
        }

        /**
         * For type 1 the video marker is shown and the object's ready-made thumbnail bitmap is
         * used only when it is not null; every other type is loaded from its path through UiUtils.
         */
        private void bind(MediaObj mediaObj) {
            media = mediaObj;
            if (mediaObj.getTypeFile() == 1) {
                imvIsVideo.setVisibility(View.VISIBLE);
                if (mediaObj.getThumbnail() != null) {
                    imgThumbnail.setImageBitmap(mediaObj.getThumbnail());
                }
            } else {
                imvIsVideo.setVisibility(View.GONE);
                UiUtils.loadImageFile(context, mediaObj.getPath(), imgThumbnail);
            }
            // The selection marker follows isSelect on every bind, so a recycled holder does not
            // keep the previous item's state.
            imvSelect.setVisibility(mediaObj.isSelect() ? View.VISIBLE : View.GONE);
        }
    }

    public MediaAdapter(Context context, ArrayList<MediaObj> list) {
        this.context = context;
        mediaList = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mediaList != null ? mediaList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_attach_media_compose, viewGroup, false));
    }

    public void setClickListener(OnMediaSelectListener onMediaSelectListener) {
        clickListener = onMediaSelectListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((MyViewHolder) viewHolder).bind(mediaList.get(i));
    }
}
