/*
 * Relays video timing events to registered TrimSlider objects on the main thread. Start time and
 * video list changes call onSelectionChanged, while presentation time changes only call
 * invalidateView. add replays these for sliders that register after the events were initialized,
 * and no handler looks at isInit.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.events.$EventCall_VideoCompositionSettings_VIDEO_LIST_CHANGED;
import ly.img.android.events.$EventCall_VideoCompositionSettings_VIDEO_START_TIME;
import ly.img.android.events.$EventCall_VideoState_PRESENTATION_TIME;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards video composition and presentation time events to {@link TrimSlider} instances on the main thread.
 */
@Deprecated
public class TrimSliderStateHandler extends WeakEventListener implements
    $EventCall_VideoCompositionSettings_VIDEO_START_TIME.MainThread<TrimSlider>,
    $EventCall_VideoState_PRESENTATION_TIME.MainThread<TrimSlider>,
    $EventCall_VideoCompositionSettings_VIDEO_LIST_CHANGED.MainThread<TrimSlider>
{

  /**
   * Nothing is listed for synchronous or worker-thread delivery.
   */
  private final static String[] synchronyEventNames = {};
  private final static String[] mainThreadEventNames = {
      "VideoCompositionSettings.VIDEO_START_TIME",
      "VideoState.PRESENTATION_TIME",
      "VideoCompositionSettings.VIDEO_LIST_CHANGED",
  };
  private final static String[] workerThreadEventNames = {};

  @Override
  public void onVideoListChangedMain(TrimSlider trimSlider, boolean isInit) {
    // A changed video list is handled the same way as a new start time, by recomputing the
    // selection.
    trimSlider.onSelectionChanged();
  }

  // Replays already initialized states to a newly added view.
  @Override
  public synchronized void add(Object o) {
    final TrimSlider trimSlider = (TrimSlider) o;
    super.add(trimSlider);
    // A presentation time that is already set only needs a redraw.
    if (initStates.contains("VideoState.PRESENTATION_TIME")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          trimSlider.invalidateView();
        }
      });
    }
    // Either composition event triggers a single onSelectionChanged, even when both have been
    // initialized.
    if (initStates.contains("VideoCompositionSettings.VIDEO_LIST_CHANGED") || initStates.contains("VideoCompositionSettings.VIDEO_START_TIME")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          trimSlider.onSelectionChanged();
        }
      });
    }
  }

  @Override
  public void onVideoStartTimeMain(TrimSlider trimSlider, boolean isInit) {
    trimSlider.onSelectionChanged();
  }

  @Override
  public void onPresentationTimeMain(TrimSlider trimSlider, boolean isInit) {
    trimSlider.invalidateView();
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
