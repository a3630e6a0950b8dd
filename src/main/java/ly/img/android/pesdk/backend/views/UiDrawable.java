/*
 * One callback that draws UI content onto a given Android canvas.
 */
package ly.img.android.pesdk.backend.views;

import android.graphics.Canvas;

public interface UiDrawable {

  void onDrawUI(Canvas canvas);
}
