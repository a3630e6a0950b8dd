/*
 * Holds the three indicator colors, read once from the app resources using the context theme when
 * the class loads. SnapIndicator copies them into its paints at construction. The fields are not
 * final, so reassigning one only affects paints created afterward.
 */
package ly.img.android.pesdk.backend.model.state.layer;

import androidx.core.content.res.ResourcesCompat;

import ly.img.android.AppContext2;
import ly.img.android.ImglyColor;

public final class SnapIndicatorColors {
  private SnapIndicatorColors() {}

  public static int positionSnapColor = ResourcesCompat.getColor(AppContext2.getResources(),
      ImglyColor.imgly_editor_position_snap_indicator_color,
      AppContext2.getContext().getTheme());

  public static int rotationSnapColor = ResourcesCompat.getColor(AppContext2.getResources(),
      ImglyColor.imgly_editor_rotation_snap_indicator_color,
      AppContext2.getContext().getTheme());

  public static int boundingSnapColor = ResourcesCompat.getColor(AppContext2.getResources(),
      ImglyColor.imgly_editor_bounding_snap_indicator_color,
      AppContext2.getContext().getTheme());
}
