/*
 * Wraps an image source as one frame piece and paints it into a rectangle, either as a single
 * bitmap fitted to the rectangle or as a row or column of scaled tiles. Tiling sizes each tile
 * from the bound's thickness and the image's aspect ratio, then trims the rounding overshoot one
 * pixel per tile. The bounds field serves as the moving tile rectangle. Parts outside the visible
 * rectangle are skipped.
 */
package ly.img.android.pesdk.backend.frame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.editor.result.ImageSize;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * A single image piece of a frame edge, drawn stretched or tiled.
 */
public class ImagePart implements Parcelable {
  public static final Parcelable.Creator<ImagePart> CREATOR = new Parcelable.Creator<ImagePart>() {
    @Override
    public ImagePart createFromParcel(Parcel parcel) {
       return new ImagePart(parcel);
    }

    @Override
    public ImagePart[] newArray(int size) {
       return new ImagePart[size];
    }
  };
  /**
   * Scratch rectangle for the current tile during drawTiled; it is also written to and read from
   * parcels.
   */
  private RectF bounds = new RectF();
  private ImageSource source;

  protected ImagePart(Parcel in) {
     this.bounds = (RectF)in.readParcelable(RectF.class.getClassLoader());
     this.source = (ImageSource)in.readParcelable(ImageSource.class.getClassLoader());
  }

  public ImagePart(ImageSource source) {
     this.source = source;
  }

  private Bitmap getRoundedBitmap(float width, float height, boolean crop) {
     return this.getBitmapAt(Math.round(width), Math.round(height), crop);
  }

  private Bitmap getBitmapAt(int width, int height, boolean crop) {
     return this.source.getBitmap(width, height, crop);
  }

  public ImageSize getSize() {
     return this.source.getSize();
  }

  /**
   * Stretching reuses drawTiled, whose Stretch branch draws one bitmap scaled to the bound; the
   * orientation flag is not read on that path.
   */
  public void drawStretched(Canvas canvas, RectF bound, RectF drawingBound, Paint paint) {
     drawTiled(canvas, bound, TileMode.Stretch, false, drawingBound, paint);
  }

  public void drawTiled(Canvas canvas, RectF bound, TileMode mode, boolean horizontal, RectF drawingBound, Paint paint) {
     // Nothing is drawn and no bitmap is requested when the bound misses the visible rectangle.
     if(RectF.intersects(bound, drawingBound)) {
        if(mode != TileMode.Stretch) {
           ImageSize imageSize = this.getSize();
           int count;
           float targetTileWidth;
           float targetTileHeight;
           int totalSize;
           float fullSize;
           if(horizontal) {
             float scale = bound.height() / imageSize.height;
             // Example: a 100x20 image in a 502x30 bound scales by 1.5 to 150 wide, so count =
             // ceil(502/150) = 4 tiles of ceil(125.5) = 126 by 30. Those tiles total 504 pixels,
             // which overshoots by 2.
             count = Math.max(1, (int)Math.ceil((double)(bound.width() / (imageSize.width * scale))));
             targetTileWidth = (float)(int)Math.ceil((double)(bound.width() / (float)count));
             targetTileHeight = (float)(int)Math.ceil((double)(imageSize.height * scale));
             totalSize = (int)((float)count * targetTileWidth);
             fullSize = bound.width();
           } else {
             float scale = bound.width() / imageSize.width;
             count = Math.max(1, (int)Math.ceil((double)(bound.height() / (imageSize.height * scale))));
             targetTileWidth = (float)(int)Math.ceil((double)(imageSize.width * scale));
             targetTileHeight = (float)(int)Math.ceil((double)(bound.height() / (float)count));
             totalSize = (int)((float)count * targetTileHeight);
             fullSize = bound.height();
           }

           // This is the number of pixels by which the rounded-up tiles overshoot the bound; zero
           // means they fit exactly.
           int flippedTileSize = totalSize - (int)fullSize;
           Bitmap tileBitmap = this.getRoundedBitmap(targetTileWidth, targetTileHeight, false);

           float startX = bound.left;
           float startY = bound.top;
           this.bounds.set(startX, startY, startX + targetTileWidth, startY + targetTileHeight);
           // Tiles render into an offscreen layer limited to the bound, and the restore after the
           // loop composites that layer back.
           canvas.saveLayer(bound, null, 31);
           // With an overshoot of 2 and a count of 4, moduleAt is 4/2 = 2, and the loop shortens
           // tiles 2 and 4 to 125, so the four tiles end exactly at the bound's far edge.
           int moduleAt = count / Math.max(1, flippedTileSize > (float)count / 2.0F ? count - flippedTileSize : flippedTileSize);
           boolean inMod = flippedTileSize != 0;
           int stepIndex = 1;

           while(this.bounds.left < bound.right && this.bounds.top < bound.bottom) {
             // Shorten some tiles by one pixel so the rounded tiles fit the bound exactly.
             if (inMod && (flippedTileSize > count / 2) == (stepIndex % moduleAt != 0)) {
               if (horizontal) {
                 this.bounds.right -= 1.0F;
               } else {
                 this.bounds.bottom -= 1.0F;
               }
             }

             // Tiles outside the visible rectangle still advance the position but are not drawn.
             if (RectF.intersects(this.bounds, drawingBound)) {
               canvas.drawBitmap(tileBitmap, null, this.bounds, paint);
             }

             if (horizontal) {
               this.bounds.left = this.bounds.right;
               this.bounds.right = this.bounds.left + targetTileWidth;
             } else {
               this.bounds.top = this.bounds.bottom;
               this.bounds.bottom = this.bounds.top + targetTileHeight;
             }

             ++stepIndex;
           }

           tileBitmap.recycle();
           canvas.restore();
           return;
        }

        // The Stretch path requests a cropped bitmap at the bound's rounded size and draws it
        // once.
        Bitmap bitmap = this.getRoundedBitmap(bound.width(), bound.height(), true);
        canvas.drawBitmap(bitmap, null, bound, paint);
     }
  }

  @Override
  public int describeContents() {
     return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
     dest.writeParcelable(this.bounds, flags);
     dest.writeParcelable(this.source, flags);
  }
}
