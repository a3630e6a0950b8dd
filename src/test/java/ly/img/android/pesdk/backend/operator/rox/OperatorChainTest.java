/*
 * Loads a blank 1600 by 900 PNG into a fresh state handler before every test, then checks the
 * operation classes of preview and export and runs one full export with no screen. The export
 * renders on its own GL thread, so QuadRecorder collects every float buffer uploaded there into
 * the shared quads list. The test waits by idling the main looper until the export callback
 * reports the output URI. The written bytes land in a registered output stream and are measured by
 * decoding their bounds only.
 */
package ly.img.android.pesdk.backend.operator.rox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.opengl.GLES20;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import ly.img.android.asset.model.CropAsset;
import ly.img.android.pesdk.backend.layer.base.DrawLayer;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerTest;

/**
 * The operation chains of the editor: which operations the preview and the export run, in which
 * order, and what an export of a cropped and turned photo comes to.
 */
@RunWith(RobolectricTestRunner.class)
// The own instrumented package gives this class a sandbox of its own, free of GL objects that
// earlier test classes left in static state.
@Config(application = StateHandlerTest.TestApplication.class, shadows = OperatorChainTest.QuadRecorder.class,
    instrumentedPackages = "ly.img.android.texture")
public class OperatorChainTest {

  /**
   * Synchronized because the shadow adds to it on the export's GL thread while the test thread
   * reads it; it is never cleared, so it holds the quads of every test of the class.
   */
  static final List<String> quads = Collections.synchronizedList(new ArrayList<>());

  /**
   * Keeps the vertex data of every quad that is uploaded, to four decimals.
   */
  @Implements(GLES20.class)
  public static class QuadRecorder extends ShadowGLES20 {
    @Implementation
    protected static void glBufferData(int target, int size, Buffer data, int usage) {
      // Only float buffers are recorded; every other upload is dropped unrecorded.
      if (data instanceof FloatBuffer) {
        float[] values = new float[16];
        ((FloatBuffer) data).duplicate().get(values);
        for (int i = 0; i < values.length; i++) {
          // Rounds to four decimals so quads can be compared as strings: 462.5 / 1600 = 0.2890625
          // becomes 0.2891, and 1137.5 / 1600 = 0.7109375 becomes 0.7109.
          values[i] = Math.round(values[i] * 1e4f) / 1e4f;
        }
        quads.add(Arrays.toString(values));
      }
    }
  }

  private StateHandler stateHandler;

  @Before
  public void loadImage() throws IOException {
    File file = File.createTempFile("operator_chain_test", ".png", RuntimeEnvironment.getApplication().getCacheDir());
    try (OutputStream out = new FileOutputStream(file)) {
      // The bitmap stays blank, since the tests check only its size and the crop of it.
      Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    stateHandler = new StateHandler(RuntimeEnvironment.getApplication());
    stateHandler.getStateModel(LoadSettings.class).setSource(Uri.fromFile(file));
    LoadState loadState = stateHandler.getStateModel(LoadState.class);
    // Source, loading and transform settings are set up in this order, each step working on the
    // result of the one before.
    loadState.loadSource();
    stateHandler.getStateModel(TransformSettings.class).applyLoadState(loadState);
  }

  @Test
  public void previewAndExportRunTheSameStepsAndEndOnScreenOrSaver() {
    // The steps both chains share, in the order they run.
    Class<?>[] steps = {
        RoxVideoCompositionOperation.class, RoxLoadOperation.class, RoxFilterOperation.class,
        RoxAdjustOperation.class, RoxClarityOperation.class, RoxSharpnessOperation.class,
        RoxFocusOperation.class, RoxLayerCombineOperation.class, RoxCropMaskOperation.class
    };
    Class<?>[] preview = stateHandler.getStateModel(EditorShowState.class).getOperationClasses();
    Class<?>[] export = stateHandler.getStateModel(EditorSaveState.class).getExportStack();

    // Each chain has exactly one step past the shared ones, its last.
    assertEquals(steps.length + 1, preview.length);
    assertEquals(steps.length + 1, export.length);
    for (int i = 0; i < steps.length; i++) {
      assertEquals(steps[i], preview[i]);
      assertEquals(steps[i], export[i]);
    }
    assertEquals(RoxScreenOperation.class, preview[steps.length]);
    assertEquals(RoxSaveOperation.class, export[steps.length]);
  }

  @Test
  public void headlessExportWritesTheCropOfTheTurnedImage() throws Exception {
    TransformSettings transformSettings = stateHandler.getStateModel(TransformSettings.class);
    // Turning counter-clockwise makes the 1600 by 900 image 900 by 1600 before the crop applies.
    transformSettings.rotateCCW();
    transformSettings.setCropAspect(stateHandler.getStateModel(AssetConfig.class).findAsset(CropAsset.class, "imgly_crop_4_3"));

    Uri output = Uri.parse("content://operator.chain.test/export.png");
    ByteArrayOutputStream written = new ByteArrayOutputStream();
    // Robolectric's content resolver hands this stream to whatever opens the URI for writing, so
    // the export lands in memory.
    shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(output, written);
    EditorSaveState saveState = stateHandler.getStateModel(EditorSaveState.class);
    saveState.setOutputUri(output);
    // The layer list is made before the export, as the editor makes it at its start, so that the
    // export does not find it half filled.
    List<AbsLayerSettings> layers = stateHandler.getStateModel(LayerListSettings.class).getLayerSettingsList();
    AtomicReference<Uri> result = new AtomicReference<>();
    // The callback only stores the URI it is given, and the last argument is passed as null.
    saveState.startExport(RuntimeEnvironment.getApplication(), (handler, source, uri) -> result.set(uri), null);

    // The export renders on its own GL thread and answers on the main thread.
    for (int i = 0; i < 1000 && result.get() == null; i++) {
      // Idling runs whatever the export posted to the main looper, the callback included.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertEquals(output, result.get());
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    // With inJustDecodeBounds only the width and height are filled in, and no pixels are decoded.
    BitmapFactory.decodeByteArray(written.toByteArray(), 0, written.size(), bounds);
    // The turned image is 900 x 1600; the largest 4:3 crop in it is 900 x 675.
    assertArrayEquals(new int[]{900, 675}, new int[]{bounds.outWidth, bounds.outHeight});
    // The image is drawn turned: the left side of the result shows the top of the image, x from
    // 462.5 to 1137.5 of 1600.
    assertTrue(quads.contains(Arrays.toString(new float[]{
        -1, 1, 0.2891f, 0, -1, -1, 0.7109f, 0, 1, 1, 0.2891f, 1, 1, -1, 0.7109f, 1})));
    // Without a licence the ghost layer closes the layer list, and the export draws it too.
    assertTrue(((DrawLayer) layers.get(layers.size() - 1).getLayer()).isSetupDone());
  }
}
