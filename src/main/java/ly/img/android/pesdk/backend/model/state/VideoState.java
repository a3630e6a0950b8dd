package ly.img.android.pesdk.backend.model.state;

import kotlin.Lazy;
import kotlin.LazyKt;

import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

/**
 * Playback state of the video: duration, presentation and seek time, and play and ready flags,
 * with events for changes.
 */
public class VideoState extends ImglyState {

  /**
   * Load state is resolved on first use, not at construction.
   */
  private final Lazy lazyLoadState = LazyKt.lazy(new LoadStateProvider(this));

  private long cachedDurationInNanoseconds = -1;

  private LoadState getLoadState() {
    return (LoadState) lazyLoadState.getValue();
  }

  /**
   * @return the duration of the video in nanoseconds, or -1 if it is not known.
   */
  public final long getDurationInNanoseconds() {
    // -1 doubles as "not yet read"; a source reporting -1 is queried again on every call, and a
    // set value sticks until set to -1.
    if (cachedDurationInNanoseconds == -1) {
      VideoSource it = getLoadState().getVideoSource();
      if (it != null)
        cachedDurationInNanoseconds = it.getDurationInNanoseconds();
    }
    return cachedDurationInNanoseconds;
  }

  /**
   * Set a specific duration as length of the video.
   * <b>This will not affect the video source.</b>
   *
   * @param value The new value for set the duration. In nanoseconds
   */
  public final void setDurationInNanoseconds(long value) {
    cachedDurationInNanoseconds = value;
  }

  /**
   * Defines that the video is ready to record or playback.
   *
   * @see #isReady()
   */
  private volatile boolean ready = true;

  /**
   * @return true if the video is ready to playback.
   */
  public final boolean isReady() {
      return ready;
  }

  /**
   * Sets whether the video is ready to playback.
   *
   * @param value the state of video is ready to record or playback.
   */
  public final void setReady(boolean value) {
    this.ready = value;
  }


  private long presentationTimeInNanoseconds = 0;

  /**
   * return animation time in nano seconds
   *
   * @return current animation time
   */
  public final long getPresentationTimeInNanoseconds() {
    return presentationTimeInNanoseconds;
  }

  protected final void resetPresentationTime() {
    setPresentationTimeInNanoseconds(0);
  }

  /**
   * Set the current presentation time and dispatch an event if it changed.
   *
   * @param value
   *          The position to display in nanoseconds.
   */
  public final void setPresentationTimeInNanoseconds(long value) {
    // Only a real change dispatches, so repeated equal times do not flood listeners.
    if (presentationTimeInNanoseconds != value) {
      presentationTimeInNanoseconds = value;
      dispatchEvent("VideoState.PRESENTATION_TIME");
    }
  }

  private long seekTimeInNanoseconds = -1;

  /**
   * Get the time where the feed should move the video to.
   *
   * @return the requested seek time of the video in nanoseconds
   */
  public final long getSeekTimeInNanoseconds() {
    return seekTimeInNanoseconds;
  }

  /**
   * Request for a jump in the current video to a new position.
   *
   * @param value
   *          The position to jump to in the video in nanoseconds
   */
  public final void requestSeek(long value) {
    // The seek event fires even when the time is unchanged, so seeking to the same spot again is
    // still requested.
    seekTimeInNanoseconds = value;
    dispatchEvent("VideoState.REQUEST_SEEK");
  }

  public void requestNextFrame() {
    dispatchEvent("VideoState.REQUEST_NEXT_FRAME");
  }


  /**
   * If true, a video or video feed should be played.
   * Otherwise the feed should be paused.
   *
   * @return if the next module should try playing the video
   * @see #startVideo()
   * @see #stopVideo()
   */
  public final boolean isPlaying() {
    return playing;
  }

  private boolean playing = true;

  /**
   * This starts the video or video feed.
   */
  public void startVideo() {
    this.playing = true;
    dispatchEvent("VideoState.VIDEO_START");
  }

  /**
   * This pauses the video or video feed.
   */
  public void stopVideo() {
    this.playing = false;
    dispatchEvent("VideoState.VIDEO_STOP");
  }

  /**
   * This notifies the feed that the seek bar is no longer held.
   */
  public void stopSeek() {
    dispatchEvent("VideoState.SEEK_STOP");
  }

  /**
   * This notifies the feed that the seek bar is held.
   * The playing flag is not changed.
   */
  public void startSeek() {
    dispatchEvent("VideoState.SEEK_START");
  }

}
