/*
 * Abstract base that turns a frame rectangle and a thickness factor into rectangles for the four
 * edges. A subclass computes each edge lazily, and the result stays cached until the next setup.
 * setup must run before any getter, because subclasses read bounds and thickness; it also clears
 * the caches so that old rectangles are recomputed.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Rect;
import android.graphics.RectF;

public abstract class FrameLayout2 {
  private FrameRects top;
  private FrameRects left;
  private FrameRects right;
  private FrameRects bottom;
  protected float minSide;
  protected float thickness;
  protected Rect bounds = new Rect();

  protected static RectF rectOf(float x, float y, float width, float height) {
     return new RectF(x, y, x + width, y + height);
  }

  public abstract FrameRects computeBottom();

  public synchronized void setup(Rect frame, float thicknessFactor) {
     this.bounds = frame;
     this.minSide = (float) Math.min(frame.width(), frame.height());
     // Thickness scales with the shorter side and rounds up: an 800x602 frame at factor 0.25 gives
     // 150.5, which becomes 151.
     this.thickness = (float) Math.ceil((double)(thicknessFactor * this.minSide));
     this.bottom = null;
     this.right = null;
     this.left = null;
     this.top = null;
  }

  public abstract FrameRects computeLeft();

  public abstract FrameRects computeRight();

  public abstract FrameRects computeTop();

  /**
   * Each getter returns its cached rectangles or computes and stores them. A subclass may call one
   * getter from another edge's compute method, which fills that cache as well.
   */
  public FrameRects getBottom() {
     FrameRects bottom = this.bottom;
     if(bottom == null) {
        bottom = this.computeBottom();
     }

     this.bottom = bottom;
     return bottom;
  }

  public FrameRects getLeft() {
     FrameRects left = this.left;
     if(left == null) {
        left = this.computeLeft();
     }

     this.left = left;
     return left;
  }

  public FrameRects getRight() {
     FrameRects right = this.right;
     if(right == null) {
        right = this.computeRight();
     }

     this.right = right;
     return right;
  }

  public FrameRects getTop() {
     FrameRects top = this.top;
     if(top == null) {
       top = this.computeTop();
     }

     this.top = top;
     return top;
  }
}
