/*
 * A plain mutable pair of floats. Nothing checks the values, so zero or negative sizes are kept as
 * given.
 */
package ly.img.android.pesdk.backend.text_design.layout;

import ly.img.android.editor.result.ImageSize;

/**
 * The changeable width and height of a layout or image element.
 */
public class ImageElementSize {

  private float width;
  private float height;

  public ImageElementSize(float width, float height) {
    this.width = width;
    this.height = height;
  }

  /**
   * Reads width and height once, so later changes to size do not reach this object.
   */
  public ImageElementSize(ImageSize size) {
    this(size.width, size.height);
  }

  public final float getWidth() {
    return width;
  }

  public final void setWidth(float width) {
    this.width = width;
  }

  public final float getHeight() {
    return height;
  }

  public final void setHeight(float height) {
    this.height = height;
  }
}
