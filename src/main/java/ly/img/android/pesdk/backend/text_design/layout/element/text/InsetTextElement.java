package ly.img.android.pesdk.backend.text_design.layout.element.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import ly.img.android.pool.MultiRect;
import ly.img.android.util.CanvasImageDrawer;
import ly.img.android.util.ScaleMode;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.layout.TextElement;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.SingleLineLayout;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * This Layout layouts a text inside a specific frame with a list of layout settings.
 *
 * In comparison to the basic single line layout it allows to use the background image as text mask.
 */
public class InsetTextElement extends SingleLineLayout {
  private boolean autoTextColor;
  private boolean suppressed;
  private final ImageSource maskImage;
  private int color;
  private boolean forced;
  private final Rect maskBounds;

  /**
   * Creates a InsetTextElement with the given layouts.
   *
   * @param words       The text which should be layouted and drawn.
   * @param attributes  The layout settings which the text should have.
   * @param imageInsets The insets of the image mask.
   */
  public InsetTextElement(
      TextWords words,
      float frame,
      TextDesignAttributes attributes,
      ImageSource image,
      MultiRect imageInsets,
      Rect maskBounds, int color) {
    super(words, frame, attributes);
    this.maskImage = image;
    this.maskBounds = maskBounds;
    this.color = color;
    super.getImageInsets().set(imageInsets);
    // Both flags start as true, so the layout is hidden until setSuppressed(false) is called.
    autoTextColor = true;
    this.suppressed = true;
  }

  @Override
  public MultiRect getElementRect(TextElement element, float fontSize) {
    MultiRect elementRect = MultiRect.obtain(super.getElementRect(element, fontSize));
    if (isHidden()) {
      // While hidden, the text is moved up by the top inset.
      elementRect.offset(0, -getImageInsets().getTop());
    }
    return elementRect;
  }

  /**
   * Set the color of the mask.
   *
   * @param color the value of the color.
   */
  public final void setColor(int color) {
    this.color = color;
  }

  @Override
  public void drawBackground(Canvas canvas) {
    super.drawBackground(canvas);
    // SRC_OUT keeps the mask only where nothing has been drawn yet. This path runs only while
    // hidden or forced.
    if (isHidden() || this.forced) {
      ImageSource imageMaskSource = this.maskImage;
      if (imageMaskSource != null) {
        MultiRect frame = getFrame();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        CanvasImageDrawer.applyTint(paint, this.color);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        CanvasImageDrawer.drawImage(canvas, imageMaskSource, frame, paint,
            ScaleMode.FIT, this.maskBounds);
      }
    }
  }

  /**
   * If this flag is set then the text color will be choose depending on the color of the mask.
   *
   * @param autoTextColor The new state of the flag.
   */
  public final void setAutoTextColor(boolean autoTextColor) {
    this.autoTextColor = autoTextColor;
  }


  /**
   * If this flag is set then the text and mask image are hidden.
   *
   * @param suppressed The new state of the flag.
   */
  public final void setSuppressed(boolean suppressed) {
    this.suppressed = suppressed;
  }

  @Override
  public void drawForeground(Canvas canvas) {
    if (this.autoTextColor && !isHidden()) {
      // Pure white (255 + 255 + 255 = 765) gives black text, which is -16777216 or 0xFF000000.
      // Every other colour gives white text, which is -1.
      if (Color.red(color) + Color.green(color) + Color.blue(color) == 765) {
        // This changes the shared attributes as a side effect of drawing.
        getAttributes().setTextColor(-16777216);
      } else {
        getAttributes().setTextColor(-1);
      }
    }

    if (!isHidden()) {
      // A forced mask is already drawn in drawBackground, so it is skipped here to avoid drawing
      // it twice.
      if (!this.forced) {
        ImageSource imageMaskSource = this.maskImage;
        if (imageMaskSource != null) {
          MultiRect frame = getFrame();
          Paint paint = new Paint();
          paint.setAntiAlias(true);
          paint.setFilterBitmap(true);
          CanvasImageDrawer.applyTint(paint, this.color);
          CanvasImageDrawer.drawImage(canvas, imageMaskSource, frame, paint,
              ScaleMode.FIT, this.maskBounds);
        }
      }
    }
  }

  /**
   * If this flag is set then the text and mask image are hidden.
   *
   * @param   forced  The state of the flag.
   */
  public final void setForced(boolean forced) {
    this.forced = forced;
  }

  @Override
  protected MultiRect getTextFrame() {
    MultiRect frame = MultiRect.obtain(getFrame());

    // The text frame is the layout frame shrunk by the image insets on all four sides.
    frame.setTop(frame.getTop() + getImageInsets().getTop());
    frame.setLeft(frame.getLeft() + getImageInsets().getLeft());
    frame.setRight(frame.getRight() - getImageInsets().getRight());
    frame.setBottom(frame.getBottom() - getImageInsets().getBottom());

    return frame;
  }

  /**
   * Indicates whether the text and mask image is hidden or visible.
   *
   * @return true if the text and mask image is hidden
   */
  public final boolean isHidden() {
    // Either flag on its own hides the layout. The forced flag also switches the mask to the
    // background path.
    return this.suppressed || this.forced;
  }
}
