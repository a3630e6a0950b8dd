package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

/**
 * Lazily supplies the EditorShowState model from the owner's state handler, used for the preview
 * viewport size.
 */
public final class RoxSaverJPEG$e extends Lambda implements Function0 {
	final StateHandlerOwner owner;

	public RoxSaverJPEG$e(StateHandlerOwner handlerOwner) {
		super(0);
		owner = handlerOwner;
	}

	@Override
	public final StateModel invoke() {
		return owner.getStateHandler().getStateModel(EditorShowState.class);
	}
}
