package ly.img.android.pesdk.backend.frame;

public enum TileMode {
  /** The patch stretches to the bounds. */
  Stretch,
  /** The image patch repeats between its bounds. */
  Repeat;
}
