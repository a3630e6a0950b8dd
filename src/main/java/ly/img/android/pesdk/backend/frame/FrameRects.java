/*
 * Holds the start, center and end rectangles of one frame edge; they stay empty until a layout
 * replaces them.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.RectF;

public class FrameRects {
  RectF startPiece;
  RectF centerPiece;
  RectF endPiece;

  public FrameRects() {
     this.startPiece = new RectF();
     this.centerPiece = new RectF();
     this.endPiece = new RectF();
  }
}
