package ly.img.android.pesdk.backend.text_design.particle;

import android.graphics.Canvas;

import ly.img.android.pool.MultiRect;
import ly.img.android.random.PseudoRandom;
import ly.img.android.pesdk.backend.text_design.layout.ImageElementSize;

/**
 * A style that a design draws behind its rows of text.
 */
public abstract class TextDesign {

  /**
   * @param size   of the whole drawing in pixels
   * @param insets around the rows, as fractions of the width
   * @param color  to draw in
   * @param random seeded by the caller, so that a redraw gives the same picture
   */
  public abstract void draw(Canvas canvas, ImageElementSize size, MultiRect insets, int color, PseudoRandom random);
}
