/*
 * Re-exports the styleable attribute arrays and indices from R.styleable for the grid list and
 * title bar widgets.
 */
package ly.img.android.pesdk.ui;

/**
 * Styleable attribute sets of the editor's widgets; each entry mirrors R.styleable.
 */
public final class Styleables {
    public static final int[] GridListView = R.styleable.GridListView;
    /**
     * An index into the GridListView array for reading a TypedArray obtained with it, not an
     * attribute id.
     */
    public static final int GridListView_spanSize = R.styleable.GridListView_spanSize;
    public static final int[] ImgLyTitleBar = R.styleable.ImgLyTitleBar;
    public static final int ImgLyTitleBar_tabContent = R.styleable.ImgLyTitleBar_tabContent;
}
