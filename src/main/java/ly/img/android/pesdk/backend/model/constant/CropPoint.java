/*
 * Names the four corners of a crop rect, declared clockwise from the top left. Each corner maps to
 * the corner sharing its horizontal edge, the corner sharing its vertical edge, or the corner
 * sharing neither.
 */
package ly.img.android.pesdk.backend.model.constant;

/**
 * The corner points of a crop rect.
 */
public enum CropPoint {
  TOP_LEFT,
  TOP_RIGHT,
  BOTTOM_RIGHT,
  BOTTOM_LEFT;

  /**
   * All corners, clockwise from the top left.
   */
  public static final CropPoint[] points = values();

  /**
   * The corner on the same horizontal edge, e.g. TOP_RIGHT for TOP_LEFT.
   */
  public CropPoint getHorizontalNeighbour() {
    switch (this) {
      case TOP_LEFT:
        return TOP_RIGHT;
      case TOP_RIGHT:
        return TOP_LEFT;
      case BOTTOM_RIGHT:
        return BOTTOM_LEFT;
      // Only BOTTOM_LEFT reaches this branch.
      default:
        return BOTTOM_RIGHT;
    }
  }

  /**
   * The corner on the same vertical edge, e.g. BOTTOM_LEFT for TOP_LEFT.
   */
  public CropPoint getVerticalNeighbour() {
    switch (this) {
      case TOP_LEFT:
        return BOTTOM_LEFT;
      case TOP_RIGHT:
        return BOTTOM_RIGHT;
      case BOTTOM_RIGHT:
        return TOP_RIGHT;
      default:
        return TOP_LEFT;
    }
  }

  /**
   * The diagonally opposite corner.
   */
  public CropPoint getOppositePoint() {
    // Two steps along different edges give the diagonal: TOP_LEFT goes to TOP_RIGHT, then on to
    // BOTTOM_RIGHT.
    return getHorizontalNeighbour().getVerticalNeighbour();
  }
}
