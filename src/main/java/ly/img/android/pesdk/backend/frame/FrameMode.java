package ly.img.android.pesdk.backend.frame;

public enum FrameMode {
  /** Top and bottom edges span the full width; left and right edges fit between them. */
  HorizontalInside,
  /** Left and right edges span the full height; top and bottom edges fit between them. */
  VerticalInside;
}
