/*
 * Zero-argument Kotlin function that fetches the TransformSettings model from the given provider's
 * state handler. LayerListView passes it to LazyKt.lazy, so the lookup runs on first use and the
 * result is then cached.
 */
package ly.img.android.pesdk.backend.views;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerProvider;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

public final class TransformSettingsProvider extends Lambda implements Function0 {
  final StateHandlerProvider stateHandlerProvider;

  public TransformSettingsProvider(StateHandlerProvider stateHandlerProvider) {
    super(0);
    this.stateHandlerProvider = stateHandlerProvider;
  }

  @Override
  public final StateModel invoke() {
    return stateHandlerProvider.getStateHandler()
        .getStateModel(TransformSettings.class);
  }
}
