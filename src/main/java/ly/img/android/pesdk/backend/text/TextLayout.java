package ly.img.android.pesdk.backend.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.TextPaint;

import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RectFactory;

/**
 * Helper class for text layout. Offers
 * multiline layout and check for available space
 */
public class TextLayout {
  /**
   * Cache of a TextLayout, so that the layout
   * can be handed over to a drawing thread
   */
  public static class LayoutCache {
    /**
     * A fair lock, so the writer in update and commit take turns in arrival order.
     */
    private final Lock lock = new ReentrantLock(true);
    private final MultiRect bounds = MultiRect.permanent();
    private final MultiRect cachedBounds = MultiRect.permanent();
    private int[][] ranges = new int[100][2];
    private int[][] cachedRanges = new int[100][2];

    private TextPaint paint = new TextPaint();
    private TextPaint cachedPaint = new TextPaint();
    private String text = null;
    private String cachedText = null;
    private int width = 0;
    private int cachedWidth = 0;
    private Path path = new Path();
    /**
     * Volatile so commit can skip the lock when no update has happened since the last commit.
     */
    private volatile boolean dirty = false;

    /**
     * Copy the cached bounds into another MultiRect.
     *
     * @param r the copy target MultiRect
     * @return the r object for by-hand pooling
     */
    public MultiRect copyBounds(MultiRect r) {
      r.copyFrom(cachedBounds);
      return r;
    }

    /**
     * Copies the pending layout into the cached fields that draw reads, so a drawing thread never
     * sees a half-written layout.
     */
    protected void commit() {
      if (dirty) {
        lock.lock();
        cachedText = text;
        cachedWidth = width;
        cachedPaint.set(paint);
        cachedBounds.copyFrom(bounds);
        if (ranges.length != cachedRanges.length) {
          // The cached array keeps its own row arrays, so later edits to ranges do not show in it.
          cachedRanges = new int[ranges.length][2];
        }
        for (int i = 0; i < ranges.length; i++) {
          System.arraycopy(ranges[i], 0, cachedRanges[i], 0, 2);
        }
        dirty = false;
        lock.unlock();
      }
    }

    public void draw(Canvas c, boolean secondAttempt) {
      // Null cached text is treated as empty, so every range is clamped down to zero length and
      // nothing is drawn.
      final String text = this.cachedText != null ? this.cachedText : "";
      float x;
      Align align = this.cachedPaint.getTextAlign();
      switch (align) {
        case LEFT:
          x = 0;
          break;
        case CENTER:
          // Integer division: an odd width of 101 centres at 50, not 50.5.
          x = this.cachedWidth / 2;
          break;
        case RIGHT:
          x = this.cachedWidth;
          break;
        default:
          throw new RuntimeException("Paint has not Align align");
      }

      // pre computed line gaps
      float prevLineBaseline = 0;
      final float lineHeight = getLineHeight();

      // Draw all lines
      for (int y = 0, l = cachedRanges.length; y < l; y++) {
        // A start of -1 marks the end of the used ranges; rows after it are stale.
        if (cachedRanges[y][0] == -1) {
          break;
        }

        int start = Math.max(cachedRanges[y][0], 0);
        int end = Math.min(cachedRanges[y][1], text.length());

        // A trailing space or control character, such as the space a break keeps, is dropped
        // before drawing.
        if (end > 1 && text.charAt(end - 1) <= ' ') {
          end--;
        }

        if (y == 0) {
          // The first baseline is moved down by -top, so the tallest glyph starts at y = 0.
          prevLineBaseline -= getFontMetrics().top;
        }

        if (end > start) {
          // The second attempt draws the text directly; the first attempt draws the glyph outline
          // path instead.
          if (secondAttempt) {
            c.drawText(text, start, end, x, prevLineBaseline, cachedPaint);
          } else {
            cachedPaint.getTextPath(text, start, end, x, prevLineBaseline, path);
            c.drawPath(path, cachedPaint);
          }
        }

        prevLineBaseline += lineHeight;
      }
    }

    protected void update(MultiRect bounds, int[][] ranges, TextPaint paint, String text, int width) {
      this.lock.lock();

      this.text = text;
      this.width = width;
      this.paint.set(paint);

      this.bounds.copyFrom(bounds);
      // The row values are copied, so the ranges array passed in shares no rows with this cache.
      if (ranges.length != this.ranges.length) {
        this.ranges = new int[ranges.length][2];
      }
      for (int i = 0; i < ranges.length; i++) {
        System.arraycopy(ranges[i], 0, this.ranges[i], 0, 2);
      }
      this.dirty = true;

      this.lock.unlock();
    }

    public FontMetrics getFontMetrics() {
      return cachedPaint.getFontMetrics();
    }

    public float getLineHeight() {
      final FontMetrics fmetrics = getFontMetrics();
      return fmetrics.bottom - fmetrics.top;
    }

    /**
     * The cached text paint instance
     *
     * @return the text paint instance
     */
    public TextPaint getPaint() {
      return cachedPaint;
    }

    public float getSpacing() {
      // The spacing is one fifth of the line height, so a line height of 50 gives a padding of 10.
      return getLineHeight() / 5;
    }

    public MultiRect createPaddedBounds() {
      // The rect comes from a pool, and the caller is expected to recycle it.
      MultiRect rect = MultiRect.obtain();
      copyBounds(rect);
      rect.addPadding(getSpacing());
      return rect;
    }

    public LayoutCache snapshot() {
      // Publishes any pending update first, so the returned cache holds the latest layout.
      commit();
      return this;
    }
  }

  private TextPaint paint;
  private String text = "";

  private int width = 0;
  private int lineCount = 0;

  private int[][] lineRanges = new int[100][2];
  private int[][] wrappedRanges = new int[100][2];

  private FontMetrics fontMetrics;
  private int leftOffset = 0;

  public TextLayout() {
    this(null);
  }

  public TextLayout(TextPaint paint) {
    if (paint == null) {
      this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      // A large text size of 1000 is set when no paint is given.
      this.paint.setTextSize(1000);
      this.paint.setTextAlign(Paint.Align.LEFT);
      this.paint.setTypeface(Typeface.DEFAULT);
      this.paint.setAntiAlias(true);
      this.paint.setSubpixelText(true);
      this.paint.setHinting(Paint.HINTING_OFF);
    } else {
      this.paint = paint;
    }

    this.width = 0;
  }

  public static boolean containsFilteredChar(String str) {
    int sLen = str.length();
    for (int i = 0; i < sLen; i++) {
      int type = Character.getType(str.charAt(i));
      // Surrogate halves and other symbols (such as emoji) are treated as filtered characters.
      if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
        return true;
      }
    }
    return false;
  }

  protected static int[][] growRanges(int[][] reference) {
    // Grows the array by 100 rows at a time and keeps the existing rows; new rows are zero-filled.
    int[][] results = new int[reference.length + 100][2];
    System.arraycopy(reference, 0, results, 0, reference.length);
    return results;
  }

  private void relayout(boolean recalculateWidth) {
    // Lines must be split first, because computeWidth and computeLines both read lineRanges.
    splitLines();
    if (recalculateWidth) {
      this.width = computeWidth();
    }
    computeLines();
  }

  /**
   * Splits the text to single lines and
   * create ranges for them
   */
  private int[][] splitLines() {
    int l = 0;
    int d = 0;
    for (int i = 0; i < text.length(); i++) {
      // A trailing newline adds no empty final line: for "a\n", l equals the length, so no range
      // is added after it.
      if (text.charAt(i) == '\n') {
        if (d >= lineRanges.length) {
          lineRanges = growRanges(lineRanges);
        }
        lineRanges[d][0] = l;
        lineRanges[d][1] = i;
        l = i + 1;
        d++;
      }
    }

    if (l < text.length()) {
      if (d >= lineRanges.length) {
        lineRanges = growRanges(lineRanges);
      }
      lineRanges[d][0] = l;
      lineRanges[d][1] = text.length();
      d++;
    }

    if (d >= lineRanges.length) {
      lineRanges = growRanges(lineRanges);
    }
    // A terminating row is always written, so an empty text yields zero lines.
    lineRanges[d][0] = -1;

    return lineRanges;
  }

  /**
   * Creates an input filter which filters out surrogate and symbol chars
   *
   * @return an input filter for TextLayout based input fields
   */
  public static InputFilter createCharFilter() {
    return (charSequence, i, i1, spanned, i2, i3) -> {
      for (int iterator = i; iterator < i1; iterator++) {
        int type = Character.getType(charSequence.charAt(iterator));
        if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
          // Returning "" rejects the whole inserted chunk if any character in it is filtered; null
          // keeps it.
          return "";
        }
      }
      return null;
    };
  }

  /**
   * Calculates the maximum layout size the given text
   * in the given layout space
   */
  protected int computeWidth() {
    int maxLayoutWidth = 0;

    for (int i = 0, length = lineRanges.length; i < length; i++) {
      if (this.lineRanges[i][0] == -1) {
        break;
      }

      maxLayoutWidth = Math.max(
        maxLayoutWidth,
        measureWidth(text, this.lineRanges[i][0], this.lineRanges[i][1]));
    }

    // The extra pixel keeps the widest line from measuring wider than the layout width in
    // findBreak.
    return maxLayoutWidth + 1;
  }

  /**
   * Compute the size of a text in a box with the given width.
   *
   * @param maxWidth maximum width of the text
   * @return the computed with of the text
   */
  public int limitWidth(int maxWidth) {
    return this.width = Math.min(computeWidth(), maxWidth);
  }

  /**
   * Finds the maximal break up to the given width
   * Words would not be break in the middle except
   * they are longer than the available width
   *
   * @param text         the test for the binary search
   * @param rangeStart   the start of the line
   * @param rangeEnd     the end position of the line
   * @return the character count of the break
   */
  protected int findBreak(String text, int rangeStart, int rangeEnd) {
    int boundStart = 0;
    int boundEnd = rangeEnd - rangeStart;
    // The upper bound is twice the line length, so a probe can pass rangeEnd; the textEnd check
    // handles that case.
    boundEnd <<= 1;
    int start = boundStart;
    int end = boundEnd;
    int width;
    int measure;
    int pos;
    int breakPos = rangeEnd - rangeStart;

    // fast shot binary search for the break
    while (start <= end) {
      // The shift binds looser than the subtraction, so this is (end - start) / 2 + start.
      pos = (end - start >> 1) + start;

      int textEnd = rangeStart + pos;
      measure = measureWidth(text, rangeStart, textEnd);

      width = this.width;

      if (width < measure) {
        breakPos = pos - 1;
        end = breakPos;
        continue;
      }
      if (width > measure) {
        start = pos + 1;
        if (textEnd >= rangeEnd) {
          // Once a probe reaching the line end fits, the whole rest of the line fits.
          return rangeEnd;
        }
        continue;
      }
      breakPos = pos;
      break;
    }

    if (breakPos < 1) {
      // At least one character is always taken, so the wrapping loop in computeLines always
      // advances.
      return rangeStart + 1;
    }

    end = breakPos + rangeStart;
    if (end > text.length()) {
      return text.length();
    }

    // Walking down to the last space in the current line.
    for (pos = end - 1; pos > rangeStart + 1; pos--) {
      // Any whitespace character counts, and the break falls just after it, keeping the space on
      // this line.
      if ((text.charAt(pos) + "").trim().isEmpty()) {
        return pos + 1;
      }
    }

    // if we use no Line-breaks and do not found any break character
    // break in the middle of a word
    if (!wordWrap) {
      for (pos = end; pos < rangeEnd; pos++) {
        if (text.charAt(pos) == ' ') {
          return pos + 1;
        }
      }
      return rangeEnd;
    }
    return end;
  }

  /**
   * Fill the given rect with the bounds of the Text
   *
   * @param rect position where the current text is placed.
   * @return the edited rect with the left, top, bottom and right values of the text.
   */
  public synchronized MultiRect fillBounds(MultiRect rect) {
    // The left edge is negative by leftOffset, for glyphs that overhang to the left of x = 0.
    rect.set(-leftOffset, 0, width, getTotalHeight());
    return rect;
  }

  /**
   * Fits the width to the text position so that the height
   * of the maximal used layout is nearly the same as the given
   * height value
   *
   * @param height the maximal visual height
   */
  public void fitWidth(float height) {
    // A single word without word wrap cannot wrap, so the width just resets to the full text
    // width.
    if (wordWrap || text.trim().contains(" ")) {
      String text = this.text;
      int length = text.length();

      int fullWidth = measureWidth(text, 0, length);
      int start = 0;

      int width = fullWidth - 1;
      // The search upper bound is about twice the full width, but it stops early once start
      // reaches fullWidth.
      int end = width << 1;

      while (start <= end) {
        int pos = (end - start >> 1) + start;
        setWidth(pos);

        // The ratio compared with height is the layout width over the total height, not a height.
        float h = pos / getTotalHeight();
        if (height < h) {
          width = pos - 1;
          end = width;
          continue;
        }
        if (height > h) {
          start = pos + 1;
          if (start >= fullWidth) {
            width = fullWidth;
            break;
          }
          continue;
        }
        width = pos - 1;
        break;
      }
      // Each probe in the loop changed the layout through setWidth, so the final width is applied
      // last.
      setWidth(width + 1);
      return;
    }
    resetWidth();
  }

  /**
   * Draw the text lines to the given canvas
   *
   * @param c Draw target
   */
  public void draw(Canvas c) {
    float x;
    Align align = paint.getTextAlign();
    switch (align) {
      case LEFT:
        x = 0;
        break;
      case CENTER:
        // Integer division here as well, matching the cached draw.
        x = getWidth() / 2;
        break;
      case RIGHT:
        x = getWidth();
        break;
      default:
        throw new RuntimeException("Paint has not Align align");
    }
    float prevLineBaseline = 0;
    final float lineHeight = getLineHeight();

    // Draw all lines
    for (int y = 0, l = wrappedRanges.length; y < l; y++) {
      if (wrappedRanges[y][0] == -1) {
        break;
      }
      int start = wrappedRanges[y][0];
      // Unlike the cached draw, start is not clamped here, so it depends on the ranges matching
      // the current text.
      int end = Math.min(wrappedRanges[y][1], text.length());

      if (end > 1 && text.charAt(end - 1) <= ' ') {
        end--;
      }

      if (y == 0) {
        prevLineBaseline -= getFontMetrics().top;
      }

      if (end > start) {
        c.drawText(text, start, end, x, prevLineBaseline, paint);
      }

      prevLineBaseline += lineHeight;
    }
  }

  /**
   * Update the visual Text of the TextLayout Element
   *
   * @param text            new Text
   * @param invalidateWidth true if the new text has a new style or something so
   *                        it makes sense to invalidate the saved layout width
   */
  public void setText(String text, boolean invalidateWidth) {
    setText(text, invalidateWidth, null);
  }

  /**
   * Update the visual Text of the TextLayout Element
   *
   * @param text            new Text
   * @param invalidateWidth true if the new text has a new style or something so
   *                        it makes sense to invalidate the saved layout width
   * @param newPaint        the optional new Paint for rendering
   */
  public void setText(String text, boolean invalidateWidth, TextPaint newPaint) {
    this.text = text;

    if (newPaint != null) {
      // Clearing the cached metrics makes getFontMetrics read them again from the new paint.
      this.fontMetrics = null;
      this.paint = newPaint;
    }

    relayout(invalidateWidth);
  }

  /**
   * <p>
   * Recomputes the current line positions
   * and invalidates the cache if needed.
   * </p>
   * <p>
   * When you do any kind of text design changes you use
   * {@link TextLayout#setText(String, boolean, TextPaint)} function
   * this function will also update the text
   * </p>
   *
   * @param invalidateWidth true if the new text has a new style or something so
   *                        it makes sense to invalidate the saved layout width
   */
  public void invalidate(boolean invalidateWidth) {
    this.fontMetrics = null;
    relayout(invalidateWidth);
  }

  /**
   * Measure the single line text width field without any line breaks
   *
   * @param textString target sting
   * @param rangeStart begin measure at index
   * @param rangeEnd   end measure at index
   * @return the measured width
   */
  protected int measureWidth(String textString, int rangeStart, int rangeEnd) {
    Rect rect = RectFactory.obtain();
    paint.getTextBounds(textString, rangeStart, rangeEnd, rect);
    // Only rect.right is used, so ink to the left of the origin is not counted in the width.
    int result = rect.right;
    RectFactory.recycle(rect);
    return result;
  }

  private boolean wordWrap = true;

  /**
   * Computes all lines that are needed to display the text in multi lines
   */
  protected void computeLines() {
    int start;
    int end;
    lineCount = 0;
    int wrappedCount = 0;
    for (int i = 0, length = lineRanges.length; i < length; i++) {
      if (this.lineRanges[i][0] == -1) {
        break;
      }
      end = lineRanges[i][1];
      start = lineRanges[i][0];

      if (start == end) {
        // An empty line still takes one row, so blank lines add to the height.
        if (wrappedCount >= wrappedRanges.length) {
          wrappedRanges = growRanges(wrappedRanges);
        }
        wrappedRanges[wrappedCount][0] = start;
        wrappedRanges[wrappedCount][1] = end;
        wrappedCount++;
      } else {
        while (start < end) {
          // findBreak returns a position after start, so this loop ends.
          int nextBreak = findBreak(text, start, end);

          if (wrappedCount >= wrappedRanges.length) {
            wrappedRanges = growRanges(wrappedRanges);
          }
          wrappedRanges[wrappedCount][0] = start;
          wrappedRanges[wrappedCount][1] = nextBreak;
          wrappedCount++;

          start = nextBreak;
        }
      }
    }
    lineCount = wrappedCount;
    if (wrappedCount >= wrappedRanges.length) {
      wrappedRanges = growRanges(wrappedRanges);
    }
    wrappedRanges[wrappedCount][0] = -1;

    int offsetX = 0;
    int maxLeftOffset = 0;

    Rect measure = RectFactory.obtain();
    for (int i = 0, length = wrappedRanges.length; i < length; i++) {
      if (this.wrappedRanges[i][0] == -1) {
        break;
      }
      paint.getTextBounds(text, wrappedRanges[i][0], wrappedRanges[i][1], measure);
      offsetX = Math.max(offsetX, measure.right);
      // Tracks the largest left overhang among the wrapped lines, used by fillBounds.
      maxLeftOffset = Math.max(maxLeftOffset, -measure.left);
    }
    int realWidth = offsetX;
    // With fixedWidth the widest wrapped line becomes the width; otherwise word wrap keeps the set
    // width, and no wrap only lets it grow.
    if (!fixedWidth) {
      if (!wordWrap) {
        realWidth = Math.max(offsetX, width);
      } else {
        realWidth = width;
      }
    }
    width = realWidth;

    RectFactory.recycle(measure);

    this.leftOffset = Math.max(0, maxLeftOffset);
  }

  /**
   * Reset the current layout width to None Word-wrap
   *
   * @return the new layout with
   */
  public int resetWidth() {
    // With an unlimited width cap the width becomes the widest unwrapped line plus one.
    return limitWidth(Integer.MAX_VALUE);
  }

  /**
   * Manuel controlled layout width
   *
   * @param width the new layout with
   */
  public void setWidth(int width) {
    this.width = width;
    // Only the wrapping is recomputed here; lineRanges from the last split are reused.
    computeLines();
  }

  /**
   * Enables or disables word wrapping for this text
   * Defaults is enabled
   *
   * @param wordWrap is word wrapping enabled
   */
  public void setWordWrap(boolean wordWrap) {
    this.wordWrap = wordWrap;
  }

  private boolean fixedWidth = false;

  /**
   * If enabled, the layout width is taken from the measured width of the wrapped lines.
   * @param fixedWidth use the measured line width as layout width
   */
  public void setFixedWidth(boolean fixedWidth) {
    this.fixedWidth = fixedWidth;
  }

  /**
   * Getter for the maximal text height that is needed to displays the complete text
   *
   * @return the height of the visual spanned text
   */
  public float getTotalHeight() {
    // Derived from lineCount, so it is only current after computeLines has run.
    return lineCount * getLineHeight();
  }

  /**
   * The height the text needs when it is laid out in the given width; the layout keeps its own
   * width.
   *
   * @param width the layout width to measure with
   * @return the height of the text in that width
   */
  public float getHeightForWidth(int width) {
    int layoutWidth = this.width;
    setWidth(width);
    float height = getTotalHeight();
    setWidth(layoutWidth);
    return height;
  }

  /**
   * Getter for the normal line height
   *
   * @return the normal line height
   */
  public float getLineHeight() {
    final FontMetrics fmetrics = getFontMetrics();
    return fmetrics.bottom - fmetrics.top;
  }

  /**
   * The cached text paint instance
   *
   * @return the text paint instance
   */
  public TextPaint getPaint() {
    return paint;
  }

  /**
   * The origin text
   *
   * @return text string
   */
  public String getText() {
    return text;
  }

  /**
   * Getter for the descent of the text
   *
   * @return the descent of the text
   */
  public float getDescent() {
    FontMetrics fm = getFontMetrics();
    // This returns bottom minus ascent, not the font's descent value.
    return fm.bottom - fm.ascent;
  }

  public Paint.FontMetrics getFontMetrics() {
    if (fontMetrics == null) {
      fontMetrics = paint.getFontMetrics();
    }
    return fontMetrics;
  }

  /**
   * Layout width getter
   *
   * @return the layout with of the result in px
   */
  public int getWidth() {
    return width;
  }

  /**
   * Getter for the layout cache
   *
   * @return the Cache for the render thread
   */
  public LayoutCache getCache() {
    return cache;
  }

  private LayoutCache cache = new LayoutCache();

  /**
   * Snapshot of this layout copy the Layout into another Cache
   */
  public void updateCache() {
    MultiRect bounds = MultiRect.obtain();
    fillBounds(bounds);
    // wrappedRanges is copied into the cache row by row; nothing is visible to draw until commit.
    cache.update(bounds, wrappedRanges, paint, text, getWidth());
    // The rect is returned to the pool after its values are copied into the cache.
    bounds.recycle();
  }
}
