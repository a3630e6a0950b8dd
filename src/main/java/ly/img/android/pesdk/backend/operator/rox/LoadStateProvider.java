/*
 * Looks up the LoadState model through the owner's state handler when invoked. RoxLoadOperation
 * wraps it in a Kotlin lazy and reads from it whether the source is known and its type.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

public final class LoadStateProvider extends Lambda<StateModel> implements Function0<StateModel> {
    final StateHandlerOwner stateHandlerOwner;

    public LoadStateProvider(StateHandlerOwner owner) {
        super(0);
        this.stateHandlerOwner = owner;
    }

    @Override
    public final StateModel invoke() {
        return this.stateHandlerOwner.getStateHandler().getStateModel(LoadState.class);
    }
}
