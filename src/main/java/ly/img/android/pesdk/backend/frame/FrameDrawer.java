package ly.img.android.pesdk.backend.frame;

/**
 * Marker interface for the frame drawers.
 */
public interface FrameDrawer {
}
