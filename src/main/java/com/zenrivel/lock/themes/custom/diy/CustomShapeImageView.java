/*
 * Stacks a shape-clipped picture under a mask image by inflating a layout into this RelativeLayout
 * that holds a MyPorterShapeImageView and an ImageView. When attributes are given, per-side
 * margins are read first and then applied to the background view as part of inflation. The picture
 * comes either from a drawable resource or, through Glide, from a file path. The clip shape is
 * forwarded to the background view.
 */
package com.zenrivel.lock.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.LayoutIds;
import app.lock.theme.core.Styleables;
import app.ui.ViewIds;

import com.bumptech.glide.Glide;

public class CustomShapeImageView extends RelativeLayout {

    ImageView maskView;
    MyPorterShapeImageView backgroundView;
    private int margin = 0;
    /**
     * The side margins start at -1. The one-argument constructor reads no attributes, so it
     * applies these -1 values unchanged.
     */
    private int marginBottom = -1;
    private int marginLeft = -1;
    private int marginRight = -1;
    private int marginTop = -1;

    public CustomShapeImageView(Context context) {
        super(context);
        initViews();
    }

    public CustomShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttributes finishes by calling initViews, so the margins are known before
        // applyMargins uses them.
        readAttributes(attrs);
    }

    private void initViews(){
        LayoutInflater.from(getContext()).inflate(LayoutIds.layout_custom_shape_image_view, this);
        backgroundView = (MyPorterShapeImageView) findViewById(ViewIds.img_custom_shape_view_background);
        // This must run after backgroundView is found, since it edits that view's RelativeLayout
        // params.
        applyMargins();
        maskView = (ImageView) findViewById(ViewIds.img_custom_shape_mask);
    }

    private void applyMargins(){
        LayoutParams params = (LayoutParams) backgroundView.getLayoutParams();
        params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        backgroundView.setLayoutParams(params);
    }

    public void setBackgroundDrawable(int drawableId){
        Drawable drawable = getResources().getDrawable(drawableId);
        backgroundView.setImageDrawable(drawable);
    }

    public void setMask(int maskId){
        Drawable maskDrawable = getResources().getDrawable(maskId);
        maskView.setImageDrawable(maskDrawable);
    }

    public void setPhoto(String path){
        // The path gets a "file:" prefix, so "/sdcard/a.jpg" is loaded as "file:/sdcard/a.jpg".
        // Glide then loads it into the background view.
        Glide.with(getContext())
                .load(Uri.parse("file:" + path))
                .into(backgroundView);
    }

    public void setShape(int id){
        backgroundView.setShape(id);
    }

    private void readAttributes(AttributeSet set){
        TypedArray attributes = getContext()
                .obtainStyledAttributes(set, Styleables.CustomShapeImageView, 0,  0);
        try {
            // Each side falls back to diyMargin, which itself defaults to 0. For example,
            // diyMargin 8dp with diyMarginTop 2dp gives a top of 2dp and 8dp elsewhere, in pixels
            // truncated by the int cast.
            margin = (int)attributes.getDimension(Styleables.CustomShapeImageView_diyMargin, 0F);
            marginBottom = (int)attributes.getDimension(Styleables.CustomShapeImageView_diyMarginBottom, margin);
            marginTop = (int)attributes.getDimension(Styleables.CustomShapeImageView_diyMarginTop, margin);
            marginLeft = (int)attributes.getDimension(Styleables.CustomShapeImageView_diyMarginLeft, margin);
            marginRight = (int)attributes.getDimension(Styleables.CustomShapeImageView_diyMarginRight, margin);
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws, and initViews
            // still runs afterwards.
            attributes.recycle();
        }
        initViews();
    }
}
