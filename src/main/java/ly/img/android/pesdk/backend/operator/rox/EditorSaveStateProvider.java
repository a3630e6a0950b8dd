/*
 * Looks up the EditorSaveState model through the owner's state handler when invoked.
 * RoxLoadOperation wraps it in a Kotlin lazy and reads it to check whether an export is running.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

public final class EditorSaveStateProvider extends Lambda<StateModel> implements Function0<StateModel> {
    final StateHandlerOwner stateHandlerOwner;

    public EditorSaveStateProvider(StateHandlerOwner owner) {
        super(0);
        this.stateHandlerOwner = owner;
    }

    @Override
    public final StateModel invoke() {
        return this.stateHandlerOwner.getStateHandler().getStateModel(EditorSaveState.class);
    }
}
