/*
 * Looks up the LoadSettings model through the owner's state handler when invoked. RoxLoadOperation
 * wraps it in a Kotlin lazy, so the lookup runs once, and reads the source Uri from it.
 */
package ly.img.android.pesdk.backend.operator.rox;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

public final class LoadSettingsProvider extends Lambda<StateModel> implements Function0<StateModel> {
    final StateHandlerOwner stateHandlerOwner;

    public LoadSettingsProvider(StateHandlerOwner owner) {
        super(0);
        this.stateHandlerOwner = owner;
    }

    @Override
    public final StateModel invoke() {
        return this.stateHandlerOwner.getStateHandler().getStateModel(LoadSettings.class);
    }
}
