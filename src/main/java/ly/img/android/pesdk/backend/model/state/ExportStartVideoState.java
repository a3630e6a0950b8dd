/*
 * Routes the export-start event to a VideoState so its presentation time is reset, both when the
 * event arrives later through notifySyncExportStart and, via add, when it was raised before the
 * state was registered.
 */
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_EditorSaveState_EXPORT_START;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Resets the video presentation time when an export starts.
 */
@Deprecated
public class ExportStartVideoState extends WeakEventListener
  implements $EventCall_EditorSaveState_EXPORT_START.Synchrony<VideoState> {

  /**
   * This is the only event name the listener lists, and it is handled through the synchronous
   * path; the main-thread and worker lists below are empty.
   */
  private static final String[] syncEventNames = {
    "EditorSaveState.EXPORT_START",
  };

  private static final String[] mainThreadEventNames = {

  };
  private static final String[] workerThreadEventNames = {

  };


  /**
   * @hide
   */
  public String[] getMainThreadEventNames() {
    return mainThreadEventNames;
  }

  /**
   * @hide
   */
  public String[] getWorkerThreadEventNames() {
    return workerThreadEventNames;
  }

  /**
   * @hide
   */
  public String[] getSynchronyEventNames() {
    return syncEventNames;
  }

  /**
   * @hide
   */
  @Override
  public synchronized void add(Object object) {
    // The cast throws ClassCastException for any argument that is not a VideoState, before
    // super.add registers it.
    VideoState videoState = (VideoState) object;
    super.add(videoState);

    // Events that were already raised before this state was added are replayed here
    if (initStates.contains("EditorSaveState.EXPORT_START")) {
      videoState.resetPresentationTime();
    }
  }

  @Override
  public void notifySyncExportStart(VideoState stateModel, boolean immediately) {
    // This performs the same reset as the replay in add, so a state ends up the same whether it
    // was added before or after the export started.
    stateModel.resetPresentationTime();
  }
}
