/*
 * Runs a short editor session and reads the analytics log. It checks that the app's events class
 * is installed and that the tracker recorded the expected screens and actions in order. logged()
 * reduces each logEvent message under the FirebaseAnalytics tag to its screen_name or action part,
 * and find() picks the save button from the action bar.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.widgets.buttons.MainMenuButton;

/**
 * The events of an editor run reach the app's analytics tracker through the app's events class,
 * and are logged with the tracker's screen names.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorAnalyticsTest {

  @Test
  public void anEditorRunIsLoggedByTheTracker() throws Exception {
    assertSame(IMGLYEvents.class, SettingsStore.eventsClass);
    PhotoEditorActivity editor = EditorRun.openPhotoEditor();

    // The filter tool from the main menu, a filter of its first group, accept and save.
    EditorRun.openTool(editor, "imgly_tool_filter");
    EditorRun.clickItem(editor, 1);
    EditorRun.clickItem(editor, 2);
    View save = find((ViewGroup) editor.findViewById(R.id.imglyActionBar), MainMenuButton.class);
    // The same button is pressed twice with an idle between them, so the first press is fully
    // handled before the second.
    save.performClick();
    EditorRun.idle();
    save.performClick();
    // The export starts on the worker thread.
    long end = System.currentTimeMillis() + 10000;
    // Polls for up to ten seconds until the export start is logged.
    while (!logged().contains("action=export started") && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      EditorRun.idle();
    }

    List<String> logged = logged();
    assertTrue(logged.toString(), logged.containsAll(List.of("action=editor started", "screen_name=menu",
        "screen_name=filter", "action=leave by accept", "action=export started")));
    assertTrue(logged.indexOf("screen_name=filter") < logged.indexOf("action=export started"));
  }

  /**
   * The screen names and actions that the tracker logged.
   */
  private static List<String> logged() {
    List<String> logged = new ArrayList<>();
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
      if (item.msg.startsWith("logEvent")) {
        // The greedy leading .* keeps the last screen_name or action entry in the message; for
        // example, a message ending in {action=export started} gives action=export started. A
        // message with neither entry is kept whole.
        logged.add(item.msg.replaceAll(".*(screen_name=[^,}]*|action=[^,}]*).*", "$1"));
      }
    }
    return logged;
  }

  /**
   * Looks only at direct children and returns the first child of the type, or null when there is
   * none.
   */
  private static View find(ViewGroup group, Class<?> type) {
    for (int i = 0; i < group.getChildCount(); i++) {
      if (type.isInstance(group.getChildAt(i))) {
        return group.getChildAt(i);
      }
    }
    return null;
  }
}
