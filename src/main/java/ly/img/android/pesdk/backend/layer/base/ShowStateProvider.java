/*
 * A zero-argument Kotlin function that fetches the owner's EditorShowState through its state
 * handler each time it runs. LayerBase wraps it in a lazy delegate, so in practice it runs once.
 */
package ly.img.android.pesdk.backend.layer.base;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

public final class ShowStateProvider extends Lambda implements Function0 {
    final StateHandlerOwner owner;

    public ShowStateProvider(StateHandlerOwner owner) {
        // The arity 0 matches Function0.
        super(0);
        this.owner = owner;

    }

    @Override
    public final StateModel invoke() {
        return this.owner.getStateHandler().getStateModel(EditorShowState.class);
    }
}
