package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_EditorShowState_IMAGE_RECT;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class LayerListSettingsListener
    extends WeakEventListener
    implements
    $EventCall_EditorShowState_IMAGE_RECT.MainThread<LayerListSettings> {

  /** this event names define the events that are dispatched to the synchrony function interface*/
  private static final String[] synchronyEventNames = new String[]{
  };

  /** this event names define the events that are dispatched to the main thread function interface*/
  private static final String[] mainThreadEventNames = new String[]{
      "EditorShowState.IMAGE_RECT"
  };

  /** this event names define the events that are dispatched to the worker thread function interface*/
  private static final String[] workerThreadEventNames = new String[]{
  };

  @Override
  public void notifyMainImageRect(final LayerListSettings settings, boolean eventContent) {
    // Runs on the main thread whenever the image rect changes.
    settings.setImageRect(this.<EditorShowState>getStateModel(EditorShowState.class));
  }

  @Override
  public synchronized void add(Object eventCallInstance) {
    final LayerListSettings instance = (LayerListSettings) eventCallInstance;
    super.add(instance);
    // Replays an image-rect event raised before registration, posting to the main thread as the
    // live event does.
    if (initStates.contains("EditorShowState.IMAGE_RECT")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          instance.setImageRect(getStateModel(EditorShowState.class));
        }
      });
    }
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
