package ly.img.android.util;

/**
 * How an image is placed into a target frame when it is drawn.
 */
public enum ScaleMode {
    /**
     * The image keeps its own scale and is centered in the frame.
     */
    CENTER,
    /**
     * The image is scaled to fit into the frame, keeping its aspect ratio.
     */
    FIT
}
