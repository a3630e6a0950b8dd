/*
 * Panel that trims a single video against TrimSettings. onAttached finds the duration and current
 * time labels and the play/pause toggle, and a toggle click starts or stops playback through
 * VideoState. updateTimeLabels shows the playhead relative to the clamped trim start and the
 * trimmed length, both as minutes and seconds. updatePlayPauseToggle keeps the toggle's checked
 * state in step with playback. Undo history for the panel is recorded against TrimSettings.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.video_trim.LayoutResourceIds;
import ly.img.android.pesdk.ui.video_trim.ResourceIds;
import ly.img.android.pesdk.ui.video_trim.ViewIds;
import ly.img.android.pesdk.utils.RotationAnimatorListener;
import ly.img.android.util.MathKt;
import ly.img.android.Feature;

/**
 * Implements a panel that allows to trim videos previews.
 */
public class VideoTrimToolPanel extends AbstractToolPanel {

  @Keep
  public VideoTrimToolPanel(@NonNull StateHandler stateHandler) {
    super(stateHandler);

    loadState = stateHandler.getStateModel(LoadState.class);
    videoState = stateHandler.getStateModel(VideoState.class);
    trimSettings = stateHandler.getStateModel(TrimSettings.class);

    // Frame duration of the loaded video, or one frame at 30 fps if no video source is loaded.
    LazyKt.lazy(new Function0() {
      @NonNull
      @Override
      public Object invoke() {
        return frameDurationInNanoseconds();
      }

      public final long frameDurationInNanoseconds() {
        VideoSource mediaSource = loadState.getVideoSource();
        return mediaSource != null ? mediaSource.framesDurationInNanoseconds(1) : 33333333L;
      }
    });
  }

  // region Fields
  private final TrimSettings trimSettings;
  private final LoadState loadState;
  private final VideoState videoState;
  private ToggleButton playPauseToggle;
  private TextView durationLabel;
  private TextView currentTimeLabel;
  // endregion

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onAttached(@NonNull Context context, @NonNull View panelView) {
    super.onAttached(context, panelView);

    // Either label may be missing from the layout; updateTimeLabels checks each before use.
    durationLabel = panelView.findViewById(ViewIds.duration);
    currentTimeLabel = panelView.findViewById(ViewIds.currentTime);

    playPauseToggle = panelView.findViewById(ViewIds.playPauseToggle);
    if (playPauseToggle != null) {
      playPauseToggle.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          // The click reads the current playback state and inverts it, so the toggle's own checked
          // state does not decide the action.
          if (videoState.isPlaying()) {
            videoState.stopVideo();
          } else {
            videoState.startVideo();
          }
        }
      });
    }
  }

  /**
   * Updates the labels for current time and duration.
   */
  public void updateTimeLabels() {
    // The position is measured from the clamped trim start, so the label counts from zero at the
    // start of the trimmed range.
    long currentTimeInNanoseconds = videoState.getPresentationTimeInNanoseconds() - trimSettings.getClampedStartTimeInNanoseconds();

    // A negative clamped end means the full video duration is used as the end. Example: start 2e9,
    // end -1 and duration 10e9 give 8e9 ns, shown as 0 minutes 8 seconds.
    long durationInNanoseconds =
        (trimSettings.getClampedEndTimeInNanoseconds() < 0 ? videoState.getDurationInNanoseconds() :
            trimSettings.getClampedEndTimeInNanoseconds()) - trimSettings.getClampedStartTimeInNanoseconds();

    // Clamped at zero, so a playhead before the trim start, or an end before the start, shows 0:00
    // and never a negative value.
    currentTimeInNanoseconds = MathKt.maxLong(currentTimeInNanoseconds, 0);
    durationInNanoseconds = MathKt.maxLong(durationInNanoseconds, 0);

    if (currentTimeLabel != null) {
      // The fraction of a second is dropped before the split. Example: 75.9e9 ns gives 75 s, so 1
      // minute and 15 seconds.
      float currentTimeInSeconds = (long) (currentTimeInNanoseconds / 1e9);
      long minutes = (long) Math.floor(currentTimeInSeconds / 60f);
      long seconds = (long) (currentTimeInSeconds - minutes * 60f);
      currentTimeLabel.setText(currentTimeLabel.getResources().getString(ResourceIds.vesdk_trim_current_time,
        (long) minutes, // minutes
        (long) seconds)// seconds
      );
    }
    if (durationLabel != null) {
      float durationInSeconds = (long) (durationInNanoseconds / 1e9);
      long minutes = (long) Math.floor(durationInSeconds / 60f);
      long seconds = (long) (durationInSeconds - minutes * 60f);

      durationLabel.setText(durationLabel.getResources().getString(ResourceIds.vesdk_trim_duration,
        (long) minutes, // minutes
        (long) seconds)// seconds
      );
    }
  }

  /**
   * Updates the toggle button for playing a video.
   */
  public void updatePlayPauseToggle() {
    if (playPauseToggle != null) {
      // Checked means not playing, so the toggle is checked while the video is paused or stopped.
      playPauseToggle.setChecked(!videoState.isPlaying());
    }
  }

  @Override
  protected void onDetached() {
    // Intentionally left empty.
  }

  @NonNull
  @Override
  protected Animator createShowAnimator(@NonNull View panelView) {
    final AnimatorSet animatorSet = new AnimatorSet();

    final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(panelView, "alpha", 0f, 1f);
    // Slides in from one panel height below while fading from transparent to opaque.
    final ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(panelView, "translationY", panelView.getHeight(), 0);
    animatorSet.playTogether(alphaAnimator, translationAnimator);
    animatorSet.addListener(new RotationAnimatorListener(panelView));

    animatorSet.setDuration(300);

    return animatorSet;
  }

  @NonNull
  @Override
  protected Animator createExitAnimator(@NonNull View panelView) {
    final AnimatorSet animatorSet = new AnimatorSet();

    final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(panelView, "alpha", 1f, 0f);
    final ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(panelView, "translationY", 0, panelView.getHeight());
    animatorSet.playTogether(alphaAnimator, translationAnimator);
    animatorSet.addListener(new RotationAnimatorListener(panelView));

    // Both show and exit animations take 300 ms.
    animatorSet.setDuration(300);

    return animatorSet;
  }

  /**
   * {@inheritDoc}
   */
  @NonNull
  @Override
  public final Feature feature() {
    return Feature.TRIM;
  }

  @NonNull
  @Override
  protected Class<? extends Settings<?>>[] getHistorySettings() {
    // Undo history for this panel is recorded against TrimSettings.
    return new Class[] {TrimSettings.class};
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  private static final int layoutResId = LayoutResourceIds.imgly_panel_tool_video_trim;

  @Override
  protected int getLayoutResource() {
    // Each instance inflates the video trim layout held in the static constant.
    return layoutResId;
  }
}
