/*
 * RecyclerView adapter that shows the themes as preview images and reports taps to a single
 * OnThemeClickListener. Each MyViewHolder keeps the ThemeObj it last bound, so a tap on its
 * container passes that object to the listener. The list is shared with the caller, which changes
 * the selection flags and calls notifyDataSetChanged to redraw.
 */
package com.zenrivel.email.ui.theme;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zenrivel.email.data.entity.ThemeObj;
import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "ThemeAdapter";

    private OnThemeClickListener itemClickListener;
    private Context context;
    private ArrayList<ThemeObj> themes;

    public interface OnThemeClickListener {
        void onThemeClick(ThemeObj theme);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View imvCoverSelect;
        ImageView imvTheme;
        private ThemeObj theme;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife.bind runs ThemeAdapter$MyViewHolder_ViewBinding, which fills imvTheme
            // and imvCoverSelect and wires the container click.
            ButterKnife.bind(this, view);
        }

        void onClick(View v) {
            // Taps made before a listener is set through a are dropped.
            if (v.getId() == R.id.cv_container && itemClickListener != null) {
                itemClickListener.onThemeClick(theme);
            }
        }

        private void bindTheme(ThemeObj theme) {
            this.theme = theme;
            this.imvTheme.setImageDrawable(ContextCompat.getDrawable(context, this.theme.getIdPreview()));
            // The cover is shown only for a ThemeObj whose select flag is set.
            this.imvCoverSelect.setVisibility(theme.isSelect() ? View.VISIBLE : View.GONE);
        }
    }

    public ThemeAdapter(Context context, ArrayList<ThemeObj> themes) {
        this.context = context;
        this.themes = themes;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return this.themes != null ? this.themes.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false));
    }

    public void a(OnThemeClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).bindTheme(this.themes.get(position));
    }
}
