/*
 * Lays out single-line text with one or two images beside it, all drawn in the text color.
 * getImageSize derives the per-image size from the left image and the first word's bounds at font
 * size 1000. getTextFrame uses that width to pull the text frame in on the side or sides the
 * images take. createElements appends one or two image frames after the superclass elements.
 * drawElements reads element 0 as text, element 1 as the left or single image, and element 2, if
 * present, as the right image.
 */
package ly.img.android.pesdk.backend.text_design.layout.element.pair;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import kotlin.collections.CollectionsKt;

import java.util.List;

import ly.img.android.editor.result.ImageSize;
import ly.img.android.pool.MultiRect;
import ly.img.android.util.CanvasImageDrawer;
import ly.img.android.util.ScaleMode;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.layout.ImageElementSize;
import ly.img.android.pesdk.backend.text_design.layout.RectMath;
import ly.img.android.pesdk.backend.text_design.layout.TextElement;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.SingleLineLayout;
import ly.img.android.pesdk.backend.text_design.utils.TextPathRenderer;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;
import ly.img.android.pesdk.backend.text_design.drawing.TextDrawingKt;

/**
 * This Layout layouts a text inside a specific frame with a list of layout settings.
 *
 * In comparison to the basic single line layout it also appends an image beside the layouted text.
 */
public class ImagePairTextElement extends SingleLineLayout {

  /**
   * The Position at which the left image should be drawn.
   */
  public enum ImagePosition {
    left,
    right,
  }

  /**
   * Chooses the side of the single image when rightImage is null; layout ignores it once both
   * images are set.
   */
  private ImagePosition imagePosition;
  /**
   * Drawn into element 1's frame, and the only source of the base image size.
   */
  private ImageSource leftImage;
  private ImageSource rightImage;

  /**
   * Creates a ImageTextElement with the given layouts.
   * The passed image will layouted beside the text.
   *
   * @param words      The text which should be layouted and drawn.
   * @param attributes The layout settings which the text should have.
   * @param leftImage  The image which should be drawn beside the text.
   */
  public ImagePairTextElement(
      TextWords words,
      float frame,
      TextDesignAttributes attributes,
      ImageSource leftImage,
      ImageSource rightImage,
      ImagePosition imagePosition) {
    super(words, frame, attributes);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.imagePosition = imagePosition;
  }

  @Override
  protected List<TextElement> createElements() {
    List<TextElement> elements = super.createElements();

    MultiRect clockFrame = MultiRect.obtain();
    clockFrame.setTop(this.getFrame().getTop());
    clockFrame.setLeft(this.getFrame().getLeft());
    // The image frame starts at the layout frame's top-left corner with the computed per-image
    // size.
    clockFrame.setRight(clockFrame.getLeft() + getImageSize().getWidth());
    clockFrame.setBottom(clockFrame.getTop() + getImageSize().getHeight());

    // Without a right image, a right positioned image is moved behind the text.
    if (this.rightImage == null && this.imagePosition == ImagePosition.right) {
      clockFrame.offset(getTextFrame().getWidth(), 0f);
    }
    elements.add(new TextElement("stickerClock", clockFrame, getAttributes().getFont()));

    // With two images, a second frame is copied from the first and shifted right by the first
    // element's width minus the image width, so its right edge meets that width. Example: a width
    // of 300 and an image width of 40 shift it by 260, so it spans 260 to 300 from the frame's
    // left.
    if (this.rightImage != null) {
      TextElement leftImgElement = CollectionsKt.firstOrNull(elements);
      if (leftImgElement != null) {
        clockFrame = MultiRect.obtain(clockFrame);
        clockFrame.offset(leftImgElement.getFrame().getWidth() - clockFrame.getWidth(), 0f);
        elements.add(new TextElement("stickerClock", clockFrame, getAttributes().getFont()));
      }
    }
    return elements;
  }

  @Override
  public void drawElements(Canvas canvas) {
    TextElement textElement = getElements().get(0);
    TextElement clockElement = getElements().get(1);

    // Saving and restoring around the text drawing keeps canvas state changed there from affecting
    // the image drawing below.
    canvas.save();

    TextPathRenderer textRender = new TextPathRenderer(textElement.getFont());
    TextPaint textPaint = new TextPaint();

    textPaint.setTypeface(textRender.getTypeface());
    textPaint.setAntiAlias(true);
    textPaint.setFilterBitmap(true);
    textPaint.setTextAlign(Paint.Align.LEFT);
    textPaint.setTextAlign(getAttributes().getAlignment());
    // Text is set at the reference size 1000 and fitted into the element rect computed for that
    // same size.
    textPaint.setTextSize(1000f);
    textPaint.setColor(getAttributes().getTextColor());

    TextDrawingKt.drawTextAccurateInFrame(canvas,
            textElement.getText(),
            textPaint,
            getElementRect(textElement, 1000f),
            true);

    canvas.restore();

    Paint clockPaint = new Paint();
    clockPaint.setAntiAlias(true);
    clockPaint.setFilterBitmap(true);
    CanvasImageDrawer.applyTint(clockPaint, getAttributes().getTextColor());

    // The left image is drawn into a copy of element 1's frame, which is recycled afterwards; a
    // null left image leaves that slot empty.
    if (leftImage != null) {
      MultiRect cRect = MultiRect.obtain(clockElement.getFrame());
      CanvasImageDrawer.drawImage(canvas, leftImage, cRect, clockPaint, ScaleMode.FIT);
      cRect.recycle();
    }
    if (this.getElements().size() > 2) {

      MultiRect cRect = getElements().get(2).getFrame();

      // This moves element 2's stored frame itself, putting its left edge at the text element's
      // right edge with the top unchanged. The change stays on the element.
      cRect.offsetTo(getElements().get(0).getFrame().getRight(), cRect.getTop());

      if (rightImage != null) {
        MultiRect cRectClone = MultiRect.obtain(cRect);
        CanvasImageDrawer.drawImage(canvas, rightImage, cRectClone, clockPaint, ScaleMode.FIT);
        cRectClone.recycle();
      }

    }
  }

  @Override
  protected MultiRect getTextFrame() {
    MultiRect textFrame = MultiRect.obtain(super.getTextFrame());
    ImageElementSize imgSize = this.getImageSize();


    // Only the sides holding images are trimmed. Example: a text frame from 0 to 500 with image
    // width 40 becomes 40 to 500 for a single left image, stays 0 to 500 for a single right image,
    // and becomes 40 to 460 with both images.
    if (this.rightImage == null) {
      if (this.imagePosition == ImagePosition.left) {
        textFrame.setLeft(textFrame.getLeft() + imgSize.getWidth());
      }
    } else {
      textFrame.setLeft(textFrame.getLeft() + imgSize.getWidth());
      textFrame.setRight(textFrame.getRight() - imgSize.getWidth());
    }

    return textFrame;
  }


  public final ImageElementSize getImageSize() {
    ImageSize imageSize = this.leftImage != null ? this.leftImage.getSize() : null;
    if (imageSize == null) {
      imageSize = ImageSize.ZERO;
    }

    String text = CollectionsKt.firstOrNull(getWords().split(1));
    if (text != null) {
      MultiRect textBounds = new TextPathRenderer(getAttributes().getFont()).fillTextBounds(text, 1000f, MultiRect.obtain(), 1.0f, Paint.Align.LEFT);
      // With two images their widths are added before fitting, and the fitted width is split
      // evenly again. Example: a 100 x 50 left image with two images is passed as 200 x 50; if
      // calculateImageSize returns 120 x 30, each image gets 60 x 30.
      int imageCount = this.rightImage == null ? 1 : 2;
      float[] targetSize = RectMath.Companion
          .calculateImageSize(getFrame().getWidth(), (float) imageCount * imageSize.width, imageSize.height,
          textBounds.getWidth(), textBounds.getHeight());
      return new ImageElementSize(targetSize[0] / ((float) imageCount), targetSize[1]);
    }
    // Without a first word there is nothing to measure, so the image's own size (or zero) is used.
    return new ImageElementSize(imageSize);
  }


}
