/*
 * Loads a small image of a given format into a state handler and optionally sets an export format.
 * It then runs the destination choice of an export and calls the save operation's private
 * initSaver by reflection, to read which class its saver field got. The tests cover both source
 * formats, with no export format and with an export format that differs from the source.
 */
package ly.img.android.pesdk.backend.operator.rox.saver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ly.img.android.pesdk.backend.model.constant.ImageFormat;
import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerTest;
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation;

/**
 * Which saver an image export takes: the one of the chosen export format, and with none chosen the
 * one of the source's format.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StateHandlerTest.TestApplication.class)
public class SaverChoiceTest {

  private static StateHandler editorWithImage(Bitmap.CompressFormat format, ImageFormat exportFormat) throws IOException {
    // A null suffix gives the temp file the ending .tmp, so the format can only be told from the
    // image bytes, not from the name.
    File file = File.createTempFile("saver_choice_test", null, RuntimeEnvironment.getApplication().getCacheDir());
    try (OutputStream out = new FileOutputStream(file)) {
      Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(format, 90, out);
    }
    StateHandler stateHandler = new StateHandler(RuntimeEnvironment.getApplication());
    stateHandler.getStateModel(LoadSettings.class).setSource(Uri.fromFile(file));
    stateHandler.getStateModel(LoadState.class).loadSource();
    // With null, no export format is set and the save settings keep their default.
    if (exportFormat != null) {
      stateHandler.getStateModel(PhotoEditorSaveSettings.class).setImageExportFormat(exportFormat);
    }
    return stateHandler;
  }

  /**
   * Chooses the destination as an export does, then lets the save operation build its saver.
   */
  private static Class<?> chosenSaver(StateHandler stateHandler) throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).get();
    // saveToDestination needs an activity, and its callback does nothing but return Unit.
    stateHandler.getStateModel(EditorSaveState.class).saveToDestination(activity, () -> Unit.INSTANCE);
    RoxSaveOperation operation = new RoxSaveOperation();
    operation.setStateHandler(stateHandler);
    // initSaver and saver are private, so both are reached by reflection with access opened.
    Method initSaver = RoxSaveOperation.class.getDeclaredMethod("initSaver");
    initSaver.setAccessible(true);
    initSaver.invoke(operation);
    Field saver = RoxSaveOperation.class.getDeclaredField("saver");
    saver.setAccessible(true);
    return saver.get(operation).getClass();
  }

  @Test
  public void withoutAnExportFormatTheSourceFormatDecides() throws Exception {
    // A PNG source gives the PNG chunk saver, and a JPEG source gives the JPEG saver.
    assertEquals(PngChunkSaver.class, chosenSaver(editorWithImage(Bitmap.CompressFormat.PNG, null)));
    assertEquals(RoxSaverJPEG.class, chosenSaver(editorWithImage(Bitmap.CompressFormat.JPEG, null)));
  }

  @Test
  public void theChosenExportFormatWinsOverTheSourceFormat() throws Exception {
    assertEquals(PngChunkSaver.class, chosenSaver(editorWithImage(Bitmap.CompressFormat.JPEG, ImageFormat.PNG)));
    assertEquals(RoxSaverJPEG.class, chosenSaver(editorWithImage(Bitmap.CompressFormat.PNG, ImageFormat.JPEG)));
  }
}
