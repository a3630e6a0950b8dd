package ly.img.android.pesdk.backend.text_design.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.drawing.TextDrawingKt;
import ly.img.android.pesdk.backend.text_design.utils.TextPathRenderer;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * Base class for text layouts.
 * This should split which is given as words input to TextElements
 */
public abstract class TextLayout {

  private final TextWords words;
  private final float maxWidth;
  private TextDesignAttributes attributes;

  /**
   * An empty list means the elements are not built yet; see getElements.
   */
  private List<TextElement> elements = CollectionsKt.emptyList();
  private ImageElementSize size;
  private float scale;

  public TextLayout(TextWords words, float maxWidth, TextDesignAttributes attributes) {
    this.words = words;
    this.maxWidth = maxWidth;
    this.attributes = attributes;
    // The width is fixed at maxWidth; the height stays 0 until a subclass's createElements sets
    // it.
    size = new ImageElementSize(this.maxWidth, 0);
  }

  /**
   * Create the elements with given coordinates
   *
   * @return a list with elements
   */
  protected abstract List<TextElement> createElements();

  public MultiRect getElementRect(TextElement element, float verticalRatio) {
    final MultiRect rect = MultiRect.obtain(element.getFrame());
    return rect;
  }

  public final void setScale(float scale) {
    this.scale = scale;
  }

  /**
   * Please implement and draw background, for example shape
   *
   * @param canvas to draw and to get size informations
   */
  public void drawBackground(Canvas canvas) {

  }

  public final TextDesignAttributes getAttributes() {
    return attributes;
  }

  public void drawElements(Canvas canvas) {
    for (TextElement element : getElements()) {
      // Save and restore keep canvas changes made for one element from carrying over to the next.
      canvas.save();
      final String text = element.getText();
      TextPathRenderer pathRenderer = new TextPathRenderer(element.getFont());
      TextPaint paint = new TextPaint();
      paint.setTypeface(pathRenderer.getTypeface());
      paint.setAntiAlias(true);
      paint.setFilterBitmap(true);
      paint.setTextAlign(Paint.Align.LEFT);
      paint.setTextAlign(attributes.getAlignment());
      // This matches the 1000 reference size the layouts measure text bounds with.
      paint.setTextSize(1000);
      paint.setColor(attributes.getTextColor());

      TextDrawingKt.drawTextAccurateInFrame(canvas, text, paint, getElementRect(element, 1000), element.isAccurate());
      canvas.restore();
    }
  }

  protected final List<TextElement> getElements() {
    // Elements are built on first use. A layout that yields no elements is rebuilt on every call,
    // because an empty list also means not built.
    if (elements.isEmpty()) {
      elements = createElements();
    }
    return elements;
  }

  /**
   * Here you could draw a overlay.
   *
   * @param canvas to draw and to get size informations
   */
  public void drawForeground(Canvas canvas) {

  }

  protected MultiRect createFrame() {
    return MultiRect.obtain(0, 0, size.getWidth(), size.getHeight());
  }

  public final float getScale() {
    return scale;
  }

  public final ImageElementSize getSize() {
    return size;
  }

  protected MultiRect getFrame() {
    // Each call returns a newly obtained rect.
    return MultiRect.obtain(createFrame());
  }

  /**
   * The part of the frame that the text is set in; layouts that draw more than text beside it
   * narrow it.
   */
  protected MultiRect getTextFrame() {
    return getFrame();
  }

  public final TextWords getWords() {
    return words;
  }

  /**
   * Rebuilds unconditionally, which also recomputes the layout height.
   */
  public final void updateElements() {
    elements = createElements();
  }

  public static final class Companion {
    private Companion() {
    }
  }

}
