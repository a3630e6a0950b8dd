/*
 * Maps three state events onto AudioPlayWindowSliderView calls. The array an event name sits in
 * decides the thread it is handled on. Only the audio overlay selection waits for the main thread;
 * the two time events run on whichever thread dispatches them. isInit is ignored throughout, so
 * initial and later deliveries act the same.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.events.$EventCall_AudioOverlaySettings_AUDIO_OVERLAY_SELECTED;
import ly.img.android.events.$EventCall_AudioOverlaySettings_START_TIME;
import ly.img.android.events.$EventCall_VideoState_PRESENTATION_TIME;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Forwards audio overlay and playback events to {@link AudioPlayWindowSliderView} instances. A new
 * audio track reloads the waveform on the main thread; a new start time or playback position only
 * redraws, which invalidateWaveForm posts from any thread.
 */
@Deprecated
public class AudioPlayWindowSliderViewAccessor extends WeakEventListener implements
    $EventCall_AudioOverlaySettings_AUDIO_OVERLAY_SELECTED.MainThread<AudioPlayWindowSliderView>,
    $EventCall_AudioOverlaySettings_START_TIME.Synchrony<AudioPlayWindowSliderView>,
    $EventCall_VideoState_PRESENTATION_TIME.Synchrony<AudioPlayWindowSliderView> {

  /**
   * Handlers for these names run on the dispatching thread, so each one only asks the view to
   * redraw its waveform.
   */
  private final static String[] synchronyEventNames = {
      "AudioOverlaySettings.START_TIME",
      "VideoState.PRESENTATION_TIME",
  };
  /**
   * Reloading the audio source touches the view's content, so this event is delivered on the main
   * thread.
   */
  private final static String[] mainThreadEventNames = {
      "AudioOverlaySettings.AUDIO_OVERLAY_SELECTED",
  };
  private final static String[] workerThreadEventNames = {};

  @Override
  public void runOnMain(AudioPlayWindowSliderView view, boolean isInit) {
    // Called for the selected audio overlay; the view reloads its audio source.
    view.refreshAudioSource();
  }

  @Override
  public void runSynchronously(AudioPlayWindowSliderView view, boolean isInit) {
    view.invalidateWaveForm();
  }

  @Override
  public void notifySynchronyPresentationTime(AudioPlayWindowSliderView view, boolean isInit) {
    // Playback position changes redraw the waveform the same way a new start time does.
    view.invalidateWaveForm();
  }

  @Override
  public String[] getMainThreadEventNames() {
    return mainThreadEventNames;
  }

  @Override
  public String[] getSynchronyEventNames() {
    return synchronyEventNames;
  }

  @Override
  public String[] getWorkerThreadEventNames() {
    return workerThreadEventNames;
  }
}
