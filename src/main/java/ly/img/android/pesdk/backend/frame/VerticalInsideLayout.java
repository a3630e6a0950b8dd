/*
 * Lays out a frame whose left and right edges run the full height, while the top and bottom edges
 * fill the width between them; it mirrors the horizontal layout with the axes swapped. Columns
 * size their end caps from the image aspect ratios at the current thickness. Rows first read the
 * cached left and right rectangles, so computing top or bottom also computes left and right.
 */
package ly.img.android.pesdk.backend.frame;

public class VerticalInsideLayout extends FrameLayout2 {
  private FrameLayers layers;

  public VerticalInsideLayout(FrameLayers layers) {
     this.layers = layers;
  }

  /**
   * Returns empty rectangles when the edge or its center part is missing; both caps are scaled by
   * the ratio of thickness to the center part's height.
   */
  private FrameRects rowLayout(FrameEdges edge, float y) {
     FrameRects result = new FrameRects();
     FrameRects left = this.getLeft();
     FrameRects right = this.getRight();
     if(edge != null && edge.centerPart != null) {
        float centerWidth = (float)this.bounds.width() - left.centerPiece.width() - right.centerPiece.width();
        // Example: a center part 40 high at thickness 20 gives a scale of 0.5, so a 30-wide end
        // part becomes 15.
        float scale = this.thickness / edge.centerPart.getSize().height;
        float xLeft = left.centerPiece.width();
        ImagePart startPart = edge.startPart;
        if(startPart != null && edge.endPart != null) {
           int startWidthPx = (int)Math.floor((double)(startPart.getSize().width * scale));
           int endWidthPx = (int)Math.floor((double)(edge.endPart.getSize().width * scale));
           float startWidth = (float)startWidthPx;
           float endWidth = (float)endWidthPx;
           centerWidth = centerWidth - startWidth - endWidth;
           xLeft += startWidth;
           // The column layout always makes a column's center thickness wide, so the start cap
           // begins right after the left column. The end cap ends one thickness before the right
           // edge.
           result.startPiece = rectOf(left.centerPiece.width(), y, startWidth, this.thickness);

           result.endPiece = rectOf((float)this.bounds.width() - this.thickness - endWidth, y, endWidth, this.thickness);
        }

        result.centerPiece = rectOf(xLeft, y, centerWidth, this.thickness);
     }

     return result;
  }

  /**
   * When both caps are present, each cap's height is its image height scaled to the thickness and
   * floored, and the center gets the rest. At thickness 20, a 40x30 cap is floor(30*20/40) = 15
   * high, so two such caps leave a 300-high bound a 270-high center. Without both caps, the center
   * spans the full height.
   */
  private FrameRects columnLayout(FrameEdges edge, float x) {
     FrameRects result = new FrameRects();
     float centerHeight = (float)this.bounds.height();
     float yStart = 0.0F;
     if(edge != null) {
        ImagePart startPart = edge.startPart;
        if(startPart != null && edge.endPart != null) {
           int startHeightPx = (int)Math.floor((double)(startPart.getSize().height * this.thickness / edge.startPart.getSize().width));
           int endHeightPx = (int)Math.floor((double)(edge.endPart.getSize().height * this.thickness / edge.endPart.getSize().width));
           yStart = (float)startHeightPx;
           float endHeight = (float)endHeightPx;
           centerHeight = centerHeight - yStart - endHeight;
           result.startPiece = rectOf(x, 0.0F, this.thickness, yStart);
           result.endPiece = rectOf(x, (float)(this.bounds.height() - endHeightPx), this.thickness, endHeight);
        }
     }

     result.centerPiece = rectOf(x, yStart, this.thickness, centerHeight);
     return result;
  }

  @Override
  public FrameRects computeBottom() {
     // The bottom row sits one thickness above the bound's lower edge.
     return this.rowLayout(this.layers.bottom, (float)this.bounds.height() - this.thickness);
  }

  @Override
  public FrameRects computeLeft() {
     return this.columnLayout(this.layers.left, 0.0F);
  }

  @Override
  public FrameRects computeRight() {
     return this.columnLayout(this.layers.right, (float)this.bounds.width() - this.thickness);
  }

  @Override
  public FrameRects computeTop() {
     return this.rowLayout(this.layers.top, 0.0F);
  }
}
