/*
 * Drives a real editor activity under Robolectric through its tool panels, then checks the state
 * models the editor filled, such as the layer list, frame, overlay and brush settings. The tests
 * act on the editor by finding list items by predicate or config key, clicking their views, typing
 * into input fields and dispatching touch events. Each test starts from openEditor, which writes a
 * small PNG, opens the editor on it and stores the editor and its state handler in two fields.
 * Nearly every step ends in settle, because a click only takes effect once the main looper has run
 * and the next panel is ready; waitFor covers the cases that wait on other background work. The
 * helpers build on one another: openTool uses clickItem on the current panel's option list, and
 * clickItem relies on clickable to reach the view that holds the listener.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ly.img.android.pesdk.backend.model.constant.BlendMode;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.font.WatercolorDesign;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.items.BlendModeItem;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.StickerCategoryItem;
import ly.img.android.pesdk.ui.panels.items.ToggleItem;

/**
 * The photo editor's tools, each opened from the main menu of an editor that the launcher started.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorToolsTest {

  /**
   * Both fields are set by openEditor before each test. Every state model the assertions read
   * comes from stateHandler.
   */
  private PhotoEditorActivity editor;
  private StateHandler stateHandler;

  @Before
  public void openEditor() throws Exception {
    // The launcher is set up first because EditorRun.open takes it, together with the id of its
    // gallery button. Its cache directory also receives the picture.
    MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The gallery test reuses "tools.png" by name through editor.getCacheDir(). Both activities
    // resolve to the application's single cache directory, so the name must stay the same in both
    // places.
    File picture = new File(launcher.getCacheDir(), "tools.png");
    try (OutputStream out = new FileOutputStream(picture)) {
      // Writes a blank 40 by 30 ARGB bitmap as a PNG. PNG compression is lossless, so the quality
      // value of 100 has no effect.
      Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ActivityController<PhotoEditorActivity> controller =
        EditorRun.open(launcher, R.id.openPhotoGallery, Uri.fromFile(picture), PhotoEditorActivity.class);
    editor = controller.get();
    stateHandler = editor.getStateHandler();
    // Waits until the first panel is ready, so that openTool can find its option list.
    settle();
  }

  @Test
  public void aTextLandsAsATextLayerWithItsFontAndColour() throws InterruptedException {
    // After type presses done, the new text layer is the selected entry of the layer list.
    type(openTool("imgly_tool_text"), "Hello");

    TextLayerSettings text = (TextLayerSettings) layers().getSelected();
    assertTrue(layers().getLayerSettingsList().contains(text));
    assertEquals("Hello", text.requireStickerConfig().getText());
    // The text options panel that the new layer opened: its font option, then its colour option.
    RecyclerView options = currentPanel().getPanelView().findViewById(R.id.optionList);
    clickItem(options, item -> item instanceof OptionItem2 && ((OptionItem2) item).getType() == 2);
    // The clicked option opened a sub-panel that is now current, so the font list is looked up
    // again under the same id instead of reusing options.
    RecyclerView fonts = currentPanel().getPanelView().findViewById(R.id.optionList);
    clickItem(fonts, "nanumsquarePen");
    // Each font shows the sample text in its own face.
    assertEquals(editor.getString(R.string.pesdk_text_button_fontPreview),
        ((TextView) fonts.getChildAt(0).findViewById(R.id.text)).getText().toString());
    // Leaving the font panel makes the text options panel current again, so the list still held in
    // options can be clicked.
    accept();
    clickItem(options, item -> item instanceof OptionItem2 && ((OptionItem2) item).getType() == 3);
    clickItem(currentPanel().getPanelView().findViewById(R.id.optionList),
        item -> item instanceof ColorItem && ((ColorItem) item).getData().getColor() == 0xff000000);
    accept();
    // Both values are read from the config taken before the panels changed, which shows that the
    // changes went into the selected layer.
    assertEquals("nanumsquarePen", text.requireStickerConfig().getFont().getAssetId());
    assertEquals(0xff000000, text.requireStickerConfig().getColor());
  }

  @Test
  public void aTextDesignWithItsTextLandsAsATextDesignLayer() throws InterruptedException {
    type(openTool("imgly_tool_text_design"), "Party");

    TextDesignLayerSettings design = (TextDesignLayerSettings) layers().getSelected();
    assertTrue(layers().getLayerSettingsList().contains(design));
    assertEquals("Party", design.getText());
    // Right after typing, the design list is the current panel's option list. Clicking the
    // watercolor design changes the asset of the layer read above.
    clickItem(currentPanel().getPanelView().findViewById(R.id.optionList), WatercolorDesign.IDENTIFIER);
    assertEquals(WatercolorDesign.IDENTIFIER, design.getStickerConfig().getAssetId());
    // The "Edit" quick option opens the text input of the selected design.
    clickItem(currentPanel().getPanelView().findViewById(R.id.quickOptionList),
        item -> item instanceof OptionItem2 && ((OptionItem2) item).getType() == 5);
    // The input field opens already filled with the design's current text.
    assertEquals("Party", ((EditText) currentPanel().getPanelView().findViewById(R.id.textInputField)).getText().toString());
    // The same type helper is used on the input panel. The layer object stays the same one, so
    // design shows the new text and is still selected.
    type(currentPanel(), "Dance");
    assertEquals("Dance", design.getText());
    assertEquals(design, layers().getSelected());
  }

  @Test
  public void theTextDesignInvertToggleTurnsBothWays() throws InterruptedException {
    type(openTool("imgly_tool_text_design"), "Party");
    TextDesignLayerSettings design = (TextDesignLayerSettings) layers().getSelected();
    RecyclerView quickOptions = currentPanel().getPanelView().findViewById(R.id.quickOptionList);
    // Each tap binds the toggle again with the icon of its new state.
    clickItem(quickOptions, item -> item instanceof ToggleItem);
    assertTrue(design.isInverted());
    clickItem(quickOptions, item -> item instanceof ToggleItem);
    assertFalse(design.isInverted());
  }

  @Test
  public void aDoodleAndAnEmojiLandAsStickerLayers() throws InterruptedException {
    assertEquals("imgly_sticker_doodle_fish", addSticker("imgly_sticker_category_doodle", "imgly_sticker_doodle_fish"));
    // Leaves the sticker tool, so that the next openTool call looks up the sticker tool again in
    // the panel that is now current.
    accept();
    assertEquals("imgly_sticker_emoji_unicorn", addSticker("imgly_sticker_list_emoji", "imgly_sticker_emoji_unicorn"));
    int stickers = 0;
    // Counts only image sticker layers across the whole list. One layer is expected per added
    // sticker, so the count must be 2.
    for (Object layer : layers().getLayerSettingsList()) {
      stickers += layer instanceof ImageStickerLayerSettings ? 1 : 0;
    }
    assertEquals(2, stickers);
  }

  @Test
  public void aGalleryPictureLandsAsAStickerLayerAndAnotherFileIsRefused() throws Exception {
    RecyclerView categories = openTool("imgly_tool_sticker_selection").getPanelView().findViewById(R.id.optionList);
    File notes = new File(editor.getCacheDir(), "notes.txt");
    // A plain text file offered through a file Uri must be refused with a toast rather than turned
    // into a layer.
    Files.write(notes.toPath(), "no picture".getBytes());
    pickFromGallery(categories, Uri.fromFile(notes));
    // The refusal arrives after background work, so the test polls the toast count for up to ten
    // seconds instead of relying on settle.
    waitFor(() -> ShadowToast.shownToastCount() > 0);
    assertEquals(editor.getString(R.string.imgly_unknown_source_from_gallery), ShadowToast.getTextOfLatestToast());

    // The same categories view is reused, and this time the PNG written by openEditor is offered
    // as a valid pick.
    pickFromGallery(categories, Uri.fromFile(new File(editor.getCacheDir(), "tools.png")));
    waitFor(() -> layers().getSelected() instanceof ImageStickerLayerSettings);
    String sticker = ((ImageStickerLayerSettings) layers().getSelected()).getCurrentConfig().getAssetId();
    // Only the imgly_upload_ prefix of the new asset id is checked; the rest of the id is not.
    assertTrue(sticker.startsWith("imgly_upload_"));
    // The tool's categories show the personal one with the picture.
    ItemAdapter rows = (ItemAdapter) categories.getAdapter();
    int personal = 0;
    // A linear search by config key. assertTrue fails the test once the index reaches the end of
    // the list without finding the personal category.
    while (!"imgly_sticker_category_personal".equals(((ConfigurableItem) rows.getItemAt(personal)).getConfigKey())) {
      assertTrue(++personal < rows.getItemCount());
    }
    // The uploaded picture must be the first sticker of the personal category.
    assertEquals(sticker, ((StickerCategoryItem) rows.getItemAt(personal)).getStickers().get(0).getConfigKey());
  }

  @Test
  public void aFrameLandsInTheFrameSettings() throws InterruptedException {
    clickItem(openTool("imgly_tool_frame").getPanelView().findViewById(R.id.optionList), "imgly_frame_lowpoly_shadow");
    assertEquals("imgly_frame_lowpoly_shadow", stateHandler.getStateModel(FrameSettings.class).getFrameAsset().getAssetId());
  }

  @Test
  public void anOverlayWithABlendModeLandsInTheOverlaySettings() throws InterruptedException {
    View panel = openTool("imgly_tool_overlay").getPanelView();
    // Both lists live in the same overlay panel view, so one lookup of panel serves both clicks.
    clickItem(panel.findViewById(R.id.optionList), "imgly_overlay_rain");
    clickItem(panel.findViewById(R.id.modesList), item -> item instanceof BlendModeItem && ((BlendModeItem) item).getBlendMode() == BlendMode.MULTIPLY);
    OverlaySettings overlay = stateHandler.getStateModel(OverlaySettings.class);
    assertEquals("imgly_overlay_rain", overlay.getOverlayAsset().getAssetId());
    assertEquals(BlendMode.MULTIPLY, overlay.getBlendMode());
  }

  @Test
  public void aStrokeDrawnLandsInTheBrushSettings() throws InterruptedException {
    openTool("imgly_tool_brush");
    // The stroke goes straight to the preview view, starting from the centre of its laid-out size.
    View preview = editor.findViewById(R.id.glGroundView);
    long time = SystemClock.uptimeMillis();
    float x = preview.getWidth() / 2f;
    float y = preview.getHeight() / 2f;
    // All three events share one down time. The move and the up land 20,10 and then 40,20 pixels
    // from the start, 50 ms apart.
    preview.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
    preview.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x + 20, y + 10, 0));
    preview.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x + 40, y + 20, 0));
    settle();
    // One ACTION_DOWN to ACTION_UP sequence must produce exactly one chunk in the painting.
    assertEquals(1, stateHandler.getStateModel(BrushSettings.class).getPainting().getChunks().size());
  }

  /** Picks a sticker of a category in the sticker tool and returns the asset of the layer it makes. */
  private String addSticker(String category, String sticker) throws InterruptedException {
    View panel = openTool("imgly_tool_sticker_selection").getPanelView();
    clickItem(panel.findViewById(R.id.optionList), category);
    // The grid is looked up only after the category click, when the panel shows that category's
    // stickers.
    clickItem(panel.findViewById(R.id.grid), sticker);
    ImageStickerLayerSettings layer = (ImageStickerLayerSettings) layers().getSelected();
    assertTrue(layers().getLayerSettingsList().contains(layer));
    return layer.getCurrentConfig().getAssetId();
  }

  /** Taps the sticker tool's "add from gallery" item and answers the picker with the Uri. */
  private void pickFromGallery(RecyclerView categories, Uri uri) throws InterruptedException {
    clickItem(categories, "imgly_add_personal_sticker");
    // The gallery item started an activity for result. The shadow returns that request's intent so
    // the answer can be matched to it.
    Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
    // Delivers RESULT_OK with the Uri as the result data, as a picker does when a file is chosen.
    shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
  }

  /** Runs the main thread until the condition holds, as the answer of a worker thread reaches it. */
  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // The limit is ten seconds of wall-clock time. On timeout the method returns without failing,
    // and the caller's next assertion reports the problem.
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
      // The sleep gives the worker thread time to run. idle then runs whatever was posted to the
      // main looper before the condition is tested again.
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** Types the text into the input panel and presses the keyboard's done key. */
  private void type(AbstractToolPanel input, String text) throws InterruptedException {
    EditText field = input.getPanelView().findViewById(R.id.textInputField);
    field.setText(text);
    // Calls the field's editor action with IME_ACTION_DONE, as a keyboard's done key does. settle
    // then waits for the panel that follows.
    field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    settle();
  }

  /** Leaves the current tool as its accept button does. */
  private void accept() throws InterruptedException {
    stateHandler.getStateModel(UiStateMenu.class).leaveCurrentTool(false);
    settle();
  }

  private LayerListSettings layers() {
    return stateHandler.getStateModel(LayerListSettings.class);
  }

  private AbstractToolPanel currentPanel() {
    // Read anew on every call, because clicks replace the current panel.
    return stateHandler.getStateModel(UiStateMenu.class).getCurrentPanel();
  }

  private AbstractToolPanel openTool(String id) throws InterruptedException {
    // Works from whichever panel is current, as long as its option list uses the optionList id.
    clickItem(currentPanel().getPanelView().findViewById(R.id.optionList), id);
    return currentPanel();
  }

  private void clickItem(RecyclerView list, String id) throws InterruptedException {
    // Items that are not ConfigurableItem never match, so a lookup by id only reaches configurable
    // rows.
    clickItem(list, item -> item instanceof ConfigurableItem && id.equals(((ConfigurableItem) item).getConfigKey()));
  }

  /** Clicks the first item of the list that matches, as a finger on its view would. */
  private void clickItem(RecyclerView list, Predicate<Object> which) throws InterruptedException {
    ItemAdapter adapter = (ItemAdapter) list.getAdapter();
    int position = 0;
    // Scans adapter items rather than views, so rows that are off screen are found too. If a list
    // of 5 items has no match, the assertion fails when position reaches 5.
    while (!which.test(adapter.getItemAt(position))) {
      assertTrue(++position < adapter.getItemCount());
    }
    list.scrollToPosition(position);
    // Scrolling alone only requests a layout. The explicit measure and layout at the list's
    // current size bind the row, so findViewHolderForAdapterPosition can return it.
    list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
    list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    // The row's root view may not carry the listener itself, so clickable searches inside it for
    // the first view that does.
    clickable(list.findViewHolderForAdapterPosition(position).itemView).performClick();
    settle();
  }

  /** Runs the main thread until the current panel, which inflates on a worker thread, is ready. */
  private void settle() throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    // Idles once even if the panel is already ready, so that work posted by the last action always
    // runs.
    shadowOf(Looper.getMainLooper()).idle();
    // Polls for up to ten seconds. If the panel is still not ready by then, settle returns and the
    // test carries on.
    while (!currentPanel().isReady() && System.currentTimeMillis() < end) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /**
   * Searches depth first: the view itself wins, then its children in index order, each searched
   * fully before the next. It returns null if no view in the tree has a click listener.
   */
  private static View clickable(View view) {
    if (view.hasOnClickListeners()) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = clickable(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
