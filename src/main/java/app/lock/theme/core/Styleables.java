/*
 * Re-exports generated styleable entries under their own names: each int[] lists the attribute ids
 * of one declared set, and each int is an index into such an array.
 */
package app.lock.theme.core;

import com.zenrivel.email.mailbox.mail.emailchecker.easyemail.R;

/**
 * Attribute sets of the DIY lock-screen views.
 */
public final class Styleables {
    /**
     * The index constants below are positions in this array, used to read values from a TypedArray
     * obtained with it.
     */
    public static final int[] CustomShapeImageView = R.styleable.CustomShapeImageView;
    public static final int CustomShapeImageView_diyMargin = R.styleable.CustomShapeImageView_diyMargin;
    public static final int CustomShapeImageView_diyMarginBottom = R.styleable.CustomShapeImageView_diyMarginBottom;
    public static final int CustomShapeImageView_diyMarginTop = R.styleable.CustomShapeImageView_diyMarginTop;
    public static final int CustomShapeImageView_diyMarginLeft = R.styleable.CustomShapeImageView_diyMarginLeft;
    public static final int CustomShapeImageView_diyMarginRight = R.styleable.CustomShapeImageView_diyMarginRight;
    public static final int[] DiyView = R.styleable.DiyView;
    public static final int DiyView_scaleDiy = R.styleable.DiyView_scaleDiy;
}
