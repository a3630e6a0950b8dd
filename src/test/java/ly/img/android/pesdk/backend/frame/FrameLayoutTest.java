/*
 * Lays out frame edges inside a 400 x 300 rect and checks that each edge's start, center and end
 * pieces meet end to end. Real PNGs of chosen sizes back the pieces so that the start and end
 * sizes differ. assertJoined compares the float coordinates with zero tolerance.
 */
package ly.img.android.pesdk.backend.frame;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ly.img.android.pesdk.backend.decoder.ImageSource;

@RunWith(RobolectricTestRunner.class)
public class FrameLayoutTest {

  /**
   * Writes a blank PNG of the given size to the cache dir and wraps its Uri, so the layout sees a
   * real image size.
   */
  private static ImageSource image(int width, int height) throws IOException {
    File file = File.createTempFile("frame_part", ".png", RuntimeEnvironment.getApplication().getCacheDir());
    try (OutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return ImageSource.create(Uri.fromFile(file));
  }

  /**
   * The pieces must tile the edge in the order start, center, end, from start to end with no gap
   * or overlap: along x when horizontal, along y otherwise.
   */
  private static void assertJoined(FrameRects rects, boolean horizontal, float start, float end) {
    if (horizontal) {
      assertEquals(start, rects.startPiece.left, 0f);
      assertEquals(rects.startPiece.right, rects.centerPiece.left, 0f);
      assertEquals(rects.centerPiece.right, rects.endPiece.left, 0f);
      assertEquals(end, rects.endPiece.right, 0f);
    } else {
      assertEquals(start, rects.startPiece.top, 0f);
      assertEquals(rects.startPiece.bottom, rects.centerPiece.top, 0f);
      assertEquals(rects.centerPiece.bottom, rects.endPiece.top, 0f);
      assertEquals(end, rects.endPiece.bottom, 0f);
    }
  }

  @Test
  public void endPiecesOfDifferentSizeJoinTheCenterWithoutGap() throws IOException {
    // Start and end images differ in size, so swapped pieces would leave a gap or an overlap.
    FrameEdges column = new FrameEdges(image(20, 10), image(20, 20), TileMode.Stretch, image(20, 40));
    FrameEdges row = new FrameEdges(image(10, 20), image(20, 20), TileMode.Stretch, image(40, 20));
    FrameEdges plain = new FrameEdges(image(20, 20), TileMode.Stretch);
    Rect bounds = new Rect(0, 0, 400, 300);

    // Thickness is 0.1 of the shorter side: 30.
    FrameLayout2 vertical = new VerticalInsideLayout(new FrameLayers(FrameMode.VerticalInside, row, column, column, plain));
    vertical.setup(bounds, 0.1f);
    // The left edge spans the full height, 0..300, while the top edge runs between the side edges,
    // 30..370.
    assertJoined(vertical.getLeft(), false, 0, 300);
    assertJoined(vertical.getTop(), true, 30, 370);

    FrameLayout2 horizontal = new HorizontalInsideLayout(new FrameLayers(FrameMode.HorizontalInside, row, column, column, plain));
    horizontal.setup(bounds, 0.1f);
    // The horizontal layout swaps this: the top spans 0..400 and the left runs between top and
    // bottom, 30..270.
    assertJoined(horizontal.getLeft(), false, 30, 270);
    assertJoined(horizontal.getTop(), true, 0, 400);
  }
}
