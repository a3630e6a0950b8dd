/*
 * Runs the video editor under Robolectric on a video picked through the launcher's gallery control
 * and checks its jobs end to end: the audio and clip library in the settings, the trim handles,
 * adding, reordering and deleting composition parts, a gallery pick that is no video, the audio
 * overlay, and saving the trimmed video. Each test starts from pickVideo, which registers a 4 s
 * video's metadata and one extractor track, and ends in closeEditor. The tests use real clicks and
 * touch events, then poll the main looper through settle until worker threads have answered and
 * the current panel is ready.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import ly.img.android.asset.model.AudioAsset;
import ly.img.android.editor.result.EditorResult;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.views.EditorPreview;
import ly.img.android.pesdk.ui.activity.VideoEditorActivity;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigAudio;
import ly.img.android.pesdk.ui.model.state.UiConfigVideoLibrary;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.AbstractToolPanel;
import ly.img.android.pesdk.ui.panels.AudioGalleryToolPanel;
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;
import ly.img.android.pesdk.ui.panels.VideoLibraryToolPanel;
import ly.img.android.pesdk.ui.panels.items.AddVideoClipItem;
import ly.img.android.pesdk.ui.panels.items.AudioCategoryItem;
import ly.img.android.pesdk.ui.panels.items.AudioTrackItem;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.panels.items.OptionItem2;
import ly.img.android.pesdk.ui.panels.items.VideoCategory;
import ly.img.android.pesdk.ui.widgets.AudioPlayWindowSliderView;
import ly.img.android.pesdk.ui.widgets.SeekSlider;
import ly.img.android.pesdk.ui.widgets.TrimSlider;
import ly.img.android.pesdk.ui.widgets.VideoComposerView;
import ly.img.android.pesdk.ui.widgets.buttons.MainMenuButton;

/**
 * The video editor's jobs from the launcher's gallery path: the launcher's audio and clip library,
 * trim, composition, audio overlay, and the save into the gallery.
 */
@RunWith(RobolectricTestRunner.class)
// The extractor stand-in gets this class a sandbox of its own.
@Config(shadows = VideoEditorJobsTest.TimedExtractor.class, instrumentedPackages = "ly.img.android.video.encoder")
public class VideoEditorJobsTest {

  // The picked video: 4 s, 1280 x 720, 40 frames of 16 bytes at 10 frames a second, frame i made of bytes i.
  private static final int FRAME_SIZE = 16;
  /**
   * One frame lasts 100,000 µs, a tenth of a second, which matches the frame rate of 10 set in
   * pickVideo, so 40 frames last the 4 s of the metadata.
   */
  private static final long FRAME_US = 100_000;
  private static final long SECOND_NS = 1_000_000_000L;

  /**
   * Stands in for the host's extractor where Robolectric's has no sample times and flags: samples
   * of the buffer's size, one a frame, each a key frame, put into the buffer as the host does.
   */
  @Implements(MediaExtractor.class)
  public static class TimedExtractor extends ShadowMediaExtractor {
    /**
     * Read positions per track, in bytes, held in a private field of the parent shadow; reaching
     * them by reflection lets seekTo move them and getSampleTime read them.
     */
    private int[] positions() {
      return ReflectionHelpers.getField(this, "trackSampleReadPositions");
    }

    /**
     * The selected track's index, read the same way; getSampleTime treats a negative index as no
     * track selected.
     */
    private int track() {
      return ReflectionHelpers.getField(this, "selectedTrackIndex");
    }

    @Override
    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
      // The buffer is reset and put at offset before the parent fills it, and afterwards position
      // and limit frame exactly the size bytes read; a negative size, which marks the end of the
      // data, leaves an empty window instead of a limit below offset.
      buffer.clear().position(offset);
      int size = super.readSampleData(buffer, offset);
      buffer.position(offset).limit(offset + Math.max(size, 0));
      return size;
    }

    @Implementation
    protected long getSampleTime() {
      // The time follows from the byte position: at byte 160 the frame is 160 / 16 = 10, so the
      // time is 10 × 100,000 = 1,000,000 µs.
      return track() < 0 ? -1 : positions()[track()] / FRAME_SIZE * FRAME_US;
    }

    @Implementation
    protected int getSampleFlags() {
      // Every sample is reported as a key frame, so seekTo may land on any frame.
      return MediaExtractor.SAMPLE_FLAG_SYNC;
    }

    @Implementation
    protected void seekTo(long timeUs, int mode) {
      // Seeking to the next sync frame rounds up and every other mode rounds down: 1,000,001 µs
      // gives frame 11 with SEEK_TO_NEXT_SYNC and frame 10 otherwise, and the read position
      // becomes that frame times 16 bytes.
      long frame = mode == MediaExtractor.SEEK_TO_NEXT_SYNC ? (timeUs + FRAME_US - 1) / FRAME_US : timeUs / FRAME_US;
      positions()[track()] = (int) frame * FRAME_SIZE;
    }
  }

  private MainActivity launcher;
  private Uri video;
  /**
   * Kept so closeEditor can take the editor through the rest of its lifecycle.
   */
  private ActivityController<VideoEditorActivity> controller;
  private VideoEditorActivity editor;
  /**
   * The editor's state handler, through which the tests read and set settings and find the current
   * panel.
   */
  private StateHandler state;

  @Before
  public void pickVideo() throws Exception {
    launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
    File file = new File(launcher.getCacheDir(), "picked.mp4");
    Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
    video = Uri.fromFile(file);
    // The shadow retriever and the shadow extractor both look their data up by this data source,
    // so it is built from the same URI the editor is given.
    DataSource dataSource = DataSource.toDataSource(launcher, video);
    ShadowMediaMetadataRetriever.addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
    ShadowMediaMetadataRetriever.addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
    // 4000 ms, which the first test expects back as 4 × 10^9 ns.
    ShadowMediaMetadataRetriever.addMetadata(dataSource, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
    MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1280, 720);
    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, FRAME_SIZE);
    format.setInteger(MediaFormat.KEY_FRAME_RATE, 10);
    byte[] frames = new byte[40 * FRAME_SIZE];
    for (int i = 0; i < frames.length; i++) {
      // Byte k belongs to frame k / 16 and holds that number, so byte 170 is in frame 10 and holds
      // 10; the save test checks the written bytes against this.
      frames[i] = (byte) (i / FRAME_SIZE);
    }
    ShadowMediaExtractor.addTrack(dataSource, format, frames);

    controller = EditorRun.open(launcher, R.id.openVideoGallery, video, VideoEditorActivity.class);
    editor = controller.get();
    state = editor.getStateHandler();
  }

  @After
  public void closeEditor() {
    // Pausing, stopping and destroying the editor, then draining the main looper, ends its pending
    // main-thread work before the next test builds a new one.
    controller.pause().stop().destroy();
    idle();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets worker threads answer on the main thread, and the current panel inflate its layout. */
  private void settle() throws InterruptedException {
    // At least 40 rounds of 20 ms, 800 ms, always run so worker threads can post their answers;
    // after that the loop stops once the current panel is ready, or after 1000 rounds, about 20 s,
    // without failing, so a panel that never gets ready shows up in the test's own asserts.
    for (int i = 0; i < 1000 && (i < 40 || !panel().isReady()); i++) {
      Thread.sleep(20);
      idle();
    }
  }

  private AbstractToolPanel panel() {
    // Read from UiStateMenu each time, so it follows every tool change the clicks make.
    return state.getStateModel(UiStateMenu.class).getCurrentPanel();
  }

  /** The first view of the type, or with a click listener if the type is null. */
  private static <T extends View> T find(View view, Class<T> type) {
    // A null type matches the first view with a click listener, searching depth first with a view
    // before its children; clickAt relies on this to find the clickable part of a row.
    if (type == null ? view.hasOnClickListeners() : type.isInstance(view)) {
      return (T) view;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      T found = find(((ViewGroup) view).getChildAt(i), type);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  /** Clicks the list item of the config key (a String) or of the option type (an Integer). */
  private void click(RecyclerView list, Object key) throws InterruptedException {
    ItemAdapter adapter = (ItemAdapter) list.getAdapter();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      Object item = adapter.getItemAt(i);
      // Config items match on their config key and option items on their type, so a String key can
      // only match the former and an Integer key, compared after boxing, only the latter.
      if (item instanceof ConfigurableItem ? key.equals(((ConfigurableItem) item).getConfigKey())
          : item instanceof OptionItem2 && key.equals(((OptionItem2) item).getType())) {
        clickAt(list, i);
        return;
      }
    }
    throw new AssertionError("No item " + key);
  }

  private void clickAt(RecyclerView list, int position) throws InterruptedException {
    // The row is scrolled to and laid out first, because a RecyclerView has view holders only for
    // bound rows and findViewHolderForAdapterPosition would otherwise give null.
    list.scrollToPosition(position);
    idle();
    find(list.findViewHolderForAdapterPosition(position).itemView, null).performClick();
    settle();
  }

  private void openTool(String toolId) throws InterruptedException {
    // Tools are items of the current panel's option list, matched by their tool id as config key.
    click(panel().getPanelView().findViewById(R.id.optionList), toolId);
  }

  /** Drags on the view from x0 to x1, at half its height. */
  private static void drag(View view, float x0, float x1) {
    long now = SystemClock.uptimeMillis();
    int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
    // The down is at x0 and both the move and the up are at x1, 50 ms apart with one down time, so
    // the view sees a single gesture.
    float[] xs = {x0, x1, x1};
    for (int i = 0; i < actions.length; i++) {
      MotionEvent event = MotionEvent.obtain(now, now + i * 50, actions[i], xs[i], view.getHeight() / 2f, 0);
      view.dispatchTouchEvent(event);
      event.recycle();
    }
  }

  /** Sends a touch of the gesture that began at the time down, at half the view's height. */
  private static void touch(View view, long down, int action, float x) {
    // Unlike drag, the event time is taken when sent, so the looper's clock can be advanced
    // between the events of one gesture, as the long press needs.
    MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  private List<String> partSources() {
    List<String> sources = new ArrayList<>();
    for (VideoCompositionSettings.CompositionPart part : state.getStateModel(VideoCompositionSettings.class).getParts()) {
      sources.add(part.getSource().getSourceAsUri().toString());
    }
    return sources;
  }

  @Test
  public void galleryVideoOpensTheEditorWithTheLaunchersAudioTracksAndClipLibrary() {
    assertEquals(LoadState.SourceType.VIDEO, state.getStateModel(LoadState.class).getSourceType());
    assertEquals(video, state.getStateModel(LoadSettings.class).getSource());
    assertEquals(4 * SECOND_NS, state.getStateModel(VideoState.class).getDurationInNanoseconds());

    List<String> audio = new ArrayList<>();
    for (Object category : state.getStateModel(UiConfigAudio.class).getAudioTrackLists()) {
      // Each category's config key is followed by its tracks' keys, and every track must also be
      // registered as an audio asset, so the expected list fixes both content and order.
      audio.add(((AudioCategoryItem) category).getConfigKey());
      for (AudioTrackItem track : ((AudioCategoryItem) category).getAudioTracks()) {
        audio.add(track.getConfigKey());
        assertTrue(state.getStateModel(AssetConfig.class).getAssetList(AudioAsset.class).get(track.getConfigKey()) != null);
      }
    }
    assertEquals(Arrays.asList("audio_cat_elsewhere", "id_track_0", "id_track_1", "audio_cat_other", "id_track_2", "id_track_3"), audio);

    List<Object> library = new ArrayList<>();
    for (Object item : state.getStateModel(UiConfigVideoLibrary.class).getVideoClipLists()) {
      // Categories are recorded as key and clip count and other entries by class, which places the
      // add-clip item before both categories.
      library.add(item instanceof VideoCategory ? ((VideoCategory) item).getConfigKey() + " " + ((VideoCategory) item).getClips().size() : item.getClass());
    }
    assertEquals(Arrays.asList(AddVideoClipItem.class, "video_cat_people 2", "video_cat_misc 2"), library);
  }

  @Test
  public void trimSliderHandlesSetStartAndEnd() throws Exception {
    openTool("imgly_tool_composition");
    TrimSlider slider = find(panel().getPanelView(), TrimSlider.class);
    float left = slider.getPaddingLeft();
    // span is the width of the track between the paddings, standing for the whole 4 s video.
    float span = slider.getWidth() - left - slider.getPaddingRight();

    // The start handle goes from just left of the track to a quarter of it, 4 s / 4 = 1 s, and the
    // end handle from just right of it to three quarters, 3 s.
    drag(slider, left - 1, left + span / 4);
    drag(slider, left + span + 1, left + span * 3 / 4);

    TrimSettings trim = state.getStateModel(TrimSettings.class);
    // To a pixel, which is 4 s / span.
    assertEquals(SECOND_NS, trim.getClampedStartTimeInNanoseconds(), 4 * SECOND_NS / span);
    assertEquals(3 * SECOND_NS, trim.getClampedEndTimeInNanoseconds(), 4 * SECOND_NS / span);
  }

  @Test
  public void compositionTakesALibraryClipIsReorderedAndLosesAPart() throws Exception {
    // The library clip is addressed by its raw resource URI, which is the form it takes among the
    // part sources.
    String dj = "android.resource://" + launcher.getPackageName() + "/" + R.raw.dj;
    openTool("imgly_tool_composition");
    // The item after the parts adds a clip, from the library, open on "People"; "dj" comes first.
    clickAt(find(panel().getPanelView(), VideoComposerView.class), 1);
    assertTrue(panel() instanceof VideoLibraryToolPanel);
    clickAt(panel().getPanelView().findViewById(R.id.grid), 0);
    assertEquals(Arrays.asList(video.toString(), dj), partSources());

    // A long press on the clip's row and a drag onto the first row put the clip in front, in the
    // settings and in the rows.
    VideoComposerView composer = find(panel().getPanelView(), VideoComposerView.class);
    // Position 1 is the dj row; all touches go to the composer at that row's centre x.
    View row = composer.findViewHolderForAdapterPosition(1).itemView;
    float x = row.getX() + row.getWidth() / 2f;
    long down = SystemClock.uptimeMillis();
    touch(composer, down, MotionEvent.ACTION_DOWN, x);
    // The main looper's clock is moved past the long-press timeout with 100 ms to spare, so the
    // long press fires while the finger is still down.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
    touch(composer, down, MotionEvent.ACTION_MOVE, x - 5);
    // After the small move that starts the drag, the finger goes 1.25 row widths left, beyond the
    // first row, and is lifted there.
    touch(composer, down, MotionEvent.ACTION_MOVE, x - row.getWidth() * 1.25f);
    touch(composer, down, MotionEvent.ACTION_UP, x - row.getWidth() * 1.25f);
    settle();
    assertEquals(Arrays.asList(dj, video.toString()), partSources());
    ItemAdapter rows = (ItemAdapter) composer.getAdapter();
    List<String> rowSources = new ArrayList<>();
    // The last row is left out, since it is the item after the parts that adds a clip.
    for (int i = 0; i < rows.getItemCount() - 1; i++) {
      rowSources.add(((VideoComposerView.VideoItem) rows.getItemAt(i)).getVideo().getSource().getSourceAsUri().toString());
    }
    assertEquals(Arrays.asList(dj, video.toString()), rowSources);

    // The picked video's item opens its trim tool, whose delete option removes it.
    clickAt(find(panel().getPanelView(), VideoComposerView.class), 1);
    assertTrue(panel() instanceof VideoCompositionTrimToolPanel);
    click(panel().getPanelView().findViewById(R.id.quickOptionList), 3);
    assertEquals(Arrays.asList(dj), partSources());
  }

  @Test
  public void libraryGalleryPickOfAFileThatIsNoVideoSaysSo() throws Exception {
    openTool("imgly_tool_composition");
    clickAt(find(panel().getPanelView(), VideoComposerView.class), 1);
    // The library's add item starts a pick for result, which Robolectric records rather than runs;
    // the pick is then answered with a text file.
    click(panel().getPanelView().findViewById(R.id.optionList), "imgly_add_video_clip");
    File notes = new File(launcher.getCacheDir(), "notes.txt");
    Files.write(notes.toPath(), "no video".getBytes());
    Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
    shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
    // The answer shows its message and closes the library.
    for (int i = 0; i < 1000 && (ShadowToast.shownToastCount() == 0 || panel() instanceof VideoLibraryToolPanel); i++) {
      Thread.sleep(10);
      idle();
    }
    // settle then lets the composition panel get ready before the checks.
    settle();
    assertEquals(editor.getString(R.string.imgly_unknown_source_from_gallery), ShadowToast.getTextOfLatestToast());
    assertTrue(panel() instanceof VideoCompositionToolPanel);
    // The refused pick adds no part, so only the picked video remains.
    assertEquals(Arrays.asList(video.toString()), partSources());
  }

  @Test
  public void audioOverlayTakesATrackOfACategoryWithItsStartAndVolume() throws Exception {
    openTool("imgly_tool_audio_overlay_options");
    // Without a track the gallery opens first, on the first category.
    assertTrue(panel() instanceof AudioGalleryToolPanel);
    click(panel().getPanelView().findViewById(R.id.songList), "id_track_1");
    // find searches depth first, so this clicks the first MainMenuButton in the view tree under
    // the root view.
    find(editor.findViewById(R.id.rootView), MainMenuButton.class).performClick();
    settle();
    assertTrue(panel() instanceof AudioOverlayOptionsToolPanel);

    AudioPlayWindowSliderView window = find(panel().getPanelView(), AudioPlayWindowSliderView.class);
    // A 40 px drag to the right moves the track's play window; the volume slider is then dragged
    // from its middle to its right end.
    drag(window, window.getWidth() / 2f, window.getWidth() / 2f + 40);
    SeekSlider volume = find(panel().getPanelView(), SeekSlider.class);
    drag(volume, volume.getWidth() / 2f, volume.getWidth());

    AudioOverlaySettings overlay = state.getStateModel(AudioOverlaySettings.class);
    assertEquals("id_track_1", overlay.getAudioOverlay2().getAssetId());
    // Dragged to the right, the track starts after the video does.
    assertTrue(overlay.getStartTime() < 0 && overlay.getStartTime() > -4 * SECOND_NS);
    // At the right end only the track is heard.
    assertEquals(1f, overlay.getAudioLevel(), 0f);
  }

  @Test
  public void saveCopiesTheTrimmedVideoIntoTheGalleryAndTheLauncherSaysSo() throws Exception {
    TrimSettings trim = state.getStateModel(TrimSettings.class);
    // The trim is set directly in the settings, 1 s to 3 s, not through the slider.
    trim.setTrimStartInNanoseconds(SECOND_NS);
    trim.setTrimEndInNanoseconds(3 * SECOND_NS);
    // The host shows the preview, whose frames run the export.
    EditorPreview preview = find(editor.findViewById(R.id.rootView), EditorPreview.class);
    shadowOf(preview).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGBA_8888, preview.getWidth(), preview.getHeight());

    find(editor.findViewById(R.id.rootView), MainMenuButton.class).performClick();
    // Polls up to 2000 rounds of 10 ms, about 20 s, until the editor is finishing; the result code
    // and intent are read only after that.
    for (int i = 0; i < 2000 && !editor.isFinishing(); i++) {
      Thread.sleep(10);
      idle();
    }

    assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    Intent result = shadowOf(editor).getResultIntent();
    // The first insert into the shadow content resolver is the gallery entry, checked for the DCIM
    // folder and the MP4 type.
    ContentValues entry = shadowOf(editor.getContentResolver()).getInsertStatements().get(0).getContentValues();
    assertEquals(Environment.DIRECTORY_DCIM, entry.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    assertEquals("video/mp4", entry.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    // With no other edit the frames are copied, from the key frame at 1 s to the one at 3 s.
    byte[] written;
    try (InputStream in = editor.getContentResolver().openInputStream(new EditorResult(result).getResultUri())) {
      written = in.readAllBytes();
    }
    // Key frame 10 at 1 s through key frame 30 at 3 s is 30 - 10 + 1 = 21 frames of 16 bytes, 336
    // bytes, and byte i of them belongs to frame 10 + i / 16, which is also its value.
    byte[] expected = new byte[21 * FRAME_SIZE];
    for (int i = 0; i < expected.length; i++) {
      expected[i] = (byte) (10 + i / FRAME_SIZE);
    }
    assertArrayEquals(expected, written);

    // The editor's result is handed to the launcher as the answer to the intent that started the
    // editor, and the launcher must then show the saved message as a toast.
    shadowOf(launcher).receiveResult(controller.getIntent(), Activity.RESULT_OK, result);
    assertEquals("Result saved in gallery", ShadowToast.getTextOfLatestToast());
  }
}
