package com.lanterix.android.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.ToolItem;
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
    MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
    File picture = new File(launcher.getCacheDir(), "picked.png");
    try (OutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    PhotoEditorActivity editor = EditorRun.open(launcher, com.lanterix.android.app.R.id.openPhotoGallery, Uri.fromFile(picture), PhotoEditorActivity.class).get();

    // The filter tool from the main menu, a filter of its first group, accept and save.
    int filter = 0;
    List<ToolItem> tools = editor.getStateHandler().getSettings(UiConfigMainMenu.class).getToolList();
    while (!"imgly_tool_filter".equals(tools.get(filter).getConfigKey())) {
      filter++;
    }
    click(editor, filter);
    click(editor, 1);
    click(editor, 2);
    View save = find((ViewGroup) editor.findViewById(R.id.imglyActionBar), MainMenuButton.class);
    save.performClick();
    idle();
    save.performClick();
    // The export starts on the worker thread.
    long end = System.currentTimeMillis() + 10000;
    while (!logged().contains("action=export started") && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      idle();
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
        logged.add(item.msg.replaceAll(".*(screen_name=[^,}]*|action=[^,}]*).*", "$1"));
      }
    }
    return logged;
  }

  private static void idle() {
    // The tool stack changes reach the tracker through a short delay.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
  }

  /**
   * Clicks the item at the position in the list of the current tool.
   */
  private static void click(PhotoEditorActivity editor, int position) throws InterruptedException {
    // A tool's view is inflated off the UI thread.
    long end = System.currentTimeMillis() + 10000;
    RecyclerView list = null;
    while (list == null && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      idle();
      View panel = editor.getStateHandler().getStateModel(UiStateMenu.class).getCurrentPanel().getPanelView();
      list = panel != null ? panel.findViewById(R.id.optionList) : null;
    }
    list.scrollToPosition(position);
    View root = editor.getWindow().getDecorView();
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.contentHolder).performClick();
    idle();
  }

  private static View find(ViewGroup group, Class<?> type) {
    for (int i = 0; i < group.getChildCount(); i++) {
      if (type.isInstance(group.getChildAt(i))) {
        return group.getChildAt(i);
      }
    }
    return null;
  }
}
