/*
 * Drives a brush layer with synthetic touch events and checks the chunks stored in the painting of
 * BrushSettings. Setup selects the brush in the layer list so that its layer is the active one
 * that takes touches, and gives it a 200 x 100 image rect that all points are relative to. The
 * tests then read the chunk list back directly, through getValue and setValue, and after a parcel
 * round trip.
 */
package ly.img.android.pesdk.backend.brush;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Parcel;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ly.img.android.pesdk.backend.brush.models.BrushPaint;
import ly.img.android.pesdk.backend.brush.models.PaintChunk;
import ly.img.android.pesdk.backend.layer.BrushLayer;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerTest;
import ly.img.android.pesdk.utils.TouchGesture;

/**
 * Brush strokes: touches on the active brush layer become chunks of points relative to the image.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StateHandlerTest.TestApplication.class)
public class BrushStrokeTest {

  private BrushSettings brush;
  private BrushLayer layer;

  @Before
  public void selectBrush() {
    StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication());
    brush = stateHandler.getStateModel(BrushSettings.class);
    // The color that the first test reads back from the chunk settings.
    brush.setBrushColor(0xFFFF0000);
    LayerListSettings layers = stateHandler.getStateModel(LayerListSettings.class);
    layers.addLayer(brush);
    layers.setSelected(brush);
    layer = (BrushLayer) brush.getLayer();
    // Points are stored relative to this rect, as x / 200 and y / 100.
    layer.setImageRect(new Rect(0, 0, 200, 100));
  }

  private void touch(int action, float x, float y) {
    // Each event is wrapped in a pooled gesture, which is recycled as soon as the layer has
    // handled it.
    TouchGesture gesture = TouchGesture.obtain(MotionEvent.obtain(0, 0, action, x, y, 0));
    layer.onMotionEvent(gesture);
    gesture.recycle();
  }

  /**
   * Draws a stroke of the given number of points and lifts the finger only if asked.
   */
  private void stroke(int points, boolean lift) {
    // A down at x 10 and points - 1 moves one pixel apart; the up, when asked for, adds one more
    // point.
    touch(MotionEvent.ACTION_DOWN, 10, 10);
    for (int i = 1; i < points; i++) {
      touch(MotionEvent.ACTION_MOVE, 10 + i, 10);
    }
    if (lift) {
      touch(MotionEvent.ACTION_UP, 10 + points, 10);
    }
  }

  @Test
  public void aStrokeBecomesOneFinishedChunkOfRelativePoints() {
    touch(MotionEvent.ACTION_DOWN, 20, 10);
    touch(MotionEvent.ACTION_MOVE, 100, 50);
    touch(MotionEvent.ACTION_UP, 180, 90);
    // Moves after the finger is lifted add nothing until the next touch down.
    touch(MotionEvent.ACTION_MOVE, 60, 60);

    BrushPaint.ChunkList chunks = brush.getPainting().getChunks();
    assertEquals(1, chunks.size());
    PaintChunk chunk = chunks.get(0);
    assertTrue(chunk.isFinished());
    // (20, 10) / (200, 100) gives (0.1, 0.1), followed by (0.5, 0.5) and (0.9, 0.9); the move
    // after the lift does not appear.
    assertArrayEquals(new float[]{0.1f, 0.1f, 0.5f, 0.5f, 0.9f, 0.9f}, chunk.points.getPoints(), 1e-6f);
    // The chunk keeps the brush as it was when the stroke began.
    assertEquals(brush.createBrush(), chunk.settings);
    assertEquals(0xFFFF0000, chunk.settings.color);
  }

  @Test
  public void aCancelledTouchDropsOnlyAStrokeOfTenPointsOrLess() {
    // Ten points with no lift, then invalidateChunks: the stroke is dropped.
    stroke(10, false);
    layer.invalidateChunks();
    assertEquals(0, brush.getPainting().getChunks().size());

    // Eleven points are kept.
    stroke(11, false);
    layer.invalidateChunks();
    assertEquals(1, brush.getPainting().getChunks().size());

    // A new touch down finishes the kept stroke and starts the next one.
    PaintChunk kept = brush.getPainting().getChunks().get(0);
    stroke(2, true);
    assertTrue(kept.isFinished());
    assertEquals(2, brush.getPainting().getChunks().size());
  }

  @Test
  public void strokesComeBackFromTheHistoryAndFromAParcel() {
    stroke(3, true);
    BrushPaint painting = brush.getPainting();
    // getValue gives the chunk list as it stands now, which holds only the first stroke.
    BrushPaint.ChunkList saved = painting.getValue();
    stroke(4, true);
    assertEquals(2, painting.getChunks().size());

    // Undo writes the saved list back.
    painting.setValue(saved);
    assertEquals(1, painting.getChunks().size());
    // The restored list holds the same chunk object, not a copy.
    assertSame(saved.get(0), painting.getChunks().get(0));

    Parcel parcel = Parcel.obtain();
    // Written, rewound to 0 and read back; the chunk compares equal to the saved one and is still
    // finished.
    parcel.writeParcelable(painting, 0);
    parcel.setDataPosition(0);
    BrushPaint restored = parcel.readParcelable(BrushPaint.class.getClassLoader());
    parcel.recycle();
    assertEquals(1, restored.getChunks().size());
    PaintChunk chunk = restored.getChunks().get(0);
    assertEquals(saved.get(0), chunk);
    assertTrue(chunk.isFinished());
  }
}
