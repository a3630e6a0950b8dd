/*
 * Resolves the LoadState model from the owner's state handler when invoked. TextLayer wraps it in
 * a Kotlin lazy, so the lookup runs on the first getLoadState call and that result is reused after
 * it.
 */
package ly.img.android.pesdk.backend.layer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

public final class LoadStateProvider extends Lambda implements Function0 {
    final StateHandlerOwner owner;

    public LoadStateProvider(StateHandlerOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final StateModel invoke() {
        return owner.getStateHandler().getStateModel(LoadState.class);
    }
}
