package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

/**
 * Lazily supplies the ProgressState model from the owner's state handler, used to report the chunk
 * progress.
 */
public final class RoxSaverJPEG$d extends Lambda implements Function0 {
	final StateHandlerOwner owner;

	public RoxSaverJPEG$d(StateHandlerOwner handlerOwner) {
		super(0);
		owner = handlerOwner;
	}

	@Override
	public final StateModel invoke() {
		return owner.getStateHandler().getStateModel(ProgressState.class);
	}
}
