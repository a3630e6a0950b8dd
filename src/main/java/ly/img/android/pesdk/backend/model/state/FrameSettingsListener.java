package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_TransformSettings_ASPECT;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

@Deprecated
public class FrameSettingsListener
    extends WeakEventListener
    implements
    $EventCall_TransformSettings_ASPECT.Synchrony<FrameSettings> {

  /** this event names define the events that are dispatched to the synchrony function interface*/
  private static final String[] synchronyEventNames = new String[]{
      "TransformSettings.ASPECT"
  };

  /** this event names define the events that are dispatched to the main thread function interface*/
  private static final String[] mainThreadEventNames = new String[]{
  };

  /** this event names define the events that are dispatched to the worker thread function interface*/
  private static final String[] workerThreadEventNames = new String[]{
  };

  @Override
  public void dispatchAspect(FrameSettings data, boolean log) {
    // Every aspect change rematches the frame to the current transform and asset config.
    data.applyMatchingFrame(getStateModel(TransformSettings.class), getStateModel(AssetConfig.class));
  }

  @Override
  public synchronized void add(Object eventCallInstance) {
    FrameSettings instance = (FrameSettings) eventCallInstance;
    super.add(instance);
    // Catches up on an aspect event raised before this instance was registered; this runs on the
    // caller's thread.
    if (initStates.contains("TransformSettings.ASPECT"))
      instance.applyMatchingFrame(getStateModel(TransformSettings.class), getStateModel(AssetConfig.class));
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
