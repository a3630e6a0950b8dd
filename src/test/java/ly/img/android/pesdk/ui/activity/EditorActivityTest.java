package ly.img.android.pesdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import ly.img.android.SdkApplication;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.resource.ToolRegistration;
import ly.img.android.pesdk.ui.resource.events.EventAccessorRegistry;
import ly.img.android.states.PesdkState;

/**
 * The photo editor: started from its builder's intent with a picture, it shows the main menu.
 */
@RunWith(RobolectricTestRunner.class)
// The own instrumented package gives this class a sandbox of its own, where the events class is
// resolved from this test's application.
@Config(application = EditorActivityTest.TestApplication.class,
    instrumentedPackages = "ly.img.android.pesdk.ui.activity.widgets")
public class EditorActivityTest {

  /**
   * Makes the events class of the editor UI the one of the app.
   */
  public static class TestApplication extends SdkApplication {
    @Override
    public String getPackageName() {
      return "ly.img.android.pesdk.ui";
    }
  }

  @Test
  public void startsFromTheBuilderIntentAndShowsTheMainMenu() throws Exception {
    // What the app's module registrars do: the editor's event accessors and the main menu tool.
    EventAccessorRegistry.accessorMap.size();
    new ToolRegistration(null);

    File picture = File.createTempFile("editor_test", ".png", RuntimeEnvironment.getApplication().getCacheDir());
    try (OutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    PesdkState settings = new PesdkState();
    settings.getSettings(LoadSettings.class).setSource(Uri.fromFile(picture));

    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    new PhotoEditorActivityBuilder(caller).withSettingsList(settings).startForResult(caller, 1);
    shadowOf(Looper.getMainLooper()).idle();
    Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;

    ActivityController<PhotoEditorActivity> controller = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup();
    shadowOf(Looper.getMainLooper()).idle();
    PhotoEditorActivity editor = controller.get();

    assertEquals(Uri.fromFile(picture), editor.getStateHandler().getStateModel(LoadSettings.class).getSource());
    AbstractToolPanel panel = editor.getStateHandler().getStateModel(UiStateMenu.class).getCurrentPanel();
    // The panel inflates its layout on a worker thread.
    for (int i = 0; i < 500 && !panel.isReady(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(panel instanceof MenuToolPanel);
    assertTrue(panel.isAttached());
    View panelView = panel.getPanelView();
    assertSame(editor.findViewById(R.id.toolPanelContainer), panelView.getParent());
    RecyclerView toolList = panelView.findViewById(R.id.optionList);
    assertEquals(editor.getStateHandler().getStateModel(UiConfigMainMenu.class).getToolList().size(),
        toolList.getAdapter().getItemCount());
    controller.pause().stop().destroy();
  }
}
