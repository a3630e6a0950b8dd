/*
 * Drives the photo editor end to end. pick writes a JPEG of a given size, has the launcher pick it
 * and returns the editor start intent; start builds the editor from that intent and keeps the
 * controller and state handler in fields that the helpers share. Every UI step is followed by
 * settle, because loading and panel inflation run on the editor's own threads and only land when
 * the main looper is idled. openTool starts a 160 by 120 editor on first use, so tests that begin
 * with it work at that size. save polls until the editor finishes, and saveIntoGallery checks the
 * JPEG it wrote.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import ly.img.android.editor.result.EditorResult;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.widgets.ConfirmDialogView;
import ly.img.android.pesdk.ui.widgets.ErrorDialogView;
import ly.img.android.pesdk.ui.widgets.buttons.MainMenuButton;
import ly.img.android.pesdk.ui.widgets.buttons.ToolMenuButton;

/**
 * The photo editor's jobs, from the launcher's gallery pick of a picture to the saved result.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorJobsTest {

  /**
   * Set by pick; the save test later hands the editor's result back to this launcher.
   */
  private MainActivity launcher;
  /**
   * The picked file, compared with the editor's source and, in the cancel test, byte for byte.
   */
  private File picture;
  /**
   * Null until start runs; openTool relies on that to start the editor only once per test.
   */
  private ActivityController<PhotoEditorActivity> controller;
  private StateHandler state;

  /** Makes a JPEG picture, picks it in the launcher and returns the editor start that follows. */
  private Intent pick(int width, int height) throws Exception {
    launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
    picture = new File(launcher.getCacheDir(), "picked.jpg");
    try (OutputStream out = new FileOutputStream(picture)) {
      // Written at quality 90, so the quality found in the saved file comes from the editor's
      // export and not from this source.
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    // Only the intent of the started request is kept; the editor is not built until start.
    return EditorRun.pick(launcher, R.id.openPhotoGallery, Uri.fromFile(picture)).intent;
  }

  private PhotoEditorActivity start(Intent intent) throws Exception {
    controller = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup();
    state = controller.get().getStateHandler();
    settle();
    return controller.get();
  }

  /** Lets the editor's threads load the source and inflate the current panel. */
  private void settle() throws Exception {
    idle();
    // Waits up to 500 rounds of 10 ms, about 5 s, until the source is known and the current panel
    // has inflated. A timeout does not fail here; the asserts that follow do.
    for (int i = 0; i < 500 && !(state.getStateModel(LoadState.class).isSourceKnown()
        && state.getStateModel(UiStateMenu.class).getCurrentPanel().isReady()); i++) {
      Thread.sleep(10);
      idle();
    }
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private View panel() {
    return state.getStateModel(UiStateMenu.class).getCurrentPanel().getPanelView();
  }

  /** Clicks the item of the config key (a String) or of the option type (an Integer) in a list. */
  private void click(int listId, Object key) throws Exception {
    RecyclerView list = panel().findViewById(listId);
    ItemAdapter adapter = (ItemAdapter) list.getAdapter();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      Object item = adapter.getItemAt(i);
      // Config keys are Strings and option types are boxed ints, so the key must be a String or an
      // Integer to match. Any item that is no ConfigurableItem is cast to OptionItem2.
      if (key.equals(item instanceof ConfigurableItem ? ((ConfigurableItem) item).getConfigKey() : ((OptionItem2) item).getType())) {
        list.scrollToPosition(i);
        // Idling after the scroll lets the list bind the row; without it,
        // findViewHolderForAdapterPosition may find no holder.
        idle();
        // find with a null type returns the first view in the row that has a click listener, which
        // may be a child rather than the row itself.
        find(list.findViewHolderForAdapterPosition(i).itemView, null).performClick();
        settle();
        return;
      }
    }
    throw new AssertionError("no item " + key);
  }

  private void click(Object key) throws Exception {
    click(R.id.optionList, key);
  }

  /** Finds the first view of the type, or with a click listener for none. */
  private static View find(View view, Class<?> type) {
    // Depth first, each parent before its children; the loop stops at the first hit, and null
    // comes back when nothing in the subtree matches.
    if (type == null ? view.hasOnClickListeners() : type.isInstance(view)) {
      return view;
    }
    View found = null;
    for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      found = find(((ViewGroup) view).getChildAt(i), type);
    }
    return found;
  }

  /** Presses a button of the action bar: accept or save, cancel or close. */
  private void press(Class<? extends View> button) throws Exception {
    // Searches from rootView, so the first button of that class in tree order is pressed.
    // MainMenuButton is accept inside a tool and save on the main menu; ToolMenuButton is cancel
    // on the main menu.
    find(controller.get().findViewById(R.id.rootView), button).performClick();
    settle();
  }

  /** Drags the slider of the tool panel to the share of its width. */
  private void slide(float share) {
    View slider = panel().findViewById(R.id.seekBar);
    for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      // Down and up at the same point, with x as share times width: 0.5 on a 200-pixel slider
      // lands at x 100. The slider must already be laid out, or x is 0 for every share.
      slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, share * slider.getWidth(), 1, 0));
    }
  }

  private void openTool(String toolId) throws Exception {
    if (controller == null) {
      start(pick(160, 120));
    }
    click(toolId);
    // Confirms the tool really opened by comparing the active tool's asset id.
    assertEquals(toolId, state.getStateModel(UiStateMenu.class).getActiveToolItem().getAssetId());
  }

  @Test
  public void galleryPickOpensTheEditorWithThePictureAndTheLicensedTools() throws Exception {
    Intent intent = pick(40, 30);
    assertEquals(PhotoEditorActivity.class.getName(), intent.getComponent().getClassName());
    start(intent);

    assertEquals(Uri.fromFile(picture), state.getStateModel(LoadSettings.class).getSource());
    assertEquals(40, state.getStateModel(LoadState.class).getSourceSize().width);
    List<String> tools = new ArrayList<>();
    for (Object item : ((ItemAdapter) ((RecyclerView) panel().findViewById(R.id.optionList)).getAdapter()).getData()) {
      tools.add(((ConfigurableItem) item).getConfigKey());
    }
    // The exact tools of the main menu and their order; a tool added, removed or moved fails this.
    assertEquals(Arrays.asList("imgly_tool_transform", "imgly_tool_filter", "imgly_tool_adjustment", "imgly_tool_focus",
        "imgly_tool_sticker_selection", "imgly_tool_text", "imgly_tool_text_design", "imgly_tool_overlay",
        "imgly_tool_frame", "imgly_tool_brush"), tools);
  }

  @Test
  public void toolChoicesLandInTheEdit() throws Exception {
    openTool("imgly_tool_filter");
    // The category is opened first, because the filter item is then looked up in the option list
    // that follows.
    click("imgly_filter_category_bw");
    click("imgly_lut_x400");
    slide(0.5f);
    press(MainMenuButton.class);
    openTool("imgly_tool_adjustment");
    // An Integer key, matched against OptionItem2.getType; with the slider at 0.75 the brightness
    // checked below becomes 0.5.
    click(7);
    slide(0.75f);
    press(MainMenuButton.class);
    openTool("imgly_tool_transform");
    click("imgly_crop_1_1");
    // One counter-clockwise turn gives the rotation of 270 asserted below.
    panel().findViewById(R.id.buttonRotateCCW).performClick();
    panel().findViewById(R.id.buttonHorizontalFlip).performClick();
    press(MainMenuButton.class);
    openTool("imgly_tool_focus");
    click(FocusSettings.FocusMode.RADIAL.ordinal());
    slide(1f);
    press(MainMenuButton.class);

    // The editor is back on the main menu, which the four accepts ensure.
    assertTrue(state.getStateModel(UiStateMenu.class).isOnGround());
    FilterSettings filter = state.getStateModel(FilterSettings.class);
    assertEquals("imgly_lut_x400", filter.getFilterValue().getAssetId());
    // A slide to half width gives filter intensity 0.5, while the adjustment slide to 0.75 also
    // gives 0.5, so the two sliders spread their widths over different ranges.
    assertEquals(0.5f, filter.getFilterIntensity(), 0.05f);
    assertEquals(0.5f, state.getStateModel(ColorAdjustmentSettings.class).getBrightness(), 0.05f);
    TransformSettings transform = state.getStateModel(TransformSettings.class);
    assertEquals("imgly_crop_1_1", transform.getCropAsset().getAssetId());
    assertEquals(270, transform.getRotation());
    assertTrue(transform.isHorizontalFlipped());
    FocusSettings focus = state.getStateModel(FocusSettings.class);
    assertEquals(FocusSettings.FocusMode.RADIAL, focus.getFocusMode());
    assertEquals(1f, focus.getIntensity(), 0.05f);
  }

  @Test
  public void undoAndRedoOfTheMainMenuStepThroughAnAcceptedChange() throws Exception {
    openTool("imgly_tool_adjustment");
    click(7);
    slide(1f);
    press(MainMenuButton.class);
    ColorAdjustmentSettings adjustments = state.getStateModel(ColorAdjustmentSettings.class);
    assertEquals(1f, adjustments.getBrightness(), 0.01f);

    // In the quick options, type 0 undoes and type 1 redoes the accepted change, taking brightness
    // from 1 to 0 and back to 1.
    click(R.id.quickOptionList, 0);
    assertEquals(0f, adjustments.getBrightness(), 0.01f);
    click(R.id.quickOptionList, 1);
    assertEquals(1f, adjustments.getBrightness(), 0.01f);
  }

  @Test
  public void cancelAsksForConfirmationAndLeavesTheSourceUnchanged() throws Exception {
    openTool("imgly_tool_transform");
    byte[] source = Files.readAllBytes(picture.toPath());
    panel().findViewById(R.id.buttonRotateCCW).performClick();
    press(MainMenuButton.class);

    // On the main menu this button cancels, which shows the confirm dialog instead of finishing
    // the editor at once.
    press(ToolMenuButton.class);
    PhotoEditorActivity editor = controller.get();
    View dialog = editor.findViewById(R.id.confirmCancelDialogId);
    assertFalse(editor.isFinishing());
    ((ConfirmDialogView) dialog).findViewById(R.id.agreeButton).performClick();

    assertTrue(editor.isFinishing());
    assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    assertEquals(Uri.fromFile(picture), new EditorResult(shadowOf(editor).getResultIntent()).getSourceUri());
    // The cancelled editor leaves the source file untouched, byte for byte.
    assertArrayEquals(source, Files.readAllBytes(picture.toPath()));
  }

  @Test
  public void saveExportsTheCropAsJpegIntoTheGalleryAndTheLauncherSaysSo() throws Exception {
    openTool("imgly_tool_transform");
    click("imgly_crop_1_1");
    press(MainMenuButton.class);
    PhotoEditorActivity editor = controller.get();
    // A 1:1 crop of the 160 by 120 source gives 120 by 120.
    byte[] jpeg = saveIntoGallery(editor, 120, 120);

    Intent result = shadowOf(editor).getResultIntent();
    // The first content-resolver insert carries DCIM as its relative path.
    assertEquals("DCIM", shadowOf(editor.getContentResolver()).getInsertStatements().get(0)
        .getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    // A JPEG of quality 80, which scales the luminance DC step of 16 to 6.
    assertEquals(0xD8, jpeg[1] & 0xFF);
    // Scans from offset 2, just past the FF D8 start marker, for the FF DB marker. The marker, the
    // two-byte length and the precision-and-id byte take 5 bytes, so dqt + 5 is the first table
    // value. The scan needs the marker to be present.
    int dqt = 2;
    while ((jpeg[dqt] & 0xFF) != 0xFF || (jpeg[dqt + 1] & 0xFF) != 0xDB) {
      dqt++;
    }
    assertEquals(6, jpeg[dqt + 5]);

    // controller.getIntent() is the start the launcher made for result, so the launcher's result
    // handling runs as it would after a real save.
    shadowOf(launcher).receiveResult(controller.getIntent(), Activity.RESULT_OK, result);
    assertEquals("Result saved in gallery", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void saveWithNoEditHandsBackTheSourceAndLeavesNoGalleryEntry() throws Exception {
    PhotoEditorActivity editor = start(pick(40, 30));
    save(editor);

    assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    assertEquals(Uri.fromFile(picture), new EditorResult(shadowOf(editor).getResultIntent()).getResultUri());
    // The one entry that the save made in the gallery is gone again.
    assertEquals(1, shadowOf(editor.getContentResolver()).getInsertStatements().size());
    // The deleted Uri is the very /1 entry the save inserted, while the result Uri points at the
    // unchanged source file.
    assertEquals(Arrays.asList(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1")),
        shadowOf(editor.getContentResolver()).getDeletedUris());
  }

  @Test
  public void saveWithATextAndAStickerEndsWithTheJpegOfThePicture() throws Exception {
    openTool("imgly_tool_text");
    EditText field = panel().findViewById(R.id.textInputField);
    field.setText("Nur Text");
    // The done action commits the text; settle then waits for the panel that follows.
    field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    settle();
    press(MainMenuButton.class);
    openTool("imgly_tool_sticker_selection");
    click("imgly_sticker_category_shapes");
    // Sticker items are matched in the grid list by config key.
    click(R.id.grid, "imgly_sticker_shapes_badge_01");
    press(MainMenuButton.class);
    List<Class<?>> layers = new ArrayList<>();
    for (AbsLayerSettings layer : state.getStateModel(LayerListSettings.class).getLayerSettingsList()) {
      layers.add(layer.getClass());
    }
    // containsAll ignores order and any other layers in the list.
    assertTrue(layers.containsAll(Arrays.asList(TextLayerSettings.class, ImageStickerLayerSettings.class)));
    // Without a crop, the export keeps the 160 by 120 source size.
    saveIntoGallery(controller.get(), 160, 120);
  }

  /**
   * Saves, checks that the editor hands back the first gallery entry that the host's content
   * resolver makes and that a JPEG of the size was written into it, and returns that JPEG.
   */
  private byte[] saveIntoGallery(PhotoEditorActivity editor, int width, int height) throws Exception {
    // The first insert the editor makes is expected to get this Uri; registering a stream for it
    // before the save catches the bytes the editor writes.
    Uri output = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
    ByteArrayOutputStream written = new ByteArrayOutputStream();
    shadowOf(editor.getContentResolver()).registerOutputStream(output, written);

    save(editor);

    assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    assertEquals(output, new EditorResult(shadowOf(editor).getResultIntent()).getResultUri());
    byte[] jpeg = written.toByteArray();
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    // inJustDecodeBounds reads only the image size from the header, into outWidth and outHeight.
    BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
    assertArrayEquals(new int[]{width, height}, new int[]{bounds.outWidth, bounds.outHeight});
    return jpeg;
  }

  /** Presses save and waits for the editor to finish with its result. */
  private void save(PhotoEditorActivity editor) throws Exception {
    press(MainMenuButton.class);
    // The export renders on the GL thread and answers on the main thread.
    for (int i = 0; i < 2000 && !editor.isFinishing(); i++) {
      Thread.sleep(10);
      idle();
    }
  }

  @Test
  public void aSourceThatIsNoPictureShowsTheErrorDialog() throws Exception {
    Intent intent = pick(40, 30);
    // The picked file is no picture any more when the editor loads it.
    Files.write(picture.toPath(), "no picture".getBytes());

    // Loading now fails on the editor's thread, which ends in the error dialog rather than a
    // crash.
    PhotoEditorActivity editor = start(intent);

    ErrorDialogView dialog = editor.findViewById(R.id.confirmDialogId);
    assertEquals(editor.getString(R.string.pesdk_editor_title_somethingWentWrongAlert),
        ((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
    // Agreeing to the error dialog finishes the editor.
    dialog.findViewById(R.id.agreeButton).performClick();
    assertTrue(editor.isFinishing());
  }
}
