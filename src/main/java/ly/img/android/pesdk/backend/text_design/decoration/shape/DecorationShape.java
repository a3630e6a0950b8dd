/*
 * Draws a decorative shape inside a text-layout frame, with no text: a solid rect, pill-shaped
 * lines, or two bands where one band may be dotted. The constructor stores the shape type and
 * applies the height and scale. It leaves creating the fill paint until getPaint is first called,
 * and that paint takes the attributes' text color at that moment. drawElements picks the geometry
 * by shape type, builds pooled MultiRects from createFrame, draws them and recycles them.
 * createElements supplies one empty text element that spans the frame.
 */
package ly.img.android.pesdk.backend.text_design.decoration.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import ly.img.android.pesdk.backend.text_design.layout.TextElement;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pool.MultiRect;

public final class DecorationShape extends TextLayout {
  /**
   * Holds the fill paint until its first use through getPaint.
   */
  private final Lazy paintLazy;
  private ShapeType shapeType;

  public enum ShapeType {
    rect, doubleRect, doubleRectFirstPunctuated, doubleRectSecondPunctuated, longLine, longAndShortLine
  }

  /**
   * @param width         of the {@link DecorationShape}
   * @param height        of the {@link DecorationShape}
   * @param scaleSkew     passed to {@link #setScale(float)}
   * @param shapeType     of the {@link DecorationShape}
   */
  public DecorationShape(float width, float height, float scaleSkew, ShapeType shapeType) {
    super(new TextWords(), width, TextDesignAttributes.DEFAULT);
    this.shapeType = shapeType;

    // The super call only takes a width, so the height is applied to the size here.
    getSize().setHeight(height);
    setScale(scaleSkew);

    final class PaintInitializer extends Lambda<Paint> implements Function0<Paint> {
      PaintInitializer() {
        super(0);
      }

      @Override
      public final Paint invoke() {
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        paint.setColor(getAttributes().getTextColor());
        paint.setStyle(Paint.Style.FILL);
        return paint;
      }
    }
    this.paintLazy = LazyKt.lazy(new PaintInitializer());
  }

  // Default-argument constructor: bit 4 of the mask makes scaleSkew default to 0.
  public DecorationShape(float width, float height, float scaleSkew, ShapeType shapeType, int mask, DefaultConstructorMarker marker) {
    this(width, height, (mask & 4) != 0 ? 0.0f : scaleSkew, shapeType);
  }

  // Draws dots along the vertical center of the rect, one diameter apart.
  private final void drawDots(MultiRect rect, Canvas canvas) {
    // Dot diameter equals the rect height. Example: a rect from x 0 to 100 with height 10 gives
    // radius 5 and centers at 5, 25, 45, 65 and 85, each step 4 radii; the loop stops before a
    // center reaches 95, so no dot crosses the right edge.
    float radius = rect.getHeight() / 2;
    float xStart = rect.getLeft() + radius;

    float endX = rect.getRight() - radius;
    float y = rect.centerY();

    for (float positionOfCircleX = xStart; positionOfCircleX < endX; positionOfCircleX += 4* radius) {
      canvas.drawCircle(positionOfCircleX, y, radius, getPaint());
    }
  }

  @Override
  protected List<TextElement> createElements() {
    // A single element with empty text that covers the frame and uses the attributes' font.
    return CollectionsKt.listOf(new TextElement[]{new TextElement("", getFrame(), getAttributes().getFont())});
  }

  @Override
  public void drawElements(Canvas canvas) {
    MultiRect mainRect;

    switch (shapeType) {
      case rect:
        canvas.drawRect(createFrame(), getPaint());
        break;
      case longLine:
        // Pill bar in the top half of the frame; a corner radius of half its height rounds the
        // ends fully. Example: frame height 40 gives a bar 20 high with corner radius 10.
        float height = createFrame().getHeight() / 2;
        mainRect = MultiRect.obtain();
        mainRect.setTop(createFrame().getTop());
        mainRect.setLeft(createFrame().getLeft());
        mainRect.setRight(mainRect.getLeft() + createFrame().getWidth());
        mainRect.setBottom(mainRect.getTop() + height);

        canvas.drawRoundRect(mainRect, mainRect.getHeight() / 2, mainRect.getHeight() / 2, getPaint());
        // Pooled rects are recycled once drawing is done.
        mainRect.recycle();
        break;

      case longAndShortLine:
        // Example with frame height 100: the long bar spans 20 to 40 below the top at full width.
        // The short bar is 15 high (0.75 of 20), sits flush with the bottom and is centered at
        // half the frame width.
        final float height2 = createFrame().getHeight() / 5;
        final float rightGap = height2* 0.75f;

        mainRect = MultiRect.obtain();
        mainRect.setTop(createFrame().getTop() + height2);
        mainRect.setLeft(createFrame().getLeft());
        mainRect.setRight(mainRect.getLeft() + createFrame().getWidth());
        mainRect.setBottom(mainRect.getTop() + height2);

        MultiRect shortRect = MultiRect.obtain();
        shortRect.setTop(createFrame().getBottom() - rightGap);
        shortRect.setLeft(createFrame().centerX() - createFrame().getWidth() / 4);
        shortRect.setRight(createFrame().centerX() + createFrame().getWidth() / 4);
        shortRect.setBottom(shortRect.getTop() + rightGap);

        canvas.drawRoundRect(mainRect, mainRect.height() / 2, mainRect.height() / 2, getPaint());
        canvas.drawRoundRect(shortRect, shortRect.height() / 2, shortRect.height() / 2, getPaint());
        mainRect.recycle();
        shortRect.recycle();
        break;
      case doubleRect:
      case doubleRectFirstPunctuated:
      case doubleRectSecondPunctuated:
        // The frame is split into thirds: bars fill the top and bottom thirds and the middle third
        // stays empty. Example: height 90 gives bands from 0 to 30 and from 60 to 90 below the
        // top.
        final float heightRect = createFrame().getHeight() / 3;

        mainRect = MultiRect.obtain();
        mainRect.setTop(createFrame().getTop());
        mainRect.setLeft(createFrame().getLeft());
        mainRect.setRight(mainRect.getLeft() + createFrame().getWidth());
        mainRect.setBottom(mainRect.getTop() + heightRect);

        final MultiRect secondRect = MultiRect.obtain();
        secondRect.setTop(createFrame().getTop() + 2* heightRect);
        secondRect.setLeft(createFrame().getLeft());
        secondRect.setRight(secondRect.getLeft() + createFrame().getWidth());
        secondRect.setBottom(secondRect.getTop() + heightRect);
        // Chooses which band, if any, is drawn as dots instead of a solid bar; the default case is
        // unreachable since only the three double types get here.
        switch (shapeType) {
          case doubleRect:
            canvas.drawRect(mainRect, getPaint());
            canvas.drawRect(secondRect, getPaint());
            break;
          case doubleRectFirstPunctuated:
            drawDots(mainRect, canvas);
            canvas.drawRect(secondRect, getPaint());
            break;
          case doubleRectSecondPunctuated:
            canvas.drawRect(mainRect, getPaint());
            drawDots(secondRect, canvas);
            break;
          default:
            throw new RuntimeException();
        }

        mainRect.recycle();
        secondRect.recycle();
        break;
    }
  }

  /**
   * Creates the paint on the first call and returns that same instance afterwards, so its color
   * stays the text color read at that time.
   */
  public final Paint getPaint() {
    return (Paint) this.paintLazy.getValue();
  }
}
