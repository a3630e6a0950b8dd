/*
 * Draws a tinted, randomly scattered field of particle images, and each subclass supplies only its
 * pool of images. draw turns the insets into a text area, then makes a random number of attempts.
 * Each attempt takes an image, a size, a center and a rotation from the caller's PseudoRandom and
 * is dropped when its center falls inside that area. All randomness comes from that one generator
 * in a fixed order, so the same seed gives the same picture.
 */
package ly.img.android.pesdk.backend.text_design.particle;

import android.graphics.Canvas;
import android.graphics.Paint;

import ly.img.android.pool.MultiRect;
import ly.img.android.random.PseudoRandom;
import ly.img.android.util.CanvasImageDrawer;
import ly.img.android.util.ScaleMode;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.layout.ImageElementSize;

/**
 * Scatters particle images over the inset border around the rows, never over the rows themselves.
 */
public abstract class ParticleTextDesign extends TextDesign {

  /**
   * Counts attempts, not drawn particles: attempts centered on the rows are skipped, so fewer may
   * appear.
   */
  private static final int MIN_PARTICLES = 12;
  private static final int MAX_PARTICLES = 24;
  /**
   * Particle sizes as thousandths of the width.
   */
  private static final int MIN_SIZE = 30;
  /**
   * For a drawing 800 pixels wide, sizes run from 30 * 800 / 1000 = 24 to 90 * 800 / 1000 = 72
   * pixels; the height plays no part.
   */
  private static final int MAX_SIZE = 90;

  private final ImageSource[] particles;

  protected ParticleTextDesign(ImageSource... particles) {
    this.particles = particles;
  }

  /**
   * @return one of each particle style
   */
  public static ParticleTextDesign[] all() {
    return new ParticleTextDesign[]{
        new BrushParticleTextDesign(),
        new CircleParticleTextDesign(),
        new TriangleParticleTextDesign()
    };
  }

  @Override
  public void draw(Canvas canvas, ImageElementSize size, MultiRect insets, int color, PseudoRandom random) {
    float width = size.getWidth();
    float height = size.getHeight();
    // All four insets are scaled by the width, the bottom one too: width 1000, height 400 and
    // insets of 0.1 give the area from (100, 100) to (900, 300).
    MultiRect textArea = MultiRect.obtain(insets.getLeft() * width, insets.getTop() * width,
        width - insets.getRight() * width, height - insets.getBottom() * width);
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    CanvasImageDrawer.applyTint(paint, color);

    MultiRect frame = MultiRect.obtain();
    // The order of the random calls fixes the picture a seed gives; each attempt takes all five
    // values before the skip test, so reordering them or testing earlier changes every drawing.
    int count = random.nextInt(MIN_PARTICLES, MAX_PARTICLES);
    for (int i = 0; i < count; i++) {
      ImageSource particle = random.pickFromArray(particles);
      float particleSize = random.nextInt(MIN_SIZE, MAX_SIZE) * width / 1000f;
      // Centers run over 0 to 1000 thousandths inclusive, so particles can sit on the edges and
      // reach past the drawing.
      float x = random.nextInt(1001) * width / 1000f;
      float y = random.nextInt(1001) * height / 1000f;
      int rotation = random.nextInt(360);
      // A particle whose center falls on the rows is left out.
      if (textArea.contains(x, y)) {
        continue;
      }
      // A square of side particleSize centered on (x, y), into which FIT scales the image.
      frame.set(x - particleSize / 2, y - particleSize / 2, x + particleSize / 2, y + particleSize / 2);
      // Saving and restoring around the rotation keeps each particle's turn from adding up onto
      // the next ones.
      canvas.save();
      canvas.rotate(rotation, x, y);
      CanvasImageDrawer.drawImage(canvas, particle, frame, paint, ScaleMode.FIT);
      canvas.restore();
    }
    // Both rects came from the MultiRect pool and go back to it here, so neither may be used after
    // draw returns.
    frame.recycle();
    textArea.recycle();
  }
}
