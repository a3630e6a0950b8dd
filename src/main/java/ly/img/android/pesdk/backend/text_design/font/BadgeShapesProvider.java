/*
 * Supplies the badge shape list on demand. invoke returns MaskedBadgeDesign's default shapes, and
 * the single shared INSTANCE is the provider MaskedBadgeDesign gives its random shape pickers.
 */
package ly.img.android.pesdk.backend.text_design.font;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class BadgeShapesProvider extends Lambda<List<? extends MaskedTextDesign.RowType>> implements Function0<List<? extends MaskedTextDesign.RowType>> {
  public static final BadgeShapesProvider INSTANCE = new BadgeShapesProvider();

  BadgeShapesProvider() {
    super(0);
  }

  @Override
  public final List<MaskedTextDesign.RowType> invoke() {
    return MaskedBadgeDesign.getDefaultShapes();
  }
}
