/*
 * Mirrors an R.styleable array and two indexes into it. Each index picks its attribute from a
 * TypedArray obtained with that array.
 */
package ly.img.android.pesdk.ui.transform;

/**
 * Styleable attribute set of the crop aspect and crop mask views; each entry mirrors R.styleable.
 */
public final class Styleables {
    public static final int[] CropAspectView = R.styleable.CropAspectView;
    public static final int CropAspectView_fillColor = R.styleable.CropAspectView_fillColor;
    public static final int CropAspectView_strokeColor = R.styleable.CropAspectView_strokeColor;
}
