package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

/**
 * Lazily supplies the LoadSettings model from the owner's state handler, which holds the source
 * used for metadata and cleanup.
 */
public final class RoxSaverJPEG$f extends Lambda implements Function0 {
	final StateHandlerOwner owner;

	public RoxSaverJPEG$f(StateHandlerOwner handlerOwner) {
		super(0);
		owner = handlerOwner;
	}

	@Override
	public final StateModel invoke() {
		return owner.getStateHandler().getStateModel(LoadSettings.class);
	}
}
