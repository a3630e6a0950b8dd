/*
 * Tells the edge drawer whether a center part tiles along x or along y.
 */
package ly.img.android.pesdk.backend.frame;

public enum FrameOrientation {
  Horizontal,
  Vertical;
}
