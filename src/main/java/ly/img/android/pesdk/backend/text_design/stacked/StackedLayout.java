/*
 * Arranges the words as three text elements: two of them stacked in a column and the third beside
 * that column, on the side the orientation picks. Each word is measured at font size 1000.
 * RectMath then sizes the column pair and, after that, fits the column and the side word into the
 * layout width less a 2% gap. The column sizes are rescaled to the width that comes back, and the
 * element rectangles are built from those sizes. The layout height is set to the fitted height
 * plus 5%.
 */
package ly.img.android.pesdk.backend.text_design.stacked;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.text_design.layout.TextElement;
import ly.img.android.pesdk.backend.text_design.layout.RectMath;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.utils.TextPathRenderer;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * Vertical stacked text
 */
public final class StackedLayout extends TextLayout {

  /**
   * Fractions of the layout width or of the fitted height that are used as gaps between the
   * elements.
   */
  public static final float SMALL_GAP_RATIO = 0.02f;
  public static final float LARGE_GAP_RATIO = 0.05f;

  public enum Orientation {
    right, left
  }

  /**
   * Picks which split group goes beside the column and on which side it sits.
   */
  private Orientation orientation;

  public StackedLayout(TextWords words, float maxWidth, TextDesignAttributes attributes, Orientation orientation) {
    super(words, maxWidth, attributes);
    this.orientation = orientation;
  }

  @Override
  protected List<TextElement> createElements() {
    // With no words there is nothing to lay out, so no elements are made and the height is left as
    // it was.
    if (getWords().size() <= 0) {
      return new ArrayList<>();
    }
    // Indices 0 to 2 are read below, so the split must yield at least three groups.
    final List<String> elementSrc = getWords().split(3);
    final String wordA;
    final String wordB;
    final String wordC;
    // In the right case, the first group becomes the side word C and the next two form the column.
    // In the left case, the first two form the column and the third goes beside it.
    switch (orientation) {
      case right:
        wordA = elementSrc.get(1);
        wordB = elementSrc.get(2);
        wordC = elementSrc.get(0);
        break;
      case left:
        wordA = elementSrc.get(0);
        wordB = elementSrc.get(1);
        wordC = elementSrc.get(2);
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    final TextPathRenderer pathRenderer = new TextPathRenderer(getAttributes().getFont());
    final float defaultFontSize = 1000f;
    MultiRect rectA = pathRenderer.fillTextBounds(wordA, defaultFontSize, MultiRect.obtain(), 1.0f, Paint.Align.LEFT);
    MultiRect rectB = pathRenderer.fillTextBounds(wordB, defaultFontSize, MultiRect.obtain(), 1.0f, Paint.Align.LEFT);
    MultiRect rectC = pathRenderer.fillTextBounds(wordC, defaultFontSize, MultiRect.obtain(), 1.0f, Paint.Align.LEFT);

    // Passes 1000 − 1000 × 0.05 = 950 to splitFirst. The result holds A's width and height at
    // indices 0 and 1, and B's at 2 and 3.
    float defaultSmallGap = defaultFontSize * LARGE_GAP_RATIO;
    float[] sizesAB = RectMath.Companion.splitFirst(defaultFontSize - defaultSmallGap,
        rectA.getWidth(), rectA.getHeight(),
        rectB.getWidth(), rectB.getHeight());

    float widthCD = sizesAB[0];

    // The available width is the layout width minus a 2% gap, so a width of 1000 gives 980. In the
    // result, index 0 is the new column width, index 1 is the height, and indices 2 and 3 are C's
    // width and height.
    float[] sizeCD = RectMath.Companion.splitSecond(getSize().getWidth() - getSize().getWidth() * SMALL_GAP_RATIO,
        widthCD, defaultFontSize,
        rectC.getWidth(), rectC.getHeight());

    widthCD = sizeCD[0];
    // Brings all four column sizes to the fitted column width. For example, 500 becoming 250 gives
    // a factor of 0.5, which halves each value.
    float scalingFactor = sizeCD[0] / sizesAB[0];

    for (int i = 0, floatsSize = sizesAB.length; i < floatsSize; i++) {
      sizesAB[i] *= scalingFactor;
    }

    float posAOffsetX;
    float posBOffsetX;
    float posCOffsetX;
    float posAOffsetY;
    float posBOffsetY;
    float posCOffsetY;
    // B starts below A by A's height plus 5% of the fitted height. The side word sits at the top,
    // and the 2% gap separates it from the column.
    switch (orientation) {
      case right:
        posCOffsetX = 0;
        posCOffsetY = 0;
        posAOffsetX = posCOffsetX + sizeCD[2] + getSize().getWidth() * SMALL_GAP_RATIO;
        posBOffsetX = posAOffsetX;
        posAOffsetY = 0;
        posBOffsetY = posAOffsetY + sizesAB[1] + (sizeCD[1] * LARGE_GAP_RATIO);
        break;
      case left:
        posAOffsetX = 0;
        posAOffsetY = 0;
        posBOffsetX = posAOffsetX;
        posBOffsetY = posAOffsetY + sizesAB[1] + (sizeCD[1] * LARGE_GAP_RATIO);
        posCOffsetX = posBOffsetX + widthCD + getSize().getWidth() * SMALL_GAP_RATIO;
        posCOffsetY = 0;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }

    MultiRect[] rects = new MultiRect[3];
    MultiRect rectFirst = MultiRect.obtain();
    rectFirst.setLeft(posAOffsetX);
    rectFirst.setTop(posAOffsetY);
    rectFirst.setRight(rectFirst.getLeft() + sizesAB[0]);
    rectFirst.setBottom(rectFirst.getTop() + sizesAB[1]);
    rects[0] = rectFirst;
    MultiRect rectSecond = MultiRect.obtain();
    rectSecond.setLeft(posBOffsetX);
    rectSecond.setTop(posBOffsetY);
    rectSecond.setRight(rectSecond.getLeft() + sizesAB[2]);
    rectSecond.setBottom(rectSecond.getTop() + sizesAB[3]);
    rects[1] = rectSecond;
    MultiRect rectThird = MultiRect.obtain();
    rectThird.setLeft(posCOffsetX);
    rectThird.setTop(posCOffsetY);
    rectThird.setRight(rectThird.getLeft() + sizeCD[2]);
    rectThird.setBottom(rectThird.getTop() + sizeCD[3]);
    rects[2] = rectThird;

    // Adds 5% of the fitted height as the same vertical margin that is used between A and B.
    getSize().setHeight(sizeCD[1] + (sizeCD[1] * LARGE_GAP_RATIO));
    final String[] orderedWords = {wordA, wordB, wordC};
    // The element order A, B, C matches the order of the rects array.
    final ArrayList<TextElement> list = new ArrayList<>(3);
    for (int i = 0; i < 3; i++) {
      list.add(new TextElement(orderedWords[i], rects[i], getAttributes().getFont(), true));
    }

    return list;
  }

  public static final class Companion {
    private Companion() {
    }
  }

}
