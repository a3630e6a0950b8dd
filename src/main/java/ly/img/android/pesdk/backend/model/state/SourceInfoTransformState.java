package ly.img.android.pesdk.backend.model.state;

import ly.img.android.events.$EventCall_LoadState_SOURCE_INFO;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Passes the {@link LoadState} to the {@link TransformSettings} on the main thread when the source info changes.
 */
@Deprecated
public class SourceInfoTransformState extends WeakEventListener
  implements $EventCall_LoadState_SOURCE_INFO.MainThread<TransformSettings> {

  private static final String[] syncEventNames = {

  };
  /**
   * This event is delivered on the main thread, because applyLoadState is only called from
   * main-thread paths here.
   */
  private static final String[] mainThreadEventNames = {
    "LoadState.SOURCE_INFO"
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
    final TransformSettings settings = (TransformSettings) object;
    super.add(settings);

    // Events that were already raised before this state was added are replayed here
    if (initStates.contains("LoadState.SOURCE_INFO")) {
      // The replay is posted to the main thread, since add may run on any thread while
      // onSourceInfoMain always runs on the main thread.
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          // getStateModel is called when the runnable runs, so it sees the LoadState as it is
          // then, not as it was when add was called.
          settings.applyLoadState(getStateModel(LoadState.class));
        }
      });
    }
  }

  @Override
  public void onSourceInfoMain(TransformSettings stateModel, boolean immediately) {
    stateModel.applyLoadState(getStateModel(LoadState.class));
  }
}
