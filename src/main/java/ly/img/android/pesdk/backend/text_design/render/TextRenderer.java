/*
 * Renders a laid-out text design onto a canvas at any target width. setLayout must come first: it
 * binds the state handler, updates animations for the text id and lays the text out in a space
 * 1000 units wide. It stores the result that getAspectRatio and draw read. draw scales that space
 * to the destination width, lets the text design draw its own decorations, then stacks each row
 * below the previous one. In clear-text mode every element is drawn white, and a final color fill
 * knocks the text out of it.
 */
package ly.img.android.pesdk.backend.text_design.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.font.TextDesignLayout;
import ly.img.android.pesdk.backend.text_design.layout.ImageElementSize;
import ly.img.android.pesdk.backend.text_design.model.TextLayoutResult;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.layout.element.text.InsetTextElement;
import ly.img.android.pesdk.backend.text_design.particle.TextDesign;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;
import ly.img.android.random.PseudoRandom;

public final class TextRenderer {
  static {
    new Companion(null);
  }

  private TextLayoutResult layout;
  private final Lazy paintLazy;
  private final StateHandler stateHandler;
  /**
   * Seeds the PseudoRandom passed to the text design, so the same id reproduces the same random
   * choices on every draw.
   */
  private long textId;

  public TextRenderer(StateHandler stateHandler) {
    Intrinsics.checkParameterIsNotNull(stateHandler, "stateHandler");
    this.stateHandler = stateHandler;
    this.paintLazy = LazyKt.lazy(PaintFactory.INSTANCE);
  }

  public final float getAspectRatio() {
    TextLayoutResult layout = this.layout;
    if (layout != null) {
      ImageElementSize size = layout.getSize();

      if (size != null) {

        // Width over height of the laid-out result; for example, 1000 by 500 gives 2.
        return size.getWidth() / size.getHeight();

      }
    }
    throw new RuntimeException("generate layout first");
  }

  public final void draw(Canvas canvas, float destinationWidth, int color, boolean clearText) {
    MultiRect rect;
    Intrinsics.checkParameterIsNotNull(canvas, "canvas");
    // Layout coordinates use a width of 1000, so a 540 px target gives a factor of 0.54; with
    // aspect ratio 2 the height rounds to 270.
    float scaleFactor = destinationWidth / 1000.0f;
    float aspectRatio = getAspectRatio();
    TextLayoutResult layout = this.layout;
    if (layout == null) {
      throw new RuntimeException("generate layout first");
    }
    destinationWidth = (float) Math.round(destinationWidth);
    float destinationHeight = (float) Math.round(destinationWidth / aspectRatio);
    rect = MultiRect.obtain();
    rect.setTop(layout.getInsets().getTop());
    rect.setLeft(layout.getInsets().getLeft());
    rect.setBottom(layout.getInsets().getBottom());
    rect.setRight(layout.getInsets().getRight());
    // Insets are scaled by 1000 into the same layout units the rows use, before the canvas scale
    // maps them to pixels.
    rect.scale(1000.0f);

    float currentHeightDestination = rect.getTop();
    canvas.save();
    try {
      int textColor;
      int tintColor;
      TextDesign textDesign = layout.getTextDesign();
      if (textDesign != null) {
        // Drawn before canvas.scale, so the text design works in destination pixels; clearText
        // forces white (-1) here as well.
        textDesign.draw(canvas, new ImageElementSize(destinationWidth, destinationHeight), layout.getInsets(),
            clearText ? -1 : color, new PseudoRandom(this.textId));
      }
      canvas.scale(scaleFactor, scaleFactor);
      Transformation transformation = Transformation.obtain();
      Intrinsics.checkExpressionValueIsNotNull(transformation, "Transformation.obtain()");
      for (TextLayout textLayout : layout.getRows()) {
        canvas.save();
        transformation.reset();
        // Each row is placed at the left inset and the running y, then skewed vertically by its
        // own scale.
        transformation.postTranslate(rect.getLeft(), currentHeightDestination);
        transformation.postSkew(0.0f, textLayout.getScale());
        Unit unit = Unit.INSTANCE;
        canvas.concat(transformation);
        if (clearText) {
          textColor = -1;
        } else {
          textColor = color;
        }
        textLayout.getAttributes().setTextColor(textColor);
        if (clearText) {
          tintColor = -1;
        } else {
          tintColor = color;
        }
        textLayout.getAttributes().setTintColor(tintColor);
        if (textLayout instanceof InsetTextElement) {
          InsetTextElement insetTextElement = (InsetTextElement) textLayout;
          insetTextElement.setColor(clearText ? -1 : color);
          insetTextElement.setForced(clearText);
        }
        textLayout.drawForeground(canvas);
        textLayout.drawElements(canvas);
        textLayout.drawBackground(canvas);
        canvas.restore();
        // Advances by the row height plus the row spacing, which is also scaled by 1000 into
        // layout units.
        currentHeightDestination += textLayout.getSize().getHeight() + (layout.getRowSpacing() * 1000.0f);
      }
      transformation.recycle();
    } finally {
      // Restores the outer save even if drawing throws, which also undoes the canvas scale.
      canvas.restore();
    }
    if (clearText) {
      // Covers the whole target with one pixel of margin. SRC_OUT keeps the fill color only where
      // nothing was drawn, so the white text becomes transparent holes. The xfermode and color
      // stay set on the shared paint.
      MultiRect rect2 = MultiRect.obtain(-1.0f, -1.0f, destinationWidth + 1.0f, destinationHeight + 1.0f);
      Intrinsics.checkExpressionValueIsNotNull(rect2, "MultiRect.obtain(-1.0f,-…DestinationHeight + 1.0f)");
      Paint paint = getPaint();
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
      paint.setColor(color);
      Unit unit = Unit.INSTANCE;
      canvas.drawRect(rect2, paint);
      rect2.recycle();
    }
  }

  public final boolean hasLayout() {
    return this.layout != null;
  }

  public final void setLayout(TextDesignLayout layout, String text, long textId2) {
    Intrinsics.checkParameterIsNotNull(layout, "layout");
    Intrinsics.checkParameterIsNotNull(text, "text");
    this.textId = textId2;
    layout.bindStateHandler(this.stateHandler);
    layout.updateAnimations(textId2);
    // 1000 is the reference width that draw scales from.
    this.layout = layout.layout(text, 1000.0f);
  }

  public final Paint getPaint() {
    return (Paint) this.paintLazy.getValue();
  }


  public static final class Companion {
    private Companion() {
    }

    public /* synthetic */ Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
