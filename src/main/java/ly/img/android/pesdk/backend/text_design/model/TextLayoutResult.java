/*
 * Works out the total size of a laid-out text once, in the constructor, from the insets, the row
 * heights and the spacing. The getters only return what was given or computed.
 */
package ly.img.android.pesdk.backend.text_design.model;

import java.util.List;

import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.text_design.layout.ImageElementSize;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.particle.TextDesign;

/**
 * A text laid out by a design: its rows from top to bottom, the insets and row spacing as
 * fractions of the width, and the optional style drawn behind the rows.
 */
public class TextLayoutResult {

  private final MultiRect insets;
  private final float rowSpacing;
  private final List<TextLayout> rows;
  private final TextDesign textDesign;
  private final ImageElementSize size;

  public TextLayoutResult(MultiRect insets, float rowSpacing, List<TextLayout> rows, TextDesign textDesign, float width) {
    this.insets = insets;
    this.rowSpacing = rowSpacing;
    this.rows = rows;
    this.textDesign = textDesign;

    // The rows are stacked with the spacing between them, inside the top and bottom insets.
    float height = (insets.getTop() + insets.getBottom()) * width;
    for (TextLayout row : rows) {
      height += row.getSize().getHeight();
    }
    // The check stops an empty list from subtracting one spacing. One row adds no spacing, and no
    // rows leave just the insets.
    if (rows.size() > 1) {
      height += rowSpacing * width * (rows.size() - 1);
    }
    size = new ImageElementSize(width, height);
  }

  public final MultiRect getInsets() {
    return insets;
  }

  public final float getRowSpacing() {
    return rowSpacing;
  }

  public final List<TextLayout> getRows() {
    return rows;
  }

  public final TextDesign getTextDesign() {
    return textDesign;
  }

  public final ImageElementSize getSize() {
    return size;
  }
}
