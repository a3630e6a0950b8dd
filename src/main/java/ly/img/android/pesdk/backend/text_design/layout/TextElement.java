/*
 * Holds a text, its frame, its font and a placement flag, all set once and read through getters.
 */
package ly.img.android.pesdk.backend.text_design.layout;

import ly.img.android.asset.model.FontAsset;
import ly.img.android.pool.MultiRect;

/**
 * A piece of text placed in a frame of its layout.
 */
public class TextElement {

  private final String text;
  /**
   * The frame is kept as the same MultiRect object that was passed in, so changes made to it
   * elsewhere show here too.
   */
  private final MultiRect frame;
  private final FontAsset font;
  private final boolean accurate;

  public TextElement(String text, MultiRect frame, FontAsset font) {
    // Leaves accurate false, so the text is placed by its baseline.
    this(text, frame, font, false);
  }

  /**
   * @param accurate draw the text with the top left of its glyph bounds at the top left of the
   *                 frame instead of its baseline.
   */
  public TextElement(String text, MultiRect frame, FontAsset font, boolean accurate) {
    this.text = text;
    this.frame = frame;
    this.font = font;
    this.accurate = accurate;
  }

  public final String getText() {
    return text;
  }

  public final MultiRect getFrame() {
    return frame;
  }

  public final FontAsset getFont() {
    return font;
  }

  public final boolean isAccurate() {
    return accurate;
  }
}
