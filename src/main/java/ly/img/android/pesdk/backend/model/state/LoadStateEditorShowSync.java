package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_EditorShowState_IS_READY;
import ly.img.android.events.$EventCall_LoadSettings_SOURCE;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Passes the {@link EditorShowState} to the {@link LoadState} when the editor is ready or the load source changes.
 */
@Deprecated
public class LoadStateEditorShowSync extends WeakEventListener
  implements $EventCall_EditorShowState_IS_READY.Synchrony<LoadState>,
  $EventCall_LoadSettings_SOURCE.Synchrony<LoadState> {

  /**
   * Both events lead to the same call, so a state model added after either one has fired is
   * brought up to date once.
   */
  private static final String[] syncEventNames = {
    "EditorShowState.IS_READY",
    "LoadSettings.SOURCE",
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
    // The cast throws ClassCastException if any object other than a LoadState is added.
    LoadState loadState = (LoadState) object;
    super.add(loadState);

    // Events that were already raised before this state was added are replayed here
    if (initStates.contains("EditorShowState.IS_READY") || initStates.contains("LoadSettings.SOURCE")) {
      // One replay call covers both events, because each handler does the same work.
      loadState.loadSourceInfoWhenReady(getStateModel(EditorShowState.class));
    }
  }


  @Override
  public void onLoadSettingsSourceSync(LoadState stateModel, boolean immediately) {
    // The current EditorShowState is read at dispatch time, not cached, so a later change to it is
    // picked up on the next event.
    stateModel.loadSourceInfoWhenReady(getStateModel(EditorShowState.class));
  }

  @Override
  public void notifySyncIsReady(LoadState stateModel, boolean immediately) {
    stateModel.loadSourceInfoWhenReady(getStateModel(EditorShowState.class));
  }
}
