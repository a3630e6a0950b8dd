package ly.img.android.pesdk.backend.text_design.font;

import c.y.c.a_2;
import c.y.d.l;

import java.util.List;

/**
 * A single shared provider that hands the default badge shapes to a shape picker.
 */
final class BadgeShapesProvider extends l<List<? extends MaskedTextDesign.RowType>> implements a_2<List<? extends MaskedTextDesign.RowType>> {
  public static final BadgeShapesProvider INSTANCE = new BadgeShapesProvider();

  BadgeShapesProvider() {
    super(0);
  }

  @Override
  public final List<MaskedTextDesign.RowType> invoke() {
    return MaskedBadgeDesign.getDefaultShapes();
  }
}
