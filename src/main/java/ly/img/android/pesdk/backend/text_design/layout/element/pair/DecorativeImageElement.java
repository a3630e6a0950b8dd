/*
 * Draws one image, tinted with the text color, into the layout's text frame, and carries no text.
 * The constructor hands empty words and default attributes to the superclass, then sets the height
 * from its argument. createElements returns a single empty-text element over the text frame.
 * drawElements draws the stored image into that frame with CENTER or FIT scaling, chosen by the
 * centered flag.
 */
package ly.img.android.pesdk.backend.text_design.layout.element.pair;

import android.graphics.Canvas;
import android.graphics.Paint;

import kotlin.collections.CollectionsKt;

import java.util.List;

import ly.img.android.pool.MultiRect;
import ly.img.android.util.CanvasImageDrawer;
import ly.img.android.util.ScaleMode;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.DrawableIds;
import ly.img.android.pesdk.backend.text_design.layout.TextElement;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * This Layout draws a decorative image in the size of the given frame.
 */
public class DecorativeImageElement extends TextLayout {

  /**
   * Contains some default decorative images
   */
  public static final ImageSource decorative1 =
      ImageSource.create(DrawableIds.imgly_text_design_asset_decorative_01);
  public static final ImageSource decorative2 =
      ImageSource.create(DrawableIds.imgly_text_design_asset_decorative_02);
  public static final ImageSource decorative5 =
      ImageSource.create(DrawableIds.imgly_text_design_asset_decorative_05);
  public static final ImageSource decorative6 =
      ImageSource.create(DrawableIds.imgly_text_design_asset_decorative_06);
  public static final ImageSource celebrate3 =
      ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_03);
  public static final ImageSource celebrate4 =
      ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_04);
  public static final ImageSource celebrate5 =
      ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_05);

  /**
   * Image drawn on every drawElements call, stored as passed in.
   */
  private ImageSource image;
  /**
   * True selects ScaleMode.CENTER, false selects ScaleMode.FIT.
   */
  private boolean centered;

  /**
   * Creates a Layout with the given frame and image.
   * The text of this layout is empty.
   *
   * @param image    The image which should be stretched over the frame.
   * @param centered Use CENTER mode instead of FIT mode
   */
  public DecorativeImageElement(
      float frame,
      float height,
      ImageSource image,
      boolean centered) {
    super(new TextWords(), frame, TextDesignAttributes.DEFAULT);
    this.image = image;
    this.centered = centered;

    // The height comes straight from the argument and is set after the superclass constructor has
    // run.
    getSize().setHeight(height);
  }

  @Override
  protected List<TextElement> createElements() {
    // The single element has empty text and spans the text frame, so it takes the frame's space
    // without drawing any glyphs.
    return CollectionsKt.listOf(new TextElement("", MultiRect.obtain(getTextFrame()), getAttributes().getFont()));
  }

  @Override
  public void drawElements(Canvas canvas) {
    ImageSource currImg = image;

    MultiRect frame = getTextFrame();
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    // The tint uses the attributes' text color, so the image takes whatever color the text would
    // have.
    CanvasImageDrawer.applyTint(paint, getAttributes().getTextColor());

    // The image fills the same text frame that createElements gave to the element.
    CanvasImageDrawer.drawImage(canvas, currImg, frame, paint,
        this.centered ? ScaleMode.CENTER : ScaleMode.FIT);
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
