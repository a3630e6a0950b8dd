/*
 * Lays out all words as one block of text, drawn through a TextInBoundsDrawer that is created
 * lazily per instance. measureElement loads the text into that drawer at font size 1000 and scales
 * its bounds to the inset width times lineHeightFactor. getElementRect places the measured size by
 * alignment or by vertical centering, and createElements may grow the layout height from it.
 * drawElements scales the drawer's output into the element rect. The drawer keeps the text of the
 * last measurement, so drawing depends on getElementRect measuring each element right before it is
 * drawn.
 */
package ly.img.android.pesdk.backend.text_design.layout.element.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.asset.model.FontAsset;
import ly.img.android.pool.MultiRect;
import ly.img.android.util.MathKt;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text.TextInBoundsDrawer;
import ly.img.android.pesdk.backend.text_design.layout.TextElement;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.utils.TextPathRenderer;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * Layout for standard multi line text.
 *
 * <p>
 * It supports all alignments, supports inset mask and background image.
 * </p>
 */
public class MultiLineTextElement extends InsetTextElement {

  /**
   * Holds the drawer, built by TextDrawerFactory on first access; each instance's Lazy produces
   * its own drawer.
   */
  private final Lazy textInBoundsDrawer$delegate;
  /**
   * Used only for CENTER alignment when not centered; it moves the top by this factor times the
   * block height.
   */
  private float centerOffsetFactor;
  /**
   * When true, fitWidth is skipped, the insets count into the block height, and createElements
   * always recomputes the layout height.
   */
  private boolean multiLine;
  /**
   * Multiplies the measuring scale, so the measured width equals the inset width times this
   * factor; 1.2 gives text 20 percent wider than the inset area.
   */
  private float lineHeightFactor;
  /**
   * Lower bound for the layout height after createElements.
   */
  private float lineSpacing;
  /**
   * When true, the block is centered vertically and kept at the left inset, whatever the
   * alignment.
   */
  private boolean centered;

  public MultiLineTextElement(
      TextWords words,
      float frame,
      TextDesignAttributes attributes,
      ImageSource image,
      MultiRect imageInsets,
      Rect maskBounds,
      int color,
      float centerOffsetFactor,
      boolean multiLine,
      float lineHeightFactor,
      float lineSpacing,
      boolean centered) {
    super(words, frame, attributes, image, imageInsets, maskBounds, color);
    this.centerOffsetFactor = centerOffsetFactor;
    this.multiLine = multiLine;
    this.lineHeightFactor = lineHeightFactor;
    this.lineSpacing = lineSpacing;
    this.centered = centered;
    this.textInBoundsDrawer$delegate = LazyKt.lazy(TextDrawerFactory.instance);
  }

  private TextInBoundsDrawer getTextInBoundsDrawer() {
    return (TextInBoundsDrawer) textInBoundsDrawer$delegate.getValue();
  }

  public final TextPaint createPaint(FontAsset font) {
    TextPathRenderer textPathRenderer = new TextPathRenderer(font);
    TextPaint textPaint = new TextPaint();
    textPaint.setTypeface(textPathRenderer.getTypeface());
    textPaint.setAntiAlias(true);
    textPaint.setFilterBitmap(true);
    textPaint.setTextAlign(Paint.Align.LEFT);
    textPaint.setTextAlign(getAttributes().getAlignment());
    // 1000 is a reference size; measureElement and drawElements scale the drawer output
    // afterwards, so it does not fix the final text size.
    textPaint.setTextSize(1000);
    textPaint.setColor(getAttributes().getTextColor());
    return textPaint;
  }

  @Override
  protected List<TextElement> createElements() {
    // All words go into one element, so the element list always has exactly one entry.
    String word = getWords().split(1).get(0);
    TextElement layoutElement = new TextElement(word, getTextFrame(), getAttributes().getFont());
    // The initial text frame is replaced by the rect measured for font size 1000.
    layoutElement.getFrame().set(getElementRect(layoutElement, 1000));

    // Height is recomputed for multi-line text, or when the current height is 1 or less. Example:
    // top and bottom insets of 10 with an element 80 high give 100; a lineSpacing of 120 then
    // lifts it to 120.
    if (this.multiLine || getSize().getHeight() <= 1) {
      getSize().setHeight(getImageInsets().getTop() + layoutElement.getFrame().getHeight() + getImageInsets().getBottom());
    }

    getSize().setHeight(MathKt.maxFloat(getSize().getHeight(), this.lineSpacing));
    return CollectionsKt.listOf(new TextElement[]{layoutElement});
  }

  @Override
  public MultiRect getElementRect(TextElement element, float fontSize) {
    MultiRect frame = MultiRect.obtain(getFrame());
    frame.setLeft(frame.getLeft() + getImageInsets().getLeft());
    frame.setRight(frame.getRight() - getImageInsets().getRight());
    float[] elementSize = measureElement(element);
    // Insets count into the block height only for multi-line text.
    float blockHeight = this.multiLine ? getImageInsets().getTop() + elementSize[1] + getImageInsets().getBottom() : elementSize[1];
    if (!this.centered) {
      switch (getAttributes().getAlignment()) {
        case LEFT: {
          // LEFT anchors the block near the bottom: frame height 200, block 100 and top inset 10
          // give a top of 90.
          frame.setTop(getFrame().getHeight() - blockHeight - getImageInsets().getTop());
          break;
        }
        case CENTER: {
          float height = getFrame().getHeight() - blockHeight;
          // Example: frame height 200, block 100 and factor 0.1 give a top of 50 + 10 = 60, with
          // the block centered horizontally between the insets.
          frame.setTop((height / 2) + this.centerOffsetFactor * blockHeight);
          frame.setLeft(frame.getLeft() + ((frame.getWidth() - elementSize[0]) / 2));
          break;
        }
        case RIGHT: {
          // RIGHT puts the block at the top inset, against the right inset.
          frame.setTop(getImageInsets().getTop());
          frame.setLeft(frame.getRight() - elementSize[0]);
          break;
        }
        default:
          throw new RuntimeException("Unsupported alignment mode");
      }
    } else {
      frame.setTop(((getFrame().getHeight() - blockHeight) / 2) + getImageInsets().getTop());
    }
    // The rect then takes the measured size from measureElement.
    frame.setWidth(elementSize[0]);
    frame.setHeight(elementSize[1]);
    return frame;
  }

  protected final float[] measureElement(TextElement layoutElement) {
    MultiRect textRect =  MultiRect.obtain(getFrame());
    textRect.setTop(textRect.getTop() + getImageInsets().getTop());
    textRect.setLeft(textRect.getLeft() + getImageInsets().getLeft());
    textRect.setRight(textRect.getRight() - getImageInsets().getRight());
    textRect.setBottom(textRect.getBottom() - getImageInsets().getBottom());

    TextInBoundsDrawer textInBoundsDrawer = getTextInBoundsDrawer();
    TextPaint paint = createPaint(layoutElement.getFont());
    textInBoundsDrawer.setText(layoutElement.getText(), true, paint);
    // fitWidth runs only for single-line text with an inset area taller than 1, using that area's
    // aspect.
    if (textRect.getHeight() > 1 && !this.multiLine) {
      getTextInBoundsDrawer().fitWidth((float) textRect.getAspect());
    }
    TextInBoundsDrawer boundsDrawer = getTextInBoundsDrawer();
    MultiRect outBounds = MultiRect.obtain();
    boundsDrawer.fillBounds(outBounds);
    // Example: inset width 400, drawer bounds 2000 x 500 and factor 1 give a scale of 0.2 and a
    // size of 400 x 100; the third array entry returns the scale itself.
    float scale = (textRect.getWidth() / outBounds.getWidth()) * this.lineHeightFactor;
    textRect.recycle();

    float[] sizeScaleArry = new float[]{outBounds.getWidth() * scale, outBounds.getHeight() * scale, scale};
    outBounds.recycle();
    return sizeScaleArry;
  }

  @Override
  public void drawElements(Canvas canvas) {
    for (TextElement textElement : getElements()) {
      // getElementRect measures the element again, which also loads its text into the drawer drawn
      // below.
      MultiRect rect = getElementRect(textElement, 1000);
      TextInBoundsDrawer boundsDrawer = getTextInBoundsDrawer();
      MultiRect bounderRect = MultiRect.obtain();
      boundsDrawer.fillBounds(bounderRect);

      // The smaller ratio keeps the drawn text inside the rect on both axes.
      float scale = Math.min(
          rect.getWidth() / bounderRect.getWidth(),
          rect.getHeight() / bounderRect.getHeight()
      );

      canvas.save();
      canvas.translate(rect.getLeft(), rect.getTop());
      canvas.scale(scale, scale);

      // This offset is in drawer units because it is applied after the scale.
      canvas.translate(bounderRect.getLeft(), bounderRect.getTop());

      getTextInBoundsDrawer().draw(canvas);

      canvas.restore();
      bounderRect.recycle();
    }
  }

  /**
   * A single shared zero-argument function passed to LazyKt.lazy; each invocation returns a new
   * drawer.
   */
  static final class TextDrawerFactory extends Lambda<TextInBoundsDrawer> implements Function0<TextInBoundsDrawer> {

    public static final TextDrawerFactory instance = new TextDrawerFactory();

    TextDrawerFactory() {
      super(0);
    }

    @Override
    public final TextInBoundsDrawer invoke() {
      TextInBoundsDrawer textInBoundsDrawer = new TextInBoundsDrawer();
      // Word wrap off and fixed width on are the settings every measurement and drawing here
      // relies on.
      textInBoundsDrawer.setWordWrap(false);
      textInBoundsDrawer.setFixedWidth(true);
      return textInBoundsDrawer;
    }
  }
}
