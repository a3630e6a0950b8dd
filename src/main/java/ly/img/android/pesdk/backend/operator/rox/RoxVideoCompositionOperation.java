/*
 * Plays a video composition made of several parts as a GL operation: each render pass finds the
 * part at the current composition time, drives one of two VideoPartTexture decoders, and draws the
 * frame into a framebuffer sized to the request. While playing, time comes from a wall clock (now
 * minus startNanos); when paused or stepping it comes from playbackPosition. In preview mode it
 * plays continuously, starts audio and preloads the following part into the second texture.
 * Outside preview mode it draws a new frame only when frameAdvancePending is set, by setup,
 * stepFrame or onStopped. The public control methods only change fields that the next doOperation
 * reads, and most of them do nothing unless the operation is running and not ended.
 */
package ly.img.android.pesdk.backend.operator.rox;

import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Build;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;
import ly.img.android.util.MathKt;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.texture.VideoSurfaceView;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.backend.decoder.sound.AudioSourceMixPlayer;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings.CompositionPart;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.utils.ResettableLazy;
import ly.img.android.pesdk.utils.TimeUnitUtils;

public class RoxVideoCompositionOperation extends RoxGlOperation {
  /**
   * Property references for resultTexture (index 0) and videoTextureBuffer (index 1); the getters
   * pass them by index to LazySetup.getValue, so the order must match.
   */
  static final /* synthetic */ KProperty[] $$delegatedProperties;

  static {
    PropertyReference1Impl resultTextureProperty = new PropertyReference1Impl(RoxVideoCompositionOperation.class,
        "resultTexture", "getResultTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0);
    Reflection.property1(resultTextureProperty);
    PropertyReference1Impl videoTextureBufferProperty = new PropertyReference1Impl(RoxVideoCompositionOperation.class,
        "videoTextureBuffer",
        "getVideoTextureBuffer()[Lly/img/android/pesdk/backend/operator/rox/RoxVideoCompositionOperation$VideoPartTexture;",
        0);
    Reflection.property1(videoTextureBufferProperty);
    $$delegatedProperties = new KProperty[]{resultTextureProperty, videoTextureBufferProperty};
  }

  /**
   * Each state model is looked up from the state handler on first use and then cached.
   */
  private final Lazy loadState$delegate = LazyKt.lazy(() -> getStateHandler().getStateModel(LoadState.class));
  private final Lazy videoState$delegate = LazyKt.lazy(() -> getStateHandler().getStateModel(VideoState.class));
  private final Lazy trimSettings$delegate = LazyKt.lazy(() -> getStateHandler().getStateModel(TrimSettings.class));
  private final Lazy editorShowState$delegate = LazyKt.lazy(() -> getStateHandler().getStateModel(EditorShowState.class));
  /**
   * Reset in onRelease, which stops the player, so the next getAudioPlayer call builds a new one;
   * audioPlayerSource refers to this same object.
   */
  private final ResettableLazy<AudioSourceMixPlayer> audioPlayer;
  private final Lazy compositionSettings$delegate = LazyKt.lazy(() -> getStateHandler().getStateModel(VideoCompositionSettings.class));
  /**
   * Set only through setEnded; while true, getCurrentTimeNanos returns the frozen playbackPosition
   * and most controls are ignored.
   */
  private boolean ended;
  private final ResettableLazy audioPlayerSource;
  private final float estimatedMemoryConsumptionFactor;
  private final RoxOperation.LazySetup resultTexture$delegate;
  /**
   * Forces the non-preview branch to reload the current part even when the part has not changed;
   * it always changes together with ended.
   */
  private boolean settingsChanged;
  /**
   * Slot of the shown texture in the two-entry buffer: 0 or 1, or -1 after selectPart finds no
   * parts.
   */
  private int currentPartIndex;
  private final RoxOperation.LazySetup videoTextureBuffer$delegate;
  /**
   * Part last applied to the current texture; comparing it with the part at the current time
   * detects part changes.
   */
  private VideoCompositionSettings.CompositionPart previousSettings;
  /**
   * Wall-clock time that corresponds to composition time 0, so composition time is
   * System.nanoTime() minus this value; -1 means the clock has not started.
   */
  private long startNanos;
  /**
   * Makes the next preview pass call applySettings even when the part is unchanged.
   */
  private boolean needsRefresh;
  /**
   * Part last loaded into the next texture, kept so the preload is not repeated on every frame.
   */
  private CompositionPart queuedSettings;
  private boolean paused;
  /**
   * Composition time used while not playing or ended; stepFrame advances it by one frame.
   */
  private long playbackPosition;
  private boolean playing;
  /**
   * Set once doOperation finds parts; the public controls check it.
   */
  private boolean running;
  private int frameRate;
  /**
   * Request for one frame outside preview mode; compareAndSet in doOperation consumes each request
   * exactly once.
   */
  private AtomicBoolean frameAdvancePending;
  private long frameDurationNanos;
  /**
   * Set by markForceUpdate; the next preview pass for an unchanged part re-seeks the current
   * texture.
   */
  private boolean forceUpdate;

  public RoxVideoCompositionOperation() {
    this.audioPlayer = new ResettableLazy<>(null, null, () -> new AudioSourceMixPlayer(getStateHandler()));
    this.audioPlayerSource = this.audioPlayer;
    // Starts at 1x1, and doOperation returns null while a side is 1, so nothing counts as output
    // until the first draw resizes it.
    this.resultTexture$delegate = new RoxOperation.LazySetup<>(() -> {
      FrameBufferTexture texture = new FrameBufferTexture(1, 1);
      texture.setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
      return texture;
    });
    // Two textures: the part being shown and the next part being prepared
    this.videoTextureBuffer$delegate = new RoxOperation.LazySetup<>(() -> {
      VideoPartTexture[] textures = new VideoPartTexture[2];
      for (int i = 0; i < 2; i++) {
        textures[i] = new VideoPartTexture();
      }
      return textures;
    });
    // -1 marks the clock and frame timing as not yet computed.
    this.startNanos = -1;
    this.frameDurationNanos = -1;
    this.frameRate = -1;
    this.frameAdvancePending = new AtomicBoolean(false);
    // Starting as playing lets the first preview pass run the clock and start audio.
    this.playing = true;
    this.estimatedMemoryConsumptionFactor = 1.0F;
  }

  @Override
  public void onRelease() {
    super.onRelease();
    this.audioPlayer.reset(player -> {
      ((AudioSourceMixPlayer) player).stop();
      return Unit.INSTANCE;
    });
    // Only while GL resources are still set up: the current texture is rewound to the last part's
    // offset, or to 0 when no part was applied.
    if (!getNeedSetup()) {
      VideoSurfaceView currentPart = getCurrentPart();
      VideoCompositionSettings.CompositionPart compositionPart = this.previousSettings;
      currentPart.seekToPosition(compositionPart != null ? compositionPart.getOffset() : 0L);
    }
    // Makes the next pass apply the part again after the release.
    this.needsRefresh = true;
  }

  @Override
  protected boolean glSetup() {
    boolean bool = super.glSetup();
    // One-shot listener: the first decoded frame starts the clock if it has not started yet, and
    // then the listener removes itself.
    getCurrentPart().setFrameListener(texture -> {
      if (this.startNanos < 0L) {
        this.startNanos = System.nanoTime();
        this.needsRefresh = true;
      }
      ((VideoSurfaceView) texture).setFrameListener((Function1) null);
      return Unit.INSTANCE;
    });
    getVideoState().setReady(true);
    getVideoState().setPresentationTimeInNanoseconds(getTrimSettings().getClampedStartTimeInNanoseconds());
    // Requests one frame so the first non-preview pass draws something.
    this.frameAdvancePending.set(true);
    return bool;
  }

  @Override
  public void onReleaseOperator() {
    // Uses peek so that releasing does not create a player just to stop it.
    AudioSourceMixPlayer peek = (AudioSourceMixPlayer) this.audioPlayer.peek();
    if (peek != null) {
      peek.stop();
    }
  }

  @Override
  protected float getEstimatedMemoryConsumptionFactor() {
    return this.estimatedMemoryConsumptionFactor;
  }

  @Override
  protected GlTexture doOperation(OperationSettingsReader operationSettingsReader) {
    VideoCompositionSettings.CompositionPart compositionPart;
    if (Build.VERSION.SDK_INT < 16) {
      return null;
    }
    // With no parts, audio is stopped and running is cleared, so the public controls stop acting.
    if (getSettingsList().isEmpty()) {
      if (getAudioPlayer().isPlaying()) {
        getAudioPlayer().stop();
      }
      this.running = false;
      return null;
    }
    boolean z;
    // Non-null only in preview mode, which picks the continuous playback branch.
    Object obj = !operationSettingsReader.isPreviewMode() ? null : 1;
    CompositionPart selectedPart;
    if (obj != null) {
      z = true;
      // Audio starts only when not paused, not already playing and the clock is running.
      if ((this.paused ^ true) && (getAudioPlayer().isPlaying() ^ true) && this.playing) {
        getAudioPlayer().play();
      }
      this.running = true;
      selectedPart = getCompositionSettings().getSelectedPart();
      long currentTimeNanos = getCurrentTimeNanos();
      // A selected part overrides the time lookup for both the current part and the next one.
      compositionPart = selectedPart != null ? selectedPart
          : getCompositionSettings().getPartAtNanoTime(currentTimeNanos, 0, true, false);
      if (compositionPart == null) {
        return null;
      }
      CompositionPart compositionPart2 = selectedPart != null ? selectedPart
          : getCompositionSettings().getPartAtNanoTime(currentTimeNanos, 1, true, false);
      // With no following part the next equals the current one, which skips the preload below.
      if (compositionPart2 == null) {
        compositionPart2 = compositionPart;
      }
      // A changed part or a pending refresh reloads through applySettings; otherwise forceUpdate
      // only re-seeks the current texture to the range from the later of the part start and the
      // trim offset in source time, up to the part end.
      if ((Intrinsics.areEqual(compositionPart, this.previousSettings) ^ true) || this.needsRefresh) {
        applySettings(compositionPart);
        this.previousSettings = compositionPart;
      } else {
        if (this.forceUpdate) {
          this.forceUpdate = false;
          getCurrentPart().seekToTimeRange(MathKt.maxLong(compositionPart.getStartTime(),
              compositionPart.compositionToSourceTime(getTrimOffset(), false)),
              compositionPart.getEndTime());
        }
      }
      // The next part is loaded into the spare texture only once, when it differs from the current
      // part and from what is already queued.
      if ((!Intrinsics.areEqual(compositionPart, compositionPart2) && !Intrinsics.areEqual(compositionPart2, this.queuedSettings))) {
        getNextPart().setCurrentSettings(compositionPart2);
        getNextPart().seekVideoOnly(MathKt.maxLong(compositionPart2.getStartTime(),
            compositionPart2.compositionToSourceTime(getTrimOffset(), false)));
        this.queuedSettings = compositionPart2;
      }
      // Converts composition time to the current part's source time so the decoder shows the
      // matching frame.
      long startTime = compositionPart.compositionToSourceTime(currentTimeNanos, false);
      getVideoState().setPresentationTimeInNanoseconds(currentTimeNanos);
      getCurrentPart().setVideoFrameTime(startTime);
    } else {
      compositionPart = getCompositionSettings().getPartAtNanoTime(getCurrentTimeNanos(), 0, false, false);
      // No part at this time: the video is marked not ready, any pending frame request is dropped,
      // and nothing is drawn.
      if (compositionPart == null) {
        z = false;
        getVideoState().setReady(false);
        this.frameAdvancePending.set(false);
      } else {
        this.running = true;
        // Without a pending request nothing new is drawn, although flagAsDirty below still
        // schedules another pass.
        if (this.frameAdvancePending.compareAndSet(true, false)) {
          boolean z3;
          // Reload when the part changed or settingsChanged was set by setEnded after a stop.
          if ((Intrinsics.areEqual(compositionPart, this.previousSettings) ^ true) || this.settingsChanged) {
            z3 = true;
          } else {
            z3 = false;
          }
          if (z3) {
            this.settingsChanged = false;
            getCurrentPart().setCurrentSettings(compositionPart);
            // Seeks to the source time of the later of the current time and the trim offset, never
            // below 0.
            getCurrentPart().seekVideoOnly(MathKt.maxLong(compositionPart.compositionToSourceTime(MathKt.maxLong(getCurrentTimeNanos(), getTrimOffset()), false), 0L));
            this.previousSettings = compositionPart;
          }
          // Draw when the part was just loaded, or when the last seek, mapped back to composition
          // time, is at or before the current time.
          z = z3 || compositionPart.sourceToCompositionTime(getCurrentPart().getLastSeekTime()) <= getCurrentTimeNanos();
          if (z) {
            boolean ready = getCurrentPart().pausePlayback();
            VideoState videoState = getVideoState();
            // Ready when pausePlayback reports true, or when the part is not the first one.
            videoState.setReady(ready || (compositionPart.isFirst() ^ true));
          }
          getVideoState().setPresentationTimeInNanoseconds(getCurrentTimeNanos());
        } else {
          z = false;
        }
      }
    }
    // Maps the editor image bounds onto the video frame, centred with its aspect kept, and draws
    // the region, which the inverse of the request's transformation first turns back onto the
    // image.
    if (z) {
      // The result texture follows the requested output size.
      getResultTexture().setSize(operationSettingsReader.getWidth(), operationSettingsReader.getHeight());
      MultiRect region = MultiRect.obtain(operationSettingsReader.getRegion());
      Transformation matrix = Transformation.obtain();
      MultiRect centerRect = MultiRect.obtainEmpty();
      MultiRect.generateCenter(centerRect, (double) getLoadState().getSourceSize().width,
          (double) getLoadState().getSourceSize().height, (double) getCurrentPart().getWidth(),
          (double) getCurrentPart().getHeight(), false);
      matrix.setRectToRect(getEditorShowState().getImageBounds(), centerRect, Matrix.ScaleToFit.CENTER);
      Transformation toImage = operationSettingsReader.getTransformation().invertedCopy();
      // Pre-concatenation applies the inverse request transformation first, then the
      // image-bounds-to-frame mapping.
      matrix.preConcat(toImage);
      // Pooled objects are returned once they are used; none of them escapes this method.
      toImage.recycle();
      FrameBufferTexture.drawRotatedChunk$default(getResultTexture(), getCurrentPart(), region, matrix, 0, 0, false,
          (int) 4278190080L, 28, null);
      matrix.recycle();
      region.recycle();
    }
    // Marking dirty on every pass keeps the operation rendering, which drives playback.
    flagAsDirty();
    GlTexture resultTexture = getResultTexture();
    return (resultTexture.getWidth() > 1 && resultTexture.getHeight() > 1) ? resultTexture : null;
  }

  public void seekToPlaybackPosition() {
    // A seek time above -1 means a seek is pending; it is cleared with -1 and the audio follows.
    if (this.running && !this.ended) {
      long seekTimeInNanoseconds = getVideoState().getSeekTimeInNanoseconds();
      if (seekTimeInNanoseconds > -1) {
        if (seekTimeInNanoseconds == getVideoState().getSeekTimeInNanoseconds()) {
          getVideoState().requestSeek(-1L);
          getAudioPlayer().seek(seekTimeInNanoseconds);
        }
        // Rebases the clock so composition time equals the seek target; e.g. a target of
        // 2_000_000_000 sets startNanos to now minus 2e9, so time reads about 2e9.
        this.startNanos = System.nanoTime() - seekTimeInNanoseconds;
        this.playbackPosition = seekTimeInNanoseconds;
        this.needsRefresh = true;
      }
    }
  }

  /**
   * Only requests the seek; seekToPlaybackPosition applies it.
   */
  public void rewindToStart() {
    if (this.running && !this.ended) {
      getVideoState().requestSeek(0L);
    }
  }

  public void pauseOperation() {
    if (this.running && !this.ended) {
      // Setting paused stops doOperation from restarting audio, and updatePlayback(false) freezes
      // time.
      this.paused = true;
      if (this.playing) {
        getAudioPlayer().pause();
      }
      updatePlayback(false);
    }
  }

  public void resumeOperation() {
    if (this.running && !this.ended) {
      // The clock resumes only if VideoState reports playing.
      updatePlayback(getVideoState().isPlaying());
      this.paused = false;
      if (this.playing) {
        getAudioPlayer().play();
      }
    }
  }

  /**
   * Stopping stores the current time before playing becomes false, because getCurrentTimeNanos
   * reads playing; starting rebases the clock. E.g. stopped at 5e9, a restart sets startNanos to
   * now minus 5e9 and time continues from 5e9.
   */
  private final void updatePlayback(boolean z) {
    if (!z) {
      this.playbackPosition = getCurrentTimeNanos();
    } else {
      this.startNanos = System.nanoTime() - this.playbackPosition;
    }
    this.playing = z;
  }

  public void playOperation() {
    if (this.running && !this.ended) {
      getAudioPlayer().play();
      updatePlayback(getVideoState().isPlaying());
    }
  }

  /**
   * Audio always pauses, but the video clock follows VideoState.isPlaying.
   */
  public void pauseOperationAndSync() {
    if (this.running && !this.ended) {
      getAudioPlayer().pause();
      updatePlayback(getVideoState().isPlaying());
    }
  }

  /**
   * With a selected part there is no end limit; otherwise the trim end is used if positive, and
   * the composition end time if not.
   */
  private final long getPlaybackEnd() {
    if (getCompositionSettings().getSelectedPart() == null) {
      Long clampedEndTimeInNanoseconds = getTrimSettings().getClampedEndTimeInNanoseconds();
      if (clampedEndTimeInNanoseconds.longValue() <= 0) {
        clampedEndTimeInNanoseconds = null;
      }
      return clampedEndTimeInNanoseconds != null ? clampedEndTimeInNanoseconds.longValue() : getCompositionSettings().getEndTime();
    }
    return Long.MAX_VALUE;
  }

  /**
   * While playing, time is the wall clock since startNanos, checked against a window from the
   * selected part's offset (or trim start) to its end (or the playback end). E.g. with trim start
   * 1e9, end 4e9 and elapsed 4.5e9, the clock is rebased to 1e9 and 1e9 is returned.
   */
  private final long getCurrentTimeNanos() {
    if (this.playing && !this.ended) {
      long elapsed = System.nanoTime() - this.startNanos;
      CompositionPart selectedPart = getCompositionSettings().getSelectedPart();
      long startPosition;
      if (selectedPart != null) {
        startPosition = selectedPart.getOffset();
      } else {
        startPosition = getTrimOffset();
      }
      long endPosition = selectedPart != null ? selectedPart.getEndPosition() : getPlaybackEnd();
      // Restart the clock when it was never started or ran outside of the playable range
      if (this.startNanos < 0L || startPosition > elapsed || endPosition < elapsed) {
        this.startNanos = System.nanoTime() - startPosition;
        this.needsRefresh = true;
        elapsed = getTrimOffset();
      }
      return elapsed;
    }
    return this.playbackPosition;
  }

  public void stepFrame() {
    if (this.running) {
      // The position advances only when no request is pending, so repeated calls before a render
      // step just one frame.
      if (this.frameAdvancePending.compareAndSet(false, true)) {
        this.playbackPosition += getFrameDurationNanos();
      }
      flagAsDirty();
    }
  }

  public void onResumed() {
    boolean isRunning = this.running;
  }

  public final void markForceUpdate() {
    this.forceUpdate = true;
  }

  /**
   * Ignored while not running or while the overlay is locked; otherwise audio is restarted unless
   * rendering headless, ended is cleared and the video is marked ready.
   */
  public void onShowStateChanged(EditorShowState editorShowState) {
    if (!this.running) {
      return;
    }
    if (editorShowState.isOverlayLocked()) {
      return;
    }
    if (!isHeadlessRendered() && this.playing) {
      getAudioPlayer().play();
    }
    setEnded(false);
    getVideoState().setReady(true);
    flagAsDirty();
  }

  public void onStopped() {
    // Headless rendering skips the running check.
    if (!isHeadlessRendered()) {
      if (!this.running) {
        return;
      }
    }
    getAudioPlayer().stop();
    // Resets the position to the trim start, marks the operation ended and requests one frame, so
    // the start frame is shown.
    this.playbackPosition = getTrimSettings().getClampedStartTimeInNanoseconds();
    getVideoState().setReady(true);
    getVideoState().setPresentationTimeInNanoseconds(getTrimSettings().getClampedStartTimeInNanoseconds());
    setEnded(true);
    this.needsRefresh = true;
    this.frameAdvancePending.set(true);
    flagAsDirty();
  }

  public void refreshCurrentPart() {
    if (this.running && !this.ended) {
      // Assigning the same part again reloads its source and seek range in the texture.
      getCurrentPart().setCurrentSettings(getCurrentPart().getCurrentSettings());
      this.needsRefresh = true;
    }
  }

  private final void setEnded(boolean z) {
    this.ended = z;
    // settingsChanged makes the first non-preview frame after a stop reload the part; clearing
    // ended clears it as well.
    this.settingsChanged = z;
  }

  private final LoadState getLoadState() {
    return (LoadState) this.loadState$delegate.getValue();
  }

  private final VideoState getVideoState() {
    return (VideoState) this.videoState$delegate.getValue();
  }

  private final TrimSettings getTrimSettings() {
    return (TrimSettings) this.trimSettings$delegate.getValue();
  }

  private final EditorShowState getEditorShowState() {
    return (EditorShowState) this.editorShowState$delegate.getValue();
  }

  private final VideoCompositionSettings getCompositionSettings() {
    return (VideoCompositionSettings) this.compositionSettings$delegate.getValue();
  }

  private final AudioSourceMixPlayer getAudioPlayer() {
    return (AudioSourceMixPlayer) this.audioPlayerSource.getValue();
  }

  private final List<CompositionPart> getSettingsList() {
    return getCompositionSettings().getParts();
  }

  /**
   * The trim start applies only when no part is selected.
   */
  private final long getTrimOffset() {
    if (getCompositionSettings().getSelectedPart() == null) {
      return getTrimSettings().getClampedStartTimeInNanoseconds();
    }
    return 0;
  }

  private final int getFrameRate() {
    if (this.frameRate <= 0) {
      VideoSource videoSource = getLoadState().getVideoSource();
      // Falls back to 30 fps without a video source, and clears the cached duration so it is
      // recomputed from the new rate.
      this.frameRate = videoSource != null ? videoSource.getFrameRate() : 30;
      this.frameDurationNanos = -1;
    }
    return this.frameRate;
  }

  private final long getFrameDurationNanos() {
    if (this.frameDurationNanos <= 0) {
      VideoSource videoSource = getLoadState().getVideoSource();
      // Without a source, duration is 1 second divided by the rate and rounded up; e.g. 30 fps
      // gives ceil(1e9 / 30) = 33_333_334 ns.
      this.frameDurationNanos = videoSource != null ? videoSource.framesDurationInNanoseconds(1) : (long) Math.ceil(TimeUnitUtils.convert(1, TimeUnit.SECONDS, TimeUnit.NANOSECONDS) / ((double) getFrameRate()));
    }
    return this.frameDurationNanos;
  }

  /**
   * Three cases: the part is already in the current texture, so playback restarts; it is in the
   * next texture, so the slots swap; or the current texture is replaced by a new one. Playback
   * starts at the later of the part start and the trim offset in source time.
   */
  private final void applySettings(CompositionPart compositionPart) {
    this.needsRefresh = false;
    boolean z = true;
    long startTime = MathKt.maxLong(compositionPart.getStartTime(),
        compositionPart.compositionToSourceTime(getTrimOffset(), false));
    if (!Intrinsics.areEqual(getCurrentPart().getCurrentSettings(), compositionPart)) {
      z = false;
    }
    if (z) {
      getCurrentPart().startPlayback(startTime, true, false);
      return;
    }
    if (Intrinsics.areEqual(getNextPart().getCurrentSettings(), compositionPart)) {
      // Swaps the slots, e.g. index 0 becomes 1.
      selectPart(this.currentPartIndex + 1);
      if (Intrinsics.areEqual(getCurrentPart().getCurrentSettings(), compositionPart)) {
        getCurrentPart().startPlayback(startTime, true, false);
        return;
      }
    }
    // The replaced texture's decoder and GL handles are released with it.
    getCurrentPart().releaseGlContext();
    storePart(new VideoPartTexture());
    VideoPartTexture currentPart = getCurrentPart();
    currentPart.setCurrentSettings(compositionPart);
    currentPart.setVideoFrameTime(startTime);
    getCurrentPart().startPlayback(startTime, true, false);
  }

  private final void selectPart(int i) {
    // The & 1 wraps the index, e.g. 1 + 1 = 2 gives 0; -1 marks an empty part list.
    this.currentPartIndex = getSettingsList().isEmpty() ? -1 : i & 1;
  }

  private final VideoPartTexture getCurrentPart() {
    return getVideoTextureBuffer()[this.currentPartIndex];
  }

  private final VideoPartTexture getNextPart() {
    // The other slot: index 0 gives 1, and 1 gives 0.
    return getVideoTextureBuffer()[(this.currentPartIndex + 1) & 1];
  }

  private final void storePart(VideoPartTexture videoPartTexture) {
    getVideoTextureBuffer()[this.currentPartIndex] = videoPartTexture;
  }

  private final FrameBufferTexture getResultTexture() {
    return (FrameBufferTexture) this.resultTexture$delegate.getValue(this, $$delegatedProperties[0]);
  }

  private final VideoPartTexture[] getVideoTextureBuffer() {
    return (VideoPartTexture[]) this.videoTextureBuffer$delegate.getValue(this, $$delegatedProperties[1]);
  }

  /**
   * A decoder texture bound to one composition part; it reads the trim offset of the enclosing
   * operation.
   */
  public final class VideoPartTexture extends VideoSurfaceView {
    private CompositionPart currentSettings;

    public VideoPartTexture() {
      super();
      GlTexture.setFilter$default(this, GLES20.GL_LINEAR, 0, 2, null);
      setVideoDecodingEnabled(true);
    }

    public final CompositionPart getCurrentSettings() {
      return this.currentSettings;
    }

    public final void setCurrentSettings(VideoCompositionSettings.CompositionPart compositionPart) {
      this.currentSettings = compositionPart;
      // A null part turns decoding off and loads no source.
      if (compositionPart == null) {
        setVideoDecodingEnabled(false);
        return;
      }
      // Loads the part's source and limits playback to the range from the later of the part start
      // and the trim offset in source time, up to the part end.
      setSource(compositionPart.getSource(), false);
      seekToTimeRange(
          MathKt.maxLong(compositionPart.getStartTime(), compositionPart.compositionToSourceTime(RoxVideoCompositionOperation.this.getTrimOffset(), false)),
          compositionPart.getEndTime());
    }
  }
}
