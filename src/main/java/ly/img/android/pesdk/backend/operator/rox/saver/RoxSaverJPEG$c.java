package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

/**
 * Lazily supplies the EditorSaveState model from the owner's state handler; it provides the output
 * URI.
 */
public final class RoxSaverJPEG$c extends Lambda implements Function0 {
	final StateHandlerOwner owner;

	public RoxSaverJPEG$c(StateHandlerOwner handlerOwner) {
		super(0);
		owner = handlerOwner;
	}

	@Override
	public final StateModel invoke() {
		return owner.getStateHandler().getStateModel(EditorSaveState.class);
	}
}
