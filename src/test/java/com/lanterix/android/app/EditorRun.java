package com.lanterix.android.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Test helper: runs the launcher's gallery path and starts the editor that it opens.
 */
final class EditorRun {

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
    shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
    // The media type is found on a worker thread, which hands the result back to the UI thread.
    long end = System.currentTimeMillis() + 10000;
    ShadowActivity.IntentForResult editor = null;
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
    ActivityController<T> controller = Robolectric.buildActivity(editorClass, start.intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    // The source loads and the first panel inflates its layout on worker threads.
    StateHandler stateHandler = controller.get().getStateHandler();
    for (int i = 0; i < 500 && !(stateHandler.getStateModel(LoadState.class).isSourceKnown()
        && stateHandler.getStateModel(UiStateMenu.class).getCurrentPanel().isReady()); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    return controller;
  }
}
