/*
 * Lays out the first word group of the text as one line that fills the text frame's width, with a
 * height that follows from the glyph proportions. The bounds are measured at a fixed font size of
 * 1000 and scaled so that their width matches the frame. That measured height, plus the top and
 * bottom insets, becomes the layout's height. The single resulting element is then placed inside
 * that height.
 */
package ly.img.android.pesdk.backend.text_design.layout;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.utils.TextPathRenderer;
import ly.img.android.pesdk.backend.text_design.utils.TextWords;

/**
 * Single line text
 */
public class SingleLineLayout extends TextLayout {

  private MultiRect insets = MultiRect.permanent(0, 0, 0, 0);

  public SingleLineLayout(TextWords words, float maxWidth, TextDesignAttributes attributes) {
    super(words, maxWidth, attributes);
  }

  @Override
  protected List<TextElement> createElements() {
    // Asks for one group and takes the first; when no group comes back, the text falls back to ""
    // and takes the empty branch below.
    String s = CollectionsKt.firstOrNull(getWords().split(1));
    if (s == null) {
      s = "";
    }
    // Empty text produces no elements and leaves the layout height unchanged.
    if (s.length() == 0) {
      return new ArrayList<>();
    }
    final TextPathRenderer pathRenderer = new TextPathRenderer(getAttributes().getFont());
    final float defaultFontSize = 1000f;
    MultiRect rectA = pathRenderer.fillTextBounds(s, defaultFontSize, MultiRect.obtain(), 1.0f, Paint.Align.LEFT);
    // Scales the bounds so their width equals the frame width. For example, 4000 wide at size 1000
    // in a 400 wide frame gives a factor of 0.1, and the height shrinks by the same factor.
    rectA.scale(getTextFrame().width() / rectA.getWidth());
    getSize().setHeight(rectA.getHeight() + insets.getTop() + insets.getBottom());

    // Works on a copy of the text frame so the returned frame is not changed. The copy's height is
    // set to the computed height and it is moved down by the top inset.
    MultiRect textFrame = MultiRect.obtain(getTextFrame());
    textFrame.setHeight(getSize().getHeight());
    textFrame.offset(0, insets.getTop());
    return CollectionsKt.mutableListOf(new TextElement[]{
        new TextElement(s, textFrame, getAttributes().getFont(), true)
    });
  }

  protected final MultiRect getImageInsets() {
    return insets;
  }

  public static final class Companion {
    private Companion() {
    }
  }
}
