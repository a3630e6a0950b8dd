/*
 * Shared helpers for tests that reach the editor the way a user does. pick() presses a launcher
 * gallery button and answers its ACTION_PICK request, and answer() delivers the chosen Uri and
 * waits for the editor start. open() builds the started editor and waits until it has loaded, and
 * openPhotoEditor() chains these with a generated picture. openTool() and clickItem() then tap
 * entries in the editor's lists, and idle() advances the main looper's clock. All waits poll the
 * main looper with time limits.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.ToolItem;

/**
 * Test helper: runs the launcher's gallery path and starts the editor that it opens, and taps on
 * the editor's tool lists.
 */
final class EditorRun {

  /**
   * Holds only static helpers, so no instance is ever made.
   */
  private EditorRun() {
  }

  /**
   * Presses a gallery button of the launcher, answers its pick request with the Uri and returns
   * the editor start that follows, or null if none follows.
   */
  static ShadowActivity.IntentForResult pick(MainActivity launcher, int button, Uri uri) throws InterruptedException {
    launcher.findViewById(button).performClick();
    ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_PICK, request.intent.getAction());
    return answer(launcher, request, uri);
  }

  /**
   * Answers the launcher's request for a media Uri with the Uri and returns the editor start that
   * follows, or null if none follows.
   */
  static ShadowActivity.IntentForResult answer(MainActivity launcher, ShadowActivity.IntentForResult request, Uri uri)
      throws InterruptedException {
    // Delivers RESULT_OK with the Uri as the result data, as a picker would.
    shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    // The media type is found on a worker thread, which hands the result back to the UI thread.
    long end = System.currentTimeMillis() + 10000;
    ShadowActivity.IntentForResult editor = null;
    // The loop ends on an editor start, on any shown toast, or after ten seconds. The toast count
    // is not reset here, so a toast from earlier in the same test ends the loop at once.
    while (editor == null && ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
      editor = shadowOf(launcher).getNextStartedActivityForResult();
    }
    return editor;
  }

  /**
   * Starts the editor activity of the launcher's pick of the Uri and lets it load.
   */
  static <T extends EditorActivity> ActivityController<T> open(MainActivity launcher, int button, Uri uri, Class<T> editorClass)
      throws InterruptedException {
    ShadowActivity.IntentForResult start = pick(launcher, button, uri);
    assertEquals(editorClass.getName(), start.intent.getComponent().getClassName());
    ActivityController<T> controller = Robolectric.buildActivity(editorClass, start.intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    // The source loads and the first panel inflates its layout on worker threads.
    StateHandler stateHandler = controller.get().getStateHandler();
    // Waits at most 500 rounds of 10 ms, about five seconds, for the source to be known and the
    // first panel to be ready. It returns the controller even if neither happens.
    for (int i = 0; i < 500 && !(stateHandler.getStateModel(LoadState.class).isSourceKnown()
        && stateHandler.getStateModel(UiStateMenu.class).getCurrentPanel().isReady()); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return controller;
  }

  /**
   * Starts the launcher and opens a picture of its gallery path in the photo editor.
   */
  static PhotoEditorActivity openPhotoEditor() throws IOException, InterruptedException {
    MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A 40 by 30 PNG written to the cache directory serves as the picked picture.
    File picture = new File(launcher.getCacheDir(), "picked.png");
    try (OutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    return open(launcher, com.lanterix.android.app.R.id.openPhotoGallery, Uri.fromFile(picture), PhotoEditorActivity.class).get();
  }

  /**
   * Opens the tool by a click on its item in the editor's main menu.
   */
  static void openTool(EditorActivity editor, String toolId) throws InterruptedException {
    List<ToolItem> tools = editor.getStateHandler().getSettings(UiConfigMainMenu.class).getToolList();
    int position = 0;
    // The tool's index in the main menu's tool list is used as its position in the menu's option
    // list. An id that is not in the list runs past the end and throws IndexOutOfBoundsException.
    while (!toolId.equals(tools.get(position).getConfigKey())) {
      position++;
    }
    clickItem(editor, position);
  }

  /**
   * Clicks the item at the position in the option list of the editor's current tool.
   */
  static void clickItem(EditorActivity editor, int position) throws InterruptedException {
    // A tool's view is inflated off the UI thread.
    long end = System.currentTimeMillis() + 10000;
    RecyclerView list = null;
    while (list == null && System.currentTimeMillis() < end) {
      Thread.sleep(20);
      idle();
      View panel = editor.getStateHandler().getStateModel(UiStateMenu.class).getCurrentPanel().getPanelView();
      list = panel != null ? panel.findViewById(R.id.optionList) : null;
    }
    // If no list appeared within ten seconds, list is still null and this call throws.
    list.scrollToPosition(position);
    View root = editor.getWindow().getDecorView();
    // The window is measured and laid out at 1080 by 1920 pixels so the list binds a view holder
    // for the scrolled-to position. Without this layout pass, findViewHolderForAdapterPosition
    // would find none.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.contentHolder).performClick();
    idle();
  }

  /**
   * Runs the UI thread's work of the next moments, such as the editor's short delays and animations.
   */
  static void idle() {
    // idleFor moves the main looper's clock 600 ms ahead and runs everything due in that span, so
    // posted delays of up to that length complete.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
  }
}
