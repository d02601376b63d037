/*
 * Clips an image to a drawable shape by painting that shape as the PorterImageView mask. The shape
 * comes from the siShape attribute or from setShape. On each mask paint, a bitmap shape whose
 * intrinsic size is positive and differs from the view is scaled to fit and centred through
 * boundsMatrix, while other shapes are stretched to the view bounds. onSizeChanged shrinks the
 * size before the parent class handles it, and logs any failure there instead of throwing.
 */
package com.zenrivel.lock.themes.custom.diy;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.github.siyamed.shapeimageview.R;
import com.github.siyamed.shapeimageview.mask.PorterImageView;

public class MyPorterShapeImageView extends PorterImageView {
    private Matrix boundsMatrix;
    /**
     * The shape stays null when the view is built without attributes, until setShape is called.
     * While it is null, paintMaskCanvas draws no mask.
     */
    private Drawable shape;
    private Matrix transform;

    public MyPorterShapeImageView(Context context) {
        super(context);
        setup(context, null, 0);
    }

    public MyPorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs, 0);
    }

    public MyPorterShapeImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setup(context, attributeSet, defStyleAttr);
    }

    // Scales the shape to fit inside the view and centres it
    private void configureBitmapBounds(int width, int height){
        // transform is reset to null and set only when scaling is needed; otherwise
        // paintMaskCanvas takes the stretched path below.
        transform = null;
        int intrinsicWidth = shape.getIntrinsicWidth();
        int intrinsicHeight = shape.getIntrinsicHeight();
        if (intrinsicWidth > 0 && intrinsicHeight > 0){
            if (width != intrinsicWidth || height != intrinsicHeight){
                shape.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                float scale, dx, dy;
                float widthF = (float)width;
                float intrinsicWidthF = (float)intrinsicWidth;
                float intrinsicHeightF = (float)intrinsicHeight;
                float heightF = (float)height;
                // Example: a 100x50 view with a 200x200 shape gives min(0.5, 0.25) = 0.25, so the
                // shape is scaled to 50x50.
                scale = Math.min(widthF / intrinsicWidthF, heightF / intrinsicHeightF);
                // setScale replaces the whole matrix, so translations from earlier calls do not
                // pile up.
                boundsMatrix.setScale(scale, scale);
                float diffScaledX = (widthF - intrinsicWidthF * scale) * 0.5F;
                float diffScaledY = (heightF - intrinsicHeightF * scale) * 0.5F;
                // Adding 0.5 before the int cast rounds the offset. In the example, (100-50)*0.5
                // gives dx 25 and (50-50)*0.5 gives dy 0.
                dx = (int)(diffScaledX + 0.5F);
                dy = (int)(diffScaledY + 0.5F);
                boundsMatrix.postTranslate(dx, dy);
                transform = boundsMatrix;
            }
        }
    }

    private void setup(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);
            shape = a.getDrawable(R.styleable.ShaderImageView_siShape);
            a.recycle();
        }
        // This is created in every constructor path, so configureBitmapBounds can always use it.
        boundsMatrix = new Matrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.d("Acme", "w : " + w + " h : " + h);
        // Halve the sizes until both sides are at most 200 px
        while(w > 200 || h > 200){
            w /= 2;
            h /= 2;
            oldw /= 2;
            oldh /= 2;
        }
        Log.d("Acme", "w : " + w + " h : " + h);
        try {
            // Any Exception or OutOfMemoryError from the parent's resize is printed and swallowed.
            super.onSizeChanged(w, h, oldw, oldh);
        } catch(Exception | OutOfMemoryError e){
            e.printStackTrace();
        }
    }

    @Override
    protected void paintMaskCanvas(Canvas canvas, Paint maskPaint, int viewWidth, int viewHeight) {
        if (shape != null && canvas != null){
            if (shape instanceof BitmapDrawable){
                configureBitmapBounds(viewWidth, viewHeight);
                if (transform != null) {
                    // Restoring to the saved count undoes the concatenated matrix, so it does not
                    // affect later drawing on this canvas.
                    int saveCount = canvas.getSaveCount();
                    canvas.save();
                    canvas.concat(boundsMatrix);
                    shape.draw(canvas);
                    canvas.restoreToCount(saveCount);
                    return;
                }
            }
            // This path is reached by non-bitmap shapes, by shapes without a positive intrinsic
            // size, and by shapes that already match the view size.
            shape.setBounds(0, 0, viewWidth, viewHeight);
            shape.draw(canvas);
        }
    }

    public void setShape(int shapeId) {
        // This replaces the current shape, and the next mask paint uses it.
        shape = this.getResources().getDrawable(shapeId);
    }
}
