/*
 * Builds state handlers from PesdkState settings lists and checks four things. Each configured
 * model is copied into a model of the handler's own. A model's event is delivered synchronously to
 * a registered listener through LevelListenerAccessor. A change is undone and redone through
 * HistoryState. The same values are rebuilt from a parcelled dump. The static block puts the
 * accessor into $EventAccessorMap when the class loads, before any test runs, and other test
 * classes reuse TestApplication and so the same events setup.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ly.img.android.SdkApplication;
import ly.img.android.events.$EventAccessorMap;
import ly.img.android.events.$EventCall_AudioOverlaySettings_AUDIO_LEVEL;
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.states.PesdkState;

/**
 * The state handler of an editor: its models, their events, their history and their parcels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StateHandlerTest.TestApplication.class)
public class StateHandlerTest {

  /**
   * Names this package for the events class, which SettingsStore takes only when the module
   * package string names no events class.
   */
  public static class TestApplication extends SdkApplication {
    @Override
    public String getPackageName() {
      return StateHandlerTest.class.getPackage().getName();
    }
  }

  public static class LevelListener {
    /**
     * Starts at -1, which no test sets as a level, so any other value came through an event.
     */
    float level = -1;
  }

  static {
    // The events class of the app finds accessors in the shared map.
    $EventAccessorMap.accessorClasses.put(LevelListener.class, LevelListenerAccessor.class);
  }

  /**
   * Lists AudioOverlaySettings.AUDIO_LEVEL as its only synchronous event and nothing for the main
   * or worker thread, so the listener is updated inside setAudioLevel and a test can assert right
   * after the call.
   */
  public static class LevelListenerAccessor extends WeakEventListener
      implements $EventCall_AudioOverlaySettings_AUDIO_LEVEL.Synchrony<LevelListener> {

    @Override
    public void runSynchronously(LevelListener listener, boolean isRevert) {
      // Takes the level from the handler's model, not from the event, and ignores isRevert, so a
      // revert delivers the restored level the same way.
      listener.level = getStateModel(AudioOverlaySettings.class).getAudioLevel();
    }

    @Override
    public String[] getSynchronyEventNames() {
      return new String[]{"AudioOverlaySettings.AUDIO_LEVEL"};
    }

    @Override
    public String[] getMainThreadEventNames() {
      return new String[0];
    }

    @Override
    public String[] getWorkerThreadEventNames() {
      return new String[0];
    }
  }

  private static StateHandler handlerWithClarity(float clarity) {
    PesdkState settingsList = new PesdkState();
    settingsList.getSettings(ColorAdjustmentSettings.class).setClarity(clarity);
    return new StateHandler(RuntimeEnvironment.getApplication(), settingsList);
  }

  @Test
  public void handlerCopiesTheSettingsListAndCreatesModelsOnce() {
    PesdkState settingsList = new PesdkState();
    ColorAdjustmentSettings configured = settingsList.getSettings(ColorAdjustmentSettings.class);
    configured.setClarity(0.5f);
    StateHandler handler = new StateHandler(RuntimeEnvironment.getApplication(), settingsList);

    ColorAdjustmentSettings settings = handler.getStateModel(ColorAdjustmentSettings.class);
    // The handler's model is a new object that holds the configured clarity and knows the handler
    // as its owner.
    assertNotSame(configured, settings);
    assertEquals(0.5f, settings.getClarity(), 0f);
    assertSame(handler, settings.getSettingsHandler());
    // Both getters give one and the same instance for a class.
    assertSame(handler.getStateModel(AudioOverlaySettings.class), handler.getSettings(AudioOverlaySettings.class));
    // The save settings of the product answer for the abstract class too.
    assertSame(handler.getStateModel(PhotoEditorSaveSettings.class), handler.getStateModel(SaveSettings.class));
    assertTrue(handler.getStateModel(SaveSettings.class) instanceof PhotoEditorSaveSettings);
  }

  @Test
  public void eventOfASettingReachesTheListenerEveryTime() {
    StateHandler handler = handlerWithClarity(0f);
    LevelListener listener = new LevelListener();
    // Registering comes before the changes, and only changes made while registered reach the
    // listener.
    handler.registerListener(listener);
    AudioOverlaySettings settings = handler.getStateModel(AudioOverlaySettings.class);

    settings.setAudioLevel(0.5f);
    assertEquals(0.5f, listener.level, 0f);
    settings.setAudioLevel(0.25f);
    assertEquals(0.25f, listener.level, 0f);

    handler.unregisterListener(listener);
    settings.setAudioLevel(0.75f);
    // After unregistering, the change to 0.75 leaves the last delivered level of 0.25 in place.
    assertEquals(0.25f, listener.level, 0f);
  }

  @Test
  public void undoAndRedoRestoreARevertibleSetting() {
    StateHandler handler = handlerWithClarity(0.1f);
    ColorAdjustmentSettings settings = handler.getStateModel(ColorAdjustmentSettings.class);
    HistoryState history = handler.getStateModel(HistoryState.class);
    settings.setClarity(0.5f);
    // The change is recorded under the id 0 after it is made, and the undo below still brings back
    // the 0.1 the handler was built with.
    history.recordHistory(0, ColorAdjustmentSettings.class);
    assertTrue(handler.hasChanges());

    history.undo(0);
    assertEquals(0.1f, settings.getClarity(), 0f);
    assertTrue(history.canRedo(0));
    history.redo(0);
    assertEquals(0.5f, settings.getClarity(), 0f);
  }

  @Test
  public void settingsSurviveAParcel() {
    StateHandler handler = handlerWithClarity(0.5f);
    handler.getStateModel(AudioOverlaySettings.class).setAudioLevel(0.25f);

    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(handler.createSettingsListDump(), 0);
    // Rewinds to the start so the read sees the dump just written.
    parcel.setDataPosition(0);
    // The test's class loader is handed over so the parcelled classes can be found.
    SettingsStore settingsList = parcel.readParcelable(getClass().getClassLoader());
    parcel.recycle();

    StateHandler copy = new StateHandler(RuntimeEnvironment.getApplication(), settingsList);
    assertEquals(0.5f, copy.getStateModel(ColorAdjustmentSettings.class).getClarity(), 0f);
    assertEquals(0.25f, copy.getStateModel(AudioOverlaySettings.class).getAudioLevel(), 0f);
  }
}
