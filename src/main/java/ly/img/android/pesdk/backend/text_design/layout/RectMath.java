/*
 * Provides helpers reached through Companion. splitFirst stacks two rects at a shared width, and
 * splitSecond puts them side by side at a shared height.
 */
package ly.img.android.pesdk.backend.text_design.layout;

/**
 * Scales pairs of rects, given by width and height, so that together they fill a length.
 */
public final class RectMath {
  public static final Companion Companion = new Companion();

  private RectMath() {
  }

  public static final class Companion {

    private Companion() {
    }

    /**
     * Scales both rects to one common width, so that stacked they are the given height tall.
     *
     * @return width and height of the first rect, then of the second
     */
    public final float[] splitFirst(float height, float firstWidth, float firstHeight, float secondWidth, float secondHeight) {
      // Each scaled height is width times height over width, so the two add up to height when
      // width is height divided by the sum of the ratios. For height 300 with rects of 100x100 and
      // 200x100, the width is 200 and the heights are 200 and 100.
      float width = height / (firstHeight / firstWidth + secondHeight / secondWidth);
      return new float[]{width, firstHeight * width / firstWidth, width, secondHeight * width / secondWidth};
    }

    /**
     * Scales both rects to one common height, so that side by side they are the given width wide.
     *
     * @return width and height of the first rect, then of the second
     */
    public final float[] splitSecond(float width, float firstWidth, float firstHeight, float secondWidth, float secondHeight) {
      // For width 300 with rects of 100x100 and 200x100, the aspects add up to 3, so the height is
      // 100 and the widths are 100 and 200.
      float height = width / (firstWidth / firstHeight + secondWidth / secondHeight);
      return new float[]{firstWidth * height / firstHeight, height, secondWidth * height / secondHeight, height};
    }

    /**
     * Scales images and text to the same height, side by side filling the width.
     *
     * @return width and height of the images
     */
    public final float[] calculateImageSize(float width, float imageWidth, float imageHeight, float textWidth, float textHeight) {
      // Returns all four values, with the text's width and height in entries 2 and 3.
      return splitSecond(width, imageWidth, imageHeight, textWidth, textHeight);
    }
  }
}
