/*
 * Loads a 1600 x 900 PNG through LoadSettings and LoadState, feeds the loaded state to
 * TransformSettings, and checks crop, rotation, flip and output size. Each test starts from that
 * freshly applied state. In setUp the source is set and loaded before applyLoadState reads the
 * load state.
 */
package ly.img.android.pesdk.backend.model.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ly.img.android.asset.model.CropAsset;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerTest;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;

@RunWith(RobolectricTestRunner.class)
@Config(application = StateHandlerTest.TestApplication.class)
public class TransformSettingsTest {

  private StateHandler stateHandler;
  private TransformSettings settings;

  @Before
  public void loadImage() throws IOException {
    // A blank 1600 x 900 PNG supplies the image size used in the crop sums below.
    File file = File.createTempFile("transform_settings_test", ".png", RuntimeEnvironment.getApplication().getCacheDir());
    try (OutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    stateHandler = new StateHandler(RuntimeEnvironment.getApplication());
    stateHandler.getStateModel(LoadSettings.class).setSource(Uri.fromFile(file));
    LoadState loadState = stateHandler.getStateModel(LoadState.class);
    loadState.loadSource();
    settings = stateHandler.getStateModel(TransformSettings.class);
    settings.applyLoadState(loadState);
  }

  private CropAsset square() {
    // Looks up the crop asset registered in the asset config under this id.
    return stateHandler.getStateModel(AssetConfig.class).findAsset(CropAsset.class, "imgly_crop_1_1");
  }

  @Test
  public void aChosenAspectGetsTheLargestCenteredCropOfIt() {
    // The default config lists free crop first, so the whole image is the crop after loading.
    assertTrue(settings.getCropAsset().isFree());
    assertEquals(new ImageSize(1600, 900), settings.getOutputSize());

    settings.setCropAspect(square());

    // The largest square in 1600 x 900 is 900 x 900, centered: it runs from (1600 - 900) / 2 = 350
    // to 1250.
    assertEquals(new ImageSize(900, 900), settings.getOutputSize());
    MultiRect crop = settings.getTransformedCropRect();
    assertEquals(350f, crop.left, 0.01f);
    assertEquals(0f, crop.top, 0.01f);
    assertEquals(1250f, crop.right, 0.01f);
    assertEquals(900f, crop.bottom, 0.01f);
    assertTrue(settings.isCropUnmatched());
  }

  @Test
  public void rotationTurnsTheOutputAndFlipMirrorsIt() {
    // One counterclockwise quarter turn from 0 gives 270.
    settings.rotateCCW();

    assertEquals(270, settings.getRotation());
    // Width and height swap with the quarter turn.
    assertEquals(new ImageSize(900, 1600), settings.getOutputSize());
    // Export takes the crop in the space of the image transformation.
    MultiRect exported = settings.getCropRect(settings.getTransformation());
    assertEquals(900f, exported.width(), 0.01f);
    assertEquals(1600f, exported.height(), 0.01f);

    settings.flipHorizontal();
    // Flipping keeps the size and shows up as a mirrored transformation.
    assertEquals(new ImageSize(900, 1600), settings.getOutputSize());
    Transformation transformation = settings.getTransformation();
    assertTrue(transformation.isMirrored());

    // Turned by 280 degrees in all, the 900x1600 crop shrinks around the image center until its
    // bounding box in the image is 900 high: 900 / (900 * |sin 280| + 1600 * |cos 280|) = 0.7731.
    settings.setRotationOffset(10);
    assertEquals(new ImageSize(696, 1237), settings.getOutputSize());
  }

  @Test
  public void revertBringsBackTheSavedTransform() {
    // The snapshot is taken before any change, and revertState brings back the rotation, flip and
    // crop asset from it.
    Settings.SettingsSnapshot saved = settings.createSaveState();
    settings.rotateCCW();
    settings.flipHorizontal();
    settings.setCropAspect(square());
    assertTrue(settings.hasNonDefaults());

    settings.revertState(saved);

    assertEquals(0, settings.getRotation());
    assertFalse(settings.isHorizontalFlipped());
    assertTrue(settings.getCropAsset().isFree());
    assertEquals(new ImageSize(1600, 900), settings.getOutputSize());
    // After the revert, nothing differs from the defaults.
    assertFalse(settings.hasNonDefaults());
  }
}
