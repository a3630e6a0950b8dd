/*
 * Draws a frame whose four edges are built from images. Each draw call builds a fresh layout for
 * the frame mode, sets it up with the frame rectangle moved to the origin and the thickness
 * factor, then paints the edges in a fixed order. The canvas is translated to the frame's corner
 * and the visible rectangle is shifted to match, so layouts and image parts work in frame-local
 * coordinates.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import ly.img.android.pool.RectFactory;

public class InsideFrameDrawer implements FrameDrawer {
  /**
   * Set only inside draw, and the edge helpers read it, so they work only after draw has chosen a
   * layout.
   */
  private FrameLayout2 layout;
  private FrameLayers layers;

  public InsideFrameDrawer(FrameLayers layers) {
     this.layers = layers;
  }

  private void drawBottom(Canvas canvas, RectF visibleRect, Paint paint) {
     drawEdge(canvas, this.layout.getBottom(), this.layers.bottom, visibleRect, FrameOrientation.Horizontal, paint);
  }

  /**
   * Draws image parts with different methods. (ex. stretched, tiled)
   */
  private synchronized void drawEdge(Canvas canvas, FrameRects rects, FrameEdges edge, RectF visibleRect, FrameOrientation orientation, Paint paint) {
     if(edge != null && rects != null) {
        if(edge.centerPart != null) {
           // The center tiles along the edge's direction using the edge's tile mode; the caps are
           // always stretched to their rectangles.
           edge.centerPart.drawTiled(canvas, rects.centerPiece, edge.tileMode, orientation == FrameOrientation.Horizontal, visibleRect, paint);
        }

        if(edge.startPart != null) {
           edge.startPart.drawStretched(canvas, rects.startPiece, visibleRect, paint);
        }

        if(edge.endPart != null) {
           edge.endPart.drawStretched(canvas, rects.endPiece, visibleRect, paint);
        }

     }
  }

  private void drawLeft(Canvas canvas, RectF visibleRect, Paint paint) {
     drawEdge(canvas, this.layout.getLeft(), this.layers.left, visibleRect, FrameOrientation.Vertical, paint);
  }

  private void drawRight(Canvas canvas, RectF visibleRect, Paint paint) {
     drawEdge(canvas, this.layout.getRight(), this.layers.right, visibleRect, FrameOrientation.Vertical, paint);
  }

  private void drawTop(Canvas canvas, RectF visibleRect, Paint paint) {
     drawEdge(canvas, this.layout.getTop(), this.layers.top, visibleRect, FrameOrientation.Horizontal, paint);
  }

  public void draw(Canvas canvas, Rect rect, RectF visibleRect, float factor, Paint paint) {
     switch(this.layers.mode) {
     case HorizontalInside:
        this.layout = new HorizontalInsideLayout(this.layers);
        break;
     case VerticalInside:
        this.layout = new VerticalInsideLayout(this.layers);
        break;
     default:
        break;
     }

     canvas.save();
     canvas.translate((float)rect.left, (float)rect.top);
     RectF localVisibleRect = new RectF(visibleRect);
     localVisibleRect.offset((float)(-rect.left), (float)(-rect.top));
     Rect layoutRect = RectFactory.obtain(rect);
     // Layouts see the frame at origin (0, 0) with its original size, matching the translated
     // canvas.
     layoutRect.offsetTo(0, 0);

     this.layout.setup(layoutRect, factor);
     RectFactory.recycle(layoutRect);
     // HorizontalInside paints the side columns first and the full-width rows last, and
     // VerticalInside does the reverse. In each mode, the edges that span the full length are
     // painted last.
     if(this.layers.mode == FrameMode.HorizontalInside) {
        this.drawRight(canvas, localVisibleRect, paint);
        this.drawLeft(canvas, localVisibleRect, paint);
        this.drawTop(canvas, localVisibleRect, paint);
        this.drawBottom(canvas, localVisibleRect, paint);
     } else {
        this.drawTop(canvas, localVisibleRect, paint);
        this.drawBottom(canvas, localVisibleRect, paint);
        this.drawRight(canvas, localVisibleRect, paint);
        this.drawLeft(canvas, localVisibleRect, paint);
     }

     canvas.restore();
  }
}
