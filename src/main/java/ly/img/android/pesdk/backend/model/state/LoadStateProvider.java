/*
 * Zero-argument Kotlin function that looks up LoadState through the held StateModel when invoked;
 * VideoState wraps it in lazy so the lookup waits until first use.
 */
package ly.img.android.pesdk.backend.model.state;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.manager.StateModel;

public final class LoadStateProvider extends Lambda implements Function0 {

  final StateModel stateModel;

  public LoadStateProvider(StateModel stateModel) {
    super(0);
    this.stateModel = stateModel;
  }

  @Override
  public final StateModel invoke() {
    return stateModel.getStateModel(LoadState.class);
  }
}
