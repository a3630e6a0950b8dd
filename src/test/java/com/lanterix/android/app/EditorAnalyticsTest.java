package com.lanterix.android.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * The library takes the app's events class, through which the editor's events reach the app's
 * analytics tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorAnalyticsTest {

  @Test
  public void anExportStartOfTheEditorIsLoggedByTheTracker() {
    assertSame(IMGLYEvents.class, SettingsStore.eventsClass);
    StateHandler handler = new StateHandler(RuntimeEnvironment.getApplication(), EditorConfigs.buildPhotoEditorSettings());

    handler.getStateModel(ProgressState.class).startExport();

    boolean logged = false;
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
      logged |= item.msg.startsWith("logEvent event_trigger") && item.msg.contains("export started");
    }
    assertTrue(logged);
  }
}
