/*
 * Lays out a frame whose top and bottom edges run the full width, while the left and right edges
 * fill the height between them. Rows size their end caps from the image aspect ratios at the
 * current thickness. Columns first read the cached top and bottom rectangles, so computing left or
 * right also computes top and bottom.
 */
package ly.img.android.pesdk.backend.frame;

public class HorizontalInsideLayout extends FrameLayout2 {
  private FrameLayers layers;

  public HorizontalInsideLayout(FrameLayers layers) {
     this.layers = layers;
  }

  /**
   * When both caps are present, each cap's width is its image width scaled to the thickness and
   * floored, and the center gets what remains. At thickness 30, a 60x40 cap is floor(60*30/40) =
   * 45 wide, so two such caps leave a 500-wide bound a 410-wide center. Without both caps, the
   * center spans the whole width.
   */
  private FrameRects rowLayout(FrameEdges edge, float y) {
     FrameRects result = new FrameRects();
     float centerWidth = (float)this.bounds.width();
     float startWidth = 0.0F;
     if(edge != null) {
        ImagePart startPart = edge.startPart;
        if(startPart != null && edge.endPart != null) {
           int startWidthPx = (int)Math.floor((double)(startPart.getSize().width * this.thickness / edge.startPart.getSize().height));
           int endWidthPx = (int)Math.floor((double)(edge.endPart.getSize().width * this.thickness / edge.endPart.getSize().height));
           startWidth = (float)startWidthPx;
           float endWidth = (float)endWidthPx;
           centerWidth = centerWidth - startWidth - endWidth;
           result.startPiece = rectOf(0.0F, y, startWidth, this.thickness);

           result.endPiece = rectOf((float)(this.bounds.width() - endWidthPx), y, endWidth, this.thickness);
        }
     }

     result.centerPiece = rectOf(startWidth, y, centerWidth, this.thickness);
     return result;
  }

  /**
   * Returns empty rectangles when the edge or its center part is missing. The scale comes from the
   * center part's width and applies to both caps.
   */
  private FrameRects columnLayout(FrameEdges edge, float x) {
     FrameRects top = this.getTop();
     FrameRects bottom = this.getBottom();
     FrameRects result = new FrameRects();
     if(edge != null && edge.centerPart != null) {
        float centerHeight = (float)this.bounds.height() - top.centerPiece.height() - bottom.centerPiece.height();
        float scale = this.thickness / edge.centerPart.getSize().width;
        float yTop = top.centerPiece.height();
        ImagePart startPart = edge.startPart;
        if(startPart != null && edge.endPart != null) {
           int startHeightPx = (int)Math.floor((double)(startPart.getSize().height * scale));
           int endHeightPx = (int)Math.floor((double)(edge.endPart.getSize().height * scale));
           float startHeight = (float)startHeightPx;
           float endHeight = (float)endHeightPx;
           centerHeight = centerHeight - startHeight - endHeight;
           yTop += startHeight;
           // The row layout always gives a row's center a height of thickness, so this start at y
           // = thickness matches the base of yTop.
           result.startPiece = rectOf(x, this.thickness, this.thickness, startHeight);

           result.endPiece = rectOf(x, (float)this.bounds.height() - this.thickness - endHeight, this.thickness, endHeight);
        }

        result.centerPiece = rectOf(x, yTop, this.thickness, centerHeight);
     }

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
